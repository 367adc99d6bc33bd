/*
 * Binds hotel order models to rows showing the order number, price, hotel and room names, stay
 * dates with room count, and either an action button or a status tip chosen by order state.
 * Tapping a row opens the order details screen for the order id. Tapping the button starts payment
 * for state 2, or opens the comment screen for states 4 and 5 when the review state is 0. The
 * button's look in getView and its click handling both branch on the same state values, so they
 * must change together.
 */
package com.android.SYEvlaTix.Extend.Hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.PublishCommentActivity;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelOrderItemModel;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelgetOrderActivity;

import java.math.BigDecimal;
import java.util.List;

public class MyOrderListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<MciHvHotelOrderItemModel> mList;

	public MyOrderListViewAdapter(Context context,
			List<MciHvHotelOrderItemModel> mList) {
		this.mContext = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {

			holder = new Holder();
			LayoutInflater factory = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = factory.inflate(R.layout.orderhotelmy_list_item, null);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.holterordermy_listitem_price);
			holder.tvOrderNum = (TextView) convertView
					.findViewById(R.id.holterordermy_listitem_ordernum);
			holder.tvName = (TextView) convertView.findViewById(R.id.holterordermy_listitem_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.holterordermy_listitem_time);
			holder.tvSummary = (TextView) convertView.findViewById(R.id.holterordermy_listitem_summary);
			holder.tvTip = (TextView) convertView.findViewById(R.id.holterordermy_listitem_tip);
			holder.btn = (Button) convertView.findViewById(R.id.holterordermy_listitem_btn);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Declared final so the listeners created below capture this row's item; they are
		// reattached on every bind, so a recycled view acts on the current item.
		final MciHvHotelOrderItemModel mciHvHotelOrderItemModel = mList
				.get(position);
		holder.tvOrderNum.setText("订单:" + mciHvHotelOrderItemModel.getFOrderNO());
		float price = mciHvHotelOrderItemModel.getFAmount();
		// BigDecimal(float) keeps the float's exact binary value, and setScale(2, HALF_UP) rounds
		// it for display, so 12.5f shows as 12.50.
		String price2 = new BigDecimal(price).setScale(2,
				BigDecimal.ROUND_HALF_UP).toString();
		holder.tvPrice.setText("¥" + price2);
		holder.tvName.setText(mciHvHotelOrderItemModel.getReCName());
		holder.tvSummary.setText(mciHvHotelOrderItemModel.getFVName());
		String startTime = mciHvHotelOrderItemModel.getFStart();
		String endTime = mciHvHotelOrderItemModel.getFEnd();

		// Each time is cut at its first space, keeping only the part before it; a string with no
		// space, or with a space at index 0, is kept whole. If either time is empty, only the room
		// count is shown.
		if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
			int indexStart = startTime.indexOf(" ");
			if (indexStart > 0){
				startTime = startTime.substring(0, indexStart);
			}
			int indexEnd = endTime.indexOf(" ");
			if (indexEnd > 0){
				endTime = endTime.substring(0, indexEnd);
			}
			holder.tvTime.setText(startTime + "到" + endTime + "  "+ mciHvHotelOrderItemModel.getFCount() + "间");
		}else{
			holder.tvTime.setText(mciHvHotelOrderItemModel.getFCount() + "间");
		}
		// Every branch sets the visibility of both btn and tvTip, which recycled rows need so they
		// drop the previous item's layout.
		if (mciHvHotelOrderItemModel.getFState() == 2) {
			holder.btn.setVisibility(View.VISIBLE);
			holder.btn.setText("支付");
			holder.btn.setBackgroundResource(R.drawable.btn_login_orange_n);
			holder.btn.setTextColor(Color.WHITE);
			holder.tvTip.setVisibility(View.GONE);
		} else if (mciHvHotelOrderItemModel.getFState() == 3) {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("待入住");
		} else if (mciHvHotelOrderItemModel.getFState() == 4) {
			// For states 4 and 5, a review state of 0 shows the review button; any other value
			// shows a tip instead.
			if (mciHvHotelOrderItemModel.getFRState() == 0) {
				holder.btn.setVisibility(View.VISIBLE);
				holder.btn.setText("待评价");
				holder.btn.setBackgroundResource(R.drawable.btn_dialog_cancel);
				holder.btn.setTextColor(Color.parseColor("#666666"));
				holder.tvTip.setVisibility(View.GONE);

			} else {
				holder.tvTip.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);
				holder.tvTip.setText("待离店");

			}
		} else if (mciHvHotelOrderItemModel.getFState() == 5) {

			if (mciHvHotelOrderItemModel.getFRState() == 0) {
				holder.btn.setVisibility(View.VISIBLE);
				holder.btn.setText("待评价");
				holder.btn.setBackgroundResource(R.drawable.btn_dialog_cancel);
				holder.btn.setTextColor(Color.parseColor("#666666"));
				holder.tvTip.setVisibility(View.GONE);

			} else {
				holder.tvTip.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);
				holder.tvTip.setText("已完成");

			}
		} else if (mciHvHotelOrderItemModel.getFState() == 6) {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("已取消");
		} else if (mciHvHotelOrderItemModel.getFState() == 7) {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("取消中···");
		} else if (mciHvHotelOrderItemModel.getFState() == 1) {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("待确认");
		} else {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("暂无订单状态");
		}

		// The listener checks the state again when clicked, and its conditions match the branches
		// above that make the button visible.
		holder.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mciHvHotelOrderItemModel.getFState() == 2) {
					// The receiving activities read these extras by key, so a renamed key here
					// must be renamed there too.
					Intent mIntent = new Intent(mContext,OrderHotelgetOrderActivity.class);
					mIntent.putExtra("orderId",mciHvHotelOrderItemModel.getFOID());
					mIntent.putExtra("orderNo",mciHvHotelOrderItemModel.getFOrderNO());
					mIntent.putExtra("cName",mciHvHotelOrderItemModel.getFTName());
					mIntent.putExtra("Img",mciHvHotelOrderItemModel.getReCImg());
					// The raw float amount is passed, not the rounded text shown in the row.
					mIntent.putExtra("price",mciHvHotelOrderItemModel.getFAmount());
					mIntent.putExtra("frommyci",1);
					mContext.startActivity(mIntent);
				} else if ((mciHvHotelOrderItemModel.getFState() == 4 || mciHvHotelOrderItemModel
						.getFState() == 5)
						&& mciHvHotelOrderItemModel.getFRState() == 0) {
					Intent intent = new Intent(mContext,PublishCommentActivity.class);
					intent.putExtra("siteName",mciHvHotelOrderItemModel.getReCName());
					// The comment screen gets the getFHID() value as id and getFOID() as OrderId,
					// plus the constant type 3 and the isfromMyorder flag.
					intent.putExtra("id", mciHvHotelOrderItemModel.getFHID());
					intent.putExtra("type", 3);
					intent.putExtra("isfromMyorder", true);
					intent.putExtra("OrderId", mciHvHotelOrderItemModel.getFOID());
					mContext.startActivity(intent);
				}
			}
		});
		// A row tap opens the details screen for every state, keyed only by getFOID().
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,OrderHotelDetailsActivity.class);
				intent.putExtra("id",mciHvHotelOrderItemModel.getFOID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class Holder {
		TextView tvName;
		TextView tvPrice;
		TextView tvOrderNum;
		TextView tvTime;
		TextView tvSummary;
		TextView tvTip;
		Button btn;

	}

}
