/*
 * Draws an order's progress as a row of steps, one per string. Each step is shown either
 * highlighted (#09b992 text with ico_steps2) or dimmed (#CCCCCC text with ico_steps). Which steps
 * are highlighted depends on state and on whether key equals "OrderInfoActivity", and key also
 * picks the step width in loadView. In some states the later steps show a fixed label in place of
 * their own string. Every branch in getView sets text, colour and icon, so a recycled row never
 * keeps an earlier row's look.
 */
package com.android.SYEvlaTix.Extend.Hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;

import java.util.List;

public class HotelProsessAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList;
	private int state;
	/**
	 * Must be non-null, since getView and loadView call equals on it.
	 */
	private String key;

	public HotelProsessAdapter(Context mContext, List<String> mList, int state, String text) {
		this.mContext = mContext;
		this.mList = mList;
		this.state = state;
		this.key = text;
	}

	public void notifyDataSetChanged(List<String> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the current list in place, so the list passed to the constructor grows too.
	 */
	public void addList(List<String> mList) {
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Holder holder;
		View convertView = view;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.prosess_item, null);
			loadView(convertView,holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String text = mList.get(i);
		// In the order-info layout, states 5 and 6 replace the text of step 2 and every later step
		// with a cancel label.
		if (key.equals("OrderInfoActivity")){
			if (state == 5){
				// Steps 0 and 1 are dimmed; each later step shows the literal "取消", highlighted,
				// in place of its own text.
				if (i < 2){
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
					holder.img.setImageResource(R.drawable.ico_steps);
				}else{
					holder.tvText.setText("取消");
					holder.tvText.setTextColor(Color.parseColor("#09b992"));
					holder.img.setImageResource(R.drawable.ico_steps2);
				}
			}else if(state == 6){
				if (i < 2){
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
					holder.img.setImageResource(R.drawable.ico_steps);
				}else{
					// Same split as state 5, with the label "取消中···" in place of "取消".
					holder.tvText.setText("取消中···");
					holder.tvText.setTextColor(Color.parseColor("#09b992"));
					holder.img.setImageResource(R.drawable.ico_steps2);
				}
			}else if (state == 1){
				// State 1 highlights only the first step.
				if (i == 0){
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#09b992"));
					holder.img.setImageResource(R.drawable.ico_steps2);
				}else{
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
					holder.img.setImageResource(R.drawable.ico_steps);
				}
			}else if(state==4){
				// State 4 highlights every step.
				holder.tvText.setText(text);
				holder.tvText.setTextColor(Color.parseColor("#09b992"));
				holder.img.setImageResource(R.drawable.ico_steps2);
			}else{
				// Any other state highlights steps 0 and 1 and dims the rest.
				if (i == 0 || i == 1){
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#09b992"));
					holder.img.setImageResource(R.drawable.ico_steps2);
				}else{
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
					holder.img.setImageResource(R.drawable.ico_steps);
				}
			}
		}else{
			// For any other key, states 6 and 7 dim steps 0 to 3 and replace the text of step 4
			// and later with a cancel label.
			if (state == 6){
				if (i < 4){
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
					holder.img.setImageResource(R.drawable.ico_steps);
				}else{
					holder.tvText.setText("取消");
					holder.tvText.setTextColor(Color.parseColor("#09b992"));
					holder.img.setImageResource(R.drawable.ico_steps2);
				}
			}else if(state == 7){
				if (i < 4){
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
					holder.img.setImageResource(R.drawable.ico_steps);
				}else{
					holder.tvText.setText("取消中···");
					holder.tvText.setTextColor(Color.parseColor("#09b992"));
					holder.img.setImageResource(R.drawable.ico_steps2);
				}
			}else{
				// Here state counts the highlighted steps from the start; e.g. state 3 highlights
				// steps 0, 1 and 2 and dims step 3 onward, while state 0 dims all.
				if (i < state){
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#09b992"));
					holder.img.setImageResource(R.drawable.ico_steps2);
				}else{
					holder.tvText.setText(text);
					holder.tvText.setTextColor(Color.parseColor("#CCCCCC"));
					holder.img.setImageResource(R.drawable.ico_steps);
				}
			}
		}
		return convertView;
	}

	private void loadView(View view, Holder holder) {
		holder.img = (ImageView) view.findViewById(R.id.prosess_item_img);
		holder.tvText = (TextView) view.findViewById(R.id.prosess_item_text);
		int width = 0;
		// Width is fixed when a row is first inflated; e.g. with getWidth at 1080, order-info
		// gives (1080 - 32) / 3 = 349 and other keys give (1080 + 64) / 5 = 228.
		if (key.equals("OrderInfoActivity")){
			width = (MobileUtils.getWidth(mContext) - 32) / 3;
		}else{
			width = (MobileUtils.getWidth(mContext) + 64) / 5;
		}
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.img.setLayoutParams(imgParams);
		LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.tvText.setLayoutParams(linearParams1); //使参数生效
	}

	class Holder{
		ImageView img;
		TextView tvText;
	}
}
