/*
 * Shows the signed-in user's collected site members as a pinyin-sorted list with a side letter
 * index. The "siteMemberCollect" preference flag is set true in onCreate, so the first onResume
 * clears it and builds the adapter. If the user is logged in, it then sends the
 * GetHvSiteUserMemberCollect request with site codes read from the local database. On success the
 * members are read back from the database, given a sort letter, sorted and handed to the adapter.
 * Row taps pick a notice, web page, detail screen or personal dialog from the site type and member
 * flags, and head-image taps open an enlarged popup.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.WebViewActivity;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.MyLetterView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteUserMemberCollectSortAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.PinyinComparator;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteUserMemberCollectActivity extends BaseActivity {
    private TextView tvSiteUserMemberCollectTitle;
    private ListView list_siteMemberCollect;
    private TextView mTvError;
    private ProgressDialog progressDialog;
    /**
     * Kept in a field so the dialog's own click handler can dismiss it after starting the detail
     * screen.
     */
    PersonalInformationDialog mPersonalDialog;


    /**
     * Refilled from the database on every request and sent as its first parameter.
     */
    private List<String> siteCodes;
    /**
     * Replaced by the database result on each successful load; the adapter gets its rows through
     * updateListView with a separate sorted copy.
     */
    private List<SiteMemberDetail> siteMemberCollectSortList;
    private PinyinComparator pinyinComparator;
    private SiteUserMemberCollectSortAdapter siteUserMemberCollectSortAdapter;
    /**
     * Holds the latest popup so the image's click handler can dismiss it; each call to
     * showLargeIMG replaces it.
     */
    PopupWindow largepop;

    /**
     * Phone numbers of the last tapped member; whether it is null or empty decides between the
     * detail screen and the personal dialog.
     */
    List<String> arrPhoneNumVlistList = new ArrayList<String>();

    private MyLetterView right_letter;
    private TextView tvLetterDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the flag before onResume makes the first resume load the list; onResume resets
        // it to false, so later resumes skip the reload while it stays false.
        SharedPreferencesUtil.setBooleanValueByKey("siteMemberCollect",true);

        // initView must run first, because initData registers its listener on the list view that
        // initView looks up.
        initView();
        initData();

        this.setTitleBarText("", this.getResources().getString(R.string.site_usermember_collect_title), "");
        this.showTitleBar(true, true, false);
        this.getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        this.setContainerViewVisible(true, false, true);
    }

    private void initView(){

        View view=this.loadContentView(R.layout.site_usermember_collect_layout);

        tvSiteUserMemberCollectTitle=(TextView)view.findViewById(R.id.site_usermember_collect_tv);
        list_siteMemberCollect=(ListView)view.findViewById(R.id.site_usermember_collect_list_member);
        mTvError = (TextView)view.findViewById(R.id.tv_nodata_or_err);

        right_letter=(MyLetterView)view.findViewById(R.id.site_usermember_collect_right_letter);
        tvLetterDialog=(TextView)view.findViewById(R.id.site_usermember_collect_dialog);
    }

    private void initData(){

        list_siteMemberCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved through the adapter, which holds the sorted list, not
                // through siteMemberCollectSortList.
                SiteMemberDetail item = (SiteMemberDetail) siteUserMemberCollectSortAdapter.getItem(position);

                // The loop keeps the type of the last matching row; if no row matches, type stays
                // 0 and the member takes the non-6 branches.
                Cursor cursor = ContactSQLManager.getInstance().getSiteInfoBySCode(item.getFSCode());
                int type = 0;
                while (cursor.moveToNext()) {
                    type = cursor.getInt(cursor.getColumnIndex("type"));
                }
                cursor.close();
                // Order of checks: type 6 always opens the XFXC detail screen. Otherwise an intro
                // notice wins over a URL, and a URL is used only when it is non-null and
                // non-empty. Failing both, the member's phone numbers are looked up.
                if (type != 6) {
                    if (item.isFNID() && item.isFIsShowIntro()) {
                        Intent intent = new Intent(SiteUserMemberCollectActivity.this, SiteMemoDetailActivity.class);
                        intent.putExtra("noticeID", item.getFSMID());
                        startActivity(intent);
                    } else if (item.isFIsShowUrl() && item.getFMicroUrl() != null && !item.getFMicroUrl().equals("")) {
                        Intent intent2 = new Intent(SiteUserMemberCollectActivity.this, WebViewActivity.class);
                        intent2.putExtra("url", item.getFMicroUrl());
                        startActivity(intent2);
                    } else {
                        // A member with no phone numbers opens the detail screen directly. One
                        // with numbers gets the personal dialog, unless the intro or URL flag is
                        // set, in which case the tap does nothing.
                        arrPhoneNumVlistList = ContactSQLManager.getInstance().getSiteMemberPhoneByFSMID(item.getFSMID());
                        if (arrPhoneNumVlistList == null || arrPhoneNumVlistList.isEmpty()) {
                            Intent intent = new Intent(SiteUserMemberCollectActivity.this, SiteMemberDetailInfoActivity.class);
                            Bundle bundle = new Bundle();
                            // Defaults to open when the site has no row; with several rows the
                            // last row decides.
                            boolean isOpenFlag = true;
                            Cursor sCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(item.getFSCode());
                            while (sCursor.moveToNext()) {
                                if (sCursor.getInt(sCursor.getColumnIndex("FIsOpenRemark")) == 1) {
                                    isOpenFlag = true;
                                } else {
                                    isOpenFlag = false;
                                }
                            }
                            sCursor.close();

                            if (isOpenFlag) {//在单位开放的条件下，再判断该人员的开放设置
                                isOpenFlag = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(item.getFSCode(), item.getFSDID());
                            }
                            // Written into the item before it is serialized so the detail screen
                            // receives it; this also changes the object the adapter shows.
                            item.setFIsOpenRemark(isOpenFlag);
                            bundle.putSerializable("site_member_detailinfo_activity_show", item);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            if (item.isFIsShowIntro() || item.isFIsShowUrl()) {

                            } else {
                                showPersonalDialog(item);
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(SiteUserMemberCollectActivity.this, XFXCSiteMemberDetailInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("site_member_detailinfo_activity_show", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void initSiteMemberCollectSortData(){

        // A fresh list and comparator are made on each reload, but the adapter is built only once,
        // over the first list instance.
        siteMemberCollectSortList = new ArrayList<>();
        pinyinComparator = new PinyinComparator();
        // Creating the adapter only once keeps repeated resumes from resetting the ListView's
        // adapter and head-click listener.
        if(siteUserMemberCollectSortAdapter == null) {
            siteUserMemberCollectSortAdapter = new SiteUserMemberCollectSortAdapter(this, siteMemberCollectSortList);
            siteUserMemberCollectSortAdapter.setOnWidgetClickListener(new SiteUserMemberCollectSortAdapter.OnWidgetClickListener() {
                @Override
                public void onImageHeadClick(String headUrl) {
                    showLargeIMG(headUrl);
                }
            });
            list_siteMemberCollect.setAdapter(siteUserMemberCollectSortAdapter);
        }

        // When not logged in, no request is sent and the rows are not refreshed.
        if(UserUtil.getInstance().isLogin()){
            getSiteUserMemberCollect();
        }

        // Repeated on each reload; every call installs a new listener on the letter bar.
        right_letter.setTextView(tvLetterDialog);
        right_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }


    private class LetterListViewListener implements MyLetterView.OnTouchingLetterChangedListener{

        @Override
        public void onTouchingLetterChanged(String s) {
            // Only the first character of the touched letter is used; -1 means no section starts
            // with it, so the list stays where it is.
            int position = siteUserMemberCollectSortAdapter
                    .getPositionForSection(s.charAt(0));
            if (position != -1) {
                list_siteMemberCollect.setSelection(position);
            }
        }
    }

    private void showLargeIMG(String head) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a screen 1080 pixels wide gives a box of 864 by 864 with 10-pixel margins for
        // the image.
        int width = dm.widthPixels;
        LinearLayout ll1 = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                width * 4 / 5, width * 4 / 5);
        lp.setMargins(10, 10, 10, 10);
        ll1.setBackgroundResource(R.color.transparent_gray);
        ImageView iv1 = new ImageView(this);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                width - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
        iv1.setLayoutParams(lp1);
        // Loads the head URL into the image view, with icon_user_h2 as the fallback drawable.
        new AsyncImageLoader(getApplicationContext()).LoadImage(iv1, head, R.drawable.icon_user_h2, 180, 180, 6.0F);
        iv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                largepop.dismiss();
            }
        });
        // Passing lp here replaces lp1 on the image, so the image is sized by lp rather than by
        // width - 50.
        ll1.addView(iv1, lp);
        largepop = new PopupWindow(ll1, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the outside-touch setting on the next line can dismiss
        // the popup.
        largepop.setBackgroundDrawable(new BitmapDrawable());
        largepop.setOutsideTouchable(true);
        largepop.showAtLocation(ll1, Gravity.CENTER, 0, 0);
    }

    private void showPersonalDialog(final SiteMemberDetail item) {
        // The handler takes the member from v.getTag(), which shadows the item parameter. The
        // clicked view must therefore carry a SiteMemberDetail tag, or the cast fails.
        mPersonalDialog = new PersonalInformationDialog(this,item,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteUserMemberCollectActivity.this, SiteMemberDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                SiteMemberDetail item = (SiteMemberDetail) v.getTag();

                // Same open-remark rule as in the row click handler; change both together.
                boolean isOpenFlag = true;
                Cursor sCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(item.getFSCode());
                while (sCursor.moveToNext()) {
                    if (sCursor.getInt(sCursor.getColumnIndex("FIsOpenRemark")) == 1) {
                        isOpenFlag = true;
                    } else {
                        isOpenFlag = false;
                    }
                }
                sCursor.close();

                if (isOpenFlag) {//在单位开放的条件下，再判断该人员的开放设置
                    isOpenFlag = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(item.getFSCode(), item.getFSDID());
                }
                item.setFIsOpenRemark(isOpenFlag);
                bundle.putSerializable("site_member_detailinfo_activity_show", item);
                intent.putExtras(bundle);
                startActivity(intent);
                mPersonalDialog.dismiss();
            }
        });
        mPersonalDialog.show();
    }

    public void getSiteUserMemberCollect(){

        // Shown before the request; onSuccess dismisses it only for this method name, while
        // onFailed dismisses it for any failure.
        progressDialog = ProgressDialog.show(this, null, "正在获取数据...");

        siteCodes=ContactSQLManager.getInstance().getSiteCodesForUserMemberCollect();

        String pageIndex="";

        // Parameters are passed in order as an Object array that must match
        // paraGetSiteUserMemberCollect.
        Object[] objects={siteCodes,pageIndex};

        // mWebService is passed for both callbacks; the results come back through onSuccess and
        // onFailed.
        KLApplication.getInstance().doRequest(mContext,
                "GetHvSiteUserMemberCollect", ContactWebParam.paraGetSiteUserMemberCollect, objects,
                mWebService, mWebService);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The default of true means a missing key also triggers a load.
        boolean isRefresh=SharedPreferencesUtil.getBooleanValueByKey("siteMemberCollect", true);

        if(isRefresh){

            SharedPreferencesUtil.setBooleanValueByKey("siteMemberCollect", false);

            initSiteMemberCollectSortData();
        }
    }

    @Override
    public void onSuccess(String method, MciResult result) {
        // The result object is not read here; the list shown is whatever the local database
        // returns after the request completes.
        if (method.equals("GetHvSiteUserMemberCollect")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            //从数据库查询收藏的通讯录
            getSiteUserMemberCollectListFromDB();

        }

    }

    @Override
    public void onFailed(String method, String message) {
        // On failure the dialog is closed and cleared; the list, title and error view are left as
        // they were.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void getSiteUserMemberCollectListFromDB(){
        // Posted to the UI thread so the view updates run there, whatever thread delivered the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Empties the previous list object before the field is pointed at the new database
                // result.
                siteMemberCollectSortList.clear();

                siteMemberCollectSortList = ContactSQLManager.getInstance().getSiteUserMemberCollectList();

                List<SiteMemberDetail> sortList = new ArrayList<>();

                if(siteMemberCollectSortList != null && siteMemberCollectSortList.size() > 0) {
                    for (SiteMemberDetail user : siteMemberCollectSortList) {
                        // Example: "zhang" gives "Z", "3abc" gives "#", and a null or empty pinyin
                        // also gives "#", so members without a Latin first letter are grouped
                        // under "#".
                        String firstPinyin = user.getFFirstPY();
                        if(firstPinyin != null && firstPinyin.length() > 0) {
                            String letter = firstPinyin.substring(0, 1).toUpperCase();
                            if (letter.matches("[A-Z]")) {
                                user.setSortLetters(letter.toUpperCase());
                            } else {
                                user.setSortLetters("#");
                            }
                        } else {
                            user.setSortLetters("#");
                        }

                        sortList.add(user);
                    }

                    // Example: 12 collected members show the title text followed by "(12)".
                    tvSiteUserMemberCollectTitle.setText(getString(R.string.site_usermember_collect)+"("+siteMemberCollectSortList.size()+")");

                    list_siteMemberCollect.setVisibility(View.VISIBLE);
                    mTvError.setVisibility(View.GONE);
                }else{
                    tvSiteUserMemberCollectTitle.setText(getString(R.string.site_usermember_collect) + "(0)");

                    list_siteMemberCollect.setVisibility(View.GONE);
                    mTvError.setVisibility(View.VISIBLE);
                }
                // Sorting and updating also run when nothing was found, so the adapter receives an
                // empty list and drops its old rows.
                Collections.sort(sortList, pinyinComparator);
                siteUserMemberCollectSortAdapter.updateListView(sortList);
            }
        });
    }

    @Override
    public void onLeftClick() {
        // The left title-bar button, which shows the back drawable, closes the screen.
        this.finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }
}
