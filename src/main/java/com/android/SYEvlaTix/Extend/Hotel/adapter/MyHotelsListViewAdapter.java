/*
 * Binds hotel order items to list rows. Each row shows the order number, the hotel name, the stay
 * range with a count, and a colored status label. Callers replace the list and search keyword
 * together through the two-argument notifyDataSetChanged, or append rows with addList, and the
 * keyword's first matching field is drawn in red. setCount can make the list report a fixed row
 * count instead of the list size, and rows reuse a Holder stored as the view's tag.
 */
package com.android.SYEvlaTix.Extend.Hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelOrderItem;

import java.util.List;

public class MyHotelsListViewAdapter extends BaseAdapter implements View.OnClickListener{

	private Context mContext;
	private List<MciHvHotelOrderItem> mList;
	/**
	 * When nonzero, getCount reports this value instead of mList.size(); the default zero falls
	 * back to the list size.
	 */
	private int num;
	/**
	 * Empty means no highlighting; only the two-argument notifyDataSetChanged updates it.
	 */
	private String keyWord = "";
	
	public MyHotelsListViewAdapter(Context context, List<MciHvHotelOrderItem> list,String keyWord) {
		mContext = context;
		mList = list;
	}
	
	/**
	 * The list reference and keyword are swapped before the redraw, so getView highlights with the
	 * new keyword on the next bind.
	 */
	public void notifyDataSetChanged(List<MciHvHotelOrderItem> list,String keyWord) {
		this.mList = list;
		this.keyWord = keyWord;
		notifyDataSetChanged();
	}
	
	/**
	 * Adds to the current list in place, so the list handed in earlier must support addAll.
	 */
	public void addList(List<MciHvHotelOrderItem> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, after setCount(3) a ten-item list shows three rows, and setCount(0) brings
		// back all ten.
		return num == 0 ? mList.size() : num;
	}
	
	public void setCount(int num) {
		this.num = num;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		// Only new rows are inflated and have their child views looked up; recycled rows get their
		// Holder back from the tag.
		if (convertView == null) {
			mHolder = new Holder();
			LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = factory.inflate(R.layout.my_hotel_order_listview_item, null);
			mHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.myOrderNmuber_tv);
			mHolder.tvHotelName = (TextView) convertView.findViewById(R.id.myOrderDetails_tv);
			mHolder.tvOrderTime = (TextView) convertView.findViewById(R.id.myOrderConfirm_tv);
			mHolder.tvOrderState = (TextView) convertView.findViewById(R.id.myOrderData_tv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (Holder) convertView.getTag();
		}
		final MciHvHotelOrderItem item = mList.get(position);
		String orderNum = "订单号：" + item.getFOrderNO();
		String orderTime ="";
		// Both ends must be non-empty, and substring(5, 10) then keeps characters 5 through 9 of
		// each, so each string needs at least ten characters.
		if ((!TextUtils.isEmpty(item.getFStart())) && (!TextUtils.isEmpty(item.getFEnd())))
		{
			orderTime = item.getFStart().substring(5, 10) +"至"+ item.getFEnd().substring(5, 10)+"/"+item.getFCount()+"套";
		}
		String HotelName = item.getReCName();
		String stateText = "";
		// State codes 1 through 7 map to fixed labels, and any other value gets the fallback
		// label.
		if (item.getFState() == 1) {
			stateText = "待确认";
		}  else if (item.getFState() == 2) {
			stateText = "已确认";
		}  else  if (item.getFState() == 3) {
			stateText = "待入住";
		} else if (item.getFState() == 4) {
			stateText = "已入住";
		} else if (item.getFState() == 5) {
			stateText = "已结束";
		} else if (item.getFState() == 6) {
			stateText = "已取消";
		} else if (item.getFState() == 7) {
			stateText = "取消中···";
		} else {
			stateText = "暂无订单状态";
		}
		
		// The order number is tested before the hotel name, so a keyword found in both is
		// highlighted only in the order number. replace wraps every occurrence in a red font tag,
		// and Html.fromHtml renders it. Because orderNum includes its label prefix, a keyword
		// matching that prefix also counts as a match.
		if (!TextUtils.isEmpty(keyWord)) {
			//搜索的关键字
			if (orderNum.contains(keyWord)) {
				String str = orderNum.replace(keyWord, "<font color='#FF0000'>"+keyWord+"</font>");
				mHolder.tvOrderNum.setText(Html.fromHtml(str));
				mHolder.tvHotelName.setText(HotelName);
			} else if (HotelName.contains(keyWord)) {
				String str = HotelName.replace(keyWord, "<font color='#FF0000'>"+keyWord+"</font>");
				mHolder.tvHotelName.setText(Html.fromHtml(str));
				mHolder.tvOrderNum.setText(orderNum);
			} else {
				mHolder.tvHotelName.setText(HotelName);
				mHolder.tvOrderNum.setText(orderNum);
			}  
		}else{
			mHolder.tvHotelName.setText(HotelName);
			mHolder.tvOrderNum.setText(orderNum);
		}
		mHolder.tvOrderState.setText(stateText);
		mHolder.tvOrderTime.setText(orderTime);
		// The color is picked by comparing the label text, so only state 1 is drawn red; changing
		// that label also means changing this comparison.
		if (stateText.equals("待确认")) {
			mHolder.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.activity_font_color_red));
		} else {
			mHolder.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.activity_font_color_gray_order));
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
	}

	class Holder {
		RelativeLayout rl;
		TextView tvOrderNum;
		TextView paidWay;
		TextView tvHotelName;
		TextView tvOrderTime;
		TextView tvOrderState;
	}

	private int getHight() {
		int p = 1;
		return ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * p / 2;
	}
}
