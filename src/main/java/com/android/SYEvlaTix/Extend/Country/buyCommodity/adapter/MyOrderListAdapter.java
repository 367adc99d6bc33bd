/*
 * Renders a user's orders as list rows and routes taps on them. Tapping the row opens order
 * details. The action button either starts a single payment through a local broadcast or opens the
 * comment screen. The select icon and the order number report unpaid orders to an
 * ItemSelectListener. The order state code (1 to 6) picks the button or status text shown. A
 * separate selection list, replaced through setSelectList, decides which rows show the checked
 * icon, and rows reflect it only when they are next bound.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvOrderItemModel;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.OrderInfoActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.PublishCommentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {
	private Context mContext;
	private List<MciHvOrderItemModel> mlist;
	/**
	 * Created by the constructor and owned by the adapter. setSelectList copies into it, so later
	 * changes to the caller's list are not seen here.
	 */
	private List<MciHvOrderItemModel> selectList;
	private ItemSelectListener mItemSelect;

	public MyOrderListAdapter(Context context, List<MciHvOrderItemModel> list) {
		mContext = context;
		mlist = list;
		selectList = new ArrayList<MciHvOrderItemModel>();
	}

	/**
	 * Clears the list, then copies the new entries, so passing an empty list unselects every row.
	 * A null argument throws from addAll. Rows change only when getView runs for them again.
	 */
	public void setSelectList(List<MciHvOrderItemModel> list) {
		selectList.clear();
		selectList.addAll(list);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.myorder_listitem, null);
			holder.img = (ImageView) convertView.findViewById(R.id.myorder_listitem_img);
			holder.ivSelect = (ImageView) convertView.findViewById(R.id.myorder_listitem_select);
			holder.tvName = (TextView) convertView.findViewById(R.id.myorder_listitem_title);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.myorder_listitem_price);
			holder.tvOrderNum = (TextView) convertView.findViewById(R.id.myorder_listitem_ordernum);
			holder.tvTip = (TextView) convertView.findViewById(R.id.myorder_listitem_tip);
			holder.btn = (Button) convertView.findViewById(R.id.myorder_listitem_btn);
			holder.tvs = (TextView) convertView.findViewById(R.id.myorder_listitem_t);
			holder.vi = convertView.findViewById(R.id.ml_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		// A new listener is set on each bind because the row view is reused. It reads mlist when
		// clicked, so the position must still be valid at that time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OrderInfoActivity.class);
				intent.putExtra("orderId", mlist.get(position).getFOID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	private void setData(final MyOrderListAdapter.Holder holder, final int position) {
		final MciHvOrderItemModel mciHvOrderItemModel = mlist.get(position);
		holder.tvOrderNum.setText("订单  "+mciHvOrderItemModel.getFOrderNO());
		holder.tvPrice.setText(""+mciHvOrderItemModel.getFAmount());
		holder.tvName.setText(mciHvOrderItemModel.getReCName());
		// Only the first row shows vi. Its empty listener makes it clickable, so taps on it are
		// consumed there instead of opening the order details.
		if(position == 0){
			holder.vi.setVisibility(View.VISIBLE);
			holder.vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}else{
			holder.vi.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(mciHvOrderItemModel.getReCImg(), holder.img, ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));

		// State codes work as follows: 1 (unpaid) shows a pay button and 3 shows an
		// awaiting-review button. States 2 (paid), 4 (completed), 5 (cancelled), 6 (cancelling)
		// and any other value show only tip text.
		if (mciHvOrderItemModel.getFState() == 1) {
			holder.btn.setVisibility(View.VISIBLE);
			holder.btn.setText("支付");
			holder.btn.setBackgroundResource(R.drawable.paybtn_selector);
			// The pressed state must come before the empty state set, because the empty set
			// matches every state. Pressed text is white and all other text is red; with the order
			// reversed, the empty set would always win.
			int[][] states = new int[][] { new int[] { android.R.attr.state_pressed }, // 按下
					new int[] {} };

			int[] colors = new int[] { mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.red) };

			ColorStateList mColorList = new ColorStateList(states, colors);

			holder.btn.setTextColor(mColorList);
			holder.tvTip.setVisibility(View.GONE);
		} else if (mciHvOrderItemModel.getFState() == 2) {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("已支付");
		} else if (mciHvOrderItemModel.getFState() == 3) {
			holder.btn.setVisibility(View.VISIBLE);
			holder.btn.setText("待评价");
			holder.btn.setBackgroundResource(R.drawable.but_x_b);
			int[][] states = new int[][] { new int[] { android.R.attr.state_pressed }, // 按下
					new int[] {} };

			int[] colors = new int[] { mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.media_special_title_color_pressed) };

			ColorStateList mColorList = new ColorStateList(states, colors);

			holder.btn.setTextColor(mColorList);
			holder.tvTip.setVisibility(View.GONE);
		} else if (mciHvOrderItemModel.getFState() == 4) {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("已完成");
		} else if (mciHvOrderItemModel.getFState() == 5) {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("已取消");
		} else if (mciHvOrderItemModel.getFState() == 6) {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("取消中···");
		} else {
			holder.tvTip.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
			holder.tvTip.setText("暂无订单状态");
		}
		boolean isExist = false;

		// Selection is matched by FOID using equals, so each selected order must have a non-null
		// FOID. A match shows icon_choice_p44 and anything else shows icon_choice_n44. Example:
		// selecting orders with FOIDs a and b checks exactly those two rows.
		if (selectList != null) {
			for (MciHvOrderItemModel one : selectList) {
				if (one.getFOID().equals(mciHvOrderItemModel.getFOID())) {
					isExist = true;
					break;
				}
			}
			if (isExist) {
				holder.ivSelect.setBackgroundResource(R.drawable.icon_choice_p44);
			} else {
				holder.ivSelect.setBackgroundResource(R.drawable.icon_choice_n44);
			}
		}
		if (selectList == null || selectList.size() == 0) {
			holder.ivSelect.setBackgroundResource(R.drawable.icon_choice_n44);
		}
		// Only unpaid orders (state 1) can be selected. The icon passes itself and the order to
		// the listener, which may still be unset.
		if (mciHvOrderItemModel.getFState() == 1) {
			holder.ivSelect.setVisibility(View.VISIBLE);

			holder.ivSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemSelect != null) {
						mItemSelect.OnitemSelect(holder.ivSelect, mciHvOrderItemModel);
					}
				}
			});
		} else {
			holder.ivSelect.setVisibility(View.INVISIBLE);
		}

		// Tapping the order number acts like tapping the select icon and passes the icon view, but
		// only for unpaid orders.
		holder.tvOrderNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mciHvOrderItemModel.getFState() == 1 && mItemSelect != null) {
					mItemSelect.OnitemSelect(holder.ivSelect, mciHvOrderItemModel);
				}
			}
		});
		// Wraps the ¥ sign in a font tag so only that character is coloured. ¥ is not a regex
		// metacharacter, so replaceAll matches it literally.
		holder.tvs.setText(Html.fromHtml("总价(含运费)   ¥".replaceAll("¥", "<font color='#f96268'>¥</font>")));
		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// State 1 sends action i.singlepay through LocalBroadcastManager, which reaches
				// only receivers registered with it in this process. The broadcast carries type 0
				// and the order's id, number and amount. State 3 opens the comment screen with the
				// order's FGID as id and its FOID as OrderId. Other states do nothing.
				if (mciHvOrderItemModel.getFState() == 1) {
					Intent intent = new Intent("i.singlepay");
					intent.putExtra("orderId", mciHvOrderItemModel.getFOID());
					intent.putExtra("orderNo", mciHvOrderItemModel.getFOrderNO());
					// 价格
					intent.putExtra("price", mciHvOrderItemModel.getFAmount());
					// 支付类型
					intent.putExtra("type", 0);
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				} else if (mciHvOrderItemModel.getFState() == 3) {
					Intent intent = new Intent(mContext, PublishCommentActivity.class);
					intent.putExtra("siteName", mciHvOrderItemModel.getReCName());
					// 景点id
					intent.putExtra("id", mciHvOrderItemModel.getFGID());
					intent.putExtra("type", 1);
					intent.putExtra("isfromMyorder", true);
					intent.putExtra("OrderId", mciHvOrderItemModel.getFOID());
					mContext.startActivity(intent);
				}
			}
		});
	}
	public void setItemSelectListener(ItemSelectListener lis) {
		mItemSelect = lis;
	}

	/**
	 * Called with the row's select icon view and its order, and only for orders in state 1.
	 */
	public interface ItemSelectListener {
		void OnitemSelect(View v, MciHvOrderItemModel order);
	}

	class Holder {
		ImageView img;
		TextView tvName;
		TextView tvPrice;
		TextView tvTip;
		Button btn;
		TextView tvOrderNum;
		ImageView ivSelect;
		TextView tvs;
		View vi;
	}

}
