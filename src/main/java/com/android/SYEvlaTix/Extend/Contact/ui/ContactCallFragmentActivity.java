/*
 * Dial-pad screen: the digit keys build a phone number in a StringBuilder that is mirrored into a
 * TextView, and each change to that TextView filters a T9Adapter over the contact list held
 * statically in T9Service. The call key starts ACTION_CALL with the typed number only when the
 * CALL_PHONE permission is granted; otherwise it shows a toast. onCreate must run initData before
 * initView, because the keyboard wiring loops over keyID. A broadcast receiver is registered in
 * onStart and unregistered in onStop.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Extend.Contact.Adapter.T9Adapter;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.T9Service;

public class ContactCallFragmentActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher{


    private ImageView myCallBtn;
    /**
     * This builder holds the typed digits, and phoneNumberInput only displays it, so every edit
     * changes the builder first and then calls setText.
     */
    private StringBuilder inputPhoneNumber;// 电话号码输入字符串
    private ListView lvContact;
    private TextView tvPhoneHide;
    private T9Adapter adapter;
    private Button myCollect;

    private RelativeLayout rl;
    private ImageView ivNumber;
    private RelativeLayout call_rl;
    // 拨打电话输入区域
    private TextView phoneNumberInput;// 显示电话号码输入
    private ImageView ivKbDisCtrl; // 数字键盘隐藏显示切换按钮
    private ImageView ivMakeCall; // 拨打电话按钮
    private ImageView ivCallNumDel; // 退格键

    private int[] keyID;
    private ImageView key;

    private LinearLayout tlKeyNumber;  //数字键盘
    private IntentFilter filter_system;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals("contact_initialized");
        }
    };
    @Override
    public void onStart(){
        super.onStart();
        if(filter_system == null) {
            filter_system = new IntentFilter();
        }
        filter_system.addAction("contact_initialized");

        // The receiver is registered here and removed in onStop, so it is live only while the
        // screen is started.
        registerReceiver(receiver, filter_system);
    }
    @Override
    public void onStop(){
        super.onStop();
        unregisterReceiver(receiver);  //反注册
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.main_call_fragment);
        setProgressBarVisibility(false);
        setContentLayoutVisible(true);
        setTitleBarVisible(true);
        setTitleBarText("", "拨号", "");
        showTitleBar(true, true,false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // initData fills keyID first, and initView then calls initNumberKeyboard, which iterates
        // it; swapping these two calls would leave keyID null.
        initData();
        initView();
    }
    private void initData(){
        inputPhoneNumber = new StringBuilder();
        keyID = new int[] { R.id.number_keyboard_iv_key_1,
                R.id.number_keyboard_iv_key_2, R.id.number_keyboard_iv_key_3,
                R.id.number_keyboard_iv_key_4, R.id.number_keyboard_iv_key_5,
                R.id.number_keyboard_iv_key_6, R.id.number_keyboard_iv_key_7,
                R.id.number_keyboard_iv_key_8, R.id.number_keyboard_iv_key_9,
                R.id.number_keyboard_iv_key_0 };
    }

    private void initView(){
        rl=(RelativeLayout) this.findViewById(R.id.rl);
        rl.setOnClickListener(this);
        call_rl=(RelativeLayout)this.findViewById(R.id.call_rl);
        ivNumber=(ImageView) this.findViewById(R.id.number_keybroad_iv);
        // 拨打电话区域初始化
        phoneNumberInput=(TextView)this.findViewById(R.id.main_call_fragment_phone_number_input);
        phoneNumberInput.addTextChangedListener(this);

        ivKbDisCtrl=(ImageView)this.findViewById(R.id.number_keyboard_iv_key_pressed);
        ivKbDisCtrl.setOnClickListener(this);
        ivMakeCall=(ImageView)this.findViewById(R.id.number_keyboard_iv_key_call);
        ivMakeCall.setOnClickListener(this);
        ivCallNumDel=(ImageView)this.findViewById(R.id.number_keyboard_iv_key_delete);
        ivCallNumDel.setOnClickListener(this);

        tlKeyNumber=(LinearLayout)this.findViewById(R.id.number_keyboard_tl_key_grid);

        initNumberKeyboard();

        lvContact=(ListView)this.findViewById(R.id.main_call_fragment_lv_contact);

        tvPhoneHide=(TextView)this.findViewById(R.id.main_call_fragment_phone_number_input_hind);

    }

    /**
     * 数字键盘初始化
     *
     */
    private void initNumberKeyboard() {
        // 数字键盘初始化
        for (int i = 0; i < keyID.length; i++) {
            // All ten digit keys share this activity as their listener, and onClick tells them
            // apart by view id; the key field keeps only the last view looked up.
            key = (ImageView) this.findViewById(keyID[i]);
            key.setOnClickListener(this);

        }
    }

    /**
     * A true value shows the pad-hidden state: the call and delete keys are disabled with their
     * pressed-style images, and the key grid is gone. A false value re-enables them and shows the
     * grid.
     */
    private void keyboardStyle(boolean isDisplay) {
        if (isDisplay) {
            ivKbDisCtrl.setImageResource(R.drawable.btn_dial_pad_p);
            ivMakeCall.setEnabled(false);
            ivMakeCall.setImageResource(R.drawable.btn_dial_cll_p);
            ivCallNumDel.setEnabled(false);
            ivCallNumDel.setImageResource(R.drawable.btn_dial_del_p);
            tlKeyNumber.setVisibility(View.GONE);
        } else {
            ivMakeCall.setEnabled(true);
            ivCallNumDel.setEnabled(true);
            ivKbDisCtrl.setImageResource(R.drawable.btn_dial_pad_n);
            ivMakeCall.setImageResource(R.drawable.btn_dial_cll_n);
            ivCallNumDel.setImageResource(R.drawable.btn_dial_del_n);
            tlKeyNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.number_keyboard_iv_key_1:
                // Each digit case appends one character through setTextView; for example, pressing
                // 1, 2, 3 yields "123".
                setTextView("1");
                break;
            case R.id.number_keyboard_iv_key_2:
                setTextView("2");
                break;
            case R.id.number_keyboard_iv_key_3:
                setTextView("3");
                break;

            case R.id.number_keyboard_iv_key_4:
                setTextView("4");
                break;
            case R.id.number_keyboard_iv_key_5:
                setTextView("5");
                break;
            case R.id.number_keyboard_iv_key_6:
                setTextView("6");
                break;

            case R.id.number_keyboard_iv_key_7:
                setTextView("7");
                break;
            case R.id.number_keyboard_iv_key_8:
                setTextView("8");
                break;
            case R.id.number_keyboard_iv_key_9:
                setTextView("9");
                break;
            case R.id.number_keyboard_iv_key_0:
                setTextView("0");
                break;
            case R.id.number_keyboard_iv_key_call:
                // Permission is checked each time the key is tapped. When it is granted, the
                // number becomes a tel: URI ("123" gives "tel:123") for ACTION_CALL, which places
                // the call directly instead of opening the dialer.
                if (verifyPermissions()) {
                    String number = phoneNumberInput.getText().toString();
                    // 拨打电话的方法
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
                } else {
                    showToast(getString(com.EvlaTix.Core.R.string.app_name) + "没有拨打电话权限");
                }
                break;
            case R.id.number_keyboard_iv_key_delete:
                // Backspace removes the last digit: with "123", length is 2 and deleteCharAt(2)
                // leaves "12". On an empty builder, length is -1 and the method returns without
                // touching the display.
                int length = inputPhoneNumber.length()-1;
                if (length < 0)
                    return;
                inputPhoneNumber.deleteCharAt(length);
                phoneNumberInput.setText(inputPhoneNumber.toString());
                break;
            case R.id.number_keyboard_iv_key_pressed:
                // The pad toggle hides the whole call area, and tapping rl brings it back.
                call_rl.setVisibility(View.GONE);
                break;
            case R.id.rl:
                call_rl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }
    private void setTextView(String num){
        inputPhoneNumber.append(num);
        // setText fires onTextChanged, which updates the visibility of the views and refilters the
        // contact list.
        phoneNumberInput.setText(inputPhoneNumber.toString());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty input shows the contact list and hides the hint and keypad image; empty input
        // reverses this.
        if (s.length()> 0) {
            tvPhoneHide.setVisibility(View.GONE);
            ivNumber.setVisibility(View.GONE);
            lvContact.setVisibility(View.VISIBLE);

        } else {
            tvPhoneHide.setVisibility(View.VISIBLE);
            ivNumber.setVisibility(View.VISIBLE);
            lvContact.setVisibility(View.GONE);
        }
        if (T9Service.listContact != null
                && T9Service.listContact.size() >= 1) {

            // The adapter is built on the first text change that finds contacts and is then
            // reused, so later changes only refilter it.
            if (adapter == null) {
                ivNumber.setVisibility(View.GONE);
                adapter = new T9Adapter(this);
                adapter.assignment(T9Service.listContact);
                lvContact.setAdapter(adapter);
                lvContact.setTextFilterEnabled(true);
            }
            adapter.getFilter().filter(s);
        }else{
            // This runs after the visibility block above, so when no contacts are loaded the
            // keypad image is shown again even while text is present.
            ivNumber.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSuccess(String requestio, MciResult result) {

    }

    @Override
    public void onFailed(String requesid, String msg) {

    }

    @Override
    public void onLeftClick() {
        // The left title-bar button closes the screen.
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    private boolean verifyPermissions(){
        // Asks the package manager whether this package holds CALL_PHONE; any result other than
        // PERMISSION_GRANTED returns false.
        int permissionCode = mContext.getPackageManager().checkPermission(
                "android.permission.CALL_PHONE", mContext.getPackageName());
        if( permissionCode == PackageManager.PERMISSION_GRANTED){
            return true;
        }else {
            return false;
        }
    }
}
