/*
 * Shows a site member's name, avatar and one row per phone number, where tapping a row dials,
 * texts or opens an invite. onCreate inflates the layout, then initView binds the views and
 * initData fills them. initData reads the member's site flags and phone list from
 * ContactSQLManager and feeds each number to insertView, which builds rows and, for cell numbers,
 * queues a message to mHandler that adjusts row labels on the dialog's thread. The invite helpers
 * send an SMS or a ShareManager share, and a successful send or share reports a score task to the
 * server through initTask.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.Extend.User.view.ShowImageView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人信息dialog
 */

public class PersonalInformationDialog extends Dialog implements View.OnClickListener, ShareManager.SharedCallBack {
    /**
     * Holds the phone rows; insertView uses its child positions as insert indexes and mHandler
     * walks every child.
     */
    private LinearLayout mItemLinearLayout;
    private TextView mHeadName;
    private CircleImageView mHeadIcon;
    private LinearLayout mDialogDetailBtn;
    private ScrollView mPhoneNumberScrollView;

    /**
     * Supplied by the caller and attached only to the detail button, which carries
     * siteMemberDetail as its tag.
     */
    private View.OnClickListener mListener;
    private Context mContext;
    private SiteMemberDetail siteMemberDetail;
    private IWXAPI wxApi;
    /**
     * Kept in a field so the confirmation dialog's own button callbacks can dismiss it.
     */
    private AppBaseDialog sdialog;
    private GetPhotoView getPhotoView;


    /**
     * Data right code taken from the last site row the cursor returns; initData compares it with
     * dataAccess to decide isShowNumber.
     */
    private int icodespecialno = 0;
    String dialName = "";
    String dialJob = "";
    String dialCompany = "";
    /**
     * Replaced in initData by the list read from the database for the member's FSMID.
     */
    List<String> arrPhoneNumVlistList = new ArrayList<>();
    boolean isShowNumber = true;
    /**
     * Set when any site row has both group flags equal to 1, and never reset afterward.
     */
    boolean isGruop = false;
    int dataAccess;
    /**
     * Each inserted number is appended with a "{*}" marker, so the entry "a,b" accumulates
     * "a{*}b{*}".
     */
    StringBuffer sbNums;

    /**
     * Every construction writes 0 to the "isComeNotice" preference before the dialog is shown.
     */
    public PersonalInformationDialog(Context context, SiteMemberDetail siteMemberDetail, View.OnClickListener listener) {
        super(context, R.style.PersonalInformationDialogStyle);
        this.siteMemberDetail = siteMemberDetail;
        this.mListener = listener;
        this.mContext = context;
        //赋值通知进入标志
        SharedPreferencesUtil.setIntValueByKey("isComeNotice", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_personal_information_dialog_layout);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();

    }

    private void initView() {
        mItemLinearLayout = (LinearLayout) findViewById(R.id.personal_information_dialog_person_content_ll);
        mHeadName = (TextView) findViewById(R.id.personal_information_dialog_person_name);
        mHeadIcon = (CircleImageView) findViewById(R.id.personal_information_dialog_person_icon);
        mDialogDetailBtn = (LinearLayout) findViewById(R.id.personal_information_dialog_person_btn_ll);
        mPhoneNumberScrollView = (ScrollView) findViewById(R.id.personal_information_dialog_person_scrollview);
        // The tag lets the external listener read which member was tapped.
        mDialogDetailBtn.setTag(siteMemberDetail);
        mDialogDetailBtn.setOnClickListener(mListener);
    }

    /**
     * With a null member nothing is filled and the dialog shows only its layout defaults.
     */
    private void initData() {
        if (null != siteMemberDetail) {
            mHeadName.setText(siteMemberDetail.getFName());
            ShowImageView showImageView = new ShowImageView(mContext);
            //给头像赋值
            showImageView.setPicture(mHeadIcon, siteMemberDetail.getFHeadURL(), R.drawable.icon_user_x);

            // Every row is read, so icodespecialno ends with the last row's value while isGruop
            // remembers any matching row.
            Cursor sitecursor = ContactSQLManager.getInstance().getSiteInfoListByScode(siteMemberDetail.getFSCode());
            if (sitecursor != null) {
                while (sitecursor.moveToNext()) {
                    //判断是集团站点且是个人身份
                    int fIsGroupSite = sitecursor.getInt(sitecursor.getColumnIndex("FIsGroupSite"));
                    int fIsGroupUser = sitecursor.getInt(sitecursor.getColumnIndex("FIsGroupUser"));
                    if (fIsGroupSite == 1 && fIsGroupUser == 1) {
                        isGruop = true;
                    }
                    icodespecialno = sitecursor.getInt(sitecursor.getColumnIndex("FDataRightCode"));
                }
                sitecursor.close();

            }
            //站点值小于隐藏号码
            dataAccess=siteMemberDetail.getFPhoneRightCode();
            dialName = siteMemberDetail.getFName();
            dialJob = siteMemberDetail.getFJob();
            dialCompany = siteMemberDetail.getFCName();
             sbNums = new StringBuffer();
            if (icodespecialno < dataAccess) {
                isShowNumber = false;
            }
            arrPhoneNumVlistList = ContactSQLManager.getInstance().getSiteMemberPhoneByFSMID(siteMemberDetail.getFSMID());
            // An empty list leaves the rows area empty and skips the size and layout step.
            if (arrPhoneNumVlistList.isEmpty()) {
                return;
            } else {
                if (null != arrPhoneNumVlistList) {
                    int size = arrPhoneNumVlistList.size();
                    // The height uses the raw entry count before blank entries are skipped or
                    // comma lists are split; six entries give a fixed 540-pixel scroll area, and
                    // fewer than five wrap their content.
                    if (size >= 5) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size * 90);
                        mPhoneNumberScrollView.setLayoutParams(layoutParams);
                    } else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mPhoneNumberScrollView.setLayoutParams(layoutParams);
                    }
                    for (int i = 0; i < arrPhoneNumVlistList.size(); i++) {
                        // Blank entries and the literal text "null" create no row and add nothing
                        // to sbNums.
                        if (arrPhoneNumVlistList.get(i).equals("") || arrPhoneNumVlistList.get(i).equals("null")) {
                            continue;
                        }
                        String vlistStr = arrPhoneNumVlistList.get(i);
                        if (vlistStr.contains(",")) {
                            // Every piece of a comma list is inserted with the same index i. Cell
                            // numbers are inserted at that position, so for "a,b" starting with no
                            // rows, a goes to position 0 and then b goes to position 0 above it.
                            String[] tel = vlistStr.split(",");
                            for (int j = 0; j < tel.length; j++) {
                                sbNums.append(tel[j]+"{*}");
                                insertView(tel[j], i);
                            }
                        } else {
                         sbNums.append(vlistStr+"{*}");
                            insertView(vlistStr, i);
                        }

                    }
                }
            }
        }
    }

    /**
     * The passed index is the entry number, not a row count.
     */
    private void insertView(String tel, int i) {
        // Clamping keeps the index no larger than the current child count, so addView(child,
        // index) always gets a position it accepts.
        i = Math.min(i, mItemLinearLayout.getChildCount());
        // Numbers starting with "0" get a plain dial-only row appended at the end, and the clamped
        // index is ignored.
        if (tel.startsWith("0")) {
            mItemLinearLayout.addView(addNormalItem(tel));
        } else {
            if (StringUtils.isCellPhoneNumber(tel)){
                // The row goes exactly at i, so getVoipUserInfoFromNet can find this same row with
                // getChildAt(i).
                mItemLinearLayout.addView(addVoipItem(tel, View.GONE, View.GONE, View.VISIBLE), i);
                //获取手机号
                getVoipUserInfoFromNet(tel, i);
                // The extra row is added only for non-group members whose site code hides numbers
                // and whose number already contains "***".
                if (!isGruop) {
                    if (!isShowNumber) {
                        if (tel.contains("***")) {
                            int length = tel.length();
                            StringBuffer sbTel = new StringBuffer();
                            // Numbers of three characters or fewer become all asterisks. Longer
                            // ones keep everything except the last four characters, then "***",
                            // then the last character, so "12***345" becomes "12**" + "***" + "5".
                            if (length<=3){
                                for (int index=0;index<length;index++){
                                    sbTel.append("*");
                                }
                            }else{
                                String start = tel.substring(0, tel.length() - 4);
                                String end = tel.substring(tel.length() - 1, tel.length());
                                sbTel.append(start).append("***").append(end);

                            }

                            // Inserting at i puts the notice row directly above the number row
                            // that was just added.
                            mItemLinearLayout.addView(addNormalItem("权限不足"), i);
                        }


                    }
                }
            }else{
                // Numbers that are neither "0"-prefixed nor accepted by
                // StringUtils.isCellPhoneNumber get a plain row at the clamped position.
                mItemLinearLayout.addView(addNormalItem(tel), i);
            }

        }
    }

    /**
     * This shows the row's loading view, hides its invite and chat labels, then posts FAILED.
     * With a null obj the handler clears loading on every row.
     */
    private void getVoipUserInfoFromNet(String tel, final int i) {

        // This is the row that insertView has just placed at position i.
        final View childView = mItemLinearLayout.getChildAt(i);
        RelativeLayout pbLoadingView = (RelativeLayout) childView.findViewById(R.id.personal_information_dialog_item_pb_loading);

            pbLoadingView.setVisibility(View.VISIBLE);
            final TextView inviteTextView = (TextView) childView.findViewById(R.id.personal_information_dialog_item_invite_tv);
            inviteTextView.setVisibility(View.GONE);
        final TextView chatTextView = (TextView) childView.findViewById(R.id.personal_information_dialog_item_chat_tv);
        chatTextView.setVisibility(View.GONE);
            // The message is queued rather than handled at once, so the handler's pass runs after
            // initData finishes and also covers rows added later in the loop.
            Message message = new Message();
            message.what = FAILED;
            mHandler.sendMessage(message);
    }

    /**
     * Both the invite and message labels carry the number as their tag because onClick reads the
     * target number from the tag. The chat label starts hidden here and is only shown by the
     * SUCCESS branch of mHandler.
     */
    private View addVoipItem(String tel, int pbLoadingVisibility, int inviteVisibility, int chatVisibility) {
        // With a null parent, the layout's root parameters are not applied, and addView gives the
        // row the container's default LinearLayout parameters.
        View itemView = getLayoutInflater().inflate(R.layout.site_personal_information_dialog_item_layout, null);
        TextView phoneTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_tel_tv);
        phoneTv.setText(tel);
        phoneTv.setOnClickListener(this);

        RelativeLayout pbLoadingView = (RelativeLayout) itemView.findViewById(R.id.personal_information_dialog_item_pb_loading);
        pbLoadingView.setVisibility(pbLoadingVisibility);
        TextView inviteTextView = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_invite_tv);
        inviteTextView.setVisibility(chatVisibility);
        inviteTextView.setTag(tel);
        inviteTextView.setOnClickListener(this);
        TextView chatTextView = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_chat_tv);
        chatTextView.setVisibility(View.GONE);
        chatTextView.setOnClickListener(this);
        TextView msgTextView = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_msg_tv);
        msgTextView.setVisibility(View.VISIBLE);
        msgTextView.setTag(tel);
        msgTextView.setOnClickListener(this);
        return itemView;
    }

    /**
     * Only the number text stays clickable; the separator and all three action labels are hidden
     * and no tags are set, so these rows can only dial.
     */
    private View addNormalItem(String tel) {
        View itemView = getLayoutInflater().inflate(R.layout.site_personal_information_dialog_item_layout, null);
        TextView phoneTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_tel_tv);
        phoneTv.setText(tel);
        phoneTv.setOnClickListener(this);
        ImageView lineImageView = (ImageView) itemView.findViewById(R.id.personal_information_dialog_item_line_iv);
        lineImageView.setVisibility(View.GONE);
        TextView inviteTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_invite_tv);
        inviteTv.setVisibility(View.GONE);
        TextView chatTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_chat_tv);
        chatTv.setVisibility(View.GONE);
        TextView msgTextView = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_msg_tv);
        msgTextView.setVisibility(View.GONE);
        return itemView;
    }

    /**
     * Created without an explicit looper, so it delivers messages on the thread that built the
     * dialog; the child count is read once before the switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int count = mItemLinearLayout.getChildCount();
            switch (msg.what) {
                case SUCCESS:
                    // obj must be an MciCloVoipInfo. Rows whose trimmed text equals its mobile
                    // number switch from loading or invite to chat, and the chat label keeps the
                    // info as its tag.
                    MciCloVoipInfo voipInfo = (MciCloVoipInfo) msg.obj;
                    for (int i = 0; i < count; i++) {
                        View itemView = mItemLinearLayout.getChildAt(i);
                        TextView phoneTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_tel_tv);
                        RelativeLayout loadingView = (RelativeLayout) itemView.findViewById(R.id.personal_information_dialog_item_pb_loading);
                        TextView inviteTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_invite_tv);
                        TextView chatTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_chat_tv);
                        if (null != voipInfo) {
                            if (phoneTv.getText().toString().trim().equals((voipInfo.getFMobiPhone()))) {
                                loadingView.setVisibility(View.GONE);
                                inviteTv.setVisibility(View.GONE);
                                chatTv.setVisibility(View.VISIBLE);
                                chatTv.setTag(voipInfo);
                            }

                        }
                    }

                    break;
                case FAILED:
                    for (int i = 0; i < count; i++) {
                        View itemView = mItemLinearLayout.getChildAt(i);
                        TextView phoneTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_tel_tv);
                        RelativeLayout loadingView = (RelativeLayout) itemView.findViewById(R.id.personal_information_dialog_item_pb_loading);
                        TextView inviteTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_invite_tv);
                        TextView chatTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_chat_tv);
                        // A String obj only updates the row whose text matches it. A null obj
                        // clears loading on every row and shows invite on rows whose trimmed text
                        // is a cell number.
                        if (msg.obj != null) {
                            if (phoneTv.getText().toString().trim().equals((String)msg.obj)) {
                                loadingView.setVisibility(View.GONE);
                                inviteTv.setVisibility(View.VISIBLE);
                                inviteTv.setTag((String)msg.obj);
                                chatTv.setVisibility(View.GONE);
                            }
                        } else {
                            loadingView.setVisibility(View.GONE);
                            if(StringUtils.isCellPhoneNumber(phoneTv.getText().toString().trim())){
                                chatTv.setVisibility(View.GONE);
                                inviteTv.setVisibility(View.VISIBLE);
                                inviteTv.setTag(phoneTv.getText().toString().trim());
                            }
                        }


                    }
                    break;
            }

        }
    };
    /**
     * Message codes used by mHandler: SUCCESS carries contact info, and FAILED carries a number or
     * null.
     */
    protected static final int SUCCESS = 0;
    protected static final int FAILED = 1;

    @Override
    public void onClick(View view) {
        // Every branch dismisses the dialog, and the chat branch first warns when the signed-in
        // user has no VoIP account.
        switch (view.getId()) {
            //拨打电话
            case R.id.personal_information_dialog_item_tel_tv:
                dismiss();
                TextView textView = (TextView) view;
                // The visible text is dialed as shown, so a plain notice row passes its notice
                // text.
                String phoneNumber = textView.getText().toString();
                CallUtil.makePhoneCall(mContext, phoneNumber);
                break;
            //邀请
            case R.id.personal_information_dialog_item_invite_tv:
                dismiss();
                // The tag is the number set by addVoipItem or mHandler, and the invite is placed
                // as a phone call to it.
                String number = view.getTag().toString();
                CallUtil.makePhoneCall(mContext, number);

                break;
            //短信
            case R.id.personal_information_dialog_item_msg_tv:
                dismiss();
                String phone = view.getTag().toString();
                CallUtil.SendMsg(phone,mContext);

                break;
            //聊天
            case R.id.personal_information_dialog_item_chat_tv:
                if (UserUtil.getInstance().getUserInfo().getOUserCloAcc().getOVoipAccount() == null) {
                    Toast.makeText(mContext, "您并未绑定手机号，请到个人中心》点击头像》绑定手机号》重新登录", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }



    private void wechatShare(int flag) {
        // A new API object is created and registered with APP_ID on every call.
        wxApi = WXAPIFactory.createWXAPI(mContext, APP_ID);

        wxApi.registerApp(APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mContext.getString(R.string.app_download_page);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The title joins four resources: the share prefix, the app name, the share suffix and the
        // download page link.
        msg.title = mContext.getResources().getString(R.string.socialize_share_content_start)+
                mContext.getResources().getString(com.EvlaTix.Core.R.string.app_name) +
                mContext.getResources().getString(R.string.socialize_share_content_end)+
        mContext.getResources().getString(R.string.app_download_page);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A flag of 0 sends to a single chat, and any other value posts to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 发送短信
     *
     * @param tel
     */
    private void sendMsg(final String tel) {

        // Uses the same four-part text as the WeChat title: the prefix, the app name, the suffix
        // and the download link.
        String  sms = mContext.getResources().getString(R.string.socialize_share_content_start)+
                mContext.getResources().getString(com.EvlaTix.Core.R.string.app_name) +
                mContext.getResources().getString(R.string.socialize_share_content_end)+
                mContext.getResources().getString(R.string.app_download_page);
        //启用短信发送功能
        //通过PendingIntent接收短信发送结果的反馈
        Intent sentIntent= new Intent("SENT_SMS_ACTION");//自定义一个广播

        // The broadcast is fired with action "SENT_SMS_ACTION" once the radio reports the send
        // result; request code 0 is used for every call.
        PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,sentIntent, 0);//表意的生成

        //动态注册广播
        mContext.registerReceiver(new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {

                switch (getResultCode()){
                    case Activity.RESULT_OK://表示发送成功

                        // Only a confirmed send reports task code 3 and shows the success toast;
                        // the listed failure codes do nothing.
                        initTask(3,mContext);
                        Toast.makeText(mContext,"短信发送成功",Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE://表示发送失败
                        break;

                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        break;

                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        break;

                }
            }
        }, new IntentFilter("SENT_SMS_ACTION"));
        //获取短信管理器

        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        // A null delivery intent means only the sent result is reported, not delivery to the
        // recipient.
        smsManager.sendTextMessage(tel, null, sms, sentPI, null);
    }
    /**
     * Shows msg for confirmation; the positive button sends it as an SMS to fMobiPhone, and both
     * buttons close the prompt.
     */
    private void showDialogByStrPoinitMsg(String msg,String fMobiPhone) {
        sdialog = new AppBaseDialog(mContext,
                mContext.getResources().getString(R.string.string_prompt_sms), R.style.MyDialog, msg,
                mContext.getResources().getString(R.string.dialog_btn),mContext.getResources().getString( R.string.cell_btn),
                new AppBaseDialog.DialogListener() {

                    @Override
                    public void onPositive() {
                        //调用回调方法
                        sendMsg(fMobiPhone);
                        sdialog.dismiss();
                    }

                    @Override
                    public void onNegative() {
                        sdialog.dismiss();

                    }
                });
        sdialog.show();
    }
    /**
     * Reuses GetPhotoView's two buttons as a chooser: the camera button becomes the SMS invite and
     * the storage button becomes the WeChat invite.
     */
    private void showInviate(final String fMobiPhone) {
        getPhotoView = new GetPhotoView(mContext, mContext.getResources().getString(R.string.send_by_msg),mContext.getResources().getString(R.string.send_by_wx));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {// 短信邀请
            public void onClick(View v) {
              String  sms = mContext.getResources().getString(R.string.socialize_share_content_start)+
                        mContext.getResources().getString(com.EvlaTix.Core.R.string.app_name) +
                        mContext.getResources().getString(R.string.socialize_share_content_end)+
                        mContext.getResources().getString(R.string.app_download_page);
                // The SMS is not sent yet; the user must confirm it in the prompt first.
                showDialogByStrPoinitMsg(sms,fMobiPhone);
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {// 微信邀请
            public void onClick(View v) {
               String  sms = mContext.getResources().getString(R.string.socialize_share_content_start)+
                        mContext.getResources().getString(com.EvlaTix.Core.R.string.app_name) +
                        mContext.getResources().getString(R.string.socialize_share_content_end)+
                        mContext.getResources().getString(R.string.app_download_page);
                // Passing this dialog as the callback makes a completed share call
                // onSharedComplete, which reports task code 2.
                ShareManager.getInstance().postShared(mContext,SHARE_MEDIA.WEIXIN,null,sms,mContext.getResources().getString(R.string.app_download_page),null,PersonalInformationDialog.this);
                getPhotoView.dismiss();

            }
        });

    }
    /**
     * WeChat application id passed to WXAPIFactory.createWXAPI and registerApp in wechatShare.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onSharedComplete() {
        // Code 2 marks a completed WeChat share in the score request.
        initTask(2,mContext);
    }

    /**
     * 邀请微信好友,访问上传邀请，积分任务
     */
        private void initTask(final int t, Context context) {
            WebService webService = new WebService(context, new WebService.NetListener() {
                @Override
                public void onSuccess(String requestName, MciResult response) {
                    if (response.getSuccess()) {
                        if (response.getContent() != null) {
                            // The content is run through RequestHelper.pharseZipResult with a
                            // String type before it is cast and shown.
                            RequestHelper.pharseZipResult(response, new TypeToken<String>() {
                            }.getType());
                            String userScor = (String) response.getContent();
                            // Both task codes show the same server text.
                            if(t==2){
                                ToastUtils.showMessage(userScor);
                            }else{
                                ToastUtils.showMessage(userScor);
                            }
                        } else {
                            // A successful reply with no content falls back to a fixed success
                            // message.
                            ToastUtils.showMessage("邀请成功");

                        }

                    } else {
                        ToastUtils.showMessage(response.getMsg());

                    }


                }

                @Override
                public void onFailed(String requestName, String errorContent) {
                    // A null error text shows nothing.
                    if (null != errorContent) {
                        ToastUtils.showMessage(errorContent);
                    }
                }
            });

            // Request parameters are the task code followed by the constant 1.
            Object[] arrParas = new Object[2];
            arrParas[0] = t;

            arrParas[1] = 1;

            // The same WebService object is passed in both listener and service positions.
            KLApplication.getInstance().doRequest(context, "PostSysUpdateUserScore", UserWebParam.paraPosetUpdateUserScor, arrParas, webService, webService);


        }

}
