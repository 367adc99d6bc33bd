/*
 * Shows a member's fields as tappable rows and sends a correction request for the field the user
 * edits. The rows come from three parallel lists passed in the Intent: values, codes and labels.
 * Tapping a row copies that index's label, code and value into the correctCName, correctCode and
 * correctValue fields. The text dialog or the two-option dialog reads those fields when the user
 * confirms. If the new entry equals the current value, a toast is shown and the dialog stays open.
 * Otherwise postSiteMemberCorrect sends the request with this activity's mWebService as callback,
 * and onSuccess shows a toast.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.User.view.EditDialog;
import com.android.SYEvlaTix.Extend.User.view.JoinSiteSingleChoiceDialog;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberCorrectActivity extends BaseActivity {
    private LinearLayout mItemLinearLayout;
    private EditDialog mDialog;
    /**
     * These three lists are read together by index: position i in each describes the same field.
     * initData replaces the empty initial lists with the Intent extras.
     */
    List<String> arrCorrectValue = new ArrayList<>();
    List<String> arrCorrectCode = new ArrayList<>();
    List<String> arrCorrectCName = new ArrayList<>();
    /**
     * The row click listeners set these three fields before any dialog is built, and the dialog
     * callbacks read them when the user confirms.
     */
    private String correctCName;
    private String correctCode;
    private String correctValue;
    private List<String> mSingleDataList;
    private JoinSiteSingleChoiceDialog mSingleChoiceDialog;
    private String from;
    /**
     * siteCode and mid are taken from the Intent and sent as the first two arguments of every
     * correction request.
     */
    String siteCode = "";
    String mid = "";
    private static final int COUNT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because showMemberCorrectInfo adds rows to mItemLinearLayout,
        // which initView assigns.
        initView();
        initData();
    }

    private void initView() {
        View v = loadContentView(R.layout.site_member_correct_layout);
        mItemLinearLayout = (LinearLayout) v.findViewById(R.id.site_member_correct_info_content_ll);
        this.showTitleBar(true, true, false);
        this.setTitleBarText("", this.getResources().getString(R.string.site_member_correct_name), "");
        this.setContainerViewVisible(true, false, true);
        this.getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    private void initData() {
        // The caller must supply all three lists as ArrayList<String> with equal lengths, since
        // showMemberCorrectInfo reads them together by index.
        arrCorrectValue = (ArrayList) getIntent().getSerializableExtra("arrCorrectValue");
        arrCorrectCode = (ArrayList) getIntent().getSerializableExtra("arrCorrectCode");
        arrCorrectCName = (ArrayList) getIntent().getSerializableExtra("arrCorrectCName");
        from = getIntent().getStringExtra("from");
        siteCode = getIntent().getStringExtra("siteCode");
        mid = getIntent().getStringExtra("mid");
        showMemberCorrectInfo();
    }

    /**
     * mSingleChoiceDialog is only created by initDialog, so initViewDialog must be called before
     * this.
     */
    public void showSingleChoiceDialog() {
        mSingleChoiceDialog.show();
    }

    /**
     * The option list is rebuilt on each tap. Index 0 maps to state "0" and index 1 maps to state
     * "1" when the choice is confirmed.
     */
    public void initViewDialog() {
        mSingleDataList = new ArrayList<String>();
        boolean[] mFlag = {};
        mSingleDataList.add("驻村");
        mSingleDataList.add("在外");
        initDialog(mFlag);
    }

    public void initDialog(boolean[] flag) {
        mSingleChoiceDialog = new JoinSiteSingleChoiceDialog(this, mSingleDataList);
        mSingleChoiceDialog.setTitle("居住情况");
        mSingleChoiceDialog.setStyle(R.color.activity_font_color_blue);
        // The preselected item is index 0 only when the current value equals the first option. Any
        // other value preselects index 1.
        if (correctValue.equals("驻村")) {
            mSingleChoiceDialog.setSelectItem(0);
        } else {
            mSingleChoiceDialog.setSelectItem(1);
        }
        mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int selectItem = mSingleChoiceDialog.getSelectItem();
                String correctValueH = mSingleDataList.get(selectItem);

                // Choosing the value that is already stored only shows a toast and leaves the
                // dialog open.
                if (correctValue.equals(correctValueH)) {
                    Toast.makeText(SiteMemberCorrectActivity.this, getString(R.string.string_correct_memberinfo_ts), Toast.LENGTH_LONG).show();
                } else {
                    // Example: the stored value is the first option and the user picks the second.
                    // correctState becomes "1", and the request carries the code, the old value
                    // and "1".
                    String correctState;
                    if (correctValueH.equals("驻村")) {
                        correctState = "0";
                    } else {
                        correctState = "1";
                    }
                    // correctCode is parsed here, so a non-numeric code throws
                    // NumberFormatException before any request is made.
                    postSiteMemberCorrect(Integer.parseInt(correctCode), correctValue, correctState);
                    mSingleChoiceDialog.dismiss();
                }
            }

        });
    }

    private void showMemberCorrectInfo() {
        // Each row is tagged with its list index i, so its click listener can recover the
        // position. Skipped entries leave gaps, but the tags keep the original indices. For
        // example, values ["", "A"] produce one row tagged 1.
        for (int i = 0; i < arrCorrectValue.size(); i++) {
            // Entries that are empty or hold the literal text "null" get no row.
            if (arrCorrectValue.get(i).equals("") || arrCorrectValue.get(i).equals("null")) {
                continue;
            }
            // Labels that contain 地址 use the address layout and always open the free-text edit
            // dialog.
            if (arrCorrectCName.get(i).contains("地址")) {
                View v = getAddressCorrectLayout(arrCorrectCName.get(i), arrCorrectValue.get(i), i);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the Integer set by setTag(i). toString followed by parseInt
                        // turns it back into the list index.
                        int index = Integer.parseInt(v.getTag().toString());
                        correctCName = arrCorrectCName.get(index);
                        correctCode = arrCorrectCode.get(index);
                        correctValue = arrCorrectValue.get(index);
                        CorrectSiteMemberInfo();
                    }
                });
                mItemLinearLayout.addView(v);
            } else {
                View v = getCorrectLayout(arrCorrectCName.get(i), arrCorrectValue.get(i), i);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = Integer.parseInt(v.getTag().toString());
                        correctCName = arrCorrectCName.get(index);
                        correctCode = arrCorrectCode.get(index);
                        correctValue = arrCorrectValue.get(index);
                        // Only a label exactly equal to 居住情况 opens the two-option dialog. Every
                        // other label opens the text dialog.
                        if (correctCName.equals("居住情况")) {
                            initViewDialog();
                            showSingleChoiceDialog();
                        } else {
                            CorrectSiteMemberInfo();
                        }
                    }
                });
                mItemLinearLayout.addView(v);
            }
        }
    }

    /**
     * A new EditDialog is built on each call, prefilled with the current value and titled with the
     * field label.
     */
    private void CorrectSiteMemberInfo() {
        mDialog = new EditDialog(SiteMemberCorrectActivity.this, R.style.MyDialog, correctCName, "请输入纠错的信息:", correctValue, new EditDialogListener() {

            @Override
            public void onEditSure(String content) {
                // Confirming unchanged text only shows a toast. The dialog is dismissed only after
                // a request is sent.
                if (correctValue.equals(content)) {
                    Toast.makeText(SiteMemberCorrectActivity.this, getString(R.string.string_correct_memberinfo_ts), Toast.LENGTH_LONG).show();
                } else {
                    postSiteMemberCorrect(Integer.parseInt(correctCode), correctValue, content);
                    mDialog.dismiss();
                }
            }

            @Override
            public void onEditCancel() {
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * The arguments go out in this order: siteCode, mid, code, labelvalue (callers pass the old
     * value), then newValue. The key "PostSiteMemberCorrect" is the one onSuccess checks.
     */
    private void postSiteMemberCorrect(int correctCode, String labelvalue, String newValue) {
        Object[] os = new Object[]{siteCode, mid, correctCode, labelvalue, newValue};
        KLApplication.getInstance().doRequest(this.mContext, "PostSiteMemberCorrect", ContactWebParam.paraPostSiteMemberCorrect, os, this.mWebService, this.mWebService);
    }

    private View getAddressCorrectLayout(String labelstr, String valuestr, int i) {
        LayoutInflater lif = getLayoutInflater();
        View v = lif.inflate(R.layout.site_member_correct_info_address_item_layout, null);
        TextView lable = (TextView) v.findViewById(R.id.site_member_correct_info_item_address_label);
        lable.setText(labelstr);
        TextView value = (TextView) v.findViewById(R.id.site_member_correct_info_item_address_value);
        value.setText(valuestr);
        ImageView enterImg = (ImageView) v.findViewById(R.id.site_member_detail_info_item_address_group_enter_n);
        v.setTag(i);
        return v;
    }

    private View getCorrectLayout(String labelstr, String valuestr, int i) {
        LayoutInflater lif = getLayoutInflater();
        View v = lif.inflate(R.layout.site_member_correct_item_layout, null);
        TextView lable = (TextView) v.findViewById(R.id.site_member_correct_info_item_label);
        lable.setText(labelstr);
        TextView value = (TextView) v.findViewById(R.id.site_member_correct_info_item_value);
        value.setText(valuestr);
        ImageView enterImg = (ImageView) v.findViewById(R.id.site_member_correct_info_item_group_enter_n);
        v.setTag(i);
        return v;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String s, MciResult entity) {
        // The success toast is shown only for the correction request key. No other state changes
        // here.
        if (s == "PostSiteMemberCorrect") {
            Toast.makeText(this, this.getString(R.string.string_correct_memberinfo_suc), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailed(String s, String msg) {
    }


    @Override
    public void onLeftClick() {
        // The title bar's left (back) button closes the screen.
        this.finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {

    }
}
