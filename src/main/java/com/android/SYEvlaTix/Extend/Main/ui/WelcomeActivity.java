package com.android.SYEvlaTix.Extend.Main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Media.ui.MediaNoticeDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The screen of every launch after the first (SplashActivity starts it): it shows the cover that
 * AppMainActivity stored from GetCoverPopularize and goes on to AppMainActivity after a moment. A
 * tap on a cover that names a notice opens that notice instead (MediaNoticeDetailActivity goes back
 * to AppMainActivity when "fromWelCome" is 1).
 */
public class WelcomeActivity extends BaseActivity {

    /** How long the welcome screen stays, in ms */
    private static final long SHOW_TIME = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isLeaving = false;

    private final Runnable toMain = new Runnable() {
        @Override
        public void run() {
            leave(new Intent(WelcomeActivity.this, AppMainActivity.class));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ImageView cover = (ImageView) findViewById(R.id.iv_welcome_layout);
        // AppMainActivity keeps the cover image under the key "" and its notice under "nid".
        String coverUrl = SharedPreferencesUtil.getStringValueByKey("", "");
        final String nid = SharedPreferencesUtil.getStringValueByKey("nid", "");
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.getInstance().displayImage(coverUrl, cover);
        }
        if (!TextUtils.isEmpty(nid)) {
            findViewById(R.id.welcome_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WelcomeActivity.this, MediaNoticeDetailActivity.class);
                    intent.putExtra("noticeID", nid);
                    intent.putExtra("fromWelCome", 1);
                    leave(intent);
                }
            });
        }
        handler.postDelayed(toMain, SHOW_TIME);
    }

    private void leave(Intent intent) {
        if (isLeaving) {
            return;
        }
        isLeaving = true;
        handler.removeCallbacks(toMain);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(toMain);
        super.onDestroy();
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
    public void onSuccess(String opName, MciResult mciResult) {
    }

    @Override
    public void onFailed(String opName, String reason) {
    }
}
