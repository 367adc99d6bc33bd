/*
 * Shows the about screen. The strings are chosen per build flavor: app name, partner text and
 * business and technical contact numbers. The logo and row visibility are also picked per flavor.
 * initData must run before initView, because initView reads the fields it fills. Tapping a contact
 * row dials its number through CallUtil. Another row opens ServerTipsActivity. The title bar's
 * left button closes the screen.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.BuildConfig;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Receiver.CallUtil;
import com.android.SYEvlaTix.FlavorValues;
import com.android.SYEvlaTix.KLApplication;

public class AboutActivity extends BaseActivity{

    private TextView txtAbout,txtVersion,txtConnect1,txtConnect2,txtPartner,txtVersionCode;
    private RelativeLayout rlConnect1,rlConnect2;
    /**
     * Filled only by initData; if BuildConfig.FLAVOR matches none of its cases, these stay null
     * and initView fails on app_name.equals.
     */
    private String app_teamwork, app_business_contact, app_technology_contact, app_download_page, app_name;
    long exit = 0;
    long nextExit = 0;
    int count = 0;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.about_layout);
        initData();
        initView();

    }

    private void initData() {
        // A switch on a String needs each FlavorValues entry to be a compile-time constant.
        switch (BuildConfig.FLAVOR){
            case FlavorValues.LX:
                app_teamwork = getString(R.string.app_teamwork);
                app_business_contact = getString(R.string.app_business_contact);
                app_technology_contact = getString(R.string.app_technology_contact);
                app_download_page = getString(R.string.app_download_page);
                app_name = getString(R.string.app_name_lx);
                break;
            case FlavorValues.SHT:
                app_teamwork = getString(R.string.app_teamwork);
                app_business_contact = getString(R.string.app_business_contact);
                app_technology_contact = getString(R.string.app_technology_contact);
                app_download_page = getString(R.string.app_download_page);
                // SHT takes the core app name, which makes initView hide the partner row for this
                // flavor.
                app_name = getString(com.EvlaTix.Core.R.string.app_name);
                break;
            case FlavorValues.QY:
                app_teamwork = getString(R.string.app_teamwork_qy);
                app_business_contact = getString(R.string.app_business_contact_qy);
                app_technology_contact = getString(R.string.app_technology_contact_qy);
                // Every flavor shares the same download page string; only the other values differ
                // for QY and CYKX.
                app_download_page = getString(R.string.app_download_page);
                app_name = getString(R.string.app_name_qy);
                break;
            case FlavorValues.CYKX:
                app_teamwork = getString(R.string.app_teamwork_cykx);
                app_business_contact = getString(R.string.app_business_contact_cykx);
                app_technology_contact = getString(R.string.app_technology_contact_cykx);
                app_download_page = getString(R.string.app_download_page);
                app_name = getString(R.string.app_name_cykx);
                break;
        }
    }

    /**
     * Shows the content area, hides the progress bar and sets a title bar with a back button on
     * the left, which onLeftClick handles.
     */
    private void initTitle(){
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", "关于我们", "");
    }

    private void initView() {

        initTitle();
        rlConnect1= (RelativeLayout) findViewById(R.id.rl1);
        rlConnect2= (RelativeLayout) findViewById(R.id.rl2);
        // Both contact rows route to this activity's onClick, which tells them apart by view id.
        rlConnect1.setOnClickListener(this);
        rlConnect2.setOnClickListener(this);
        txtAbout= (TextView) findViewById(R.id.txtAbout);
        txtVersion= (TextView) findViewById(R.id.txtVersion);
        txtConnect1= (TextView) findViewById(R.id.txtConnect1);
        txtConnect2= (TextView) findViewById(R.id.txtConnect2);
        txtVersionCode= (TextView) findViewById(R.id.txtVersionCode);
        txtPartner= (TextView) findViewById(R.id.txtPartner);
        LinearLayout ll_partner = (LinearLayout) findViewById(R.id.ln_partner);
        // Hides the partner row whenever the flavor's app name text equals the core app name, as
        // for SHT.
        if (app_name.equals(getString(com.EvlaTix.Core.R.string.app_name))) {
            ll_partner.setVisibility(View.GONE);
        }
        RelativeLayout rl_pribate_list = (RelativeLayout) findViewById(R.id.rl_private_list);
        rl_pribate_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, ServerTipsActivity.class);
                startActivity(intent);
            }
        });
        // The description always uses the core app name, not the flavor's; the leading spaces
        // indent its first line.
        String strAbout = "        " + getString(com.EvlaTix.Core.R.string.app_name) + getString(R.string.normal_about);
        txtAbout.setText(strAbout + "");
        String versionCode = KLApplication.getCurrentAppVersion(AboutActivity. this);
        // Shows the flavor name, two spaces, then the version string from KLApplication, e.g. name
        // "X" and version "2.1" give "X  2.1".
        txtVersionCode.setText(app_name + "  " + versionCode);
        txtVersion.setText(app_teamwork + "");
        txtPartner.setText(app_teamwork);
        // An empty contact hides its row, so a tap cannot dial an empty number.
        if(!app_business_contact.equals("")){
            txtConnect1.setText(app_business_contact);
            rlConnect1.setVisibility(View.VISIBLE);
        }else{
            rlConnect1.setVisibility(View.GONE);
        }
        if(!app_technology_contact.equals("")){
            txtConnect2.setText(app_technology_contact);
            rlConnect2.setVisibility(View.VISIBLE);
        }else{
            rlConnect2.setVisibility(View.GONE);
        }
        ImageView ivLogo =(ImageView) findViewById(R.id.iv_logo);

        // Runs after the contact checks and overrides them for the technical row. Every case here
        // hides rlConnect2, so the technical contact is never shown for these four flavors. The
        // business row still follows its contact string. LX and QY show rl3, SHT shows rl4, and
        // CYKX hides both.
        switch (BuildConfig.FLAVOR){
            case FlavorValues.LX:
                ivLogo.setBackgroundResource(R.mipmap.ic_launcher);
                findViewById(R.id.rl4).setVisibility(View.GONE);
                findViewById(R.id.rl3).setVisibility(View.VISIBLE);
                rlConnect2.setVisibility(View.GONE);
                break;
            case FlavorValues.SHT:
                ivLogo.setBackgroundResource(R.mipmap.ic_launcher_sht);
                findViewById(R.id.rl4).setVisibility(View.VISIBLE);
                findViewById(R.id.rl3).setVisibility(View.GONE);
                rlConnect2.setVisibility(View.GONE);
                break;
            case FlavorValues.QY:
                ivLogo.setBackgroundResource(R.mipmap.ic_launcher_qy);
                findViewById(R.id.rl4).setVisibility(View.GONE);
                findViewById(R.id.rl3).setVisibility(View.VISIBLE);
                rlConnect2.setVisibility(View.GONE);
                break;
            case FlavorValues.CYKX:
                // CYKX reuses the SHT launcher icon.
                ivLogo.setBackgroundResource(R.mipmap.ic_launcher_sht);
                findViewById(R.id.rl4).setVisibility(View.GONE);
                findViewById(R.id.rl3).setVisibility(View.GONE);
                rlConnect2.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the row dispatch below only acts on the two
        // contact row ids.
        super.onClick(v);

        switch (v.getId()){
            case R.id.rl1:
                // mContext comes from BaseActivity; the number dialed is the flavor's contact
                // string chosen in initData.
                CallUtil.DialPhone(mContext, app_business_contact);
                break;
            case R.id.rl2:
                CallUtil.DialPhone(mContext,app_technology_contact);
                break;
        }

    }

    /**
     * Left empty because nothing on this screen sends a web request, so no result arrives here.
     */
    @Override
    public void onSuccess(String methodName, MciResult result) {

    }

    @Override
    public void onFailed(String methodName, String message) {

    }
    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onLeftClick() {
        // The title bar's back button closes the screen.
        finish();
    }

    @Override
    public void onRightClick() {
    }
}
