/*
 * List adapter for MciCustomerModuleList entries that shows each module's name and icon and has an
 * operate button that moves the module between MenuSQLManager's COMMON and MORE groups. getView
 * fills the label, then loads the icon from the logo URL through ImageLoader, or uses
 * MenuDefaultResource with type 1 when there is no logo. A successful move shows a toast and
 * notifies the OnMoveMenuListener. The list starts empty and is replaced through setDataList.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {
	private Context mContext;
	
	private ArrayList<MciCustomerModuleList> mList;
	
	OnMoveMenuListener onMoveMenuListener;
	
	public void setOnMoveMenuListener(OnMoveMenuListener onMoveMenuListener) {
		this.onMoveMenuListener = onMoveMenuListener;
	}

	public MenuListAdapter(Context context) {
		mContext = context;
		// Starting with an empty list lets getCount return 0 before setDataList is called.
		mList = new ArrayList<MciCustomerModuleList>();
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	/**
	 * Keeps the caller's list reference and redraws the rows.
	 */
	public synchronized void setDataList(ArrayList<MciCustomerModuleList> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public MciCustomerModuleList getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.country_menu_item_v4_3, null, false);
			holder.menuLabel = (TextView) view.findViewById(R.id.menuLabel);
			holder.menuIcon = (ImageView) view.findViewById(R.id.menuBtn);
			holder.operateBtn = (ImageButton) view.findViewById(R.id.operateBtn);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// The button is hidden on every bind, including recycled rows.
		holder.operateBtn.setVisibility(View.INVISIBLE);
		
		//右侧按钮事件处理
		holder.operateBtn.setOnClickListener( new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -1 means no row was updated, so the toast and listener below are skipped unless
				// the update returns a positive count.
				long opResult = -1;
				// A COMMON item is moved back to MORE; any other item is set to COMMON and has its
				// move time stamped.
				if( getItem( position).getPosition() == MenuSQLManager.COMMON )
				{
					//取出已搬趋的菜单，取消该菜单的搬趋状态
					opResult = MenuSQLManager.getInstance().updateMenuTableByMid( getItem( position).getMId() , getItem( position).getAreaId() , MenuSQLManager.MORE);
				}else {
					//将菜单搬趋至常用（置标志）,并更新菜单项搬趋时间
					opResult = MenuSQLManager.getInstance().updateMenuTableByMid( getItem( position).getMId() , getItem( position).getAreaId() , MenuSQLManager.COMMON);
					// The time is stored as the decimal string of System.currentTimeMillis().
					MenuSQLManager.getInstance().updateMenuTimeByMid( getItem( position).getMId() , getItem( position).getAreaId() , System.currentTimeMillis()+"");
				}
				// Requires both a positive result and a registered listener; the same toast
				// appears for either direction.
				if( opResult > 0 && onMoveMenuListener != null )
				{
					ToastUtils.showMessage("已添加到[首页]末位，可长按再移动");
					// Passes the item's stored position field, not the row index.
					onMoveMenuListener.onMove( getItem( position).getPosition() );
				}
				
			}
		});
		
		//设定菜单名
		holder.menuLabel.setText( getItem( position).getName() == null ? "" :
			getItem( position).getName()
				);
		
		//更新菜单图标
		String logoPath = getItem( position).getLogo();
		// Cancelling first keeps an earlier download for this recycled view from replacing the
		// default icon after it is set.
		if (StringUtils.isEmpty(logoPath))
		{
			//没有其他图标的话就使用默认图标
			ImageLoader.getInstance().cancelDisplayTask( holder.menuIcon );
			// Type 1 gives the alternate drawable only for XCLP, WHLT and MLCZ; other codes get
			// their usual icon.
			holder.menuIcon.setImageDrawable( mContext.getResources().getDrawable( MenuDefaultResource. getResourceID( getItem( position).getCode() , 1) ) );
		}else {
			ImageLoader.getInstance().displayImage( logoPath  ,  holder.menuIcon  );
		}
		
		return view;
	}

	final class ViewHolder {
		TextView menuLabel;
		ImageView menuIcon;
		ImageButton operateBtn;
	}
	
	public interface  OnMoveMenuListener
	{
		public void onMove(int position);
	}

}
