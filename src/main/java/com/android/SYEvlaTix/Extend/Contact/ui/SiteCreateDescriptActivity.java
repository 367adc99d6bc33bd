/*
 * Edits a site description of up to 200 characters. The screen opens with the current text from
 * the siteMemo extra and returns the edited text under the same key with result code SITEMEMOCODE.
 * The right title button returns the text as typed. The left button sets a result only when the
 * field is empty, reporting an empty description, and otherwise finishes without setting one here.
 * The clear image empties the field.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;

public class SiteCreateDescriptActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgClear; // 清空
    private EditText etSiteMemo;
    private String siteMemoContent = "";
    private int I_MIN_TEXT = 10;

    private int I_MAX_TEXT = 200;
    /**
     * The result code used on both finishing paths that set a result.
     */
    public static final int SITEMEMOCODE = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = loadContentView(R.layout.site_create_description_layout);
        // 接受activity传递的数据
        if (getIntent() != null) {
            // getString returns null when the siteMemo key is absent.
            siteMemoContent = getIntent().getExtras().getString("siteMemo");
        }
        initView(contentView);
        initData();
        setTitleBarText("", getResources().getString(R.string.site_create_description_title), getResources()
                .getString(R.string.site_create_description_finish));
        showTitleBar(true, true, true);
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        setContainerViewVisible(true, false, true);
    }

    private void initView(View contentView) {
        imgClear = (ImageView) contentView.findViewById(R.id.site_create_description_clear);
        imgClear.setOnClickListener(this);
        etSiteMemo = (EditText) findViewById(R.id.site_create_description_et_description_msg);
        etSiteMemo.setText(siteMemoContent);
        // LengthFilter truncates input beyond I_MAX_TEXT, so pasted text longer than 200
        // characters is cut to 200.
        InputFilter.LengthFilter lengthfilter = new InputFilter.LengthFilter(I_MAX_TEXT);
        InputFilter[] filters = {lengthfilter};
        etSiteMemo.setFilters(filters);
        etSiteMemo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideIMM() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the EditText's window token; both title-button handlers call this before finish.
        imm.hideSoftInputFromWindow(etSiteMemo.getWindowToken(), 0);
    }

    /**
     * 填充数据
     */
    private void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.site_create_description_clear:
                etSiteMemo.setText("");
                break;
        }
    }

    @Override
    public void onSuccess(String methodName, MciResult result) {

    }

    @Override
    public void onFailed(String methodName, String erroInfo) {

    }

    @Override
    public void onLeftClick() {
        hideIMM();
        // An empty field is reported as an empty siteMemo, while non-empty text is not returned on
        // this path.
        if (etSiteMemo.getText().toString().equals("")) {
            Intent data = new Intent();
            data.putExtra("siteMemo", "");
            setResult(SITEMEMOCODE, data);
        }
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {
        hideIMM();
        // The text is returned untrimmed and may be empty.
        String content = etSiteMemo.getText().toString();
        Intent data = new Intent();
        data.putExtra("siteMemo", content);
        setResult(SITEMEMOCODE, data);
        finish();
    }

}
