/*
 * Shows a user's homepage. It reads the "uid" extra, sets up a title bar with a back button that
 * finishes the activity, and hosts one SceneryMyFragment in R.id.ci_fl with that uid passed as an
 * argument.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.BaseChildContainerView;

public class SceneryMyActivity extends BaseActivity {

    private SceneryMyFragment mFragment;
    private BaseChildContainerView mContainerView;
    private String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.fragment_layout);
        if (getIntent() != null) {
            // If the extra is absent, uid stays null and the fragment receives a null "uid"
            // argument.
            uid = getIntent().getStringExtra("uid");
        }
        initTitleBar();
        FragmentManager fm = getSupportFragmentManager();
        // A fragment already restored into the container is reused, keeping the arguments it was
        // first created with.
        mFragment = (SceneryMyFragment) fm.findFragmentById(R.id.ci_fl);
        if (mFragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            mFragment = new SceneryMyFragment();
            Bundle bundle = new Bundle();
            // Passing the uid in arguments rather than a field keeps it available to the fragment
            // after recreation.
            bundle.putString("uid", uid);
            mFragment.setArguments(bundle);
            transaction.add(R.id.ci_fl, mFragment);
            transaction.commit();
        }

    }

    private void initTitleBar() {
        setContentLayoutVisible(true);
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        // Only the left and middle parts of the title bar are shown, so there is no right button.
        showTitleBar(true, true, false);
        setTitleBarText("", "个人主页", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    @Override
    public void onSuccess(String action, MciResult result) {

    }

    @Override
    public void onFailed(String action, String errorCode) {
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
