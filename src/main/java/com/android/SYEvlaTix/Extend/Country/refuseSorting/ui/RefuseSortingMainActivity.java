/*
 * Screen that shows the user's participation count and leads to RefuseSortingSuperviseActivity
 * and, for some users, RefuseSortingRankActivity. onCreate builds the view, and initView sends
 * GetMyGarbageInfo before onCreate sends IsGarbageAdmin. Both replies return to onSuccess and are
 * told apart by method name: one fills tvMy, the other sets isAdmin and whether the title bar's
 * right button is shown. A failed request only shows a toast.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RefuseSortingMainActivity extends BaseActivity {

    private TextView tvMy;
    private ImageView imgSupervision;
    /**
     * Starts false and changes only when the IsGarbageAdmin reply arrives.
     */
    private boolean isAdmin = false; //判断是否为卫生监管成员

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = loadContentView(R.layout.refusesorting_layout);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        initView(contentView);
        // isAdmin is still false here, so the else branch runs and the right button stays hidden
        // until the IsGarbageAdmin reply.
        if (isAdmin) {
        	setTitleBarText("", "卫生监督", "排行榜");
        	showTitleBar(true, true, true);
		} else {
			setTitleBarText("", "卫生监督", "");
        	showTitleBar(true, true, false);
		}
       
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        IsGarbageAdmin();
    }

    private void initView(View contentView) {
        tvMy = (TextView) contentView.findViewById(R.id.refusesorting_tv);
        // Clicks on tvMy reach onClick, which acts only on the image, so they fall through to
        // super.onClick.
        tvMy.setOnClickListener(this);
        imgSupervision = (ImageView) contentView.findViewById(R.id.refusesorting_img);
        imgSupervision.setOnClickListener(this);
        GetMyGarbageInfo();
    }

    private void GetMyGarbageInfo() {
        Object[] objects = new Object[]{};
        // The request carries no parameter names and no values.
        KLApplication.getInstance().doRequest(mContext, "GetMyGarbageInfo", new String[]{}, objects, mWebService, mWebService);
    }
    private void IsGarbageAdmin() {
    	KLApplication.getInstance().doRequest(mContext, "IsGarbageAdmin", ContactWebParam.paraIsGarbageAdmin, new Object[] {},
    			mWebService, mWebService);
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
        startKLActivity(RefuseSortingRankActivity.class, new Intent());
    }
    @Override
  	public void onSuccess(String methodName, MciResult result) {
  		if (methodName.toString().equals("IsGarbageAdmin")) {
  			Type type = new TypeToken<Boolean>() {
  			}.getType();
  			RequestHelper.pharseZipResult(result, type);
  			// Boolean.TRUE.equals yields false for null or any non-Boolean content, so a missing
  			// answer leaves the ranking button hidden.
  			isAdmin = Boolean.TRUE.equals(result.getContent());
  			if (isAdmin) {
  				setTitleBarText("", "卫生监督", "排行榜");
  				showTitleBar(true, true, true);
  			} else {
  				setTitleBarText("", "卫生监督", "");
  				showTitleBar(true, true, false);
  			}
  		} else if (methodName.equals("GetMyGarbageInfo")) {
            Type type = new TypeToken<String>() {
            }.getType();
            // Content is parsed only when present, but the count shown comes from getMsg, not from
            // content; a message of 5 shows 参与次数5次.
            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
            }
            if (result.getMsg() != null) {
                tvMy.setText("参与次数" + result.getMsg() + "次");
            }
        }
    }

    @Override
    public void onFailed(String methodName, String res) {
        // A null failure text is ignored, so the user sees nothing.
        if (res != null) {
            showToast(res);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.refusesorting_img) {
            startKLActivity(RefuseSortingSuperviseActivity.class, new Intent());
        }
    }
}
