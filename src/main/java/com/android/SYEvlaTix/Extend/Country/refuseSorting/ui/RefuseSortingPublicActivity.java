/*
 * Scanner screen that sends GrantBags requests. A code, either decoded by the camera or typed into
 * etResult, goes out with the count from aasv and the familyId extra. The text watcher on etResult
 * is the one gate: it sets flags and QRCode, and both getCodeResult and the button read them after
 * it runs. isLoading keeps one request in flight. onSuccess shows tvSuccess and closes the screen
 * three seconds later, while onFailed restarts the camera preview for another scan.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.ui;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.view.AddAndSubView;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.webEntity.RefuseSortingWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.android.SYEvlaTix.Zbar.lib.camera.CameraManager;
import com.android.SYEvlaTix.Zbar.lib.decode.InactivityTimer;
import com.zbar.lib.CaptureActivity;

public class RefuseSortingPublicActivity extends CaptureActivity {
    private View view;
    private AddAndSubView aasv;
    private Button btn;
    private EditText etResult;
    private TextView tvSuccess;
    /**
     * Overwritten from aasv in GrantBags, so this 80 matters only before the first request; aasv
     * starts at 80 as well.
     */
    private int bags = 80;
    private String familyId; //家庭ID

    private boolean flags = false; //是否可提交
    private String QRCode;
//false:未提交，ture：正在提交
    private boolean isLoading = false;
    /**
     * Set true by the first camera result and never cleared in this class, so after any scan the
     * button no longer submits or turns white.
     */
    private boolean isFromQ = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = loadContentView(R.layout.activity_qr_scan);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        initView();
        setTitleBarText("", "垃圾袋发放", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // The camera manager must be set up here, before onResume can open the camera through
        // initCamera.
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // Sent unchanged as the third GrantBags value; it is null if the extra is absent.
        familyId = getIntent().getStringExtra("familyId");
    }

    private void initView() {
        mContainer = (RelativeLayout) view.findViewById(R.id.capture_containter);
        mCropLayout = (RelativeLayout) view.findViewById(R.id.capture_crop_layout);
        mContainer.setOnClickListener(this);
        ImageView mQrLineView = (ImageView) view.findViewById(R.id.capture_scan_line);
        // X stays fixed while Y moves from the top to 0.9 of the parent's height, so the scan line
        // sweeps most of the frame.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration((long) 1500); // 每次耗时1500ms
        animation.setRepeatCount(Animation.INFINITE); // 循环
        // REVERSE with INFINITE repeats makes the line go down and back up in 1500 ms legs for as
        // long as the view lives.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        mQrLineView.setAnimation(animation);

        etResult = (EditText) view.findViewById(R.id.refusesorting_publish_result);
        tvSuccess = (TextView) view.findViewById(R.id.refusesorting_publish_success);
        aasv = (AddAndSubView) view.findViewById(R.id.refusesorting_publish_aasv);
        aasv.setButtonBgColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        aasv.setButtonTextSize(20, 20);
        aasv.setEditTextLayoutHeight(dip2px(this, 35f));
        aasv.setEditTextbg(R.drawable.btn_chat_msgedit_n);
        // Matches the field's starting value of 80, so the shown count and bags agree before any
        // change.
        aasv.setNum(80);

        btn = (Button) view.findViewById(R.id.refusesorting_publish_btn);
        btn.setOnClickListener(this);

        etResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = etResult.getText().toString();
                // Only a text of exactly 12 characters enables submit; any other length clears
                // flags and QRCode.
                if (str.length() == 12) {
                    flags = true;
                    if (!isFromQ) {
                        btn.setBackgroundColor(Color.WHITE);
                    }
                    QRCode = str;
                    // Closes the keyboard once a full code is typed, so the user can reach the
                    // button.
                    HideInputToken(mContainer);
                } else {
                    flags = false;
                    QRCode = null;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) view.findViewById(R.id.capture_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            // Push buffers are set because the camera preview fills this surface directly.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // 扫描成功之后的声音管理
        playBeep = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes both turn the beep off; vibrate itself is always re-enabled
        // below.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    /**
     * Message 0 is sent only by onSuccess, three seconds after a grant, and closes the screen.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tvSuccess.setVisibility(View.GONE);
                    etResult.setText("");
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending close message so it never runs its setText and finish on a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getCodeResult(final String result) {
        // Must come before setText, which runs afterTextChanged at once: isFromQ keeps the button
        // from turning white, and a 12-character result stores QRCode before GrantBags reads it;
        // any other length clears flags, so no request is sent and the preview restarts.
        isFromQ = true;
        etResult.setText(""+result);
        // flags now reflects the scanned text, because setText has just run afterTextChanged.
        if (flags) {
            GrantBags();
        } else {
            // A result that is not 12 characters long sends nothing and re-arms the scanner.
            handler.sendEmptyMessage(R.id.restart_preview);
        }
    }

    private void GrantBags() {
        // While a request is in flight, scans and taps are dropped rather than queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Reads the current value from aasv, so edits made after the scan are still included.
        bags = aasv.getNum();
        // The value order must match the parameter names in RefuseSortingWebParam.paraGrantBags.
        Object[] objects = new Object[]{QRCode, bags, familyId};
        KLApplication.getInstance().doRequest(mContext, "GrantBags", RefuseSortingWebParam.paraGrantBags, objects, mWebService, mWebService);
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

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 35 dp at density 1.5 gives
        // 52.5 + 0.5 = 53.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onSuccess(String methodName, MciResult result) {
        if (methodName.equals("GrantBags")) {
            tvSuccess.setVisibility(View.VISIBLE);
            isLoading = false;
            // Clearing the text also runs the watcher, which resets flags and QRCode, so the same
            // code cannot be resent.
            etResult.setText("");
            etResult.clearFocus();
            btn.setBackgroundColor(Color.parseColor("#e4e4e4"));
            // The camera preview is not restarted here; the screen closes after three seconds
            // instead.
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    public void onFailed(String methodName, String res) {
        if (methodName.equals("GrantBags")) {
            // Restarts the scan and clears isLoading so the same or another code can be tried.
            handler.sendEmptyMessage(R.id.restart_preview);
            isLoading = false;
        }
        if (res != null) {
            showToast(res);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refusesorting_publish_btn:
                // Typed codes submit only while no scan has happened in this activity.
                if (flags && !isFromQ) {
                    GrantBags();
                }
                break;
            case R.id.capture_containter:
                // Tapping the camera area clears the typed code, which also resets flags through
                // the watcher.
                etResult.setText("");
                etResult.clearFocus();
                HideInputToken(mContainer);
                break;
        }
        super.onClick(v);
    }
}
