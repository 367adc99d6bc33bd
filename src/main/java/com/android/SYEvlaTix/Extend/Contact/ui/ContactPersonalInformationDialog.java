/*
 * Shows a contact's name, photo and phone numbers in a dialog, with one row per number that can be
 * tapped to call, text, chat or invite. onCreate binds the views, then initData walks the
 * contact's cell and ordinary number lists. It passes each number, split on commas, to insertView,
 * which picks a plain row or a VoIP-aware row using the local contact database. Cell-phone rows
 * first show a loading state, and a message to mHandler then decides which action buttons each row
 * shows. Row clicks lead to a call, an SMS, or an invite flow (an SMS after confirmation, or a
 * WeChat share), and a successful SMS send or a finished share triggers a score request to the
 * server.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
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
import com.android.SYEvlaTix.Extend.Contact.LocalBean.ContactBean;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * @Title: ContactPersonalInformationDialog.java
 * @Package com.android.SYEvlaTix.Extend.Contact.ui
 * @Description: 通讯录用户详细信息dialog
 */
public class ContactPersonalInformationDialog extends Dialog implements View.OnClickListener,
        ShareManager.SharedCallBack {

    /**
     * Context used for the content resolver, resources, toasts and receiver registration; the
     * invite click casts it to Activity, so that path needs an Activity.
     */
    private Context mContext;
    /**
     * Contact being shown; when null the dialog gets no name, photo or number rows.
     */
    private ContactBean CB;

    private CircleImageView mHeadIcon;  // 头像
    private TextView mHeadName; // 头像名称
    private LinearLayout mDialogDetailBtn;  // 详细资料按钮

    private View.OnClickListener mListener; // 点击回调对象

    private LinearLayout mItemLinearLayout; // 动态添加item视图容器
    private ScrollView mPhoneNumberScrollView;  // 电话号码容器

    /**
     * Confirmation dialog kept in a field so that its own positive and negative callbacks can
     * dismiss it.
     */
    private AppBaseDialog sdialog;
    /**
     * Collects every shown number, each followed by "{*}", in the order the rows are created.
     */
    StringBuffer sbNums;

    /**
     * Two-choice chooser kept in a field so that its button listeners can dismiss it.
     */
    private GetPhotoView getPhotoView;
    /**
     * Values for Message.what that mHandler switches on.
     */
    protected final static int SUCCESS = 0;
    protected final static int FAILED = 1;

    /**
     * Only stores the arguments; views are bound later, in onCreate.
     */
    public ContactPersonalInformationDialog(Context context, ContactBean CB,
                                            View.OnClickListener lis) {
        super(context, R.style.PersonalInformationDialogStyle);
        this.CB = CB;
        this.mListener = lis;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its children, and initView must run
        // before initData, which writes into those views.
        setContentView(R.layout.personal_information_dialog_layout);

        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Writes 0 under "isComeNotice" each time the dialog is created.
        SharedPreferencesUtil.setIntValueByKey("isComeNotice", 0);

        mItemLinearLayout = (LinearLayout) this.findViewById(R.id.personal_information_dialog_person_content_ll);
        mHeadName = (TextView) this.findViewById(R.id.personal_information_dialog_person_name);
        mHeadIcon = (CircleImageView) this.findViewById(R.id.personal_information_dialog_person_icon);
        mDialogDetailBtn = (LinearLayout) this.findViewById(R.id.personal_information_dialog_person_btn_ll);
        mPhoneNumberScrollView = (ScrollView) this.findViewById(R.id.personal_information_dialog_person_scrollview);
        // The detail button carries the contact as its tag, so the listener passed in can tell
        // which contact was tapped.
        mDialogDetailBtn.setTag(CB);
        mDialogDetailBtn.setOnClickListener(mListener);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        Uri uri;
        if (CB != null) {
            mHeadName.setText(CB.getDisplayName());
            // A photo id of 0 means the bundled icon is shown; otherwise the photo is read through
            // a contact URI built from the contact id.
            if (CB.getPhotoId() != 0) {
                uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, CB.getContactId());
                InputStream photoStream =
                        ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), uri);
                mHeadIcon.setImageBitmap(BitmapFactory.decodeStream(photoStream));
                // The stream may be null when the contact has no photo, so it is closed only when
                // one was opened; a close failure is only printed.
                if (photoStream != null) {
                    try {
                        photoStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mHeadIcon.setImageResource(R.drawable.icon_user_h2);
            }
            sbNums = new StringBuffer();
            // Rows are built only when the contact reports at least one number.
            if (CB.getPhoneCount() > 0) {
                LinearLayout.LayoutParams params;
                // 电话数不少于5个时固定高度
                if (CB.getPhoneCount() >= 5) {
                    // With 5 or more numbers the scroll area is held to 450 pixels so the list
                    // scrolls; for example, 7 numbers get a 450-pixel window, while 3 numbers let
                    // the area wrap its rows.
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 450);
                    mPhoneNumberScrollView.setLayoutParams(params);
                } else {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mPhoneNumberScrollView.setLayoutParams(params);
                }

                if (CB.getCellPhoneNumberList() != null && CB.getCellPhoneNumberList().size() != 0) {
                    for (int j = 0; j < CB.getCellPhoneNumberList().size(); j++) {
                        // Entries that are empty or the literal text "null" are skipped; a kept
                        // entry may hold several numbers joined by commas.
                        if (!CB.getCellPhoneNumberList().get(j).equals("")
                                && !CB.getCellPhoneNumberList().get(j).equals("null")) {
                            String cellNumber = CB.getCellPhoneNumberList().get(j);
                            if (cellNumber.contains(",")) {
                                String[] nums = cellNumber.split(",");
                                // Every part of a split entry goes to insertView with the same
                                // list index j. For "111,222" at j=0, the row for 222 is inserted
                                // at 0, ahead of the row for 111.
                                for (int i = 0; i < nums.length; i++) {
                                    sbNums.append(nums[i] + "{*}");
                                    insertView(nums[i], j);
                                }
                            } else {
                                sbNums.append(cellNumber + "{*}");
                                insertView(cellNumber, j);
                            }
                        }
                    }
                }
                // Ordinary numbers restart j at 0, so their rows are placed by their own list
                // position and can land above rows already added from the cell list.
                if (CB.getOrdinaryPhoneNumberList() != null && CB.getOrdinaryPhoneNumberList().size() != 0) {
                    for (int j = 0; j < CB.getOrdinaryPhoneNumberList().size(); j++) {
                        if (!CB.getOrdinaryPhoneNumberList().get(j).equals("")
                                && !CB.getOrdinaryPhoneNumberList().get(j).equals("null")) {
                            String ordinaryNumber = CB.getOrdinaryPhoneNumberList().get(j);
                            if (ordinaryNumber.contains(",")) {
                                String[] nums = ordinaryNumber.split(",");
                                for (int i = 0; i < nums.length; i++) {
                                    sbNums.append(nums[i] + "{*}");
                                    insertView(nums[i], j);
                                }
                            } else {
                                sbNums.append(ordinaryNumber + "{*}");
                                insertView(ordinaryNumber, j);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示加载状态后通知handler更新item状态
     *
     * @param phoneNumber 手机号码
     * @param index       传递动态view控件的位置
     */
    private void getVoipUserInfoFromNet(final String phoneNumber, final int index) {
        // index is the position insertView just used, so this is the row that was added for
        // phoneNumber.
        View itemView = mItemLinearLayout.getChildAt(index);
        RelativeLayout mPbLoading = (RelativeLayout) itemView.findViewById(R.id
                .personal_information_dialog_item_pb_loading);
        // Shows the loading spinner and hides both action buttons until the handler settles the
        // row.
        mPbLoading.setVisibility(View.VISIBLE);
        TextView mInviteTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_invite_tv);
        mInviteTv.setVisibility(View.GONE);
        TextView mChatTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_chat_tv);
        mChatTv.setVisibility(View.GONE);
        // The message carries FAILED and no obj, so mHandler takes its null branch. That branch
        // hides every spinner and shows the invite button, tagged with the row's own number, on
        // each cell-phone row. sendMessage only queues it, so it runs after the current work on
        // the handler's thread returns.
        Message message = new Message();
        message.what = FAILED;
        mHandler.sendMessage(message);
    }

    /**
     * 处理数据
     *
     * @param number 处理的手机号码
     * @param i      position
     */
    private void insertView(String number, int i) {
        // For example, j=3 with only 2 rows present becomes 2, which adds the row at the end.
        i = Math.min(i, mItemLinearLayout.getChildCount());
        // Numbers starting with "0" are always appended at the end. The other kinds are inserted
        // at position i, held to the current child count so addView accepts it.
        if (number.startsWith("0")) {
            mItemLinearLayout.addView(addNormalItem(number));
        } else if (StringUtils.isCellPhoneNumber(number)) {
            Cursor voipData = ContactSQLManager.getInstance().getVoipUserInfoByPhoneNum(number);

            if (voipData != null && voipData.moveToNext()) {
                do {
                    String voipAccount = voipData.getString(voipData.getColumnIndex("voIpAccount"));

                    // A non-empty VoIP account hides the invite button; an empty account, or no
                    // match at all, shows it. The chat button starts hidden in every case.
                    if (!TextUtils.isEmpty(voipAccount)) {
                        // 该联系人voip账号已注册
                        mItemLinearLayout.addView(addVoipItem(number, View.GONE, View.VISIBLE, View.GONE), i);
                    } else {
                        // 该联系人voip账号未注册
                        mItemLinearLayout.addView(addVoipItem(number, View.GONE, View.GONE, View.VISIBLE), i);
                    }
                } while (voipData.moveToNext());
            } else {
                // 该手机邀请加入联知行
                mItemLinearLayout.addView(addVoipItem(number, View.GONE, View.GONE, View.VISIBLE), i);
            }

            // The cursor is closed after all its rows are read and before the new row's state is
            // updated.
            if (voipData != null) {
                voipData.close();
            }
            getVoipUserInfoFromNet(number, i);
        } else {
            // Numbers that neither start with "0" nor pass the cell-phone check get a plain row at
            // i, with no loading step.
            mItemLinearLayout.addView(addNormalItem(number), i);
        }
    }

    /**
     * 添加可拨号的item
     *
     * @param number 手机号
     * @return item视图
     */
    private View addVoipItem(String number, int view01States, int view02States, int view03States) {
        View itemView = this.getLayoutInflater().inflate(R.layout.personal_information_dialog_item_layout, null);
        TextView mTelTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_tel_tv);
        mTelTv.setText(number);
        mTelTv.setOnClickListener(this);
        RelativeLayout mPb_loading = (RelativeLayout) itemView.findViewById(R.id
                .personal_information_dialog_item_pb_loading);
        mPb_loading.setVisibility(view01States);
        TextView mInviteTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_invite_tv);
        mInviteTv.setVisibility(view03States);
        mInviteTv.setOnClickListener(this);

        TextView mChatTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_chat_tv);
        mChatTv.setVisibility(View.GONE);
        mChatTv.setOnClickListener(this);
        TextView msgTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_msg_tv);
        msgTv.setVisibility(View.VISIBLE);
        // onClick reads this tag as the SMS recipient.
        msgTv.setTag(number);
        msgTv.setOnClickListener(this);

        return itemView;
    }

    /**
     * Builds a row that only calls on tap: the divider and the invite, chat and message buttons
     * are all hidden.
     */
    private View addNormalItem(String number) {
        View itemView = this.getLayoutInflater().inflate(R.layout.personal_information_dialog_item_layout, null);
        TextView mTelTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_tel_tv);
        mTelTv.setText(number);
        mTelTv.setOnClickListener(this);
        ImageView mLineIv = (ImageView) itemView.findViewById(R.id.personal_information_dialog_item_line_iv);
        mLineIv.setVisibility(View.GONE);
        TextView mInviteTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_invite_tv);
        mInviteTv.setVisibility(View.GONE);
        TextView mChatTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_chat_tv);
        mChatTv.setVisibility(View.GONE);
        TextView mMsgTv = (TextView) itemView.findViewById(R.id.personal_information_dialog_item_msg_tv);
        mMsgTv.setVisibility(View.GONE);
        return itemView;
    }

    /**
     * 更新号码item状态的handler
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 遍历view
            int childCount = mItemLinearLayout.getChildCount();

            switch (msg.what) {
                // SUCCESS expects an MciCloVoipInfo in obj. The row whose number equals its mobile
                // number gets the chat button, tagged with that info, and loses the spinner and
                // invite button; a null obj changes nothing.
                case SUCCESS:
                    MciCloVoipInfo cloVoipInfo = (MciCloVoipInfo) msg.obj;

                    for (int i = 0; i < childCount; i++) {
                        // 获取view
                        View itemView = mItemLinearLayout.getChildAt(i);
                        TextView item_tel_tv = (TextView) itemView.findViewById(R.id
                                .personal_information_dialog_item_tel_tv);
                        RelativeLayout item_pb_loading = (RelativeLayout) itemView.findViewById(R.id
                                .personal_information_dialog_item_pb_loading);
                        TextView item_invite_tv = (TextView) itemView.findViewById(R.id
                                .personal_information_dialog_item_invite_tv);
                        TextView item_chat_tv = (TextView) itemView.findViewById(R.id
                                .personal_information_dialog_item_chat_tv);
                        if (cloVoipInfo != null) {
                            if (item_tel_tv.getText().toString().trim().equals(cloVoipInfo.getFMobiPhone())) {
                                item_pb_loading.setVisibility(View.GONE);
                                item_invite_tv.setVisibility(View.GONE);
                                item_chat_tv.setVisibility(View.VISIBLE);
                                item_chat_tv.setTag(cloVoipInfo);
                            }
                        }
                    }

                    break;
                // FAILED with a number in obj shows the invite button only on rows matching that
                // number. With a null obj, every row's spinner is hidden and each cell-phone row
                // gets the invite button, tagged with its own number.
                case FAILED:
                    String nmbiPhone = (String) msg.obj;
                    for (int i = 0; i < childCount; i++) {
                        // 获取view
                        View itemView = mItemLinearLayout.getChildAt(i);
                        TextView item_tel_tv = (TextView) itemView.findViewById(R.id
                                .personal_information_dialog_item_tel_tv);
                        RelativeLayout item_pb_loading = (RelativeLayout) itemView.findViewById(R.id
                                .personal_information_dialog_item_pb_loading);
                        TextView item_invite_tv = (TextView) itemView.findViewById(R.id
                                .personal_information_dialog_item_invite_tv);
                        TextView item_chat_tv = (TextView) itemView.findViewById(R.id
                                .personal_information_dialog_item_chat_tv);
                        if (nmbiPhone != null) {
                            if (item_tel_tv.getText().toString().trim().equals(nmbiPhone)) {
                                // 显示邀请按钮
                                item_pb_loading.setVisibility(View.GONE);
                                item_invite_tv.setVisibility(View.VISIBLE);
                                // The invite click in onClick reads this tag as the number to
                                // invite.
                                item_invite_tv.setTag(nmbiPhone);
                                item_chat_tv.setVisibility(View.GONE);
                            }
                        } else {
                            //  改回正常 进行下次循环
                            item_pb_loading.setVisibility(View.GONE);
                            if (StringUtils.isCellPhoneNumber(item_tel_tv.getText().toString().trim())) {
                                // 手机号码显示邀请按钮
                                item_chat_tv.setVisibility(View.GONE);
                                item_invite_tv.setVisibility(View.VISIBLE);
                                item_invite_tv.setTag(item_tel_tv.getText().toString().trim());
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Each branch except the chat one closes the dialog before acting; the chat branch closes it
     * after the optional toast.
     */
    @Override
    public void onClick(View v) {
        String phoneNumber;
        switch (v.getId()) {
            case R.id.personal_information_dialog_item_tel_tv://拨打号码
                dismiss();
                // The row text is the number, because both row builders set it from the number
                // passed in.
                phoneNumber = ((TextView) v).getText().toString();
                CallUtil.makePhoneCall(mContext, phoneNumber);
                break;
            case R.id.personal_information_dialog_item_chat_tv:// 按钮提示
                // The toast appears only when the signed-in user has no VoIP account; the dialog
                // closes either way.
                if (UserUtil.getInstance().getUserInfo().getOUserCloAcc().getOVoipAccount() == null) {
                    Toast.makeText(mContext, "您并未绑定手机号，请到个人中心》点击头像》绑定手机号》重新登录", Toast.LENGTH_SHORT).show();
                }
                this.dismiss();
                break;
            case R.id.personal_information_dialog_item_invite_tv:// 该联系人未注册邀请好友，加入联知行
                // The invite tag is set only in mHandler's FAILED branch, so this needs that
                // message to have been handled for the row.
                phoneNumber = v.getTag().toString();
                dismiss();
                // The context is cast to Activity here, so this branch needs the dialog to have
                // been built with an Activity.
                ShareManager.getInstance().configPlatforms((Activity) mContext);
                showInviate(phoneNumber);
                break;
            case R.id.personal_information_dialog_item_msg_tv://短信通知好友
                dismiss();

                // The tag is the number set in addVoipItem.
                CallUtil.SendMsg(v.getTag().toString(), mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 显示短信邀请确认对话框
     *
     * @param str 提示内容
     */
    private void showDialogByStrPoinitMsg(String str, final String phoneNumber) {
        // Shows a confirm dialog with str as its message. Only the positive button sends the SMS
        // to phoneNumber, and both buttons close the dialog held in sdialog.
        sdialog = new AppBaseDialog(mContext, mContext.getResources().getString(R.string.string_prompt_sms),
                R.style.MyDialog, str, mContext.getResources().getString(R.string.dialog_btn),
                mContext.getResources().getString(R.string.cell_btn), new AppBaseDialog.DialogListener() {
            @Override
            public void onPositive() {
                sendMsg(phoneNumber);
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
     * 通过短信分享，发送给指定号码
     *
     * @param phoneNumber 指定号码
     */
    private void sendMsg(String phoneNumber) {
        // The message text joins four string resources: opening text, app name, closing text and
        // download page.
        String content = mContext.getResources().getString(R.string.socialize_share_content_start)
                + mContext.getResources().getString(com.EvlaTix.Core.R.string.app_name)
                + mContext.getResources().getString(R.string.socialize_share_content_end)
                + mContext.getResources().getString(R.string.app_download_page);
        Intent smsSent = new Intent("SENT_SMS_ACTION");
        // The PendingIntent fires the "SENT_SMS_ACTION" broadcast that the receiver below listens
        // for.
        final PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, smsSent, 0);
        // 注册 BroadcastReceiver 监听短信是否发送成功
        BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver unregisters itself on its first broadcast, so each send handles one
                // result. Only RESULT_OK awards the invite score (type 3) and shows a toast; any
                // other result code ends with nothing shown.
                mContext.unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        initTask(3, mContext);
                        Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Registered before sending, so the sent broadcast cannot arrive with no listener.
        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter("SENT_SMS_ACTION"));
        SmsManager smsManager = SmsManager.getDefault();
        // No delivery intent is passed, so only the sent result is reported.
        smsManager.sendTextMessage(phoneNumber, null, content, pi, null);
    }

    /**
     * 显示邀请好友的对话框
     */
    private void showInviate(final String phoneNumber) {
        // Uses GetPhotoView as a two-choice chooser. The getPhotoByCamera button leads to the SMS
        // confirm dialog, and getPhotoByStorage leads to a WeChat share with this dialog as the
        // callback.
        getPhotoView = new GetPhotoView(mContext, mContext.getResources().getString(R.string.send_by_msg),
                mContext.getResources().getString(R.string.send_by_wx));
        getPhotoView.show();
        getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mContext.getResources().getString(R.string.socialize_share_content_start)
                        + mContext.getResources().getString(com.EvlaTix.Core.R.string.app_name)
                        + mContext.getResources().getString(R.string.socialize_share_content_end)
                        + mContext.getResources().getString(R.string.app_download_page);
                // The confirm dialog shows the invite text; when it is accepted, sendMsg builds
                // the same text again and sends it.
                showDialogByStrPoinitMsg(content, phoneNumber);
                getPhotoView.dismiss();
            }
        });
        getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mContext.getResources().getString(R.string.socialize_share_content_start)
                        + mContext.getResources().getString(com.EvlaTix.Core.R.string.app_name)
                        + mContext.getResources().getString(R.string.socialize_share_content_end)
                        + mContext.getResources().getString(R.string.app_download_page);

                // Passing this dialog as the callback makes onSharedComplete award the share score
                // when the share finishes.
                ShareManager.getInstance().postShared(mContext, SHARE_MEDIA.WEIXIN, null, content,
                        mContext.getResources().getString(R.string.app_download_page),
                        null, ContactPersonalInformationDialog.this);
                getPhotoView.dismiss();
            }
        });
    }

    /**
     * initTask 用户积分设置  2 分享成就 3邀请用户成就
     *
     * @param type 积分类型
     */
    private void initTask(final int type, final Context context) {
        // Posts PostSysUpdateUserScore with the parameters {type, 1}. The listener shows the
        // server's content string when there is one, a fixed success text when content is null,
        // the server message when success is false, and the failure description when that is not
        // null.
        WebService sysUpdateTask = new WebService(context, new WebService.NetListener() {
            @Override
            public void onSuccess(String action, MciResult result) {
                if (result.getSuccess()) {
                    if (result.getContent() != null) {
                        // The parsed content is cast to String just below, matching the String
                        // type passed here.
                        Type mType = new TypeToken<String>() {
                        }.getType();
                        RequestHelper.pharseZipResult(result, mType);
                        String resultMessage = (String) result.getContent();
                        if (type == 2) {
                            ToastUtils.showMessage(resultMessage);
                        } else {
                            ToastUtils.showMessage(resultMessage);
                        }
                    } else {
                        ToastUtils.showMessage("邀请成功");
                    }
                } else {
                    ToastUtils.showMessage(result.getMsg());
                }
            }

            @Override
            public void onFailed(String action, String description) {
                if (description != null) {
                    ToastUtils.showMessage(description);
                }
            }
        });
        // type is 2 when called from onSharedComplete and 3 when called after a successful SMS
        // send.
        Object[] obj = {type, 1};
        KLApplication.getInstance().doRequest(context, "PostSysUpdateUserScore",
                UserWebParam.paraPosetUpdateUserScor, obj,
                sysUpdateTask, sysUpdateTask);
    }

    @Override
    public void onSharedComplete() {
        // Callback given to postShared in showInviate; awards the share score, type 2.
        initTask(2, mContext);
    }
}
