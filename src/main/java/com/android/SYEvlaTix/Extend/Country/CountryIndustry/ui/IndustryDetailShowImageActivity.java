/*
 * Full-screen image gallery with a position counter and a price caption. getData reads "pos",
 * "type", a JSON list of images and "price" from the intent, fills a GalleryAdapter with the image
 * URLs and selects the start position. For type 1 the last two images are left out of both the
 * gallery and the count. Double taps toggle zoom on the selected image, and the back view closes
 * the screen.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Adapter.GalleryAdapter;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.GalleryImageView;
import com.android.SYEvlaTix.Base.Views.ImageGallery;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class IndustryDetailShowImageActivity extends BaseActivity {


	private TextView tvPrice;

	private TextView tvPos;

	private TextView tvCount;

	private ImageView back;

	private ImageGallery gallery;



	private GalleryAdapter mAdapter;


	/**
	 * Start index taken from "pos"; used for the initial selection and the initial counter text.
	 */
	private int position;

	/**
	 * 屏幕宽度和高度
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Filled from the "images" JSON extra; it stays null if that extra is absent.
	 */
	private List<MciHvImage> mList = null;

	/**
	 * Value 1 hides the last two images of mList.
	 */
	private int type = 0;

	public GalleryAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = loadContentView(R.layout.industrydetailshowimage_layout);

		initView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(false);
	}

	private void initView(View view) {
		gallery = (ImageGallery) view.findViewById(R.id.pic_gallery);
		tvPrice = (TextView) view.findViewById(R.id.shoteldetailshowimag_price);
		tvPos = (TextView) view.findViewById(R.id.shoteldetailshowimag_pos);
		tvCount = (TextView) view.findViewById(R.id.shoteldetailshowimag_count);
		back = (ImageView) view.findViewById(R.id.shoteldetailshowimag_back);
		back.setOnClickListener(this);
		getData();

	}

	private void getData() {

		// With no extras there is nothing to show, so the activity closes.
		if (getIntent().getExtras() != null) {
			position = getIntent().getIntExtra("pos", 0);
			type = getIntent().getIntExtra("type", 0);
			String imgsJson = getIntent().getStringExtra("images");
			if (imgsJson != null) {
				mList = (List<MciHvImage>) JsonUtil.json2Any(imgsJson, new TypeToken<List<MciHvImage>>() {
				}.getType());
			}
			// For example, 5 images with type 1 show "/3".
			if (type == 1) {
				tvCount.setText("/" + (mList.size() - 2));
			} else {
				tvCount.setText("/" + mList.size());
			}

			// The selection listener below replaces this with a 1-based number once the gallery
			// reports a selection.
			tvPos.setText("" + position);
			gallery.setVerticalFadingEdgeEnabled(false);
			gallery.setHorizontalFadingEdgeEnabled(false);
			// The gallery forwards touches to this detector, which sends double taps to
			// MySimpleGesture.
			gallery.setDetector(new GestureDetector(this, new MySimpleGesture()));
			mAdapter = new GalleryAdapter(this);
			List<String> list = new ArrayList<String>();
			gallery.setAdapter(mAdapter);
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					tvPos.setText("" + (position + 1));
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			if (type == 1) {
				// Takes indices 0 to size - 3, dropping the last two entries.
				for (int i = 0; i < mList.size() - 2; i++) {
					list.add(mList.get(i).getUrl());
				}
				mAdapter.setData(list);
			} else {
				for (MciHvImage image : mList) {
					list.add(image.getUrl());
				}
				mAdapter.setData(list);
			}
			// Set after the data so the index refers to loaded items.
			gallery.setSelection(position);
			String priceStr = getIntent().getStringExtra("price");
			tvPrice.setText("" + priceStr);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.shoteldetailshowimag_back) {
			finish();
		}
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
	}

	@Override
	public void onFailed(String actionName, String detail) {

	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		// 双击的第二下Touch down时触发
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View v = gallery.getSelectedView();
			if (v instanceof GalleryImageView) {
				GalleryImageView giv = (GalleryImageView) v;
				// Toggles zoom: any scale above the minimum goes back to the minimum, otherwise it
				// zooms to the maximum.
				if (giv.getScale() > giv.getMiniZoom()) {
					giv.zoomTo(giv.getMiniZoom());
				} else {
					giv.zoomTo(giv.getMaxZoom());
				}
			}
			return true;
		}

		// 手势检测会同时检测单击，双击，长按和滑动，双击时仍然会触发单击事件
		// onSingleTapConfirmed-它只响应单击
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {

			// Single taps are consumed and do nothing.
			return true;
		}

	}

}
