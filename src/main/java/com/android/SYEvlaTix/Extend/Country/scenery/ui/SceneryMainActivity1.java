package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SceneryMainActivity1 extends BaseActivity
{

    private FragmentManager fragmentManager;

    private FragmentTransaction transaction;

    private SceneryMainFragment mSceneryMainFragment;
    private SceneryMyFragment mSceneryMyFragment;
    private ScenerySpecialFragment mScenerySpecialFragment;
    private TextView mtvback;
    private TextView mtvqk;
    private TextView mtvwd;
    private TextView mtvzz;
    private TextView mtvpublic;
    private TextView tvRed;
    private String[] actions = new String[] { "toSpecial", "toUserHomepage",
            "red", "unreadnum" };
    private int type = -1;
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                if (redNum > 0)
                {
                    tvRed.setText(redNum + "");
                    tvRed.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvRed.setVisibility(View.INVISIBLE);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.scenerymain_layout);
        setContainerViewVisible(false, false, true);
        initView();
        registerReceiver(actions);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent)
    {
        if ("toSpecial".equals(intent.getAction()))
        {
            setChoiceItem(2, intent.getSerializableExtra("tag"));
        }
        else if ("toUserHomepage".equals(intent.getAction()))
        {
            setChoiceItem(0, null);
        }
        else if ("red".equals(intent.getAction()))
        {
            tvRed.setVisibility(View.INVISIBLE);
        }
        else if ("unreadnum".equals(intent.getAction()))
        {
            redNum = intent.getIntExtra("unreadnum", 0);
            mHandler.sendEmptyMessage(1);
        }
    }

    private int redNum;

    private void initView()
    {
        tvRed = (TextView) findViewById(R.id.red);

        mtvback = (TextView) findViewById(R.id.leftBtn1);
        mtvback.setOnClickListener(this);

        mtvqk = (TextView) findViewById(R.id.middleBtn1);
        mtvqk.setOnClickListener(this);

        mtvwd = (TextView) findViewById(R.id.publish_next1);
        mtvwd.setOnClickListener(this);

        mtvzz = (TextView) findViewById(R.id.rightBtn1);
        mtvzz.setOnClickListener(this);

        mtvpublic = (TextView) findViewById(R.id.PublicBtn);
        mtvpublic.setOnClickListener(this);
        if (UserUtil.getInstance().isLogin())
        {
            getNUm();
        }
        else
        {
            tvRed.setVisibility(View.GONE);
        }
        fragmentManager = getSupportFragmentManager();
        mSceneryMyFragment = (SceneryMyFragment) fragmentManager.findFragmentByTag("my");
        mSceneryMainFragment = (SceneryMainFragment) fragmentManager.findFragmentByTag("main");
        mScenerySpecialFragment = (ScenerySpecialFragment) fragmentManager.findFragmentByTag("special");

        setChoiceItem(1, null);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
        case R.id.PublicBtn:
            if (UserUtil.getInstance().isLogin())
            {
                startKLActivity(SceneryPublishActivity.class, new Intent());
            }
            else
            {
                KLApplication.getInstance().pleaseLogin(SceneryMainActivity1.this);
            }
            break;
        case R.id.leftBtn1:
            finish();
            break;
        case R.id.middleBtn1:
            setChoiceItem(1, null);
            break;
        case R.id.publish_next1:
            if (UserUtil.getInstance().isLogin())
            {
                setChoiceItem(0, null);
            }
            else
            {
                KLApplication.getInstance().pleaseLogin(SceneryMainActivity1.this);
            }
            break;
        case R.id.rightBtn1:
            setChoiceItem(2, null);
            break;

        default:
            break;
        }
    }

    private void settitleSize()
    {
        mtvqk.setTextSize(17f);
        mtvwd.setTextSize(17f);
        mtvzz.setTextSize(17f);
    }

    private void setChoiceItem(int selection, Object t)
    {
        if (selection == type)
        {
            return;
        }
        settitleSize();
        transaction = fragmentManager.beginTransaction();

        hideFragments(transaction);
        switch (selection)
        {
        case 0:
            mtvwd.setTextSize(20f);
            if (mSceneryMyFragment == null)
            {
                mSceneryMyFragment = new SceneryMyFragment();
                transaction.add(R.id.mm_fl, mSceneryMyFragment, "my");
            }
            else
            {
                transaction.show(mSceneryMyFragment);
            }
            type = 0;
            break;
        case 1:
            mtvqk.setTextSize(20f);
            if (mSceneryMainFragment == null)
            {
                mSceneryMainFragment = new SceneryMainFragment();
                transaction.add(R.id.mm_fl, mSceneryMainFragment, "main");
            }
            else
            {
                transaction.show(mSceneryMainFragment);
            }
            type = 1;
            break;
        case 2:
            mtvzz.setTextSize(20f);
            if (mScenerySpecialFragment == null)
            {
                mScenerySpecialFragment = new ScenerySpecialFragment();
                if (t != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tag", (MciHvTag)t);
                    mScenerySpecialFragment.setArguments(bundle);
                }
                transaction.add(R.id.mm_fl, mScenerySpecialFragment, "special");
            }
            else
            {
                transaction.show(mScenerySpecialFragment);
            }
            type = 2;
            break;
        default:
            break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction)
    {
        if (mSceneryMyFragment != null)
        {
            transaction.hide(mSceneryMyFragment);
        }
        if (mSceneryMainFragment != null)
        {
            transaction.hide(mSceneryMainFragment);
        }
        if (mScenerySpecialFragment != null)
        {
            transaction.hide(mScenerySpecialFragment);
        }
    }

    private void getNUm()
    {
        Object[] data = new Object[] { null };
        String url = RequestHelper
                .appendNewApiUrl("Scenery/GetSceneryDynamicCount");
        String token = SharedPreferencesUtil
                .getStringValueByKey("Token", "");
        String requeststring = RequestHelper.getJsonParamByObject(
                SceneryWebParams.paraGetSceneryDynamicCount, data);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
                url, requeststring, token, MciResult.class, mWebService,
                mWebService);
        helper.setActionName("Scenery/GetSceneryDynamicCount");
        helper.doRequest();
    }

    @Override
    public void onSuccess(String method, MciResult result)
    {
        if (method.equals("Scenery/GetSceneryDynamicCount"))
        {
            Type type = new TypeToken<Integer>()
            {
            }.getType();
            if (result.getContent() != null)
            {
                RequestHelper.pharseZipResult(result, type);
                int num = (Integer) result.getContent();
                redNum = num;
                if (num > 0)
                {
                    tvRed.setText(num + "");
                    tvRed.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvRed.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    @Override
    public void onFailed(String method, String errorinfo)
    {
        if (errorinfo != null)
        {
            ToastUtils.showMessage(errorinfo);
        }
    }

    @Override
    public void onLeftClick()
    {

    }

    @Override
    public void onRightClick()
    {

    }

    @Override
    public void onMiddleClick()
    {

    }

    float x1 = 0;

    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            x1 = event.getX();
            y1 = event.getY();
        }
        return super.onTouchEvent(event);
    }

}
