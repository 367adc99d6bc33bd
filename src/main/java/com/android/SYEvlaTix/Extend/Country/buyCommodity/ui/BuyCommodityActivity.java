/*
 * Lets the user order a quantity of one product and then pay for it. The launching Intent supplies
 * the product data, price, stock, the preset freight option and a JSON list of freight options;
 * the form is filled from these, and the total is recomputed whenever the quantity or freight
 * changes. The recipient address comes from an "addnewAddress" broadcast or from the JSON copy
 * under "bcaAddr" in shared preferences, which each successful order rewrites. The order button
 * checks stock and the form, builds an MciHvOrder and posts it, one request at a time. The reply
 * message is split at a comma to open the payment pop-up, and payment results with
 * REQUEST_CODE_PAYMENT are passed on to PayUtils.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciFreightGroup;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvAddressItem;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvOrder;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvPaymentRecord;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.view.AddAndSubView;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买商品界面
 */
public class BuyCommodityActivity extends BaseActivity {

    private TextView tvTitle, tvdj, tvAddrecipients, tvCount, tvPrice, tvPName, tvPPhone, tvPAddr,tvps;

    private ImageView img;

    private EditText etUName, etUPhone, etNote;

    private AddAndSubView aasv;

    private LinearLayout llAddrecipients, llRecipients,llps;

    private Button btn;

    /**
     * Unit price from the "price" extra; it is 0 when the extra is absent.
     */
    private float price;

    /**
     * FBID identifies the product in the order; FREID identifies the chosen freight option, and
     * when it is empty the freight row stays hidden.
     */
    private String cName, FBID = "", sendName, FREID;

    /**
     * stock is the upper bound checked before ordering; it is 0 when the extra is missing, so any
     * quantity is then refused.
     */
    private int stock,FType;

    private View mpsline;
    /**
     * 支付POP
     */
    private PayPopupWindow mPayPopupWindow;
    /**
     * 支付
     */
    private PayUtils mPayUtils;

    /**
     * Only activity results with this request code are handed to PayUtils.
     */
    private static final int REQUEST_CODE_PAYMENT = 0x0001;

    /**
     * FAID is copied from the chosen address by setpAddress; uName and uPhone are filled by
     * ValidateData just before the order is built.
     */
    private String Imgurl, FAID, uName, uPhone;

    private MciHvAddressItem pAddress;

    /**
     * Built anew on each valid order press and read by postHvOrder as the single request argument.
     */
    private MciHvOrder order;

    /**
     * totalPrice is the unit price times the quantity plus sendSpend, the freight cost; sendSpend
     * starts from the "sendSpend" extra and changes when a freight option is picked.
     */
    private float totalPrice,sendSpend=0;

    /**
     * Freight options parsed from the "sendList" extra; null when that extra is empty, which makes
     * selectfreight do nothing.
     */
    private List<MciFreightGroup> mfreightList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the Intent extras and computes the first total, so the form is complete
        // before the title bar is set up.
        initView(loadContentView(R.layout.commodity_buy_layout));
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, false);
        this.setTitleBarText("", "一村一品订购", "");
        this.setLeftBackgroundResource(R.drawable.btn_bar_back);
        // Field initializers run before onCreate, so actions is already set when the receiver is
        // registered.
        registerReceiver(actions);
    }


    private String[] actions = new String[]{"addnewAddress"};

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("addnewAddress".equals(intent.getAction())) {
            // The broadcast must carry the "address" extra, since setpAddress reads its fields at
            // once.
            pAddress = (MciHvAddressItem) intent.getSerializableExtra("address");
            setpAddress();
        }
    }

    private void initView(View v) {

        img = (ImageView) v.findViewById(R.id.commodity_buy_img);

        tvTitle = (TextView) v.findViewById(R.id.commodity_buy_commodityName);

        tvdj = (TextView) v.findViewById(R.id.commodity_buy_jg);
        tvAddrecipients = (TextView) v
                .findViewById(R.id.commodity_buy_addrecipients_tv);
        tvCount = (TextView) v.findViewById(R.id.commodity_buy_count);
        tvPrice = (TextView) v.findViewById(R.id.commodity_buy_price);

        etUName = (EditText) v.findViewById(R.id.commodity_buy_uname);
        etUPhone = (EditText) v.findViewById(R.id.commodity_buy_uphone);

        tvPName = (TextView) v.findViewById(R.id.cb_name);
        tvPPhone = (TextView) v.findViewById(R.id.cb_tel);
        tvPAddr = (TextView) v.findViewById(R.id.cb_addr);

        etNote = (EditText) v.findViewById(R.id.commodity_buy_note);

        llAddrecipients = (LinearLayout) v
                .findViewById(R.id.commodity_buy_addrecipients_ll);
        llAddrecipients.setOnClickListener(this);

        llRecipients = (LinearLayout) v.findViewById(R.id.commodity_buy_rll);

        btn = (Button) v.findViewById(R.id.commodity_buy_btn);
        btn.setOnClickListener(this);

        aasv = (AddAndSubView) v.findViewById(R.id.commodity_buy_aasv);
        aasv.setButtonBgResource(R.drawable.btn_number_1, R.drawable.btn_number_1);
        aasv.setButtonTextSize(18, 18);
        aasv.setEditTextbg(R.drawable.btn_number_2);
        // Each change of quantity in the stepper recomputes the total.
        aasv.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int value) {
                setPrice();
            }
        });

        llps = (LinearLayout) v.findViewById(R.id.commodity_buy_ps_ll);
        llps.setOnClickListener(this);
        tvps = (TextView)v.findViewById(R.id.commodity_buy_ps_tv);
        mpsline = v.findViewById(R.id.commodity_buy_ps_line);
        cName = getIntent().getStringExtra("cName");
        price = getIntent().getFloatExtra("price", 0f);
        FBID = getIntent().getStringExtra("id");
        Imgurl = getIntent().getStringExtra("imgUrl");
        stock = getIntent().getIntExtra("stock", 0);
        sendName = getIntent().getStringExtra("sendName");
        sendSpend = getIntent().getFloatExtra("sendSpend",0);
        FREID = getIntent().getStringExtra("sendId");

        String sendList = getIntent().getStringExtra("sendList");
        // The freight list is parsed only for non-empty JSON; otherwise mfreightList stays null.
        if(!StringUtils.isEmpty(sendList)){
            mfreightList = (List<MciFreightGroup>) JsonUtil.json2Any(sendList, new TypeToken<List<MciFreightGroup>>() {
            }.getType());//String to List<JavaBean>
        }

        // With no "count" extra the quantity starts at 1.
        int count = getIntent().getIntExtra("count",1);

        // setPrice is also called explicitly at the end of initView, so the first total is correct
        // whether or not setNum fires the listener.
        aasv.setNum(count);

        // Without a freight id the freight row and its divider are hidden, but sendSpend from the
        // extra is still added to the total.
        if (StringUtils.isEmpty(FREID)){
            llps.setVisibility(View.GONE);
            mpsline.setVisibility(View.GONE);
        }else{
            // Shows name and cost, e.g. sendSpend 10 gives the float text "10.0元" after the name.
            tvps.setText(sendName+"  "+sendSpend+"元");
        }

        // The completion callback dismisses mPayPopupWindow, which exists only after
        // showPayPopupWindow has run.
        mPayUtils = new PayUtils(BuyCommodityActivity.this, new PayUtils.PayCompleteListener() {
            @Override
            public void onPayComplete() {
                mPayPopupWindow.dismiss();
                showToast("支付完成");
            }
        });

        // Must run after price, count and sendSpend are set above, because the total is built from
        // them.
        setPrice();
        initData();
    }
    private void initData() {
        tvTitle.setText(cName);
        // 显示商品logo
        ImageLoader.getInstance().displayImage(Imgurl
                , img);
        // The unit price uses the float's plain string form, so 12.5 shows as "12.5" with no
        // rounding to two places, unlike the total.
        String priecStr = "<font >" +"<small>"+ "¥" + "</small>" + "</font>" + "<font>" +"<big>"+"" + price+ "</big>" + "</font>";
        tvdj.setText(Html.fromHtml(priecStr));
            // Booker name and phone are prefilled from the current user and can be edited before
            // ValidateData reads them.
            etUName.setText(UserUtil.getInstance().getFName());
            etUPhone.setText(UserUtil.getInstance().getFMobiPhone());
        // Restores the last address used for a successful order, so FAID is set without opening
        // the address screen.
        String json = SharedPreferencesUtil.getStringValueByKey("bcaAddr",
                "");
        if (!StringUtils.isEmpty(json)) {
            pAddress = JsonUtil.json2Obj(json, MciHvAddressItem.class);
            setpAddress();
        }
    }

    private boolean isLoading = false;

    private void postHvOrder() {
        // Blocks a second order while one is pending; onSuccess and onFailed clear the flag for
        // this action.
        if (isLoading)
            return;
        isLoading = true;
        showDialogByStr("正在生成订单...");
        Object[] objects = new Object[]{order};
        String url = RequestHelper.appendNewApiUrl("Order/PostHvOrder");
        // The stored login token is sent with the request; it is an empty string if none was
        // saved.
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(
                BuyCommodityWebParam.paraPostHvOrder, objects);
        NewApiRequestHelper helper = new NewApiRequestHelper(url, param, token, MciResult.class,
                mWebService, mWebService);
        // The action name is the key that onSuccess and onFailed match to handle this request.
        helper.setActionName("Order/PostHvOrder");
        helper.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult result) {
        if (action.equals("Order/PostHvOrder")) {
            dimissDialog();
            isLoading = false;
            // The address is stored only after the order succeeds, so initData restores the
            // address of the last placed order.
            SharedPreferencesUtil.setStringValueByKey("bcaAddr",
                    JsonUtil.toJson(pAddress));
            // The message is read as two comma-separated parts: for "A,B", "B" is the order number
            // and "A" the id used for order details.
            String[] arr = result.getMsg().split(",");
            showPayPopupWindow(arr[1], arr[0]);
        }
    }

    @Override
    public void onFailed(String action, String result) {
        if (action.equals("Order/PostHvOrder")) {
            dimissDialog();
            isLoading = false;
            // A null message gives no toast, but the dialog and loading flag are still cleared.
            if (result != null) {
                showToast(result);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.commodity_buy_addrecipients_ll:
                startKLActivity(MyAddressActivity.class, new Intent());
                break;
            case R.id.commodity_buy_btn:
                // Stock is checked before the form, e.g. stock 5 and quantity 6 is refused with
                // the limit in the message.
                if (aasv.getNum() > stock) {
                    ToastUtils.showMessage("订购数量大于库存" + stock + "，请修改订购数");
                    return;
                }

                // ValidateData also fills uName and uPhone, which the order reads just below.
                if (ValidateData()) {
                    order = new MciHvOrder();
                    order.setFAID(FAID);
                    order.setFBID(FBID);
                    //添加运费b
                    order.setFREID(FREID);
                    //添加运费e
                    order.setFBookName(uName);
                    order.setFBookPhone(uPhone);
                    order.setFCount(aasv.getNum());
                    order.setFRmark(etNote.getText().toString().trim());
                    order.setFType(FType);
                    postHvOrder();
                }

                break;
            // Tapping the freight row opens the option list, if any options were passed in.
            case R.id.commodity_buy_ps_ll:
                selectfreight();
                break;
            case R.id.commodity_buy_ps_tv:
            default:
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // Hides the soft keyboard before leaving so it does not stay open over the previous
        // screen.
        HideInputToken(btn);
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * Freight is added once, not per item, e.g. price 12.5, quantity 2 and freight 8 give 33.0,
     * which the page shows as 33.00.
     */
    private void setPrice() {
        //添加运费
         totalPrice = price * aasv.getNum()+sendSpend;
        // The float goes through its string form and is rounded half-up to two places for display
        // only, so a sum like 59.699997 shows as 59.70. totalPrice itself stays unrounded; the pay
        // pop-up rounds it the same way.
        BigDecimal b = new BigDecimal(totalPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP);
        // The line above the total shows the current quantity in words, e.g. 3 items.
        tvCount.setText("共" + aasv.getNum() + "件商品" + " 合计 :");
        String priecStr = "<font >" +"<small>"+ "¥" + "</small>" + "</font>" + "<font>" +"<big>"+"" + b.toString()+ "</big>" + "</font>";
        tvPrice.setText(Html.fromHtml(priecStr));
    }

    private void setpAddress() {
        // FAID is what ValidateData requires, so an address must reach this method before an order
        // can be placed.
        FAID = pAddress.getFAID();
        llRecipients.setVisibility(View.VISIBLE);
        tvPName.setText("收件人:"+pAddress.getFName());
        tvPPhone.setText(pAddress.getFPhone());
        tvPAddr.setText(pAddress.getFAddress());
        // Once an address is set, the add-recipient label becomes "修改" and the recipient block is
        // shown.
        tvAddrecipients.setText("修改");
    }

    private boolean ValidateData() {
        uName = etUName.getText().toString().trim();
        uPhone = etUPhone.getText().toString().trim();

        if (StringUtils.isEmpty(uName)) {
            this.showToast("请输入正确的预订人姓名");
            return false;
        }
        // An empty phone or one that fails StringUtils.isMobileNO is rejected with the same
        // message.
        if (StringUtils.isEmpty(uPhone)
                || !StringUtils.isMobileNO(uPhone)) {
            this.showToast("请输入正确的预订人手机号码");
            return false;
        }
        // FAID is empty until an address arrives from the broadcast or from the stored JSON.
        if (StringUtils.isEmpty(FAID)) {
            this.showToast("请填写正确的收货人信息");
            return false;
        }

        return true;
    }

    /**
     * orderNo becomes the payment record's FOID, while fOID is passed to the order details screen.
     */
    private void showPayPopupWindow(final String orderNo, final String fOID) {
        // The amount passed here is the two-place value shown on the page.
        mPayPopupWindow = new PayPopupWindow(this, orderNo,
                new BigDecimal(totalPrice + "").setScale(2, BigDecimal.ROUND_HALF_UP).toString(), false);
        // The confirm handler builds a payment record from the chosen pay way and the device IP
        // and passes it to PayUtils.
        mPayPopupWindow.setonPayListener(new PayPopupWindow.PayListener() {
            @Override
            public void onConfirmClick(PayPopupWindow.PayWay payType) {
                MciHvPaymentRecord mciHvPaymentRecord = new MciHvPaymentRecord();
                mciHvPaymentRecord.setFOID(orderNo);
                mciHvPaymentRecord.setFPayType(payType.getValue());
                mciHvPaymentRecord.setFIpAddress(MobileUtils.GetHostIp());
                // The fixed codes "1" and "LX" are sent with every payment record from this
                // screen.
                mciHvPaymentRecord.setPCode("1");
                mciHvPaymentRecord.setCCode("LX");
                mPayUtils.getHvBrandsOrderList(mciHvPaymentRecord);
            }

            @Override
            public void onOrderInfoClick() {
                Intent mIntent = new Intent();
                mIntent.putExtra("orderId", fOID);
                startKLActivity(OrderInfoActivity.class, mIntent);
            }

            @Override
            public void onCombineCilck() {

            }
        });

        // Dimming is set after showing and undone on dismiss, so every way of closing the pop-up
        // restores full opacity.
        mPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // popupWindow隐藏时恢复屏幕正常透明度
                backgroundAlpha(1.0f);
            }
        });

        mPayPopupWindow.setCombinePayVisiable(false);
        // The pop-up is anchored to the mp_bg view at the bottom centre with no offset.
        mPayPopupWindow.showAtLocation((View) findViewById(R.id.mp_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Halves the window alpha to dim the page behind the pop-up.
        backgroundAlpha(0.5f);
    }


    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window; 1.0 is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed on only when PayUtils exists and the request code is
        // REQUEST_CODE_PAYMENT; other results are not handled here.
        if (mPayUtils != null && requestCode == REQUEST_CODE_PAYMENT) {
            mPayUtils.onResult(requestCode, resultCode, data);
        }
    }

    private void selectfreight(){
        // With no options the tap does nothing, and the preset freight stays.
        if(mfreightList!=null && mfreightList.size()>0){
            final List<String> bsNameList = new ArrayList<String>();
            // Names are added in list order, so a clicked position indexes mfreightList directly.
            for (int i = 0; i < mfreightList.size(); i++) {
                bsNameList.add(mfreightList.get(i).getFName());
            }
            final ArrayAdapter<String> bAdapter = new ArrayAdapter<String>(
                    BuyCommodityActivity.this,
                    android.R.layout.select_dialog_item, bsNameList) {
                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    try {
                        String busiName = getItem(position).toString();
                        TextView textView = (TextView) view;
                        textView.setText(busiName);
                        textView.setSingleLine();
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        textView.setTextColor(Color.parseColor("#333333"));
                        // setPadding takes pixels, so this spacing does not scale with screen
                        // density, unlike the 16dp text size.
                        textView.setPadding(15, 5, 15, 5);
                        textView.setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                AbsListView.LayoutParams.WRAP_CONTENT));
                    } catch (Exception e) {

                    }
                    return view;
                }
            };
            // The dialog uses the library theme Theme_UMDialog and holds only the option list.
            final Dialog filterDialog = new Dialog(BuyCommodityActivity.this,
                    com.EvlaTix.Core.R.style.Theme_UMDialog);
            LayoutInflater inflater = (LayoutInflater) BuyCommodityActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.my_alertdialog,
                    null);
            final ListView lv = (ListView) dialogView
                    .findViewById(R.id.mycustomdialog_lv);
            lv.setAdapter(bAdapter);
            lv.setFocusable(true);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Picking an option replaces the freight name, cost and id, so the next order
                    // uses the new FREID and the total is recomputed.
                    sendName= bsNameList.get(position);
                    sendSpend = mfreightList.get(position).getFMoney();
                    FREID = mfreightList.get(position).getFREID();
                    tvps.setText(sendName+"  "+sendSpend+"元");
                    setPrice();
                    // The dialog closes after one pick; each tap on the freight row builds a new
                    // one.
                    filterDialog.dismiss();
                }

            });
            filterDialog.setContentView(dialogView);
            filterDialog.show();
        }
    }
}
