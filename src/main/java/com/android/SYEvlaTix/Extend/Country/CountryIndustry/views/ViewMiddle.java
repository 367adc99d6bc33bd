/*
 * Shows a single-column list of McHvType categories headed by a synthetic "全部分类" entry with an
 * empty id, and reports the picked name and id to an OnSelectListener. Each constructor and
 * getData build that combined list and then call init. init inflates the layout, maps the entries
 * to names for a TextAdapter and sizes the list. getData removes the existing children first, so
 * re-inflating does not stack a second copy of the layout.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.EvlaTix.Core.Widget.Table.ViewBaseAction;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ListUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter.TextAdapter;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.McHvType;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择列表页面
 */

public class ViewMiddle extends RelativeLayout implements ViewBaseAction {


	private ListView mListView;
	private ImageView mNoDataIma;

	private TextAdapter adapter;
	// 分类数据
	private List<McHvType> allTypeItems = new ArrayList<McHvType>();
	private OnSelectListener mOnSelectListener;
	/**
	 * Updated on a click only when a listener is set; the trailing spaces are part of the initial
	 * label.
	 */
	private String showText = "全部分类    "; 

	public String getShowText() {
		return showText;
	}

	/**
	 * Replaces the list with the "全部分类" entry followed by the given types, then drops the old
	 * children and builds the view again. The argument must not be null.
	 */
	public void getData(Context context,List<McHvType> allTypeItems){
		// The listener field survives the rebuild, and the click handler reads it at click time,
		// so setOnSelectListener may be called before or after getData.
		this.allTypeItems = addItem();
		this.allTypeItems.addAll(allTypeItems);
		removeAllViews();
		init(context);
	}

	public ViewMiddle(Context context, AttributeSet attrs, int defStyle,List<McHvType> allTypeItems) {
		super(context, attrs, defStyle);
		this.allTypeItems = addItem();
		this.allTypeItems.addAll(allTypeItems);
		init(context);
	}

	public ViewMiddle(Context context, AttributeSet attrs,List<McHvType> allTypeItems) {
		super(context, attrs);
		this.allTypeItems = addItem();
		this.allTypeItems.addAll(allTypeItems);
		init(context);
	}

	public ViewMiddle(Context context,List<McHvType> allTypeItems) {
		super(context);
		this.allTypeItems = addItem();
		this.allTypeItems.addAll(allTypeItems);
		init(context);
	}


	/**
	 * Must only run on an empty layout, because it inflates view_distance with attachToRoot true
	 * on every call.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		setBackgroundColor(getResources().getColor(R.color.white));
		mNoDataIma = (ImageView) findViewById(R.id.no_data);
		mListView = (ListView) findViewById(com.EvlaTix.Core.R.id.listView);
		
		// Names keep the order of allTypeItems, so an adapter position indexes straight back into
		// allTypeItems in the click handler.
		List<String> distanceStrings = new ArrayList<String>();
		for(int i =0;i<allTypeItems.size();i++){
			distanceStrings.add(allTypeItems.get(i).getFName());
		}
		adapter = new TextAdapter(context, distanceStrings, 0);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		
		if(allTypeItems.size()>0){
			mNoDataIma.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}else{
			mNoDataIma.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		
		// Five times the value ListUtils.getListHeight returns, used only when there are more than
		// five entries. Four types plus the header make five entries and wrap content; five types
		// make six and get this fixed height.
		int height = ListUtils.getListHeight(adapter, mListView) * 5;

		if (allTypeItems.size() > 5) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					height);
			mListView.setLayoutParams(params);
		} else {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			mListView.setLayoutParams(params);
		}

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Position 0 is the header and reports "全部分类" with an empty id.
				if (mOnSelectListener != null) {
					showText = allTypeItems.get(position).getFName();
					mOnSelectListener.getValue(allTypeItems.get(position).getFName(),allTypeItems.get(position).getId());
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener mOnSelectListener) {
		this.mOnSelectListener = mOnSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String distance,String distanceId);
	}

	/**
	 * Builds a fresh list on each call, so repeated getData calls do not accumulate header
	 * entries.
	 */
	private List<McHvType> addItem(){
		List<McHvType> items = new ArrayList<McHvType>();
		
		McHvType item = new McHvType();
		item.setFName("全部分类");
		item.setId("");
		items.add(item);		
		return items;
	}
	
	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
 
}
