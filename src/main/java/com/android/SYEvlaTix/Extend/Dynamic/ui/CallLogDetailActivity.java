/*
 * Shows the detail screen for one call log entry: it reads the CallEntity passed in the launching
 * intent under "log", loads every log row for that phone number, and fills in the header (name or
 * number, photo, job, company or region) and the history list. Click handlers dial the number, add
 * it, toggle a favourite flag through a web request, or offer an invite sent by SMS or shared to
 * WeChat using shareContent. Web replies come back through onSuccess and onFailed, keyed by method
 * name. The VoIP lookup result is posted to mHandler, which switches the chat and invite views.
 * The favourite reply updates the checkbox and the local database, then sends a refresh broadcast.
 * initData must run before initView, because initValues reads callEntry and callEntryList.
 */
package com.android.SYEvlaTix.Extend.Dynamic.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYEvlaTix.Extend.Dynamic.Adapter.CallDetailAdapter;
import com.android.SYEvlaTix.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYEvlaTix.Extend.Dynamic.LocalBean.CallEntity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.Extend.User.view.ShowImageView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CallLogDetailActivity extends BaseActivity implements ShareManager.SharedCallBack {

	private ImageButton btnBack;
	private ListView lvHistory;
	private CallEntity callEntry;// 获取信息的 实体类
	/**
	 * All log rows stored for the same number as callEntry, loaded in initData and handed to the
	 * history list adapter.
	 */
	private ArrayList<CallEntity> callEntryList;
	private TextView tvNumber;//描述电话号码
	private TextView tvAddressOrCompany; //描述地址名称或单位名称
	private TextView tvCompanyName;     //单位名称
	private TextView tvMemberName; //名字
	private CheckBox cbCollect; // 收藏
	/**
	 * Mirrors isCollect after a confirmed favourite change; it drives the checkbox state and the
	 * value written to the local contact table.
	 */
	private boolean boolCollect;// 是否收藏变量
	/**
	 * Flipped in updateCollectView before the request is sent, reverted in onFailed, and read in
	 * onSuccess to pick the icon and toast.
	 */
	private int isCollect;// 0为未收藏，1为已收藏

	private LinearLayout llAdd; // 添加
	private LinearLayout llChat; // 邀请
	private TextView tvChat;
	private TextView tvInvite;
	private CircleImageView ivPhoto;// 头像
	private MciCloVoipInfo mciCloVoipInfo;// Voip信息
	private TextView tvDelete;// 删除记录
	/**
	 * SUCCESS and FAILED are the msg.what codes that onSuccess and onFailed post to mHandler for
	 * the VoIP lookup.
	 */
	protected static final int SUCCESS = 0;// 执行成功
	protected static final int FAILED = 1; // 执行失败

	private RelativeLayout progressBarRelativeLayout;
	private GetPhotoView getPhotoView;

	/**
	 * Holds whichever confirmation dialog is currently open, so that its own listener can dismiss
	 * it; each dialog method overwrites it.
	 */
	private AppBaseDialog sdialog;
	/**
	 * 分享内容
	 */
	private String shareContent = "";

	/**
	 * 分享时调用接口时，用于区分分享类型
	 */
	private int shareType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must come first, because initView ends in initValues, which dereferences
		// callEntry and callEntryList.
		initData();
		initView();
		ShareManager.getInstance().configPlatforms(CallLogDetailActivity.this);
		// Share text is four string resources joined in order: start text, app name, end text and
		// download page; both the SMS and the WeChat invite send it unchanged.
		shareContent = getResources().getString(
				R.string.socialize_share_content_start)
				+ getResources().getString(com.EvlaTix.Core.R.string.app_name)
				+ getResources()
						.getString(R.string.socialize_share_content_end)
				+ getResources().getString(R.string.app_download_page);
		//消除小红圈
		SharedPreferencesUtil.setIntValueByKey("isComeNotice", 0);
	}

	private void initData() {

		if (getIntent() != null) {
			callEntry = (CallEntity) getIntent().getSerializableExtra("log");
			// 根据电话号码获取 callEntryList
		} else {
			finish();
		}
		// Fetches the full history for this number, so the list shows every call with the same
		// number, not just the tapped entry.
		callEntryList = CallLogSQLManager.getInstance().getCallLog(
				callEntry.getsPhoneNum());
	}

	private void initView() {

		// Inflates the layout into the base activity's container; every view below is looked up
		// inside it.
		View callLogDetail = loadContentView(R.layout.dynamic_call_log_detail_layout);

		ivPhoto = (CircleImageView) callLogDetail
				.findViewById(R.id.status_call_detail_info_member_icon);

		tvMemberName = (TextView) callLogDetail.findViewById(R.id.status_call_detail_info_member_name);
        /**
         * 电话号码
         */
		tvNumber = (TextView) callLogDetail
				.findViewById(R.id.status_call_detail_info_phone_number);
		tvNumber.setOnClickListener(this);

		tvAddressOrCompany = (TextView) callLogDetail.findViewById(R.id.status_call_detail_info_address_or_company);

		lvHistory = (ListView) callLogDetail
				.findViewById(R.id.status_call_detail_info_callLog_history);

		cbCollect = (CheckBox) callLogDetail
				.findViewById(R.id.status_call_detail_info_collect_cb);
		cbCollect.setOnClickListener(this);

		llAdd = (LinearLayout) callLogDetail
				.findViewById(R.id.status_call_detail_info_add);
		llAdd.setOnClickListener(this);

		llChat = (LinearLayout) callLogDetail
				.findViewById(R.id.status_call_detail_info_chat);
		llChat.setOnClickListener(this);
		// Chat row, chat label and invite label start hidden and the loading overlay starts
		// visible; initValues then decides which of them to show.
		llChat.setVisibility(View.GONE);

		tvInvite = (TextView) callLogDetail
				.findViewById(R.id.status_call_detail_info_invite_tv);
		tvInvite.setOnClickListener(this);
		tvInvite.setVisibility(View.GONE);

		progressBarRelativeLayout = (RelativeLayout) callLogDetail
				.findViewById(R.id.call_log_detail_pb_loading);
		progressBarRelativeLayout.setVisibility(View.VISIBLE);

		tvChat = (TextView) callLogDetail
				.findViewById(R.id.status_call_detail_chat_tv);
		tvChat.setOnClickListener(this);
		tvChat.setVisibility(View.GONE);

		// Title bar has an empty left text, the screen title, and a delete label on the right that
		// routes to onRightClick.
		setTitleBarText("", getResources().getString(R.string.status_call_detail_title), 
				getResources().getString(R.string.status_call_detail_delete));

		showTitleBar(true, true, true);
		setContainerViewVisible(true, false, true);
		
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);

		initValues();
	}

	/**
	 * 初始化数据
	 */
	private void initValues() {
		// Adapter gets the same list instance that initData loaded, one row per stored call for
		// this number.
		CallDetailAdapter adapter = new CallDetailAdapter(this, callEntryList);
		lvHistory.setAdapter(adapter);
		// 收藏功能
		boolean isContant = false;
		// An entry counts as a contact only when it has a non-empty name; the favourite checkbox
		// is shown only for contacts and is hidden otherwise.
		if (callEntry.getsName() != null && !callEntry.getsName().isEmpty()){
			isContant = true;
		}else{
			isContant = false;
		}
		if (isContant == true) {
			// Collected state comes from the local contact table by site member id; 1 selects the
			// filled favourite icon, and any other value selects the empty one.
			isCollect = ContactSQLManager.getInstance().getIsMemberCollected(callEntry.getSiteMemberId());
			if (isCollect == 1) {
				cbCollect.setButtonDrawable(R.drawable.icon_favorite_add);
			} else {
				cbCollect.setButtonDrawable(R.drawable.icon_favorite);
			}

		} else {
			cbCollect.setVisibility(View.GONE);
		}
		// A non-empty image URL is loaded remotely with the default icon as fallback; otherwise
		// the photo is looked up in the system contacts by phone number.
		if (callEntry.getsImageURL() != null
				&& !callEntry.getsImageURL().equals("")) {
			new ShowImageView(mContext).setPicture(ivPhoto,
					callEntry.getsImageURL(), R.drawable.icon_user_h2);
		}else{
			// 从通讯录中按号码查找联系人头像
			Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + callEntry.getsPhoneNum());
			// Phone filter URI matches the number against stored contact numbers; only the first
			// match's contact_id is used.
			Cursor cursor = getContentResolver().query(uri,null,null,null,null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				Long id = cursor.getLong(cursor.getColumnIndex("contact_id"));
				Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,id.longValue());
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),contactUri);
				// A matched contact without a photo gives no bitmap, which falls through to the
				// default icon below.
				Bitmap bt = BitmapFactory.decodeStream(input);
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Log.i("info", "bt======" + bt);
			    if(bt == null){
			    	ivPhoto.setImageResource(R.drawable.icon_user_h2);
			    }else{
			    	ivPhoto.setImageBitmap(bt);	
			    }
			}else{
				ivPhoto.setImageResource(R.drawable.icon_user_h2);
			}
			cursor.close();
		}
		// Looked up from the activity's view tree rather than from callLogDetail.
		tvCompanyName = (TextView)findViewById(R.id.status_call_detail_info_address_or_company_name);
		if (callEntry.getsName() != null && !callEntry.getsName().equals("")) {
			tvMemberName.setText(callEntry.getsName());
		}else{
			tvMemberName.setText(callEntry.getsPhoneNum());
		}
		// Null fields become "" so that the branches below can compare with equals without null
		// checks.
		String address = callEntry.getsRegion() == null?"":callEntry.getsRegion();
		String company = callEntry.getsFCName() == null?"":callEntry.getsFCName();
		String job = callEntry.getJob() == null?"":callEntry.getJob();
		
			// The five independent ifs below pick the second and third header lines. For example,
			// job "Engineer" and company "Acme" show the job on top and the company below; company
			// "Acme" with no job shows only "Acme"; no company, job or region hides both lines.
			tvNumber.setText(callEntry.getsPhoneNum());
			//公司不为空、工作不为空
			if (!company.equals("") && !job.equals("")) {
				tvCompanyName.setVisibility(View.VISIBLE);
				tvAddressOrCompany.setVisibility(View.VISIBLE);
				tvAddressOrCompany.setText(job);
				tvCompanyName.setText(company);
			}
			//公司不为空、工作为空
			if (!company.equals("") && job.equals("")) {
				tvAddressOrCompany.setVisibility(View.VISIBLE);
				tvAddressOrCompany.setText(company);
			}
			//公司为空、工作为空、地址不为空
			if (company.equals("") && job.equals("") && address != null && !address.equals("")) {
				tvAddressOrCompany.setVisibility(View.VISIBLE);
				tvAddressOrCompany.setText(address+" ");
			}
			//公司为空、工作不为空、地址不为空
			if (company.equals("") && !job.equals("") && !address.equals("")) {
				tvAddressOrCompany.setVisibility(View.VISIBLE);
				tvCompanyName.setVisibility(View.VISIBLE);
				tvAddressOrCompany.setText(job);
				tvCompanyName.setText(address);
			}
			//公司为空、工作为空、地址为空
			if (company.equals("") && job.equals("") && address.equals("")) {
				tvCompanyName.setVisibility(View.GONE);
				tvAddressOrCompany.setVisibility(View.GONE);
			}

		// Add row is shown only when the entry's isAdd flag is 1.
		if (callEntry.getIsAdd() == 1) {
			llAdd.setVisibility(View.VISIBLE);
		} else {
			llAdd.setVisibility(View.GONE);
		}

		// Both branches hide the loading overlay and show the chat row with the invite label; a
		// number that is not a cell phone also relabels the invite as SMS.
		if (StringUtils.isCellPhoneNumber(callEntry.getsPhoneNum())) {
			tvInvite.setVisibility(View.VISIBLE);
			tvChat.setVisibility(View.GONE);
			llChat.setVisibility(View.VISIBLE);
			progressBarRelativeLayout.setVisibility(View.GONE);
		} else {// 不用再查询
			progressBarRelativeLayout.setVisibility(View.GONE);
			llChat.setVisibility(View.VISIBLE);
			tvChat.setVisibility(View.GONE);
			tvInvite.setVisibility(View.VISIBLE);
			tvInvite.setText("短信");
		}
	}

	/**
	 * 去后台获取Voip信息
	 */
	private void getVoipUserInfoFromNet(String voipId) {
		// Sends the phone number as "mobiCode"; the reply arrives in onSuccess or onFailed under
		// "GetSysCloVoipInfo".
		KLApplication.getInstance().doRequest(mContext, "GetSysCloVoipInfo",
				new String[] { "mobiCode" },
				new String[] { callEntry.getsPhoneNum() }, mWebService,
				mWebService);
	}

	/**
	 * Delete confirmation; confirming removes every stored log row for this number, not just one,
	 * and closes the screen.
	 */
	private void showDialogByStrPoinit(String msg){
		sdialog = new AppBaseDialog(this, getResources().getString(
				R.string.string_prompt),R.style.MyDialog, msg,
				getResources().getString(R.string.dialog_btn), getResources().getString(
						R.string.cell_btn), new AppBaseDialog.DialogListener() {
			@Override
			public void onPositive() {
				CallLogSQLManager.getInstance().deleteItem(
						callEntry.getsPhoneNum());
				sdialog.dismiss();
				finish();
			}

			@Override
			public void onNegative() {
				sdialog.dismiss();
			}
		});
		sdialog.show();
	}
	
	/**
	 * SMS invite confirmation; confirming sends shareContent directly through the private sendMsg
	 * without opening the messaging app.
	 */
	private void showDialogByStrPoinitMsg(String msg){
		sdialog = new AppBaseDialog(this, getResources().getString(
				R.string.string_prompt_sms),R.style.MyDialog, msg,
				getResources().getString(R.string.dialog_btn), getResources().getString(
						R.string.cell_btn), new AppBaseDialog.DialogListener() {
			@Override
			public void onPositive() {
				sendMsg();
				
				sdialog.dismiss();
			}

			@Override
			public void onNegative() {
				sdialog.dismiss();
			}
		});
		sdialog.show();
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the id of every view that registered this activity as its click listener
		// in initView.
		switch (v.getId()) {

		case R.id.status_call_detail_info_add:
			// Hands the number to the call log manager along with this activity as context.
			CallLogSQLManager.getInstance().insertNumber(this,
					callEntry.getsPhoneNum());
			break;

			//呼出
		case R.id.status_call_detail_info_phone_number:
			CallUtil.DialPhone(this, callEntry.getsPhoneNum());
			break;

		case R.id.status_call_detail_info_collect_cb:
			updateCollectView();
			break;

		// Opens the messaging app addressed to the number with a null body.
		case R.id.status_call_detail_info_chat: // 邀请
			sendMsg(callEntry.getsPhoneNum(), null, this);
			break;

		// Opens the chooser between an SMS invite and a WeChat share.
		case R.id.status_call_detail_info_invite_tv: // 邀请: 短信或微信分享
			setUserImage();
			break;
		}
	}

	
	 @Override
	    public void onMiddleClick() {

	    }

	    @Override
	    public void onLeftClick() {
	        finish();
	    }

	    @Override
	    public void onRightClick() {
	    	// Right title button asks before deleting the whole history for this number.
	    	showDialogByStrPoinit("确定要删除该条记录？");
	    }
	
	/**
	 * Starts an ACTION_SENDTO intent on an "smsto:" URI so that the user's messaging app composes
	 * the message; the user sends it there.
	 */
	public static void sendMsg(String num,String text,Context context) {  
		Uri uri = Uri.parse("smsto:" + num);  
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
        it.putExtra("sms_body", text);  
        context.startActivity(it);  
   }  
	/**
	 * Sends the invite in the background through SmsManager and reports the outcome through a
	 * "SENT_SMS_ACTION" broadcast. The receiver is registered before sendTextMessage so that the
	 * status broadcast cannot arrive unheard.
	 */
	private void sendMsg(){
		 String content = shareContent;
         //成功则返回Activity.RESULT_OK,否则返回错误码
         Intent sentIntent = new Intent("SENT_SMS_ACTION");
         // Broadcast fires when the radio reports the send result; request code 0 and flags 0 mean
         // repeated sends reuse the same pending intent.
         PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
         //注册一个广播用来监听短信是否发送成功
         BroadcastReceiver receiver = new BroadcastReceiver()
         {
            @Override
            public void onReceive(Context context, Intent intent)
            {
               // Unregisters itself first, so each receiver handles exactly one result before any
               // toast or score request.
               unregisterReceiver(this);
               switch (getResultCode())
               {
                  case Activity.RESULT_OK:
                     ToastUtils.showMessage("短信发送成功");
                     // A successful send reports score type 2 to the server.
                     addScore(2);
                  break;
                  //由于产生了未知的错误,导致短信发送失败
                  case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                	  ToastUtils.showMessage("短信发送失败");
                  break;
                  //由于无线电关闭,导致短信发送失败
                  case SmsManager.RESULT_ERROR_RADIO_OFF:
                	  ToastUtils.showMessage("无线连接关闭");
                  break;
                  //由于SMS的PDU错误,导致短信发送失败
                  case SmsManager.RESULT_ERROR_NULL_PDU:
                	  ToastUtils.showMessage("PDU失败");
                  break;
                  //由于没有信号,导致短信发送失败
                  case SmsManager.RESULT_ERROR_NO_SERVICE:
                 	  ToastUtils.showMessage("您的手机可能没有插SIM卡");
                   break;
                  default:
                	  ToastUtils.showMessage("短信发送失败");
                  break;
               }
            }
         };
       
         //BroadcastReceiver要侦听一个IntentFilter
         IntentFilter intFilt = new IntentFilter("SENT_SMS_ACTION");
         //将BroadcastReceiver与IntentFilter注册在一起
         registerReceiver(receiver,intFilt);
        //声明短信管理者
        SmsManager smsManager = SmsManager.getDefault();
        //发送文本短信
        smsManager.sendTextMessage(callEntry.getsPhoneNum(), null,content, sentPI,null);
	}
	/**
	 * 选择分享方式
	 */
	private void setUserImage() {
		// The photo chooser dialog is reused as a two-option picker: its camera button is labelled
		// SMS and its storage button is labelled WeChat.
		getPhotoView = new GetPhotoView(this,getResources().getString(R.string.send_by_msg),
						getResources().getString(R.string.send_by_wx));
		getPhotoView.show();
		// 短信分享
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// SMS route goes through a confirmation dialog before anything is sent.
						showDialogByStrPoinitMsg(shareContent);
						getPhotoView.dismiss();
					}
				});
		// 微信分享
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Shares shareContent as text to WeChat, with this activity receiving the
						// completion callback.
						ShareManager.getInstance().postShared(
								CallLogDetailActivity.this,
								SHARE_MEDIA.WEIXIN, null, shareContent,
								null, null, CallLogDetailActivity.this);
						getPhotoView.dismiss();
					}
				});
	}
	
	/**
	 * 更新收藏信息
	 */
	private void updateCollectView() {

		// Toggles only when a user is logged in; otherwise the click does nothing. For example,
		// isCollect 1 becomes 0 and posts 2 (uncollect), while 0 becomes 1 and posts 1 (collect).
		if (isCollect == 1 && UserUtil.getInstance().isLogin()) {
			isCollect = 0;
			 PostSiteMemberCollect(2);
		} else if (isCollect == 0 && UserUtil.getInstance().isLogin()) {
			isCollect = 1;
			PostSiteMemberCollect(1);
			
		}
	}
	/**
	 * 增加积分
	 */
	private void addScore(int type) {
		// Values go in the order that UserWebParam.paraPosetUpdateUserScor names them: the score
		// type, then 1.
		Object[] pObject = new Object[] { type, 1 };
		KLApplication
				.getInstance()
				.doRequest(mContext, "PostSysUpdateUserScore",
						UserWebParam.paraPosetUpdateUserScor, pObject,
						mWebService, mWebService);
	}
	// 标记为收藏联系人
		private void PostSiteMemberCollect(int intCollect) {
			// Sends the site member id and the action code, 1 to collect or 2 to uncollect, in the
			// order that ContactWebParam.paraPostSiteMemberCollect names them.
			Object[] pObject = new Object[] { callEntry.getSiteMemberId(), intCollect };
			KLApplication.getInstance().doRequest(mContext,
					"PostSiteMemberCollect",
					ContactWebParam.paraPostSiteMemberCollect, pObject,
					mWebService, mWebService);
		}
	@Override
	public void onSuccess(String method, MciResult result) {
		// Branches on the request's method name to decide how to read the result.
		if (method.equals("GetSysCloVoipInfo")) {
			if (result.getContent() != null) {
				// Unpacks the zipped payload into an MciCloVoipInfo, which the next line reads
				// back from the result.
				RequestHelper.pharseZipResult(result,
						new TypeToken<MciCloVoipInfo>() {
						}.getType());
				MciCloVoipInfo info = (MciCloVoipInfo) result.getContent();
				Message msg = new Message();
				msg.what = SUCCESS;
				msg.obj = info;
				// UI updates for the lookup happen in mHandler rather than here.
				mHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = FAILED;
				mHandler.sendMessage(msg);
			}
		} else if (method.equals("PostSysUpdateUserScore")) {
			ToastUtils.showMessage("接口分享成功");

		} else if (method.equals("PostSiteMemberCollect")) {
			// Notifies the chat list to reload and sets a preference flag recording that a collect
			// change happened.
			Intent intent = new Intent();
			intent.setAction("ChatListFragmentRefresh");
			mContext.sendBroadcast(intent);
			SharedPreferencesUtil.setBooleanValueByKey("siteMemberCollect", true);
			// isCollect already holds the new state set in updateCollectView, so 1 here means the
			// member was just collected.
			if (isCollect == 1) {
				boolCollect = true;
				cbCollect.setChecked(boolCollect);
				cbCollect.setButtonDrawable(R.drawable.icon_favorite_add);
				Toast.makeText(this,
						getString(R.string.site_member_detail_info_collect_suc),
						Toast.LENGTH_LONG).show();
			} else {
				boolCollect = false;
				cbCollect.setChecked(boolCollect);
				cbCollect.setButtonDrawable(R.drawable.icon_favorite);
				Toast.makeText(
						this,
						getString(R.string.site_member_detail_info_uncollect_suc),
						Toast.LENGTH_LONG).show();
			}
				// Writes the confirmed state to the local contact table so that later screens read
				// it from there.
				ContactSQLManager.getInstance().updateSiteMemberInfoIsCollect(
						callEntry.getSiteMemberId(), boolCollect);

		}
	}

	@Override
	public void onFailed(String method, String errorString) {
		if (method.equals("GetSysCloVoipInfo")) {
			Message msg = new Message();
			msg.what = FAILED;
			mHandler.sendMessage(msg);
		} else if (method.equals("PostSiteMemberCollect")) {
			// Undoes the optimistic flip from updateCollectView; for example, 1 turns back to 0.
			isCollect = isCollect == 1 ? 0 : 1;
		}
	}

	/**
	 * Created while the activity is being built, so its messages are handled on that thread, where
	 * view updates are allowed.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				mciCloVoipInfo = (MciCloVoipInfo) msg.obj;
				mciCloVoipInfo.getFName();
				mciCloVoipInfo.getFUserName();
				mciCloVoipInfo.getFMobiPhone();
				// A cell phone number counts as registered only when the returned mobile number
				// equals it exactly; registered users get the chat label, and the others get the
				// invite label.
				if (StringUtils.isCellPhoneNumber(callEntry.getsPhoneNum())) {
					if (mciCloVoipInfo != null && callEntry.getsPhoneNum().equals(
							mciCloVoipInfo.getFMobiPhone())) {// 注册过
						progressBarRelativeLayout.setVisibility(View.GONE);
						tvInvite.setVisibility(View.GONE);
						tvChat.setVisibility(View.VISIBLE);
						llChat.setVisibility(View.VISIBLE);
					} else {// 无注册信息
						progressBarRelativeLayout.setVisibility(View.GONE);
						tvInvite.setVisibility(View.VISIBLE);
						tvChat.setVisibility(View.GONE);
						llChat.setVisibility(View.VISIBLE);
					}
				} else {//注册非注册 不用区分
					progressBarRelativeLayout.setVisibility(View.GONE);
					tvInvite.setVisibility(View.VISIBLE);
					tvInvite.setText("短信");
					tvChat.setVisibility(View.GONE);
					llChat.setVisibility(View.GONE);
				}

				break;
			// Both FAILED senders shown leave obj null, so the else branch runs: a cell phone
			// number gets the chat label relabelled as invite, and any other number gets the SMS
			// label.
			case FAILED:
				if (msg.obj != null) {
					progressBarRelativeLayout.setVisibility(View.GONE);
					tvInvite.setVisibility(View.VISIBLE);
					tvChat.setVisibility(View.GONE);
					llChat.setVisibility(View.VISIBLE);
				} else {
					progressBarRelativeLayout.setVisibility(View.GONE);
					if (StringUtils.isCellPhoneNumber(callEntry.getsPhoneNum())) {
						tvInvite.setVisibility(View.GONE);
						tvChat.setText("邀请");
						tvChat.setVisibility(View.VISIBLE);
						llChat.setVisibility(View.VISIBLE);
					} else {
						tvInvite.setVisibility(View.VISIBLE);
						tvChat.setVisibility(View.GONE);
						llChat.setVisibility(View.GONE);
						tvInvite.setText("短信");
					}
				}
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Completion callback from ShareManager after postShared; nothing is done on completion.
	 */
	@Override
	public void onSharedComplete() {
		
	}

}
