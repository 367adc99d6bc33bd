/*
 * Runs the three-tab screen for special offers, favourites and orders. Each tab's fragment is
 * created the first time it is chosen, and after that it is only shown or hidden, all inside one
 * transaction. Broadcasts listed in actions open a pay popup for either one order or a merged set.
 * Confirming in that popup builds payment records and hands them to PayUtils. When PayUtils
 * reports completion, the popup is dismissed and a local "Pay.Success" broadcast is sent.
 * selectlist and mPayPopupWindow are shared between the receiver, the popup callbacks and the
 * order-list popup.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter.PayListPopAdapter;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvOrderItemModel;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvPaymentRecord;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.OrderInfoActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.PayListPopupWindow;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.PayPopupWindow;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.PayUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 工业主界面
 */
public class IndustryMainActivity extends BaseActivity {
    /**
     * Each fragment field stays null until its tab is first chosen, or until it is recovered by
     * tag in initView; setChoiceItem relies on this null check to decide between add and show.
     */
    private IndustrySpecialFragment mIndustrySpecialFragment;//特供fragment
    private IndustryCollectFragment mIndustryCollectFragment;//收藏fragment
    private IndustryOrderFragment mIndustryOrderFragment;//订单fragment
    private LinearLayout mllSpecial, mllCollect, mllOrder;
    private ImageView mivSpecial, mivCollect, mivOrder;
    private TextView mtvSpecial, mtvCollect, mtvOrder;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    private PayUtils mPayUtils; //支付utils

    private static final int REQUEST_CODE_PAYMENT = 1;  // 支付回调

    private PayPopupWindow mPayPopupWindow;

    /**
     * Static, so it is shared by every instance; it is set to true in onConfirmClick once a
     * payment request has been handed to PayUtils.
     */
    public static boolean istag;
    public static boolean isToPay;
    /**
     * Holds the orders from the latest "paylist" broadcast. Merged payment and the order-list
     * popup both read it, so it must be set before a type-1 popup is shown.
     */
    private List<MciHvOrderItemModel> selectlist;
    private PayListPopupWindow popupWindow;
    /**
     * These are the broadcast actions registered in onCreate and dispatched in handleReceiver.
     */
    private String[] actions = new String[]{
            "i.singlepay",
            "paylist",
            "toOrder"

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.cindustry_layout);
        initView();
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        showTitleBar(true, true, false);
        setTitleBarText("", "淘乡味", "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        // An intent extra "from" equal to 1 opens the favourites tab directly; any other value, or
        // a missing extra, opens tab 0.
        if (getIntent() != null && getIntent().getIntExtra("from", 0) == 1) {
            setChoiceItem(1);
        } else
            setChoiceItem(0);

        // Registration comes after initView, so mPayUtils and the views already exist before a
        // handled broadcast can open a pay popup.
        registerReceiver(actions);
    }


    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);

        if ("i.singlepay".equals(intent.getAction())) {

            // Single-order payment passes type 0, so the popup's order-info button opens this
            // orderId. A missing "price" extra gives 0, which shows as "0.00".
            String orderId = intent.getStringExtra("orderId");
            showPayPopupWindow(intent.getStringExtra("orderNo"), orderId,
                    intent.getFloatExtra("price", 0), intent.getIntExtra("type", 0));

        } else if ("paylist".equals(intent.getAction())) {

            // The selected orders arrive as a JSON array in the "orderlist" extra and are parsed
            // into the model list.
            selectlist = (List<MciHvOrderItemModel>) JsonUtil.json2Any
                    (intent.getStringExtra("orderlist")
                            , new TypeToken<List<MciHvOrderItemModel>>() {
                            }.getType());

            // Sums as decimals, e.g. 12.5 + 3.25 = 15.75, and is rounded to two decimals in
            // showPayPopupWindow.
            BigDecimal sum = BigDecimal.ZERO;
            for (MciHvOrderItemModel model : selectlist)
                sum = sum.add(new BigDecimal(String.valueOf(model.getFAmount())));
            float price = sum.floatValue();
            // For a merged payment the order number shown is the count in parentheses, for example
            // "(3)" for three orders. No single order id is passed, and type 1 marks the payment
            // as merged.
            showPayPopupWindow("(" + selectlist.size() + ")", null, price, 1);
        } else if ("toOrder".equals(intent.getAction())) {

        }
    }

    private void initView() {
        mllSpecial = (LinearLayout) findViewById(R.id.ci_zc);
        mllSpecial.setOnClickListener(this);
        mllCollect = (LinearLayout) findViewById(R.id.ci_sc);
        mllCollect.setOnClickListener(this);
        mllOrder = (LinearLayout) findViewById(R.id.ci_dd);
        mllOrder.setOnClickListener(this);

        mivSpecial = (ImageView) findViewById(R.id.ci_zc_icon);
        mivCollect = (ImageView) findViewById(R.id.ci_sc_icon);
        mivOrder = (ImageView) findViewById(R.id.ci_dd_icon);

        mtvSpecial = (TextView) findViewById(R.id.ci_zc_tv);
        mtvCollect = (TextView) findViewById(R.id.ci_sc_tv);
        mtvOrder = (TextView) findViewById(R.id.ci_dd_tv);
        fragmentManager = getSupportFragmentManager();
        // Fragments restored by the FragmentManager after the activity is recreated are found
        // again by their tags. setChoiceItem then shows them instead of adding duplicates.
        mIndustrySpecialFragment = (IndustrySpecialFragment) fragmentManager.findFragmentByTag("special");
        mIndustryCollectFragment = (IndustryCollectFragment) fragmentManager.findFragmentByTag("collect");
        mIndustryOrderFragment = (IndustryOrderFragment) fragmentManager.findFragmentByTag("order");

        // The completion callback dismisses whichever pay popup is current, so it assumes
        // showPayPopupWindow has run at least once.
        mPayUtils = new PayUtils(this, new PayUtils.PayCompleteListener() {
            @Override
            public void onPayComplete() {
                mPayPopupWindow.dismiss();
                LocalBroadcastManager.getInstance(IndustryMainActivity.this).sendBroadcast(new Intent("Pay.Success"));
                showToast("支付完成");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The favourites and orders tabs require a logged-in user. Without one, pleaseLogin is
        // called and the current tab and title stay as they were.
        switch (v.getId()) {
            case R.id.ci_zc:
                setChoiceItem(0);
                setTitleBarText("", "淘乡味", "");
                break;

            case R.id.ci_sc:
                if (UserUtil.getInstance().isLogin()) {
                    setChoiceItem(1);
                    setTitleBarText("", "收藏", "");
                } else
                    KLApplication.getInstance().pleaseLogin(this);

                break;

            case R.id.ci_dd:
                if (UserUtil.getInstance().isLogin()) {
                    setChoiceItem(2);
                    setTitleBarText("", "订单", "");
                } else
                    KLApplication.getInstance().pleaseLogin(this);
                break;
        }
    }

    /**
     * 选择底部tab
     */
    public void setChoiceItem(int index) {
        // Each call uses a fresh transaction: first hide every existing fragment, then add or show
        // the chosen one, then commit, so only one fragment is visible at a time.
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);//首先隐藏任何一个选项卡，用户才可以正常切换

        switch (index) {
            case 0:
                if (mIndustrySpecialFragment == null) {
                    //如果mIndustrySpecialFragment为空，则创建一个并添加到界面上
                    mIndustrySpecialFragment = new IndustrySpecialFragment();
                    transaction.add(R.id.ci_fl, mIndustrySpecialFragment, "special");
                } else {
                    //如果mIndustrySpecialFragment不为空，则直接将它显示出来
                    transaction.show(mIndustrySpecialFragment);
                }
                // All three tab icons and labels are reset to the unselected style before the
                // chosen one is switched to the green style.
                clearSelect();
                mivSpecial.setBackgroundResource(R.drawable.icon_tabbar_zc_g32);
                mtvSpecial.setTextColor(getResources().getColor(R.color.green));
                break;

            case 1:
                if (mIndustryCollectFragment == null) {
                    //如果mIndustryCollectFragment为空，则创建一个并添加到界面上
                    mIndustryCollectFragment = new IndustryCollectFragment();
                    transaction.add(R.id.ci_fl, mIndustryCollectFragment, "collect");
                } else {
                    //如果mIndustryCollectFragment不为空，则直接将它显示出来
                    transaction.show(mIndustryCollectFragment);
                }
                clearSelect();
                mivCollect.setBackgroundResource(R.drawable.icon_tabbar_sc_g32);
                mtvCollect.setTextColor(getResources().getColor(R.color.green));
                break;

            case 2:
                if (mIndustryOrderFragment == null) {
                    //如果mIndustryOrderFragment为空，则创建一个并添加到界面上
                    mIndustryOrderFragment = new IndustryOrderFragment();
                    transaction.add(R.id.ci_fl, mIndustryOrderFragment, "order");
                } else {
                    //如果mIndustryOrderFragment不为空，则直接将它显示出来
                    transaction.show(mIndustryOrderFragment);
                }
                clearSelect();
                mivOrder.setBackgroundResource(R.drawable.icon_tabbar_dd_g32);
                mtvOrder.setTextColor(getResources().getColor(R.color.green));
                break;

        }
        // For an index outside 0 to 2, the commit only hides the fragments and the tab styles are
        // left unchanged.
        transaction.commit();
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mIndustrySpecialFragment != null) {
            transaction.hide(mIndustrySpecialFragment);
        }

        if (mIndustryCollectFragment != null) {
            transaction.hide(mIndustryCollectFragment);
        }

        if (mIndustryOrderFragment != null) {
            transaction.hide(mIndustryOrderFragment);
        }
    }

    /**
     * 清空底部tab选择状态
     */
    private void clearSelect() {
        mivSpecial.setBackgroundResource(R.drawable.icon_tabbar_zc_32);
        mivCollect.setBackgroundResource(R.drawable.icon_tabbar_sc_32);
        mivOrder.setBackgroundResource(R.drawable.icon_tabbar_dd_32);

        mtvSpecial.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
        mtvCollect.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
        mtvOrder.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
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

    @Override
    public void onSuccess(String actionName, MciResult results) {

    }

    @Override
    public void onFailed(String actionName, String msg) {

    }

    private void showPayPopupWindow(String orderNo, final String fOID, float price, final int type) {

        // The float passes through its string form so that BigDecimal uses the printed decimal
        // digits. It is then rounded half up to two places, for example 15.75f becomes "15.75" and
        // 3.1f becomes "3.10".
        String priceString = price + "";
        BigDecimal bigDecimal = new BigDecimal(priceString);
        final String rPrice = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

        // A new popup replaces the previous one in mPayPopupWindow each time, and type 1 tells it
        // the payment is merged.
        mPayPopupWindow = new PayPopupWindow(this, orderNo, rPrice, type == 1);
        mPayPopupWindow.setonPayListener(new PayPopupWindow.PayListener() {
            @Override
            public void onOrderInfoClick() {
                // For a single order this opens that order's details. For a merged payment it
                // closes the pay popup and lists the selected orders instead; that list re-shows
                // this popup when it is dismissed.
                if (type == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("orderId", fOID);
                    startKLActivity(OrderInfoActivity.class, intent);
                } else {
                    mPayPopupWindow.dismiss();
                    showlistPop();
                }
            }

            @Override
            public void onConfirmClick(PayPopupWindow.PayWay payWay) {
                // A single payment sends one record keyed by the displayed order number. A merged
                // payment sends one record per selected order, keyed by that order's FOrderNO.
                // Every record carries the chosen pay type, the device's host IP and the fixed
                // codes "1" and "LX".
                if (type == 0) {  //非合并支付
                    MciHvPaymentRecord record = new MciHvPaymentRecord();
                    record.setFOID(orderNo);
                    record.setFPayType(payWay.getValue());
                    record.setFIpAddress(MobileUtils.GetHostIp());
                    record.setPCode("1");
                    record.setCCode("LX");
                    mPayUtils.getHvBrandsOrderList(record);

                } else if (type == 1) {
                    List<MciHvPaymentRecord> list = new ArrayList<>();
                    for (MciHvOrderItemModel model : selectlist) {
                        MciHvPaymentRecord record = new MciHvPaymentRecord();
                        record.setFOID(model.getFOrderNO());
                        record.setFPayType(payWay.getValue());
                        record.setFIpAddress(MobileUtils.GetHostIp());
                        record.setPCode("1");
                        record.setCCode("LX");
                        list.add(record);
                    }
                    mPayUtils.PostHvMergePayment(list);


                }
                // The flag is set as soon as either request has been passed to PayUtils, before
                // any result comes back.
                istag = true;
            }

            @Override
            public void onCombineCilck() {

            }
        });
        // Dismissing the popup restores the full window alpha that was dimmed when the popup was
        // shown.
        mPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The combine-payment option is hidden here for both single and merged payments.
        mPayPopupWindow.setCombinePayVisiable(false);
        // The popup is anchored at the bottom centre of the view R.id.mp_bg.
        mPayPopupWindow.showAtLocation((View) findViewById(R.id.mp_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);

    }

    /**
     * Lists the orders in selectlist. Tapping a row opens that order's details by its FOID.
     */
    private void showlistPop() {
        popupWindow = new PayListPopupWindow(this);
        popupWindow.setAdapter(new PayListPopAdapter(this, selectlist));
        popupWindow.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("orderId", selectlist.get(position).getFOID());
                startKLActivity(OrderInfoActivity.class, intent);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The existing pay popup is re-shown without creating a new one. The window keeps
                // the 0.5 dim set when this list opened, and the pay popup's own dismiss listener
                // restores it later.
                mPayPopupWindow.showAtLocation((View) findViewById(R.id.mp_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.mp_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1 are forwarded to PayUtils, which then drives the
        // completion callback; any other result is ignored here.
        if (mPayUtils != null && requestCode == REQUEST_CODE_PAYMENT) {
            mPayUtils.onResult(requestCode, resultCode, data);

        }
    }

    /**
     * Changes the alpha of the whole activity window. Popups set it to 0.5 to dim the screen
     * behind them, and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


}
