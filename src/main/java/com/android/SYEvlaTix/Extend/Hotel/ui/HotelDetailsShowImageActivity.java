/*
 * Shows a swipeable gallery of hotel images passed in as a JSON list, with a page counter and a
 * nightly price. onCreate inflates the layout and hands it to intitView, which parses the "images"
 * extra, creates one placeholder ImageView per shown image, asks ImageFetcher to load each URL
 * into its view and then jumps to the "pos" extra. Page changes reach onPageSelected, which keeps
 * the 1-based position label current, and the back image closes the screen.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.PLA.view.ImageFetcher;
import com.android.SYEvlaTix.Extend.Country.scenery.adapter.SceneryDetailsPagerAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsShowImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TextView tvPrice;
    private TextView tvPos;
    private TextView tvCount;
    private List<ImageView> viewList;
    private ImageView back;
    private SceneryDetailsPagerAdapter adapter;
    private ImageFetcher mImageFetcher;
    /**
     * Stays null when the "images" extra is missing; otherwise holds whatever JsonUtil.json2Any
     * returns for it, which may itself be null.
     */
    private List<MciHvImage> mList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intitView(loadContentView(R.layout.hoteldetailshowimage_layout));
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the fetcher's exit-early flag on every resume; the fetcher is built in onCreate
        // through intitView, which runs before onResume, so it is never null here.
        mImageFetcher.setExitTasksEarly(false);
    }


    private void intitView(View vie) {
        viewList = new ArrayList<ImageView>();
        // The adapter is built over the still-empty viewList; pages appear only after setData
        // fills the list and notifyDataSetChanged is called further down.
        adapter = new SceneryDetailsPagerAdapter(this, viewList);
        mImageFetcher = new ImageFetcher(this, 240);

        viewPager = (ViewPager) vie.findViewById(R.id.shoteldetailshowimage_viewpager);
        // The page listener is registered before the adapter is set and before setCurrentItem, so
        // page selections from then on reach onPageSelected.
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        tvPrice = (TextView) vie.findViewById(R.id.shoteldetailshowimag_price);
        tvPos = (TextView) vie.findViewById(R.id.shoteldetailshowimag_pos);
        tvCount = (TextView) vie.findViewById(R.id.shoteldetailshowimag_count);
        back = (ImageView) vie.findViewById(R.id.shoteldetailshowimag_back);
        back.setOnClickListener(this);

        String in = getIntent().getStringExtra("images");
        if (in != null) {
            Type type = new TypeToken<List<MciHvImage>>() {
            }.getType();

            mList = (List<MciHvImage>) JsonUtil.json2Any(in, type);
            // the last two images are not shown
            if (null != mList && mList.size() > 2) {
                // With 5 parsed images, setData(3) creates three placeholders and the loop loads
                // URLs 0 to 2 into them, so viewList.get(i) has a view for every index the loop
                // uses.
                setData(mList.size() - 2);
                for (int i = 0; i < mList.size() - 2; i++) {
                    mImageFetcher.loadImage(mList.get(i).getUrl(), viewList.get(i));
                }
                adapter.notifyDataSetChanged();
                // In the 5-image example the labels read "1" and "/3".
                tvCount.setText("/" + (mList.size() - 2));
                tvPos.setText("1");
                int position = getIntent().getIntExtra("pos", 0);
                // A missing "pos" extra gives 0, the first page.
                viewPager.setCurrentItem(position);
            } else {
                // Fewer than three images, or a null parse result, adds no pages, so the pager
                // stays empty and the count label keeps its layout text.
                setData(0);
            }
        } else {
            setData(0);
        }

        float price = getIntent().getFloatExtra("price", 0);
        // Java prints the float with a decimal point, so a price of 128 shows as ¥128.0 and a
        // missing "price" extra shows ¥0.0.
        tvPrice.setText("客房        ¥" + price + "/晚");
    }


    /**
     * Appends count views showing the loading drawable; a count of 0 leaves viewList unchanged.
     */
    private void setData(int count) {
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageResource(R.drawable.media_notice_ad_imageload);
            viewList.add(view);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.shoteldetailshowimag_back) {
            finish();
        }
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

    @Override
    public void onSuccess(String apiName, MciResult result) {

    }

    @Override
    public void onFailed(String apiName, String errMsg) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions are 0-based while the label is 1-based, so page 0 shows "1",
        // matching the initial text set in intitView.
        tvPos.setText((position + 1) + "");
    }
}
