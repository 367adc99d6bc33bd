/*
 * Shows the user's cultural-hall addresses in a swipe list where tapping a row makes it the
 * default and swiping reveals a delete button. Row positions index into mMciHvAddressList, which
 * is replaced only when a list reply arrives and is then handed to the adapter. Setting a default
 * or deleting posts to the server and, on success, sends a message to the handler, which reloads
 * the list without a progress dialog. Leaving through the title back button or the back key runs
 * back(), which writes the current default into shared preferences under the ch* keys before
 * finishing. The new button opens the add screen, whose broadcast closes this one.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenu;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuCreator;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuItem;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.Adapter.CulturalHallAdressAdapter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvAddress;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 文化礼堂地址列表
 *
 */
public class CulturalHallAddressActivity extends BaseActivity {

    /**
     * Row positions in menu and item clicks index into this list; it is never null after initView.
     */
    private List<MciHvAddress> mMciHvAddressList;
    private CulturalHallAdressAdapter mAdapter;
    private SwipeMenuListView slideListView;
    /**
     * Binding code from preferences, sent with the list and set-default requests.
     */
    private String scode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initView();
        // Registered for the whole culturalHall_search action array, though handleReceiver acts
        // only on index 3.
        registerReceiver(CulturalHallIntentFilter.culturalHall_search);
        // First load uses type 0 and shows the progress dialog.
        getActiveAddressList(0, true);
    }

    private void initTitleBar() {
        setContentLayoutVisible(true);
        showTitleBar(true, true, true);
        setRightTextSize(16);
        setTitleBarText("", "文化礼堂地址", "新建");
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    private void initView() {
        mMciHvAddressList = new ArrayList<MciHvAddress>();
        scode = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
        // The list view is built in code and becomes the content view through loadContentView, so
        // no layout file is loaded for it.
        slideListView = new SwipeMenuListView(mContext);
        // A fully transparent cache colour hint keeps the list from painting a solid background
        // while it scrolls.
        slideListView.setCacheColorHint(Color.parseColor("#00000000"));
        slideListView.setDivider(getResources().getDrawable(R.drawable.list_item_divider));
        slideListView.setDividerHeight(DensityUtil.dip2px(1));
        slideListView.setFastScrollEnabled(false);
        slideListView.setHeaderDividersEnabled(false);
        slideListView.setFadingEdgeLength(0);
        slideListView.setSelector(getResources().getDrawable(R.drawable.list_item_selector));
        loadContentView(slideListView);

        mAdapter = new CulturalHallAdressAdapter(mContext, slideListView);
        slideListView.setAdapter(mAdapter);

        // Every row gets the same single red delete item, 90 dp wide, so menu index 0 always means
        // delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
                item.setBackground(new ColorDrawable(Color.rgb(
                        0xF9, 0x3F, 0x25)));
                item.setWidth(DensityUtil.dip2px(90));
                item.setTitle(getResources().getString(R.string.btn_delete));
                item.setTitleSize(18);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
        slideListView.setMenuCreator(creator);
        slideListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds; any other index does nothing.
                switch (index) {
                    case 0:
                        if (mAdapter != null) {
                            // position indexes the current list, so the list must still match the
                            // rows shown.
                            postDeleteAddress(mMciHvAddressList.get(position)
                                    .getFAID());
                        }
                        break;
                }
                return false;
            }
        });

        // This activity is passed as the item listener; onItemClick below handles row taps.
        slideListView.setOnItemClickListener(this);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        String action = intent.getAction();
        // Index 3 is the action the add screen broadcasts after a successful save; this screen
        // then closes without running back(), since the add screen has already stored the default.
        if (action.equals(CulturalHallIntentFilter.culturalHall_search[3])) {
            finish();
        }
    }

    /**
     * 根据类型获取地址
     *
     * @param type    查询类型
     * @param isToast 是否显示加载进度
     */
    private void getActiveAddressList(int type, boolean isToast) {
        // The current list is kept until the response replaces it, so it still matches the rows
        // on screen.
        if (isToast)
            showDialogByStr("请稍后...");
        String url = RequestHelper
                .appendNewApiUrl("CulturalHall/GetHvActiveAddressList");
        String data = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paramJson = RequestHelper.getJsonParamByObject(
                CulturalHalWebParam.paraGetHvActiveAddressList, new Object[] {
                        type, scode });
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
                url, paramJson, data, MciResult.class, mWebService, mWebService);
        helper.setActionName("CulturalHall/GetHvActiveAddressList");
        helper.doRequest();
    }

    /**
     * 设置默认地址
     */
    private void postSetDefaultAddress(String FAId) {
        showDialogByStr("请稍后...");
        String url = RequestHelper
                .appendNewApiUrl("CulturalHall/PostHvSetDefaultAddress");
        String data = SharedPreferencesUtil.getStringValueByKey(
                "Token", "");
        String paramJson = RequestHelper.getJsonParamByObject(
                CulturalHalWebParam.paraPostHvSetDefaultAddress, new Object[] {
                        scode, FAId });
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
                url, paramJson, data, MciResult.class, mWebService, mWebService);
        helper.setActionName("CulturalHall/PostHvSetDefaultAddress");
        helper.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tap on any row, the current default included, posts a set-default request.
        postSetDefaultAddress(mMciHvAddressList.get(position).getFAID());
    }

    /**
     * 删除地址
     */
    private void postDeleteAddress(String id) {
        showDialogByStr("请稍后...");
        List<String> list = new ArrayList<String>();
        list.add(id);
        String url = RequestHelper
                .appendNewApiUrl("CulturalHall/PostHvDeleteActiveAddress");
        String data = SharedPreferencesUtil.getStringValueByKey("Token", "");
        // The body carries only the address id, while the list and set-default requests also send
        // scode.
        String paramJson = RequestHelper.getJsonParamByObject(
                CulturalHalWebParam.paraPostHvDeleteAddress, new Object[] { id });
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
                url, paramJson, data, MciResult.class, mWebService, mWebService);
        helper.setActionName("CulturalHall/PostHvDeleteActiveAddress");
        helper.doRequest();

    }

    @Override
    public void onSuccess(String actionName, MciResult mciContent) {
        if (actionName.equals("CulturalHall/GetHvActiveAddressList")) {
            if (mciContent.getContent() != null) {
                Type listType = new TypeToken<List<MciHvAddress>>() {
                }.getType();
                RequestHelper.pharseZipResult(mciContent, listType);
            }
            // The cast relies on pharseZipResult having turned the content into a list of
            // addresses; when the content was null the cast yields null.
            mMciHvAddressList = (List<MciHvAddress>) mciContent
                    .getContent();
            // A null result is treated as an empty list, and the adapter is always notified.
            if (mMciHvAddressList == null)
                mMciHvAddressList = new ArrayList<MciHvAddress>();
            mAdapter.notifyDataSetChanged(mMciHvAddressList);

        } else if (actionName.equals("CulturalHall/PostHvSetDefaultAddress")) {
            ToastUtils.showMessage("已设为默认地址");
            // Success does not edit the list locally; a full reload through the handler brings the
            // new flags and the removed rows from the server.
            handler.sendEmptyMessage(0);
        } else if (actionName.equals("CulturalHall/PostHvDeleteActiveAddress")) {
            ToastUtils.showMessage("已成功删除");
            handler.sendEmptyMessage(0);
        }

        // Runs before the queued handler message is handled, and that reload passes isToast false,
        // so no new dialog opens.
        dimissDialog();
    }

    @Override
    public void onFailed(String actionName, String str) {
        // Failures show the server message only when it is non-empty, and the list stays as it
        // was.
        if (actionName.equals("CulturalHall/GetHvActiveAddressList")) {
            if (!TextUtils.isEmpty(str)) {
                ToastUtils.showMessage(str);
            }
        } else if (actionName.equals("CulturalHall/PostHvSetDefaultAddress")) {
            if (!TextUtils.isEmpty(str)) {
                ToastUtils.showMessage(str);
            }
        } else if (actionName.equals("CulturalHall/PostHvDeleteActiveAddress")) {
            if (!TextUtils.isEmpty(str)) {
                ToastUtils.showMessage(str);
            }
        }

        dimissDialog();
    }

    // 刷新地址列表
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                getActiveAddressList(0, false);
            }
        }
    };

    @Override
    public void onLeftClick() {
        back();
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(CulturalHallAddressActivity.this,
                CulturaHallAddAddressActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back() runs before super, so the preferences are written before the default back-key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scans the last loaded list; if several rows carry the default flag the last one is used, for
     * example flags false, true, true pick the third row. With none, the ids are cleared and
     * prompt texts stored.
     */
    public void back() {
        MciHvAddress item = null;
        for (MciHvAddress address : mMciHvAddressList) {
            if (address.isFIsDefault() == true) {
                item = address;
            }
        }
        Intent intent = new Intent();
        if (item != null) {
            Log.i("messageItem", "---back---" + item.getFAID());
            SharedPreferencesUtil.setStringValueByKey(
                    "chFAID", item.getFAID());
            SharedPreferencesUtil.setStringValueByKey(
                    "chFRID", item.getFRID());
            SharedPreferencesUtil.setStringValueByKey(
                    "chFAddress", item.getFAddress());
            SharedPreferencesUtil.setStringValueByKey(
                    "chReRName", item.getReRName());
        } else {
            Log.i("messageItem", "---back---" + "null");
            SharedPreferencesUtil.setStringValueByKey(
                    "chFAID", "");
            SharedPreferencesUtil.setStringValueByKey(
                    "chFRID", "");
            SharedPreferencesUtil.setStringValueByKey(
                    "chFAddress", "请设置默认地址");
            SharedPreferencesUtil.setStringValueByKey(
                    "chReRName", "默认地址为空");
        }
        // The result carries an empty intent, so callers have to read the ch* preferences for the
        // chosen address.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

}
