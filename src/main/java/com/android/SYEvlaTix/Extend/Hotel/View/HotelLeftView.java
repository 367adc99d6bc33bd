/*
 * Shows a price-range picker: it inflates a layout holding seven price labels and a RangeBar,
 * styles the bar, and recolors the labels whenever the thumbs move. The bar's change listener
 * writes the thumb indices into leftIndex and rightIndex and sets hasPressed. onClick later builds
 * the summary text from those fields, or from indices read from the bar during init if the thumbs
 * never moved. That text is kept in showText and handed to the registered OnSelectListener.
 */
package com.android.SYEvlaTix.Extend.Hotel.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.Table.ViewBaseAction;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.LogUtil;

public class HotelLeftView extends RelativeLayout implements ViewBaseAction, View.OnClickListener {
    private Context context;
    /***
     * 确定，取消
     */
    private TextView confirm, unconfirm;
    private RangeBar bar;
    private View view;
    /**
     * 显示内容
     */
    private String showText = "价格区间";
    private OnSelectListener mOnSelectListener;


    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public String getShowText() {
        return showText;
    }

    public interface OnSelectListener {
        void getValue(String distance);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }


    public HotelLeftView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    /**
     * Slot i holds the label for bar index i, and index 6 is treated as the open upper end; a bar
     * index above 6 would fall outside this array.
     */
    private TextView[] prices = new TextView[7];
    /***解决初始值*/
    private int leftIndex = 0;
    /**
     * Together with leftIndex, this starts at the full span 0..6 until the bar's listener reports
     * other indices.
     */
    private int rightIndex = 6;
    /**
     * 用户是否按过 处理用户不滑动直接点确定
     */
    private boolean hasPressed = false;

    private void init(final Context context) {
        //初始化布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.hotel_price_processbar, this, true);
        // Because inflate attaches to this layout and returns it, the call applies to this layout.
        // setOnClickListener marks a view clickable even with a null listener, so taps on empty
        // areas stop here instead of reaching views behind.
        view.setOnClickListener(null);
        this.setBackgroundColor(Color.parseColor("#f9f9f9"));
        confirm = (TextView) view.findViewById(R.id.hotel_price_processbar_confirm);
        unconfirm = (TextView) view.findViewById(R.id.hotel_price_processbar_unconfirm);
        prices[0] = (TextView) view.findViewById(R.id.hotel_price_processbar_0);
        prices[1] = (TextView) view.findViewById(R.id.hotel_price_processbar_200);
        prices[2] = (TextView) view.findViewById(R.id.hotel_price_processbar_300);
        prices[3] = (TextView) view.findViewById(R.id.hotel_price_processbar_400);
        prices[4] = (TextView) view.findViewById(R.id.hotel_price_processbar_500);
        prices[5] = (TextView) view.findViewById(R.id.hotel_price_processbar_800);
        prices[6] = (TextView) view.findViewById(R.id.hotel_price_processbar_up);
        bar = (RangeBar) view.findViewById(R.id.rangebar);
        // These are read before the bar is configured; onClick uses them only when the user
        // confirms without moving the thumbs.
        oldLeft = bar.getLeftIndex();
        oldRight = bar.getRightIndex();
        bar.setTickHeight(1);
        bar.setThumbRadius(10);
        bar.setThumbBitmapSize(20);
        bar.setThumbImageNormal(R.drawable.ico_time_choose);
        bar.setThumbImagePressed(R.drawable.ico_time_choose);

        bar.setBarColor(Color.parseColor("#FFFFFF"));
        bar.setConnectingLineColor(Color.parseColor("#FF0000"));
        LogUtil.e("zhang", "leftIndex初始化" + leftIndex + "rightIndex初始化" + rightIndex);
        bar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                /**用户已经点按*/
                hasPressed = true;
                /**返回数值*/
                leftIndex = leftThumbIndex;
                rightIndex = rightThumbIndex;
                changeNum(leftIndex, rightIndex);
            }
        });
        confirm.setOnClickListener(this);
        unconfirm.setOnClickListener(this);
    }

    /***
     * 改变显示数字的颜色
     *
     * @param leftIndex
     * @param rightIndex
     */
    private void changeNum(int leftIndex, int rightIndex) {
        // The labels at the two thumb indices turn red and all others turn gray; when both thumbs
        // sit on one index, only that label is red. For example, left 1 and right 4 color labels 1
        // and 4.
        for (int i = 0; i < prices.length; i++) {
            if (i == leftIndex) {
                prices[i].setTextColor(Color.parseColor("#FF0000"));
            } else if (i == rightIndex) {
                prices[i].setTextColor(Color.parseColor("#FF0000"));
            } else {
                prices[i].setTextColor(Color.parseColor("#545454"));
            }
        }
    }

    /**
     * 记录上一次选择范围
     */
    private int oldLeft, oldRight;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hotel_price_processbar_confirm:
                if (!hasPressed) {//未按
                    if (oldRight == 6) {
                        showText = ">" + prices[leftIndex].getText().toString();
                    } else {
                        showText = prices[oldLeft].getText().toString() + "-" + prices[oldRight].getText().toString();
                    }
                } else {//按了控件不管是否确定
                    // For example, leftIndex 2 with rightIndex 6 gives ">" plus label 2's text,
                    // while 2 and 4 give label 2's text, "-", then label 4's text.
                    if (rightIndex == 6) {
                        showText = ">" + prices[leftIndex].getText().toString();
                    } else {
                        showText = prices[leftIndex].getText().toString() + "-" + prices[rightIndex].getText().toString();
                    }
                }


                break;
        }

        // This runs after the switch, so any clicked view using this listener, including the
        // cancel view, delivers showText; for views other than confirm, it still holds the
        // previous value.
        if (null != mOnSelectListener) {
            mOnSelectListener.getValue(showText);
        }

    }

}
