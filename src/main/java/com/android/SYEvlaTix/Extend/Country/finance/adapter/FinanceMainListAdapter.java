/*
 * Renders finance list entries as rows with a title, a summary, a company name and an optional
 * thumbnail, and opens the detail screen when a row is tapped. getView binds each row through a
 * Holder stored in the view tag and records the entry id in that Holder. The adapter itself is the
 * click listener for every row, and onClick reads the id back from the tapped row's tag, so the id
 * matches the entry last bound to that row.
 */
package com.android.SYEvlaTix.Extend.Country.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvFinancialList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.finance.ui.FinanceDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FinanceMainListAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private List<MciHvFinancialList> mList;
	
	public FinanceMainListAdapter(Context context,List<MciHvFinancialList> mList){
		this.context = context;
		this.mList = mList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder mHolder;
		if(v==null){
			mHolder = new Holder();
			LayoutInflater i = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=i.inflate(R.layout.finance_main_list_item, null);
			mHolder.name = (TextView) v.findViewById(R.id.finance_list_item_name);
			mHolder.summary = (TextView) v.findViewById(R.id.finance_list_item_summary);
			mHolder.iv = (ImageView) v.findViewById(R.id.finance_list_item_IV);
			mHolder.company = (TextView) v.findViewById(R.id.finance_list_item_rename);
			v.setTag(mHolder);
		}else{
			mHolder=(Holder)v.getTag();
		}
		MciHvFinancialList data = mList.get(position);
		List<MciHvImage> images = data.getImages();
		// The thumbnail is hidden when there is no image list, when the list is empty, or when its
		// first entry or that entry's URL is null. Only the first image is ever used. Visibility
		// is set in every branch because recycled rows keep their previous state.
		if (images==null||images.size()==0) {
			mHolder.iv.setVisibility(View.GONE);
		}else if(images.get(0)==null||images.get(0).getUrl()==null){
			mHolder.iv.setVisibility(View.GONE);
		}else {
			mHolder.iv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(data.getImages().get(0).getUrl(), mHolder.iv,ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon01));
		}
		mHolder.name.setText(data.getFTitle());
		mHolder.summary.setText(data.getFSummary());
		mHolder.company.setText(data.getReRName());
		mHolder.financeListId = data.getId();
		
		v.setOnClickListener(this);
		
		return v;
	}
	class Holder{
		TextView name;
		TextView summary;
		ImageView iv;
		TextView company;
		String financeListId;
	}

	/**
	 * This works only on rows produced by getView, whose tag holds a Holder. The id goes out as
	 * the "id" extra that FinanceDetailsActivity reads.
	 */
	@Override
	public void onClick(View v) {
		Holder mHolder = (Holder)v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", mHolder.financeListId);
		intent.setClass(context, FinanceDetailsActivity.class);
		context.startActivity(intent);
	}
}
