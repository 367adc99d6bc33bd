/*
 * Backs a selectable list of an activity's add-on items. Each row toggles selection on tap and,
 * when stock tracking is on, shows a quantity field. The constructor copies the items into
 * SelectedItemBean rows in listData. The click listener and the text watcher update those rows by
 * position and call notifyDataSetChanged to redraw. Limit breaches become toasts through mHandler,
 * and callers read the choices back with getListData.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeActiveItem;

import java.util.ArrayList;
import java.util.List;

public class EnterForActivityAdapter extends BaseAdapter {

	private Context mContext;
	private List<SelectedItemBean> listData = new ArrayList<EnterForActivityAdapter.SelectedItemBean>();
	/**
	 * Message codes for mHandler: CANNOT_SELECT_MORE carries the maximum in msg.obj, while
	 * ONLY_SELECT_ITEMS carries nothing.
	 */
	private static final int CANNOT_SELECT_MORE = 1;
	private static final int ONLY_SELECT_ITEMS = 2;
	private MciMediaNoticeActive activity;
	private MyTextWatcher myTextWatcher;

	public EnterForActivityAdapter(Context context, MciMediaNoticeActive activity) {
		this.mContext = context;
		this.activity = activity;
		initData();
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that builds the adapter and
	 * shows the toasts there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case CANNOT_SELECT_MORE:
					ToastUtils.showMessage("最多只能选择" + (int) msg.obj + "项");
					break;
				case ONLY_SELECT_ITEMS:
					ToastUtils.showMessage("当前选项库存不足，不允许选择");
					break;
				default:
					break;
			}
		}

	};

	private void initData() {
		List<MciMediaNoticeActiveItem> lAddItems = activity.getLAddItems();
		// With no item list, the adapter stays empty and getCount returns 0.
		if (lAddItems == null) {
			return;
		}
		for (MciMediaNoticeActiveItem item : lAddItems) {
			SelectedItemBean bean = new SelectedItemBean();
			bean.setSelected(false);
			bean.setItemCount(0);
			bean.setItemName(formatItemName(item));
			// The stock count is kept as totalCount, where -1 means unlimited and 0 blocks
			// selection when stock is used.
			bean.setTotalCount(item.getFStockCount());
			listData.add(bean);
		}

	}

	/**
	 * The label is the title plus the price and unit when prices are used, plus the remaining
	 * stock when stock is used. For example, title A, price 10, unit 件 and stock 3 give A
	 * 10/件(余3); stock -1 gives (不限).
	 */
	private String formatItemName(MciMediaNoticeActiveItem item) {
		String name = item.getFTitle();
		if (activity.isFIsUsePrice()) {
			name += "  " + item.getFPrice() + "/" + item.getFUnitName();
		}
		if (activity.isFIsUseStock()) {
			if (item.getFStockCount() == -1) {
				name += "(不限)";
			} else {
				name += "(余" + item.getFStockCount() + ")";
			}
		}
		return name;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public SelectedItemBean getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<SelectedItemBean> getListData() {
		return listData;
	}

	private class ViewHolder {
		TextView name;
		ImageView imgSelect;
		EditText edtNumber;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A fresh row is inflated on every call, so each redraw builds new views and a new
		// watcher.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.media_activity_select_item, null);
		holder.name = (TextView) convertView.findViewById(R.id.media_activity_select_item_name);
		holder.imgSelect = (ImageView) convertView.findViewById(R.id.media_activity_select_is_selected);
		holder.edtNumber = (EditText) convertView.findViewById(R.id.media_activity_select_item_number);
		convertView.setTag(R.id.tag_first, holder);
		holder.name.setText(listData.get(position).getItemName());

		// The quantity is reset to 0 whenever a row is drawn unselected, or selected without stock
		// tracking, so deselecting clears any entered count.
		if (listData.get(position).isSelected) {
			holder.imgSelect.setImageResource(R.drawable.icon_checkbox_checked);
			convertView.setBackgroundResource(R.drawable.btn_selectionbar_acticve);
			if (activity.isFIsUseStock()) {
				holder.edtNumber.setVisibility(View.VISIBLE);
			} else {
				holder.edtNumber.setVisibility(View.GONE);
				listData.get(position).setItemCount(0);
			}

		} else {
			holder.imgSelect.setImageResource(R.drawable.icon_checkbox_unchecked);
			convertView.setBackgroundResource(R.drawable.btn_selectionbar_nor);
			holder.edtNumber.setVisibility(View.GONE);
			listData.get(position).setItemCount(0);
		}

		if (myTextWatcher != null) {
			holder.edtNumber.removeTextChangedListener(myTextWatcher);
		}

		// The count is written before the new watcher is attached, so this programmatic text never
		// reaches afterTextChanged.
		holder.edtNumber.setText(listData.get(position).getItemCount() + "");
		myTextWatcher = new MyTextWatcher(position, holder.edtNumber);
		holder.edtNumber.addTextChangedListener(myTextWatcher);

		convertView.setOnClickListener(new onItemClickListeners(position));

		return convertView;
	}

	private class MyTextWatcher implements TextWatcher {

		private int position;
		private EditText editText;

		public MyTextWatcher(int position, EditText editText) {
			this.position = position;
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// An empty field leaves the stored count unchanged; without stock tracking, typed
			// values are not stored at all.
			if (s.toString().trim().isEmpty()) {
				return;
			}
			int total = Integer.valueOf(s.toString().trim());
			if (activity.isFIsUseStock()) {
				if (getItem(position).getTotalCount() == -1) {
					listData.get(position).setItemCount(total);
				} else if (total > getItem(position).getTotalCount()) {
					total = getItem(position).getTotalCount();
					listData.get(position).setItemCount(total);
					notifyDataSetChanged();
					final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					//强制隐藏键盘
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				} else {
					listData.get(position).setItemCount(total);
				}
			}
		}
	}

	private class onItemClickListeners implements View.OnClickListener {

		private int position;

		public onItemClickListeners(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Counts the currently selected rows to compare against the activity's maximum.
			int selectedTotal = 0;
			for (SelectedItemBean bean : listData) {
				if (bean.isSelected) {
					selectedTotal += 1;
				}
			}

			// This check runs first, so a zero-stock row can be neither selected nor deselected.
			if (activity.isFIsUseStock() && listData.get(position).getTotalCount() == 0) {
				//有库存，但是库存为0的选项不许选择
				Message msg = new Message();
				msg.what = ONLY_SELECT_ITEMS;
				mHandler.sendMessage(msg);
				return;
			}

			// Deselecting is always allowed once past the stock check. Selecting is refused when
			// the maximum is nonzero and already reached: with max 2 and two rows selected, the
			// toast reads 最多只能选择2项. A max of 0 means no limit.
			if (listData.get(position).isSelected) {
				//取消选择
				listData.get(position).setSelected(false);
			} else if (activity.getFMaxSelect() <= selectedTotal && activity.getFMaxSelect() != 0) {
				//最大可选项
				Message msg = new Message();
				msg.what = CANNOT_SELECT_MORE;
				msg.obj = activity.getFMaxSelect();
				mHandler.sendMessage(msg);
			} else {
				listData.get(position).setSelected(true);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Per-row state: selection, entered quantity, display label and stock count, where -1 means
	 * unlimited.
	 */
	public class SelectedItemBean {
		private boolean isSelected;
		private int itemCount;
		private String itemName;
		private int totalCount;

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public int getItemCount() {
			return itemCount;
		}

		public void setItemCount(int itemCount) {
			this.itemCount = itemCount;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

	}
}
