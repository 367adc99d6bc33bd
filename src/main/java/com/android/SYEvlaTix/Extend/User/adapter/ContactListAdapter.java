/*
 * Lists sites (MciSiteList) with name, phone and address, and dials a site's phone through
 * CallUtil when the row's image is tapped. Callers replace the list and search keyword together
 * through notifyDataSetChanged(List, String), which then refreshes the view. With a keyword, the
 * first of name or phone that contains it is drawn with every occurrence in red.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberQuickSearchAdapter;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciSiteList;

import java.util.List;

/**
 * 联系列表适配器
 *
 */
public class ContactListAdapter extends BaseAdapter {

	private Context context;
	private List<MciSiteList> mList;
	/**
	 * An empty keyword means plain text with no highlighting.
	 */
	private String keyWord = "";
	
	public ContactListAdapter(Context context,List<MciSiteList> mlist){
		this.context = context;
		this.mList = mlist;
	}
	
	@Override
	public int getCount(){
		return mList.size();
	}

	@Override
	public Object getItem(int position){
		return mList.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}
	
	/**
	 * Takes a raw List, so its elements must be MciSiteList or getView fails on the cast. The
	 * keyword is replaced at the same time as the list.
	 */
	public void notifyDataSetChanged(List mlist,String keyWord){
		this.mList = mlist;
		this.keyWord = keyWord;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		final Holder holder;
		View v;
		if(convertView==null){
			holder = new Holder();
			v = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.feedbaqck_list_item, null);
			holder.userName = (TextView)v.findViewById(R.id.name);
			holder.phone = (TextView)v.findViewById(R.id.phone);
			holder.address = (TextView)v.findViewById(R.id.address);
			holder.img = (ImageView)v.findViewById(R.id.img);
			v.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
			v = convertView;
		}
		final MciSiteList info = mList.get(position);
		// For a null entry nothing is bound, so a recycled row keeps the previous row's text and
		// click listener.
		if(info != null){
			// Matching is case-sensitive, because String.contains is used.
			if(!TextUtils.isEmpty(keyWord)){
				// 关键字按字面匹配高亮
				if(info.getFSName() != null && info.getFSName().contains(keyWord)){
					// Every occurrence is marked. With the name "AbA" and keyword "A", both A's are
					// shown in red; the rest is shown as written.
					holder.userName.setText(SiteMemberQuickSearchAdapter.filterKeyWord(info.getFSName(), keyWord, "#FF0000"));
					// The name takes precedence: when both fields contain the keyword, only the
					// name is highlighted.
					holder.phone.setText(info.getFSPhone());
				}else if(info.getFSPhone() != null && info.getFSPhone().contains(keyWord)){
					holder.phone.setText(SiteMemberQuickSearchAdapter.filterKeyWord(info.getFSPhone(), keyWord, "#FF0000"));
					holder.userName.setText(info.getFSName());
				}
			}else{
				holder.userName.setText(info.getFSName());
				holder.phone.setText(info.getFSPhone());
			}
			// The address is always set, whatever the keyword.
			holder.address.setText(info.getFAddress());
			// A new listener is made on every bind. It captures this row's info, so a tap dials
			// the phone of the site currently shown.
			holder.img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v){
					CallUtil.DialPhone(context,info.getFSPhone());
				}
			});
		}
		return v;
	}
	
	/**
	 * Holds the three text views and the dial image of one row, stored in the row's tag.
	 */
	class Holder{
		TextView userName,phone,address;
		ImageView img;
	}

}
