/*
 * Collects a comment on a site member and posts it. The member comes from the Intent extra keyed
 * by SHOW_SITE_MEMBER_POST_COMMENT. The form has a 10 to 200 character comment, a rating bar score
 * and an optional non-negative integer price. The submit button validates the fields and then
 * calls postSiteMemberComment. That method blocks repeat sends with isLoading, shows a progress
 * dialog and sends the request through KLApplication.doRequest. onSuccess or onFailed dismisses
 * the dialog and resets isLoading.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.KLApplication;

public class SiteMemberPostCommentActivity extends BaseActivity{
    /**
     * The caller must put a SiteMemberDetail under this key, because submitting reads its FSMID.
     */
    public static final String SHOW_SITE_MEMBER_POST_COMMENT = "site_member_post_comment_activity_show";

    private ImageButton mBtnBack;
    private EditText etComment;
    private Button btnPostComment;
    private TextView txtRemain;
    private ImageView imgClear;
    private RatingBar rbScore;
    private TextView txtScore;
    private ClearEditText etAverage;

    private SiteMemberDetail mbDetailItem;

    /**
     * I_MAX_TEXT is enforced by the input filter and the counter, while I_MIN_TEXT is checked only
     * when the button is pressed.
     */
    private int I_MIN_TEXT = 10;
    private int I_MAX_TEXT = 200;
    private ProgressDialog progressDialog;
    /**
     * isLoading is true from the moment a request is sent until either callback runs, which blocks
     * duplicate submissions.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mbDetailItem =(SiteMemberDetail) this
                .getIntent().getSerializableExtra(SHOW_SITE_MEMBER_POST_COMMENT);
        initView();
        this.setTitleBarText("", this.getResources().getString(R.string.site_member_postcomment_name), "");
        this.showTitleBar(true, true, false);
        this.getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        this.setContainerViewVisible(true, false, true);
    }

    private void initView() {
        View v = loadContentView(R.layout.site_member_postcomment_layout);
        etComment = (EditText) v.findViewById(R.id.site_member_postcomment_et_comment_msg);
        // The length filter truncates typed or pasted text at I_MAX_TEXT, so the counter never
        // goes past the limit.
        InputFilter.LengthFilter[] filters = new InputFilter.LengthFilter[]{
                new InputFilter.LengthFilter(I_MAX_TEXT)
        };
        etComment.setFilters(filters);
        txtRemain = (TextView) v.findViewById(R.id.site_member_postcomment_tv_remain);
        imgClear = (ImageView) v.findViewById(R.id.site_member_postcomment_clear);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    imgClear.setVisibility(View.GONE);
                } else {
                    imgClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 57 characters show "57/200".
                txtRemain.setText(s.length() + "/" + I_MAX_TEXT);
                // The counter turns red at exactly the limit and gray for 1 to 199 characters. At
                // zero, the color is left as it was.
                if (s.length() == I_MAX_TEXT) {
                    txtRemain.setTextColor(Color.RED);
                } else if (s.length() < I_MAX_TEXT && s.length() > 0) {
                    txtRemain.setTextColor(getResources().getColor(
                            R.color.text_color_gray));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });

        etAverage = (ClearEditText) v.findViewById(R.id.site_member_postcomment_et_average);
        rbScore = (RatingBar) v.findViewById(R.id.site_member_postcomment_rb_rating);
        txtScore = (TextView) v.findViewById(R.id.site_member_postcomment_tv_score);
        rbScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The rating is truncated to a whole number, so 3.5 shows as "3分".
                txtScore.setText((int) rating + "分");
            }
        });


        imgClear.setVisibility(View.GONE);
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etComment.setText("");
            }
        });

        btnPostComment = (Button) v.findViewById(R.id.site_member_postcomment_btn);
        btnPostComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputView();
                // Checks run in order: the comment must have at least I_MIN_TEXT characters, and a
                // non-empty price must be numeric, fit in an int and be non-negative. An empty
                // price skips the price checks.
                if(etComment.getText().toString().length() < I_MIN_TEXT){
                    etComment.setError(getString(R.string.string_input_err));
                }else if(!etAverage.getText().toString().equals("")){
                    // fitsInt rejects digit strings too large for an int. For example,
                    // "9999999999" fails parseInt, so Integer.valueOf is never reached with it.
                    if(StringUtils.isNumeric(etAverage.getText().toString().trim()) && fitsInt(etAverage.getText().toString().trim()) && (Integer.valueOf(etAverage.getText().toString().trim()) >= 0)){
                        postSiteMemberComment();
                    }else{
                        etAverage.requestFocus();
                        Toast.makeText(SiteMemberPostCommentActivity.this,R.string.string_err_input_var_average,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    postSiteMemberComment();
                }
            }
        });
    }


    private void postSiteMemberComment() {
        // A second press while a request is pending does nothing.
        if(isLoading){
            return;
        }
        isLoading = true;
        progressDialog = ProgressDialog.show(this, null, "正在提交...");
        // An empty price is sent as 0. Otherwise the text already validated on click is parsed.
        int ePrice = 0;
        if(etAverage.getText().toString().trim().equals("")){
            ePrice = 0;
        }else{
            ePrice = Integer.valueOf(etAverage.getText().toString().trim()).intValue();
        }
        // The request sends the member id, the comment text, the whole-number rating and the
        // price, in that order.
        Object[] os = new Object[]{ mbDetailItem.getFSMID(),
                etComment.getText().toString(),
                (int)rbScore.getRating(),ePrice};
        KLApplication.getInstance().doRequest(this.mContext, "PostSiteMemberRemark",
                ContactWebParam.paraPostSiteMemberRemark, os, this.mWebService,
                this.mWebService);
    }

    /**
     * Returns true only when parseInt accepts the text, that is, an optional sign and digits
     * within -2147483648 to 2147483647.
     */
    private static boolean fitsInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onSuccess(String s, MciResult entity) {
        // Only the remark request key triggers the success toast.
        if (s.equals("PostSiteMemberRemark")) {
            ToastUtils.showMessage(getResources().getString(R.string.string_post_comment_suc));
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The screen closes after any success callback, whatever the key.
        finish();
        isLoading = false;
    }

    @Override
    public void onFailed(String s, String msg) {
        // The progress dialog is always dismissed; the message is shown only when msg is non-null.
        // isLoading is reset either way, so the button can send again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if(msg != null){
            ToastUtils.showMessage(msg);
        }
        isLoading = false;
    }


    @Override
    public void onLeftClick() {
        // The keyboard is hidden before the screen closes.
        hideSoftInputView();
        finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {

    }
}
