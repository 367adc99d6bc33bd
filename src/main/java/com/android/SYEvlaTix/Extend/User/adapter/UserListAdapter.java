/*
 * Backs a list of rows, each showing an image resource and a name, with an optional text on the
 * right. With key "grade", row 0 shows a grade name and row 1 shows a remaining-task count built
 * as HTML. All other rows, and every row when the key is left empty, hide that text. Each branch
 * sets all three visibilities because a recycled view may carry another row's settings.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.User.LocalBean.ButtomInfo;
import com.android.SYEvlaTix.Extend.User.view.GradeView;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
	private List<ButtomInfo> mList;
	private Context mContext;
	/**
	 * Defaults to "", so the two-argument constructor never enters the grade branches.
	 */
	private String key = "";

	public UserListAdapter(Context mContext, List<ButtomInfo> list) {
		this.mContext = mContext;
		this.mList = list;
	}

	public UserListAdapter(Context mContext, List<ButtomInfo> list, String key) {
		this.mContext = mContext;
		this.mList = list;
		this.key = key;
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
		Holder mHolder;
		View view;

		if (convertView == null) {

			mHolder = new Holder();
			LayoutInflater flater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = flater.inflate(R.layout.user_list, null);
			mHolder.img = (ImageView) view.findViewById(R.id.img);
			mHolder.tv = (TextView) view.findViewById(R.id.tv);
			mHolder.mGradeView = (GradeView) view
					.findViewById(R.id.main_fragement_app_center_user_score_and_task);
			mHolder.gradeName = (TextView) view
					.findViewById(R.id.main_fragment_app_center_grades_name);
			mHolder.ivEnter = (ImageView) view.findViewById(R.id.imageView1);
			view.setTag(mHolder);
		} else {
			view = convertView;
			mHolder = (Holder) view.getTag();
		}
		ButtomInfo mButtomInfo = mList.get(position);
		if (key.equals("grade") && position == 0) {
			mHolder.ivEnter.setVisibility(View.VISIBLE);
			// The grade view is made invisible in every branch, so this adapter never shows it.
			mHolder.mGradeView.setVisibility(View.INVISIBLE);
			mHolder.gradeName.setVisibility(View.VISIBLE);
			mHolder.gradeName.setText(mButtomInfo.getGradeName());
		} else if (key.equals("grade") && position == 1) {
			mHolder.ivEnter.setVisibility(View.VISIBLE);
			mHolder.mGradeView.setVisibility(View.INVISIBLE);
			mHolder.gradeName.setVisibility(View.VISIBLE);
			String msg="";
			try {
				// The grade name holds the remaining count, and done is 13 minus it. For "5" this
				// gives done 8. A non-numeric value throws, and the done part is left empty.
				msg="已完成"+(13-Integer.parseInt(mButtomInfo.getGradeName()))+"个，";
			} catch (Exception e) {
			}
			String allMsg="还有"+mButtomInfo.getGradeName()+"个任务";
			mHolder.gradeName.setText(Html.fromHtml(msg
					+allMsg.replace(mButtomInfo.getGradeName(), "<font color=\"#f96268\">"+mButtomInfo.getGradeName()+"</font>")));
		} else {
			mHolder.ivEnter.setVisibility(View.VISIBLE);
			mHolder.mGradeView.setVisibility(View.INVISIBLE);
			mHolder.gradeName.setVisibility(View.INVISIBLE);
		}
		// getUrl is used here as a drawable resource id, not as a web address.
		mHolder.img.setImageResource(mButtomInfo.getUrl());
		mHolder.tv.setText(mButtomInfo.getName());

		return view;
	}

	class Holder {
		ImageView img;
		TextView tv;
		GradeView mGradeView;
		TextView gradeName;
		ImageView ivEnter;
	}
}
