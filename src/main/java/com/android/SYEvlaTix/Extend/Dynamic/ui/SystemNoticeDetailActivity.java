/*
 * Shows the detail of one notice fetched from the server by the id extra. onCreate inflates the
 * layout with blank fields, sets the title bar and sends GetHvDynamicDetail with that id.
 * onSuccess unpacks the reply into MciHvDynamicDetail and fills title, author, content and time,
 * while onFailed only reports the message. Both callbacks end by hiding the progress bar and
 * showing the content layout.
 */
package com.android.SYEvlaTix.Extend.Dynamic.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Extend.Dynamic.WebEntity.MciHvDynamicDetail;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SystemNoticeDetailActivity extends BaseActivity {
    TextView titleTextView;
    TextView anthorTextView;
    TextView timeTextView;
    TextView contentTextView;
    private int sendStatus;//消息的来源方式；
    private String messageID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar(true, true, true);
        // The views are bound before the request is sent, so they exist when the callbacks write
        // to them.
        loadDataView();
        // The id is sent unchanged as the Id parameter of the request.
        messageID = getIntent().getStringExtra("id");
        sendStatus = getIntent().getIntExtra("sendStatus", 0);
        setTitleBar();
        doRequest(messageID);
    }

    /**
     * 设置标题栏
     */
    private void setTitleBar() {

        showTitleBar(true, true, false);
        setTitleBarText(
                "",
                "消息详情",
                "");


        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    private void loadDataView() {
        final View mInflateView = loadContentView(R.layout.dynamic_system_detail_layout);
        titleTextView = (TextView) mInflateView.findViewById(R.id.noticeTitle);
        anthorTextView = (TextView) mInflateView.findViewById(R.id.noticeAuthor);
        timeTextView = (TextView) mInflateView.findViewById(R.id.noticeTime);
        contentTextView = (TextView) mInflateView.findViewById(R.id.noticeContent);
        // Fields start empty so nothing is shown while the request is pending.
        titleTextView.setText("");
        anthorTextView.setText("");
        contentTextView.setText("");
        timeTextView.setText("");

        mInflateView.findViewById(R.id.line_speretor).setVisibility(View.VISIBLE);
    }

    private void doRequest(String messageId) {
        KLApplication.getInstance().doRequest(mContext, "GetHvDynamicDetail", new String[]{"Id"},
                new String[]{messageId}, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String serviceID, MciResult result) {
        if (serviceID.equals("GetHvDynamicDetail")) {
            Type msgType = new TypeToken<MciHvDynamicDetail>() {
            }.getType();
            // The result is handed the target type here, and only afterwards is getContent read
            // and cast to MciHvDynamicDetail.
            RequestHelper.pharseZipResult(result, msgType);
            MciHvDynamicDetail msgItem = (MciHvDynamicDetail) result.getContent();
            String time = "";
            if (msgItem != null) {
                titleTextView.setText(msgItem.getFTitle());
                anthorTextView.setText(msgItem.getFUName());
                contentTextView.setText(msgItem.getFContent());
                try {
                    // The time is reformatted as yyyy-MM-dd HH:mm; if formatting throws, the raw
                    // string is shown, and a null time leaves the field empty.
                    time = DateUtil.formatDateString(msgItem.getFTime(), "yyyy-MM-dd HH:mm");
                } catch (Exception e) {
                    if (msgItem.getFTime() != null)
                        time = msgItem.getFTime();
                }
                timeTextView.setText(time);
            } else {
                // A null detail is shown as a missing or deleted notice, with the other fields
                // cleared.
                titleTextView.setText("该信息不存在或已删除.");
                anthorTextView.setText("");
                contentTextView.setText("");
                timeTextView.setText("");
            }
            setProgressBarVisible(false);
            setContentLayoutVisible(true);
        }
    }

    @Override
    public void onFailed(String serviceID, String content) {
        // A null failure message skips the toast, but the content layout is still revealed with
        // whatever the fields hold, which is empty text if no success came first.
        if (content != null) {
            showToast(content);
        }
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
    }

}
