/*
 * Chooses at launch between a first-run guide and the normal welcome screen. On first run it shows
 * a three-page ViewPager guide and starts GetRegionDataTask to fill the region database in the
 * background. It also requests system dictionary data from the server. The reply arrives in
 * onSuccess, which saves the server's time marker and stores the decoded list. The start button on
 * the last page clears the first-run flag, so later launches go straight to WelcomeActivity.
 */
package com.android.SYEvlaTix.Extend.Main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.DataBase.AreaDatebaseManager;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciDataDict;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private ArrayList<View> list = new ArrayList<>();
    //ViewPager切换页面
    private ViewPager pager;
    //viewPagerAdapter对象
    private SplashViewPagerAdapter adapter;

    // 设置是否是第一次打开app
    private boolean isFrist = SharedPreferencesUtil.getBLValueByKey(
            "isFristExitApp",
            true);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it closes at once without showing
        // anything or touching preferences.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        if (isFrist) {
            setContentView(R.layout.activity_splash);
            //异步加载地区信息到数据库
            GetRegionDataTask task = new GetRegionDataTask(this);
            SharedPreferencesUtil.setIntValueByKey("first_page", 0);
            task.execute();
            // The dictionary request is sent here, so it is in flight while the user pages through
            // the guide; its reply is handled in onSuccess.
            getSysData();
            SharedPreferencesUtil.setBooleanValueByKey("IsShowVersionUpdate105", false);
            pager = (ViewPager) findViewById(R.id.viewPager);
            //有3张引导页面   定义3个view对象
            ImageView view1;
            ImageView view2;
            View view3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            view1 = new ImageView(this);
            view1.setLayoutParams(params);
            view1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view1.setImageResource(R.drawable.guider_help);
            list.add(view1);

            view2 = new ImageView(this);
            view2.setLayoutParams(params);
            view2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view2.setImageResource(R.drawable.guider_help2);
            list.add(view2);

            view3 = new ImageView(this);
            // The last page comes from the splash_last layout, which holds the start button looked
            // up just below.
            view3 = LayoutInflater.from(this).inflate(R.layout.splash_last, null);
            Button btn = (Button) view3.findViewById(R.id.btn_start_use);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    // The flag is cleared only on this tap, not in onCreate, so a user who leaves
                    // before tapping start sees the guide again on the next launch.
                    SharedPreferencesUtil.setBLValueByKey(
                            "isFristExitApp", false);
                    startKLActivity(AppMainActivity.class,
                            intent);
                    finish();
                }
            });
            list.add(view3);

            //给adapter设置数据源
            adapter = new SplashViewPagerAdapter(this, list);
            pager.setAdapter(adapter);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void getSysData() {
        // The marker saved from the previous successful reply is sent back, with an empty string
        // on the first call; the constant 2 is passed alongside it to paraGetSysRegion.
        String cacheTime = SharedPreferencesUtil.getStringValueByKey("getTradelastTime", "");
        Object[] paras = { 2, cacheTime };
        KLApplication.getInstance().doRequest(mContext, MainWebInterface.METHOD_GET_SYS_REGION,
                UserWebParam.paraGetSysRegion, paras, mWebService, mWebService);
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onFailed(String opName, String reason) {

    }

    @Override
    public void onSuccess(String opName, MciResult mciResult) {
        if (MainWebInterface.METHOD_GET_SYS_REGION.equals(opName)) {
            // The reply's message text becomes the next cache marker; a null message is saved as
            // an empty string, so the next request still sends a value.
            SharedPreferencesUtil.setStringValueByKey("getTradelastTime", mciResult.getMsg() == null ? "" : mciResult.getMsg());

            if (mciResult.getContent() != null) {
                // pharseZipResult is called with the list type before getContent is read, and the
                // content is then cast to List<MciDataDict> and handed to the database.
                RequestHelper.pharseZipResult(mciResult, new TypeToken<List<MciDataDict>>() {
                }.getType());
                List<MciDataDict> serverDatas = (List<MciDataDict>) mciResult.getContent();
                AreaDatebaseManager.getInstance().insertOrUpdateBusiness(serverDatas);
            }
        }
    }
}
