/*
 * Shows a contact list that can be filtered by a search keyword. It loads once on create and again
 * when the keyboard's search action or Enter is used. Each request sends only the keyword to
 * public/GetContact. The reply replaces or extends infos, and a Handler message then refreshes the
 * adapter with both the list and the keyword. isLoading and isPending defer a request made during
 * another one, and run it after that one finishes, whether it succeeds or fails.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciSiteList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.ContactListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 联系我们
 */
public class FeedbackListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set as the ListView's empty view, so it shows whenever the adapter has no items.
     */
    private ImageView empty;                            // 空记录提示图片
    private SearchEditText etSearchKeyWord;        // 搜索关键词

    // 列表相关
    private List infos;
    private ContactListAdapter adapter;
    private ListView listView;

    private int page = 1;                              // 要获取的是第几页
    private int pageSize = 10;                         // 每页记录数
    private boolean isRefresh = true;
    public boolean isFirstGet = true;

    /**
     * Read from the search field at setup and again before each search, so each request uses the
     * text at that moment.
     */
    private String keyWord = "";
    private String num = "0";
    private boolean isLoading = false;
    /**
     * Records that a request was asked for while another was in flight; onSuccess and onFailed
     * consume it.
     */
    private boolean isPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.feedback_list_layout);

        initView();
        getlistData();
    }

    @Override
    public void onLeftClick() {
        HideInputToken(etSearchKeyWord);
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onMiddleClick() {
    }

    private void initTitle() {
        // The content stays hidden behind the progress bar until the first reply arrives.
        setContentLayoutVisible(false);
        setProgressBarVisible(true);
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setTitleBarText("", "联系我们", "");
    }

    private void initView() {
        initTitle();
        infos = new ArrayList();
        etSearchKeyWord = (SearchEditText) findViewById(R.id.my_orders_search_et);
        adapter = new ContactListAdapter(this, infos);
        empty = (ImageView) findViewById(R.id.feedback_empty);
        keyWord = etSearchKeyWord.getText().toString();


        listView = (ListView) findViewById(R.id.app_base_layout_listview);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        listView.setEmptyView(empty);
        //设置搜索监听
        etSearchKeyWord.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchKeyWord.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event can be null for IME actions, so the Enter key check guards against
                // that before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyWord = etSearchKeyWord.getText().toString();
                    getlistData();
                    HideInputToken(etSearchKeyWord);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Each keystroke requests a new list. Calls made while one is pending are deferred until it
     * finishes.
     */
    private void setTextChangeListener() {
        etSearchKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyWord = etSearchKeyWord.getText().toString();
                getlistData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getlistData() {
        // isRefresh is not changed anywhere in this class, so page is reset to 1 here on every
        // call.
        if (isRefresh) {
            page = 1;
        }
        requestContactList();
    }

    /**
     * Sends only the keyword, so page and pageSize are not part of this request. If one is in
     * flight, it is sent again once that finishes; isLoading is cleared in onSuccess or onFailed.
     */
    private void requestContactList() {
        if (isLoading) {
            isPending = true;
            return;
        }
        isLoading = true;

        Object[] obj = {keyWord};
        String url = RequestHelper.appendNewApiUrl("public/GetContact");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String request = RequestHelper.getJsonParamByObject(UserWebParam.paraGetFeedbackList, obj);
        NewApiRequestHelper newApiRequestHelper = new NewApiRequestHelper<MciResult>(url, request, token, MciResult.class, mWebService, mWebService);
        newApiRequestHelper.setActionName("public/GetContact");
        newApiRequestHelper.doRequest();
    }

    @Override
    public void onSuccess(String action, MciResult handle) {
        if (action.equals("public/GetContact")) {
            if (handle.getContent() != null) {
                RequestHelper.pharseZipResult(handle, new TypeToken<List<MciSiteList>>() {
                }.getType());
                List temp = (List) handle.getContent();
                // A refresh replaces infos even when the reply is empty, which leaves the empty
                // image showing.
                if (isRefresh) {
                    infos.clear();
                    if (temp != null && temp.size() > 0) {
                        infos.addAll(temp);
                    }
                    // The adapter is refreshed through mHandler, not directly; the message also
                    // passes the current keyword to the adapter.
                    mHandler.sendEmptyMessage(1);
                } else {
                    if (temp != null && temp.size() > 0) {
                        infos.addAll(temp);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        // When appending, an empty reply only shows a toast, and the list stays as
                        // it was.
                        showToast("没有更多数据");
                    }
                }

                LogUtil.e("infos的长度", infos.size() + "");
            }
            // isLoading is cleared before the pending call, so that call actually sends instead of
            // being deferred again.
            isLoading = false;
            if (isPending) {
                isPending = false;
                getlistData();
            }
            setContentLayoutVisible(true);
            setProgressBarVisible(false);
        }
    }

    @Override
    public void onFailed(String action, String handle) {
        ToastUtils.showMessage(handle);
        isLoading = false;
        if (isPending) {
            isPending = false;
            getlistData();
        }
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
    }

    /**
     * Message what == 1 triggers the adapter's two-argument notifyDataSetChanged with the current
     * list and keyword; other codes only reach the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter.notifyDataSetChanged(infos, keyWord);
            }
            super.handleMessage(msg);
        }
    };
}
