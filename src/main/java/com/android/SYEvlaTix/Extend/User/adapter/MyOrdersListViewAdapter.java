/*
 * Shows either order records or finance applications in one row layout; the key string given at
 * construction chooses which. The keys "orders" and "finance" decide which item type is cast from
 * the untyped list. Each row shows a number line, a detail line and a status whose text decides
 * its color. A search keyword, set through the two-argument notifyDataSetChanged, is highlighted
 * in red inside the number or the detail text.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.finance.webEntity.MciHvFinancialApplyBase;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciHvOrderItem;

import java.util.List;

public class MyOrdersListViewAdapter extends BaseAdapter implements
		View.OnClickListener {

	private List mList;
	private Context mContext;
	private String keyWord = "";
	private int num;
	private String key;


	public MyOrdersListViewAdapter(Context c, List mList,String key) {
		mContext = c;
		this.mList = mList;
		this.key=key;
	}

	public void notifyDataSetChanged(List mList, String keyWord) {
		this.mList = mList;
		this.keyWord = keyWord;
		notifyDataSetChanged();
	}


	public void addList(List list) {
		// Appends into the list object already held, which may be the caller's list, then redraws.
		mList.addAll(list);
		notifyDataSetChanged();
	}





	@Override
	public int getCount() {
		// A count set through setCount overrides the list size. The default of 0 means the whole
		// list, while setCount(5) reports five rows.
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
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.user_myorder_item, null);
			holder.tvOrderNum = (TextView) convertView.findViewById(R.id.myOrderNmuber_tv);
			holder.tvOrderDetail = (TextView) convertView.findViewById(R.id.myOrderDetails_tv);
			holder.tvOrderState = (TextView) convertView.findViewById(R.id.myOrderConfirm_tv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String num = "";
		String detail = "";
		String state = "";
		// Any key other than these two leaves all three texts empty.
		if(key.equals("orders")){
			MciHvOrderItem item = (MciHvOrderItem) mList.get(position);
			num = "订单号："+item.getFOrderNO();
			detail = item.getReCName();
			// A confirm status of 1 reads 未确认, and any other value reads 确认.
			if(item.getFConfirmStatus()==1){
				state="未确认";
			}else{
				state="确认";
			}
		}else if(key.equals("finance")){
			MciHvFinancialApplyBase item = (MciHvFinancialApplyBase) mList.get(position);
			num = item.getFIName();
			detail = "贷款金额 : "+item.getFAmount()+"万元";
			// A finance state of 1 reads 已受理, and any other value reads 已提交.
			if(item.getFState()==1){
				state="已受理";
			}else{
				state="已提交";
			}
		}

		// Only one field is highlighted: the number if it contains the keyword, otherwise the
		// detail. String.replace wraps every occurrence in that field in a red font tag, which
		// Html.fromHtml renders. For example, the keyword "12" in "订单号：A12B" becomes "订单号：A<font
		// color='#FF0000'>12</font>B".
		if (!TextUtils.isEmpty(keyWord)) {

			if (num.contains(keyWord)) {
				String res = num.replace(keyWord,"<font color='#FF0000'>" + keyWord + "</font>");
				holder.tvOrderNum.setText(Html.fromHtml(res));
				holder.tvOrderDetail.setText(detail);
			} else if (detail.contains(keyWord)) {
				String res = detail.replace(keyWord,"<font color='#FF0000'>" + keyWord + "</font>");
				holder.tvOrderDetail.setText(Html.fromHtml(res));
				holder.tvOrderNum.setText(num);
			} else {
				holder.tvOrderDetail.setText(detail);
				holder.tvOrderNum.setText(num);
			}
		} else {
			holder.tvOrderDetail.setText(detail);
			holder.tvOrderNum.setText(num);
		}
		holder.tvOrderState.setText(state);
		// The two finance states share blue, unconfirmed orders are red and confirmed orders are
		// gray.
		if(state.equals("已受理")||state.equals("已提交")){
			holder.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.activity_font_color_blue));
		}else if(state.equals("未确认")){
			holder.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.activity_font_color_red));
		}else if(state.equals("确认")){
			holder.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.activity_font_color_gray_order));
		}

		return convertView;
	}

	private int getHight() {
		Display defaultDisplay = ((Activity)mContext).getWindowManager().getDefaultDisplay();
		int width = defaultDisplay.getWidth();
		return width * 1 / 2;
	}
	
	class Holder {
		TextView tvOrderNum;
		TextView tvOrderDetail;
		TextView tvOrderState;
		TextView paidWay;
		RelativeLayout rl;
		
	}

	@Override
	public void onClick(View view) {
	}

}
