/*
 * Shows a screen of village information columns as a tabbed indicator view, backed by a column
 * list cached as JSON in SharedPreferences. onCreate hides the content, shows progress and
 * requests the column list from the server, passing the last saved fetch time. On success, the
 * returned columns are merged into the cache and the response message is stored as the next fetch
 * time; on failure, a toast is shown. Either way, refreshVillageInfoCols then rebuilds the
 * indicator view from the cache on the UI thread. The right title button opens the user's notice
 * screen if logged in, or asks the user to log in.
 */
package com.android.SYEvlaTix.Extend.Country.AroundCountry.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.MciVillageInfoCol;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.ui.MediaMyNoticeActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.ta.utdid2.android.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AroundCountryActivity extends BaseActivity {
    /**
     * Prefix of the cache key, so the cached list is keyed by this class's simple name plus
     * "VillageInfoCols".
     */
    private final String Tag = this.getClass().getSimpleName();
    private AroundCountryIndicatorView aCountryIndicatorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removes the window's background drawable before the base class sets up its layout.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setTitleBarVisible(true);
        setTitleBar();
        initData();
    }

    private void initData() {
        // Content stays hidden and progress stays visible until refreshVillageInfoCols runs after
        // the request succeeds or fails.
        setContentLayoutVisible(false);
        setProgressBarVisible(true);
        getHvVillageInfoCols();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setTitleBar() {
        showTitleBar(true, true, true);
        setTitleBarText("", "新农头条", "我的智媒体");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
    }

    /**
     * Creates a fresh indicator view on each call; refreshVillageInfoCols releases the previous
     * one first so views do not pile up in the content layout.
     */
    private synchronized void addIndicatorView(List<MciVillageInfoCol> villageInfoCols) {
        Log.e("MediaNoticeFragment", "addIndicatorView");
        if (mContext == null)
            return;
        aCountryIndicatorView = new AroundCountryIndicatorView(mContext);
        loadContentView(aCountryIndicatorView);
        aCountryIndicatorView.initIndicatorViewPager(getSupportFragmentManager(), villageInfoCols);
    }

    /**
     * Merges the server's columns into the cached list, for example cached [全部, A, B] with server
     * [A deleted, C] becomes [全部] plus B and C in descending order. The cached list is expected to
     * start with the "全部" entry, because index 0 is dropped and a new one is prepended.
     */
    private void saveHvVillageInfoCols(List<MciVillageInfoCol> villageInfoCols) {
        String oldCols = SharedPreferencesUtil.getStringValueByKey(Tag + "VillageInfoCols", "");
        if (!StringUtils.isEmpty(oldCols)) {
            List<MciVillageInfoCol> cols = (List<MciVillageInfoCol>) JsonUtil.json2Any(oldCols, new TypeToken<List<MciVillageInfoCol>>(){}.getType());
            for (int i = 0; i < villageInfoCols.size(); i++) {
                boolean isExist = false;
                for (int j = 0; j < cols.size(); j++) {
                    // Columns match by FSCID, and the break means only the first cached entry with
                    // that id is touched.
                    if (villageInfoCols.get(i).getFSCID().equals(cols.get(j).getFSCID())) {
                        isExist = true;
                        // A server entry flagged deleted removes the cached copy; otherwise the
                        // cached copy takes the server's name and order.
                        if (villageInfoCols.get(i).isFIsDeleted()) {
                            cols.remove(j);
                        } else {
                            cols.get(j).setFSCID(villageInfoCols.get(i).getFSCID());
                            cols.get(j).setFName(villageInfoCols.get(i).getFName());
                            cols.get(j).setFOrder(villageInfoCols.get(i).getFOrder());
                        }
                        break;
                    }
                }
                // Unknown columns are appended only when not flagged deleted.
                if (!isExist && !villageInfoCols.get(i).isFIsDeleted())
                    cols.add(villageInfoCols.get(i));
            }
            //删除本地的空项
            cols.remove(0);
            // Sorting and then reversing gives descending order under MciVillageInfoCol's own
            // ordering; the "全部" entry is added after sorting, so it always stays first.
            Collections.sort(cols);
            Collections.reverse(cols);
            MciVillageInfoCol col = new MciVillageInfoCol();
            col.setFName("全部");
            col.setFSCID("00000000-0000-0000-0000-000000000000");
            col.setFIsDeleted(false);
            cols.add(0, col);
            SharedPreferencesUtil.setStringValueByKey(Tag + "VillageInfoCols", JsonUtil.toJson(cols));
        } else {
            // First save with no cache: the server list is kept in the order received with "全部"
            // prepended and is not sorted, and the caller's list itself is modified.
            MciVillageInfoCol col = new MciVillageInfoCol();
            col.setFName("全部");
            col.setFSCID("00000000-0000-0000-0000-000000000000");
            col.setFIsDeleted(false);
            villageInfoCols.add(0, col);

            // Removing through the iterator drops deleted columns without a
            // ConcurrentModificationException.
            Iterator<MciVillageInfoCol> iterator = villageInfoCols.iterator();
            while (iterator.hasNext()) {
                MciVillageInfoCol mciVillageInfoCol = iterator.next();
                if (mciVillageInfoCol.isFIsDeleted()) {
                    iterator.remove();
                }
            }

            SharedPreferencesUtil.setStringValueByKey(Tag + "VillageInfoCols", JsonUtil.toJson(villageInfoCols));
        }
    }

    private void getHvVillageInfoCols() {
        // Sends the fetch time saved from an earlier successful response's message, or an empty
        // string before any has been saved.
        Object[] params =
                new Object[]{SharedPreferencesUtil.getStringValueByKey("aCInfoLastGetTime", "")};
        String url = RequestHelper.appendNewApiUrl("VillageInfo/GetHvVillageInfoCols");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String param = RequestHelper.getJsonParamByObject(MediaWebParam.paraGetHvVillageInfoCols, params);

        // The base class's mWebService fills both callback slots, and the action name set next is
        // the string onSuccess and onFailed compare against.
        NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<>(
                url, param, token, MciResult.class, mWebService, mWebService);
        request.setActionName("VillageInfo/GetHvVillageInfoCols");
        request.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult webResult) {
        if (actionName.toString().equals("VillageInfo/GetHvVillageInfoCols")) {
            Type type = new TypeToken<List<MciVillageInfoCol>>() {
            }.getType();
            // 请求结果后将数据缓存到本地
            if (webResult.getContent() != null) {
                // The cast to List<MciVillageInfoCol> below depends on this call having parsed the
                // content into the given type.
                RequestHelper.pharseZipResult(
                        webResult, type);
                // The fetch time only advances when the server returned a message.
                if (webResult.getMsg() != null)
                    SharedPreferencesUtil.setStringValueByKey("aCInfoLastGetTime",
                            webResult.getMsg());
                saveHvVillageInfoCols((List<MciVillageInfoCol>) webResult.getContent());
            }
            // Runs even when the content is null, so the screen falls back to whatever is already
            // cached.
            refreshVillageInfoCols();
        }
    }

    /**
     * Reads the list back from the cache rather than the response, so the UI shows merged data. UI
     * changes go through runOnUiThread, which works whichever thread delivered the callback.
     */
    private synchronized void refreshVillageInfoCols() {
        Type type = new TypeToken<List<MciVillageInfoCol>>() {
        }.getType();
        String villageInfoCols_str =
                SharedPreferencesUtil.getStringValueByKey(Tag + "VillageInfoCols", "");
        final List<MciVillageInfoCol> villageInfoCols =
                (List<MciVillageInfoCol>) JsonUtil.json2Any(villageInfoCols_str, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressBarVisible(false);
                // A non-empty list swaps the tips image for content; a null or empty list shows
                // the tips image and keeps the content hidden.
                if (villageInfoCols != null && villageInfoCols.size() > 0) {
                    getContainerView().getTipsImageView().setVisibility(View.GONE);
                    setContentLayoutVisible(true);
                    releaseIndicatorView();
                    addIndicatorView(villageInfoCols);
                } else {
                    getContainerView().getTipsImageView().setVisibility(View.VISIBLE);
                    setContentLayoutVisible(false);
                }
            }
        });
    }

    /**
     * If removal throws, the stack trace is printed and the field keeps its old view.
     */
    private void releaseIndicatorView() {
        if (aCountryIndicatorView != null) {
            try {
                getContainerView().getContentLayout().removeView(aCountryIndicatorView);
                aCountryIndicatorView = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(String actionName, String message) {
        // A failure still rebuilds from the cached list after the toast.
        if (actionName.toString().equals("VillageInfo/GetHvVillageInfoCols")) {
            ToastUtils.showMessage(message);
            refreshVillageInfoCols();
        }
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
        // Logged-in users go to the notice screen; otherwise the application shows its login
        // prompt.
        if (UserUtil.getInstance().isLogin()) {
            startKLActivity(MediaMyNoticeActivity.class, new Intent());
        } else {
            KLApplication.getInstance().pleaseLogin(mContext);
        }
    }
}
