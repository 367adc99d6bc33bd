/*
 * Collects search criteria for finding a site: an optional area picked from a province/city/county
 * wheel dialog, an optional typed key, and an address built from the stored current city and
 * district. The area choice is kept in the three id fields and reduced to a single rid. The search
 * button is routed through onClick, which checks the key and rid. It then hands rid, address and
 * key in a Bundle to XFXCSiteSearchListActivity. initData runs once in onCreate, so address
 * reflects the stored location at creation time only.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AreaWheel;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Base.Views.OnSelectAreaDialogListener;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.ScreenInfo;

public class XFXCSiteFindingSiteActivity extends BaseActivity {

    private boolean isOpenAdvancedSearch = false;

    private LinearLayout mSiteFindAreaLinearLayout;
    private TextView mSiteFindAreaText;
    private ClearEditText mSiteFindEditText;

    private Button mSearchButton;

    /**
     * Ids of the last submitted area choice. Each new AreaWheel is built with them, and they start
     * empty, so the first dialog is given no preset.
     */
    private String sProvID = "", sCityID = "", sCountryID = "";
    private String address = "";
    /**
     * The most specific area id picked. It is null until an area is chosen and after a blank or
     * province-less pick. A null or empty rid together with an empty key blocks the search.
     */
    private String rid;
    private String key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills address from the stored location. An empty result leaves address as "", and that
        // value is still sent with the search.
        initData();
        initView();

        setTitleBarText("", getResources().getString(R.string.site_finding_cz_title), "");
        showTitleBar(true, true, false);
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        setContainerViewVisible(true, false, true);
    }

    private void initView() {
        View contentView = loadContentView(R.layout.site_finding_site_xfxclayout);

        mSiteFindAreaLinearLayout = (LinearLayout) contentView.findViewById(R.id.site_finding_area_xfll);
        mSiteFindAreaText = (TextView) contentView.findViewById(R.id.site_finding_area_xftv);
        mSiteFindEditText = (ClearEditText) contentView.findViewById(R.id.et_site_finding_xfsearch);
        mSiteFindAreaLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArea();
            }
        });

        mSearchButton = (Button) contentView.findViewById(R.id.site_finding_search_xfbtn);
        // The activity itself is the listener, so a tap lands in onClick below, which checks this
        // button's id.
        mSearchButton.setOnClickListener(XFXCSiteFindingSiteActivity.this);
    }

    private void initData() {
        if (address.equals(""))
            address = getLocation();
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    //省市县
    private void selectArea() {
        // A new dialog is built on every tap and seeded with the ids kept from the previous
        // submit.
        final AreaWheel selectAreaDialog = new AreaWheel(this, sProvID, sCityID, sCountryID);
        ScreenInfo screenInfo = new ScreenInfo(this);
        selectAreaDialog.screenheight = screenInfo.getHeight();
        selectAreaDialog.initAreaPicker();
        selectAreaDialog.setListener(new OnSelectAreaDialogListener() {
            @Override
            public void onSubmit(String name, String provid, String cityid, String countryid) {
                // A blank name clears the label and rid; the earlier ids are kept.
                if (name.trim().equals("")) {
                    rid = null;
                    mSiteFindAreaText.setText("");
                } else {
                    sProvID = provid;
                    sCityID = cityid;
                    sCountryID = countryid;
                    // rid takes the most specific level that is set: county, else city, else
                    // province. For provid "p", cityid "c" and countryid "", rid becomes "c". An
                    // empty provid clears rid.
                    if (!provid.equals("")) {
                        if (!cityid.equals("")) {
                            if (!countryid.equals(""))
                                rid = sCountryID;
                            else
                                rid = sCityID;
                        } else {

                            rid = sProvID;
                        }
                    } else {
                        // With no province, the ids above are still stored. The label cleared here
                        // is set again from name just below.
                        rid = null;
                        mSiteFindAreaText.setText("");
                    }
                    // Spaces in the picked name become commas for display, so "A B C" shows as
                    // "A,B,C".
                    String fNameText = name.replace(" ", ",");
                    mSiteFindAreaText.setText(fNameText);
                }
                selectAreaDialog.dismiss();
            }
        });
        // With cancel turned off, back presses don't dismiss the dialog. onSubmit dismisses it
        // once the fields are updated.
        selectAreaDialog.setCancelable(false);
        selectAreaDialog.show();
    }

    private String getLocation() {
        String current_city = SharedPreferencesUtil.getFuidValueByKey("current_city", "");
        String current_district = SharedPreferencesUtil.getFuidValueByKey("current_district", "");
        // Both parts are needed. City "X" and district "Y" give "X,Y"; if either is empty the
        // result is "", never a partial address.
        if (!TextUtils.isEmpty(current_city) && !TextUtils.isEmpty(current_district))
            return current_city + "," + current_district;
        else
            return "";
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.site_finding_search_xfbtn) { //搜索按钮
            // The key is trimmed, so input of only spaces counts as empty.
            key = mSiteFindEditText.getText().toString().trim();
            if (!key.isEmpty()) {//如果查询条件不为空
                // Non-numeric keys pass at any length, even one letter. Numeric keys need at least
                // two characters, so "7" shows an error and "72" starts the search.
                if (!StringUtils.isNumeric(key)) {  //输入汉字，进行模糊查询

                    startSiteSearchListActivity();

                } else {

                    if (key.length() >= 2) {   // 输入数字 至少输入两位
                        startSiteSearchListActivity();
                    } else {
                        Toast.makeText(this, R.string.string_err_input__num, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {    //查询条件为空，直接搜索
                /*如果输入框为空且未选择地址*/
                if (key.isEmpty()) {
                    // An empty key is allowed only when an area has been picked. Otherwise the
                    // toast shows and nothing starts.
                    if (rid == null || rid.equals("")) {
                        Toast.makeText(this, "查询条件不能为空!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                startSiteSearchListActivity();
            }
        }
    }

    private void startSiteSearchListActivity() {
        hideSoftInputView();
        Intent intent = new Intent(this, XFXCSiteSearchListActivity.class);
        Bundle bundle = new Bundle();
        // rid may be null here; the list screen turns a null value into an empty string.
        bundle.putString("rid", rid);
        bundle.putString("address", address);
        bundle.putString("key", key);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    public void onSuccess(String action, MciResult result) {

    }

    @Override
    public void onFailed(String action, String errMsg) {

    }
}
