/*
 * Shows sites grouped for an alphabetic index: subscribed sites come first, then the rest, and
 * each block is sorted by a one-character key that is written back into the site's first-char
 * field. setLeftSiteList builds the ordered list and a parallel status list in which 1 marks a row
 * that shows a letter header and 0 hides it. getView, remove and the section lookups all rely on
 * the two lists staying the same length. Tapping a row's add icon sends a PostNoticeSiteBook
 * request, and whatever the outcome, the handler message that follows rebuilds both lists and
 * refreshes the view.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.ErrorHelper;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaLeftSite;
import com.android.SYEvlaTix.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

public class MediaLeftLocalAdapter extends BaseAdapter implements View.OnClickListener, Response.ErrorListener {
	
	private ArrayList<MciMediaLeftSite> leftSiteList = new ArrayList<MciMediaLeftSite>();
	/**
	 * Parallel to leftSiteList: entry i is 1 when row i shows its letter header and 0 when the
	 * header is hidden.
	 */
	private ArrayList<Integer> lieftListStatus = new ArrayList<Integer>();

	private Context context;

	private final int BOOK_REQUEST_SUEECSS = 0;
	private final int UNBOOK_REQUEST_SUEECSS = 1;
	private final int REQUEST_FAILED = 2;
	

	public MediaLeftLocalAdapter(Context context,ArrayList<MciMediaLeftSite> leftSiteList) {
		this.context = context;
		setLeftSiteList(leftSiteList);
	}

	//已关注的排在前面；状态0不显示字母标题，1显示字母标题
	public synchronized void setLeftSiteList(ArrayList<MciMediaLeftSite> leftSiteList)
	{
		// Sites with an empty site code are dropped. Each kept site's first-char field is replaced
		// by getAlpha's result, so later calls see one uppercase letter or #, and running this
		// again leaves those values unchanged.
		ArrayList<MciMediaLeftSite> siteBooked = new ArrayList<MciMediaLeftSite>();
		ArrayList<MciMediaLeftSite> siteToBook = new ArrayList<MciMediaLeftSite>();
		
		//构建两份数据源，一份已关注，一份未关注
		for(int i = 0; i < leftSiteList.size(); i++)
		{
			if(!leftSiteList.get(i).getFSCode().equals("") )
			{
				leftSiteList.get(i).setFFirstChar(getAlpha(leftSiteList.get(i).getFFirstChar()));
				// Inserting at index 0 reverses the input order, and Collections.sort is stable,
				// so sites that share a key end up in the reverse of their input order.
				if(leftSiteList.get(i).isFIsBook())
					siteBooked.add(0, leftSiteList.get(i));
				else
					siteToBook.add(0, leftSiteList.get(i));
			}
		}
		
		//排序
		FFcharComparator mMciFfcharComparator = new FFcharComparator();
		Collections.sort(siteBooked,mMciFfcharComparator);
		Collections.sort(siteToBook, mMciFfcharComparator);
		
		// Clearing only after both temporary lists are filled lets the handler pass this adapter's
		// own list back in without losing entries.
		this.leftSiteList.clear();
		this.lieftListStatus.clear();
		this.leftSiteList.addAll(siteBooked);
		this.leftSiteList.addAll(siteToBook);
		
		// For unbooked rows, a header shows when the row is first in the list, follows a booked
		// row, or has a different key from the previous row. For example, booked A followed by
		// unbooked #, B, B gives statuses 0, 1, 1, 0, since # sorts before letters.
		for(int i =0; i < this.leftSiteList.size(); i++)
		{
			if(this.leftSiteList.get(i).isFIsBook())
				lieftListStatus.add(0);
			else{
				if(i == 0){
					this.lieftListStatus.add(1);
				}else{
					MciMediaLeftSite site = this.leftSiteList.get(i);
					MciMediaLeftSite preSite = this.leftSiteList.get(i - 1);
					if(site.getFFirstChar().equals(preSite.getFFirstChar())
							&& !preSite.isFIsBook()){
						this.lieftListStatus.add(0);
					}else{
						this.lieftListStatus.add(1);
					}
				}
			}
		}
	}
	
	
	
	@Override
	public int getCount() {
		return leftSiteList.size();
	}

	@Override
	public Object getItem(int position) {
		return leftSiteList.get(position);
	}

	/**
	 * Removes from both parallel lists, then recomputes the header flag of the row that moved into
	 * pos, using the same rule as setLeftSiteList. For example, with statuses 0 (booked), 1 (B), 0
	 * (B), removing pos 1 leaves the second B right after a booked row, so its flag becomes 1. No
	 * refresh is triggered here.
	 */
	public void remove(int pos) {
		leftSiteList.remove(pos);
		lieftListStatus.remove(pos);
		if (pos < leftSiteList.size() && !leftSiteList.get(pos).isFIsBook()) {
			boolean header = pos == 0 || leftSiteList.get(pos - 1).isFIsBook()
					|| !leftSiteList.get(pos).getFFirstChar().equals(leftSiteList.get(pos - 1).getFFirstChar());
			lieftListStatus.set(pos, header ? 1 : 0);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			// Inflated with a null parent. The holder kept in the view tag lets recycled rows skip
			// the lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.media_left_local, null);
			holder.alpha = (TextView) convertView.findViewById(R.id.media_left_local_alpha);
			holder.siteName = (TextView) convertView.findViewById(R.id.tv_son_region);
			holder.areaName = (TextView) convertView.findViewById(R.id.tv_area_region);
			holder.imgAdd = (ImageView) convertView.findViewById(R.id.media_left_local_add_to_subscribe);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		MciMediaLeftSite site = leftSiteList.get(position);
		holder.siteName.setText(site.getFName());
		holder.areaName.setText(site.getFRegionName());
		// The site is stored on the icon so onClick can tell which row was tapped.
		holder.imgAdd.setTag(site);
		if(site.isFIsBook()){
			holder.imgAdd.setImageResource(R.drawable.icon_smartinfo_checked);
			holder.imgAdd.setOnClickListener(this);
			holder.alpha.setVisibility(View.GONE);
		}else{
			holder.imgAdd.setImageResource(R.drawable.icon_chat_more_p);
			holder.imgAdd.setOnClickListener(this);
		}
		
		// This runs after the booked branch, so the status list decides the header's final
		// visibility, and booked rows always carry status 0.
		if (this.lieftListStatus.get(position) == 0) {
			holder.alpha.setVisibility(View.GONE);
		} else {

			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(site.getFFirstChar());
		}
		return convertView;
	}
	
	
	/**
	 * Returns the key's character code, for example 66 for a row keyed B. Keys come from getAlpha
	 * in setLeftSiteList, which always yields exactly one character.
	 */
	public int getSectionForPosition(int position) {
		return leftSiteList.get(position).getFFirstChar().charAt(0);
	}

	/**
	 * A linear scan for the first row whose uppercased key equals section. Since booked rows come
	 * first, a subscribed site can be the match, and -1 is returned when no row has that key.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = leftSiteList.get(i).getFFirstChar();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
	/**
	 * Returns the first non-blank character uppercased when it is an ASCII letter, and # for null,
	 * blank or any other character. For example, " apple" gives A and "3d" gives #.
	 */
	private String getAlpha(String str) {  
        if (str == null) {  
            return "#";  
        }  
        if (str.trim().length() == 0) {  
            return "#";  
        }
        //去空格，取第一个字符
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母  
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");  
        if (pattern.matcher(c + "").matches()) {  
            return (c + "").toUpperCase();
        } else {  
            return "#";  
        }  
    } 

    //首字母比较器
    private static class FFcharComparator implements Comparator<MciMediaLeftSite> {
		@Override
		public int compare(MciMediaLeftSite lhs, MciMediaLeftSite rhs) {
			// Plain String comparison of the one-character keys, so # orders before A to Z.
			String a = lhs.getFFirstChar();
			String b = rhs.getFFirstChar();
			return a.compareTo(b);
		}

	}
    
	private static class ViewHolder{
		TextView alpha;
		TextView siteName;
		TextView areaName;
		ImageView imgAdd;
	}
	@Override
	public void onClick(View v) {
		// Only the add icon is handled, and the request's type value is fixed at 2 here.
		if (v.getId() == R.id.media_left_local_add_to_subscribe) {
			final MciMediaLeftSite site = (MciMediaLeftSite) v.getTag();

			// Direction 2 cancels a subscription and 1 subscribes.
			int direction = 0;
			if (site.isFIsBook()){//已经关注了,就取消。
				direction = 2;
			}else {//没有关注了，就关注
				direction = 1;
			}
			KLApplication.getInstance().doRequest(context, "PostNoticeSiteBook", new String[] { "siteCode", "type", "direction" },new String[] {site.getFSCode(), "2", direction+""},
					new Response.Listener<MciResult>() {
						@Override
						public void onResponse(Object tag, MciResult result) {
							if (result.getSuccess()) {
								// Flips the flag on the first entry with the same site code and
								// stops. site.isFIsBook() is then read to pick the toast, and it
								// sees the new value when that entry is the tapped object itself.
								for (int i = 0; i < leftSiteList.size(); i++) {
									if (leftSiteList.get(i).getFSCode()
											.equals(site.getFSCode())) {
										leftSiteList.get(i)
										.setFIsBook(
												!site.isFIsBook());
										break;
									}
								}
								if(site.isFIsBook()){
									handler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
								}else{
									handler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
								}
									
							} else {
								// On a failure reply the server message, when present, becomes the
								// toast text.
								Message message = new Message();
								message.what = REQUEST_FAILED;
								if (result != null && result.getMsg() != null)
									message.obj = result.getMsg();
								handler.sendMessage(message);
							}
						}
					}, this);
		}
			
	}
	
	/**
	 * Bound to the thread that constructed the adapter. After any of the three messages it
	 * re-sorts the current list, so a site whose flag flipped moves between the booked and
	 * unbooked blocks and its headers are recalculated before the refresh.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case BOOK_REQUEST_SUEECSS:
					ToastUtils.showMessage("订阅成功");
					break;
				case UNBOOK_REQUEST_SUEECSS:
					ToastUtils.showMessage("取消订阅成功");
					break;
				case REQUEST_FAILED:
					ToastUtils.showMessage((String) (msg.obj != null ? msg.obj : "操作失败"));
					break;
			}
			ArrayList<MciMediaLeftSite> list = new ArrayList<MciMediaLeftSite>();
			list = leftSiteList;
			setLeftSiteList(list);
			notifyDataSetChanged();
		}			 
	};

	@Override
	public void onErrorResponse(Object tag, VolleyError error) {
		// Network errors only toast, and the list is not rebuilt.
		ToastUtils.showMessage(context, ErrorHelper.getMessage(error, context), 500);
	}

}
