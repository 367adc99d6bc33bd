/*
 * Shows the members stored under one collected-contact tag, which arrives as the "tag" extra.
 * onCreate reads the tag, builds the list and asks the server for the tag's members through
 * GetMailMember. onSuccess refills the list that the adapter shares. A "MemberTagChange" broadcast
 * runs the same request again. Tapping a row reads the member's phone numbers and details from the
 * local ContactSQLManager database. It then either shows a personal-information dialog or opens a
 * detail screen, and the site type picks which one.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.CollectMemberAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciTagsUserList;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏联系人列表
 */

public class ContactCollectListActivity extends BaseActivity {

	private List<Object> mList;
	private SwipeMenuListView mlistView;
	private View mView;
	/** 列表适配 */
	private CollectMemberAdapter mCollectMemberAdapter;
	/** 用于标记是否打开备注 **/
	private boolean fIsOpenRemark = false;
	/** 对应的电话列表 **/
	private List<String> arrPhoneNumVlistList;
	/** 个人信息 **/
	private PersonalInformationDialog mPersonalDialog;
	private TextView tvTitle;
	private MciMailTags tag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tag extra is required, because initView and GetMailMember both dereference tag and
		// would throw a NullPointerException if it were missing.
		tag = (MciMailTags) getIntent().getSerializableExtra("tag");
		mView = loadContentView(R.layout.contactcollect_d);
		initView();
		showTitleBar(true, true, false);
		setTitleBarText("", "收藏联系人", "");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		this.setLeftBackgroundResource(R.drawable.btn_bar_back);
		GetMailMember();
		// When this broadcast arrives, handleReceiver runs GetMailMember again, so the list
		// reloads after a tag's membership changes elsewhere.
		registerReceiver(new String[] { "MemberTagChange" });

	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		if ("MemberTagChange".equals(intent.getAction())) {
			GetMailMember();
		}

	}

	/**
	 * 功能描述：初始化控件
	 */
	private void initView() {
		// The adapter keeps this same list instance. onSuccess therefore changes its contents in
		// place and never reassigns mList, or the adapter would keep showing the old data.
		mList = new ArrayList<Object>();
		mCollectMemberAdapter = new CollectMemberAdapter(this, mList);
		mlistView = (SwipeMenuListView) findViewById(R.id.ccl_lv);
		tvTitle = (TextView) findViewById(R.id.ccd_tv);
		mlistView.setDivider(null);
		mlistView.setDividerHeight(DensityUtil.dip2px(0));
		mlistView.setFastScrollEnabled(false); // 取消快速滚动条
		mlistView.setHeaderDividersEnabled(false); // 取消头部分割线
		mlistView.setFadingEdgeLength(0); // 取消边缘渐隐效果
		mlistView.setSelector(getResources().getDrawable(
				R.drawable.list_item_selector));
		mlistView.setAdapter(mCollectMemberAdapter);
		// Both values come from the tag extra, so "Friends" with a count of 3 shows as "Friends
		// (3)". A later reload does not change this count.
		tvTitle.setText(tag.getFTName() + "  " + "(" + tag.getFMCount() + ")");
		mlistView.setOnItemClickListener(this);
		

	}

	/**
	 * 
	 * 功能描述：请求收藏联系人数据
	 */
	private void GetMailMember() {
		// The only request parameter is the tag id. "GetMailMember" is the method name that
		// onSuccess matches to recognise the reply.
		Object[] values = new Object[] { tag.getId() };
		KLApplication.getInstance()
				.doRequest(mContext, "GetMailMember",
						ContactWebParam.paraPostDelMailTags, values,
						mWebService, mWebService);
	}

	public void onSuccess(String method, MciResult result) {
		if (method.equals("GetMailMember")) {
			// 获取信息成功后销毁progressdialog
			dimissDialog();
			Type type = new TypeToken<List<MciTagsUserList>>() {
			}.getType();
			// Null content clears the list, so members from an earlier load do not linger.
			// Otherwise pharseZipResult is given the element type, and the cast below expects it
			// to leave a List<MciTagsUserList> in the result content.
			if(result.getContent()!=null){
			RequestHelper.pharseZipResult(result, type);
			List<MciTagsUserList> list = (List<MciTagsUserList>) result
					.getContent();
			this.mList.clear();
			this.mList.addAll(list);
			mCollectMemberAdapter.notifyDataSetChanged();
			}else{
			mList.clear();
			mCollectMemberAdapter.notifyDataSetChanged();}
			setContentLayoutVisible(true);
			setProgressBarVisible(false);

		}

	}

	@Override
	public void onFailed(String method, String errorMessage) {
		if (errorMessage != null) {
			showToast(errorMessage);
		}
	}

	/**
	 * 功能描述：联系人头像以及姓名的监听事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Rows whose item is not an MciTagsUserList are ignored.
		if (parent.getAdapter().getItem(position) instanceof MciTagsUserList) {
			MciTagsUserList object = (MciTagsUserList) parent.getAdapter()
					.getItem(position);
			// 获取联系人的手机号码
			arrPhoneNumVlistList = ContactSQLManager.getInstance()
					.getSiteMemberPhoneByFSMID(object.getId());
			// 获取联系人的个人信息
			SiteMemberDetail fSiteMemberDetail = ContactSQLManager.getInstance()
					.getSiteMemberInfo(object.getId());
			// If the member has no local detail record, the click does nothing.
			if (fSiteMemberDetail == null) {
				return;
			}
			// With phone numbers, the dialog opens only when neither the intro nor the URL is
			// shown; in any other case the click has no effect. Without numbers, the detail screen
			// opens directly.
			if (arrPhoneNumVlistList != null && !arrPhoneNumVlistList.isEmpty()) {
				// 有号码但没有网址和介绍时，弹出个人信息框
				if (!fSiteMemberDetail.isFIsShowIntro()
						&& !fSiteMemberDetail.isFIsShowUrl()) {
					showPersonalDialog(fSiteMemberDetail, object.getFSiteType());
				}
			} else {
				// 没有号码时直接进入详情页
				Intent it = new Intent();
				Bundle bn = new Bundle();
				// 获取备注的状态
				fIsOpenRemark = ContactSQLManager
						.getInstance()
						.getFIsOpenRemarkBySCodeAndFSDID(
								fSiteMemberDetail.getFSCode(),
								fSiteMemberDetail.getFSDID());
				fSiteMemberDetail.setFIsOpenRemark(fIsOpenRemark);
				// Site type 0 opens XFXCSiteMemberDetailInfoActivity and any other value opens
				// SiteMemberDetailInfoActivity. Both use the same extra key.
				if (object.getFSiteType() == 0) {
					it.setClass(mContext,
							XFXCSiteMemberDetailInfoActivity.class);
					bn.putSerializable(
							"site_member_detailinfo_activity_show",
							fSiteMemberDetail);

				} else {
					it.setClass(mContext,
							SiteMemberDetailInfoActivity.class);
					bn.putSerializable(
							"site_member_detailinfo_activity_show",
							fSiteMemberDetail);

				}
				it.putExtras(bn);
				mContext.startActivity(it);
			}
		}

	}

	private void showPersonalDialog(SiteMemberDetail fsitedetail,
			final int type) {
		// The click listener takes the member from the clicked view's tag, not from fsitedetail.
		// The row's site type is captured as the final parameter type.
		mPersonalDialog = new PersonalInformationDialog(this, fsitedetail,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent();
						Bundle bn = new Bundle();
						SiteMemberDetail membereDetail = (SiteMemberDetail) v
								.getTag();
						fIsOpenRemark = ContactSQLManager
								.getInstance()
								.getFIsOpenRemarkBySCodeAndFSDID(
										membereDetail.getFSCode(),
										membereDetail.getFSDID());
						membereDetail.setFIsOpenRemark(fIsOpenRemark);
						if (type == 0) {
							it.setClass(mContext,
									XFXCSiteMemberDetailInfoActivity.class);

							bn.putSerializable(
									"site_member_detailinfo_activity_show",
									membereDetail);
						} else {
							it.setClass(mContext,
									SiteMemberDetailInfoActivity.class);

							bn.putSerializable(
									"site_member_detailinfo_activity_show",
									membereDetail);
						}
						it.putExtras(bn);
						mContext.startActivity(it);
						// mPersonalDialog always points to the most recently shown dialog, and
						// this closes it once the detail screen is started.
						mPersonalDialog.dismiss();
					}
				});
		mPersonalDialog.show();
	}

	/**
	 * 功能描述：顶部UI的左右点击方法
	 */
	public void onLeftClick() {
		finish();
	}

	public void onMiddleClick() {

	}

	public void onRightClick() {

	}

}
