/*
 * Binds tenant records to selectable rows showing a choice icon, the name, the ID document with a
 * type label, and sex. The choice icon only mirrors each record's isSelect flag; nothing here
 * changes that flag. Tapping the edit image opens the add-person screen in edit mode, with the
 * record serialized to JSON.
 */
package com.android.SYEvlaTix.Extend.Hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvTenantInfo;
import com.android.SYEvlaTix.Extend.Hotel.ui.OrderHotelAddPersonActivity;

import java.util.List;

public class SelectPersonListViewAdapter extends BaseAdapter {

	private List<MciHvTenantInfo> mList;
	private Context mContext;

	
	
	public SelectPersonListViewAdapter(List<MciHvTenantInfo> mList,
			Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {

			holder = new Holder();
			LayoutInflater factory = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = factory
					.inflate(R.layout.orderhotelselectperson_list_item, null);
			holder.cb = (ImageView) convertView.findViewById(R.id.selectperson_item_cb);
			holder.img = (ImageView) convertView.findViewById(R.id.selectperson_item_alter);
			holder.tvName = (TextView) convertView.findViewById(R.id.selectperson_item_name);
			holder.tvidCard = (TextView) convertView.findViewById(R.id.selectperson_item_cNo);
			holder.tvbirthday = (TextView) convertView.findViewById(R.id.selectperson_item_brithday);
			holder.tvSex = (TextView) convertView.findViewById(R.id.selectperson_item_sex);


			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Declared final so the edit listener captures this row's record; the listener is replaced
		// on every bind, so recycled rows edit the right record.
		final MciHvTenantInfo mciHvTenantInfo = mList.get(position);
		// The background is set on every bind, in both branches, so a recycled row never keeps the
		// previous record's selection mark.
		if(mciHvTenantInfo.isSelect()){
			holder.cb.setBackgroundResource(R.drawable.icon_choice_p44);
		}else{
			holder.cb.setBackgroundResource(R.drawable.icon_choice_n44);
		}
		holder.tvName.setText(mciHvTenantInfo.getFName());
		String cardno = "";
		// Card types 0, 1 and 2 get their own labels; any other value uses the generic document
		// label with the same number.
		if(mciHvTenantInfo.getFCardType() == 0){
			cardno = "身份证："+mciHvTenantInfo.getFCardNo();
		}else if(mciHvTenantInfo.getFCardType() ==1 ){
			cardno = "军官证："+mciHvTenantInfo.getFCardNo();
		}else if(mciHvTenantInfo.getFCardType() ==2 ){
			cardno = "护照："+mciHvTenantInfo.getFCardNo();
		}else{
			cardno = "证件号："+mciHvTenantInfo.getFCardNo();
		}
		
		holder.tvidCard.setText(cardno );
		
		String sex = "";
		// Sex 0 shows female, 1 shows male, and any other value shows the undisclosed label.
		if(mciHvTenantInfo.getFSex() == 0){
			sex = "性别："+"女";
		}else if(mciHvTenantInfo.getFSex() ==1 ){
			sex = "性别："+"男";
		}else {
			sex = "性别："+"保密";
		}
		holder.tvSex.setText(sex);
		holder.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The record travels as a JSON string under the key mciHvTenantInfo, with alter
				// set to 1, and the add-person screen must read the same keys.
				Intent intent = new Intent(mContext,OrderHotelAddPersonActivity.class);
				intent.putExtra("mciHvTenantInfo", JsonUtil.toJson(mciHvTenantInfo));
				intent.putExtra("alter", 1);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class Holder{
		ImageView cb;
		ImageView img;
		TextView tvName;
		TextView tvidCard;
		TextView tvbirthday;
		TextView tvSex;
	}
}
