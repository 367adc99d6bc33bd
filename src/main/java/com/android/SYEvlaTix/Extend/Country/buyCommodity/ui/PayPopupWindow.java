/*
 * Builds a focusable, full-width popup from paypopupwindow_layout that shows an order label, order
 * number and price, lets the user pick a PayWay row, and confirms the choice. Every interactive
 * view routes its clicks to onClick, which either moves the selected PayWay and its tick icons or
 * forwards the event to the one PayListener set through setonPayListener. The four-argument
 * constructor fills order info, price and combine mode right after inflation. The one-argument
 * constructor leaves those for the caller, and every setter relies on initView having looked up
 * the views first.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

/**
 * 支付方式选择pop
 */
public class PayPopupWindow extends PopupWindow implements
        View.OnClickListener {

    /**
     * Used by initView to get the LayoutInflater, so both constructors assign it before calling
     * initView.
     */
    private Context mContext;

    private TextView mtvTitle, mtvOrderInfot, mtcOrderInfo, mtvPtice, mtvCombine;
    private LinearLayout mllOrderInfo;
    private Button btn;
    private ImageView mivCancle, mivzfb, mivwx, mivyl;
    private RelativeLayout mllzfb, mllwx, mllyl;
    /**
     * Read only by onClick: while it is false, a tap on the combine link reaches the listener.
     */
    private boolean misCombinePay = false;

    /**
     * Selection sent with onConfirmClick; it starts as ZFB at the end of initView and changes only
     * when a payment row is tapped.
     */
    private PayWay payway;

    /**
     * 支付方式
     */
    public enum PayWay {
        /**
         * getValue returns this int, which is not the ordinal: YL carries 5, while its ordinal is
         * 3.
         */
        ERROR(-1), ZFB(0), WX(1), YL(5);

        private final int value;

        private PayWay(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Matches the exact, case-sensitive constant name: "WX" gives WX, while "wx", an unknown
         * name or null makes valueOf throw, so ERROR is returned.
         */
        public static PayWay toCode(String value) {
            try {
                return PayWay.valueOf(value);
            } catch (Exception ex) {
                return ERROR;
            }
        }
    }

    public interface PayListener {
        /**
         * 确认支付
         *
         * @param payway
         */
        void onConfirmClick(PayWay payway);

        /**
         * 合并支付
         */
        void onCombineCilck();

        /**
         * 点击订单详情
         */
        void onOrderInfoClick();
    }

    private PayListener mPayListener;

    /**
     * The setters run after initView because they write into views that initView looks up.
     */
    public PayPopupWindow(Context context, String ordernum, String price,
                          boolean ischeckCombinePay) {
        mContext = context;
        initView();
        setOrderInfo(ordernum);
        setPrice(price);
        isCombinePay(ischeckCombinePay);
    }

    public PayPopupWindow(Context context) {
        mContext = context;
        initView();
    }

    /**
     * Looks up each view once and keeps the reference for the setters and onClick; every clickable
     * view here shares this object as its listener.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.paypopupwindow_layout, null);

        mtvCombine = (TextView) view.findViewById(R.id.pp_combine);
        mtvCombine.setOnClickListener(this);

        mtvTitle = (TextView) view.findViewById(R.id.pp_title);
        mtvOrderInfot = (TextView) view.findViewById(R.id.pp_orderinfo_t);
        mtcOrderInfo = (TextView) view.findViewById(R.id.pp_orderinfo_tv);
        mtvPtice = (TextView) view.findViewById(R.id.pp_price);
        mllOrderInfo = (LinearLayout) view.findViewById(R.id.pp_orderinfo_ll);
        mllOrderInfo.setOnClickListener(this);

        mivCancle = (ImageView) view.findViewById(R.id.pp_cancel);
        mivCancle.setOnClickListener(this);

        mivzfb = (ImageView) view.findViewById(R.id.selectpayway_iv_zfb);
        mivwx = (ImageView) view.findViewById(R.id.selectpayway_iv_wx);
        mivyl = (ImageView) view.findViewById(R.id.selectpayway_iv_yl);

        mllzfb = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_zfb);
        mllzfb.setOnClickListener(this);
        mllwx = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_wx);
        mllwx.setOnClickListener(this);
        mllyl = (RelativeLayout) view.findViewById(R.id.selectpayway_rl_yl);
        mllyl.setOnClickListener(this);

        btn = (Button) view.findViewById(R.id.selectpayway_btn);
        btn.setOnClickListener(this);

        // 隐藏分隔线和微信支付
        View line = view.findViewById(R.id.selectpayway_line);
        // With the WX row GONE it cannot be tapped, so only the ZFB and YL rows can be chosen
        // unless its visibility is changed.
        line.setVisibility(View.GONE);
        mllwx.setVisibility(View.GONE);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为白色
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Confirming without tapping any row sends ZFB.
        payway = PayWay.ZFB;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pp_combine://合并支付
                // The tap is ignored when misCombinePay is true or when no listener is set.
                if (!misCombinePay && mPayListener != null)
                    mPayListener.onCombineCilck();
                break;
            case R.id.pp_orderinfo_ll:
                if (mPayListener != null)
                    mPayListener.onOrderInfoClick();
                break;
            case R.id.pp_cancel:
                // Cancel only dismisses the window and makes no listener callback.
                this.dismiss();
                break;
            case R.id.selectpayway_rl_zfb:
                // Each selection clears all three ticks and then marks the tapped row, so one icon
                // shows as chosen and it matches payway.
                cleanselect();
                mivzfb.setBackgroundResource(R.drawable.icon_choice_p44);
                payway = PayWay.ZFB;
                break;

            case R.id.selectpayway_rl_wx:
                cleanselect();
                mivwx.setBackgroundResource(R.drawable.icon_choice_p44);
                payway = PayWay.WX;
                break;
            case R.id.selectpayway_rl_yl:
                cleanselect();
                mivyl.setBackgroundResource(R.drawable.icon_choice_p44);
                payway = PayWay.YL;
                break;
            case R.id.selectpayway_btn://确认支付
                // The listener gets whatever payway holds at tap time, ZFB if no row was tapped.
                if (mPayListener != null)
                    mPayListener.onConfirmClick(this.payway);
                break;

            default:
                break;
        }
    }

    private void cleanselect() {
        mivzfb.setBackgroundResource(R.drawable.icon_choice_n44);
        mivwx.setBackgroundResource(R.drawable.icon_choice_n44);
        mivyl.setBackgroundResource(R.drawable.icon_choice_n44);

    }

    public void setTitle(String title) {
        mtvTitle.setText(title);
    }

    public void setOrderInfo(String info) {
        mtcOrderInfo.setText(info);
    }

    public void setPrice(String price) {
        // The markup below adds its own small ¥, so a leading one is stripped only when text
        // follows it: "¥12.50" becomes "12.50", which renders the same as passing "12.50"
        // directly.
        if (price != null && price.startsWith("¥") && price.length() > 1) {
            price = price.substring(1);
        }
        String htmlStr = "<font ><small>¥</small></font><font><big>" + price + "</big></font>";
        mtvPtice.setText(Html.fromHtml(htmlStr));
    }

    /**
     * 是否为合并支付
     *
     * @param ischeckCombinePay
     */
    public void isCombinePay(boolean ischeckCombinePay) {
        // True hides the combine link and switches the order-info heading to the merged-order
        // label; false shows the link with the normal heading.
        if (ischeckCombinePay) {
            mtvCombine.setVisibility(View.GONE);
            mtvOrderInfot.setText("合并订单");
        } else {
            mtvCombine.setVisibility(View.VISIBLE);
            mtvOrderInfot.setText("订单信息");
        }
    }

    /**
     * Changes only the link's visibility and leaves the heading text set by isCombinePay.
     */
    public void setCombinePayVisiable(boolean isvisiable) {
        if (isvisiable)
            mtvCombine.setVisibility(View.VISIBLE);
        else
            mtvCombine.setVisibility(View.GONE);
    }

    /**
     * Holds one listener; a new call replaces the old one, and null silences the callbacks because
     * each call site checks for null.
     */
    public void setonPayListener(PayListener l) {
        mPayListener = l;
    }
}
