/*
 * Shows a finance product list under an auto-advancing ad carousel, with a four-tier area filter
 * (province, city, county, town) that narrows the list. onCreate builds the views, restores the
 * saved province and city, preselects them through location(), then requests the ads and the first
 * page of the list. Both responses come back through onSuccess or onFailed, keyed by method name.
 * Paging state (page, size, isRefresh, isLoading, totalNum) is shared by the pull-down and pull-up
 * callbacks and getFinanceList. The filter dialog walks the area tiers with level and select[],
 * and finishing it stores the area in ReRName and triggers a pull-down refresh.
 */
package com.android.SYEvlaTix.Extend.Country.finance.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.DataBase.AreaData;
import com.android.SYEvlaTix.Base.LocalBean.AreaInfo;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvFinancialAdList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvFinancialList;
import com.android.SYEvlaTix.Extend.Country.finance.adapter.DialogListViewAdapter;
import com.android.SYEvlaTix.Extend.Country.finance.adapter.FinanceAdListAdapter;
import com.android.SYEvlaTix.Extend.Country.finance.adapter.FinanceMainListAdapter;
import com.android.SYEvlaTix.Extend.Country.finance.webEntity.FinanceWebParam;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 亲民金融 主界面
 */
public class FinanceMainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
    PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Pull-to-refresh list whose pull-down and pull-up callbacks drive paging; the same instance
     * also gets the loading label and the end-of-refresh calls.
     */
    private PullToRefreshListView lv;
    /**
     * Backing list shared with adapter: a refresh replaces its contents and a load-more appends to
     * them.
     */
    private List<MciHvFinancialList> data;
    private FinanceMainListAdapter adapter;
    private FinanceAdListAdapter adAdapter;
    private TextView adTitle;
    private TextView filter;
    private ImageView back, ivfilter, ivMyFinance;

    private List<ImageView> viewList;// 图片资源的集合
    /**
     * Number of carousel pages. It starts at 3, becomes the ad count capped at 8 once ads arrive,
     * and also sets where the auto-advance wraps.
     */
    private int vsize = 3;
    // 布局中头部轮播的图片
    private ViewPager mViewPager;
    private RelativeLayout mRelativeLayout;
    /**
     * Page numbers start at 1 and size is the page length sent with every list request.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Current carousel index, moved by the handler and by swipes; -1 is a transient value that the
     * next tick turns into 0.
     */
    private int position = 0;
    private List<MciHvFinancialAdList> dataFinanceAdList = new ArrayList<MciHvFinancialAdList>();
    /**
     * Chosen index at each tier (0 province, 1 city, 2 county, 3 town) within that tier's list;
     * index 0 stands for the whole parent area.
     */
    private int select[] = { 0, 0, 0, 0 };
    /**
     * Tier the filter dialog is showing, from 0 to 3; it indexes select[].
     */
    private int level = 0;
    /**
     * dAdapter keeps this exact list, so the dialog swaps tiers by clearing and refilling it,
     * never by assigning a new list.
     */
    private List<AreaInfo> list = new ArrayList<AreaInfo>();
    private DialogListViewAdapter dAdapter = new DialogListViewAdapter(this, list);
    List<AreaInfo> prAreaInfos = new ArrayList<AreaInfo>();// 省
    List<AreaInfo> ciAreaInfos = new ArrayList<AreaInfo>();// 市
    List<AreaInfo> coAreaInfos = new ArrayList<AreaInfo>();// 县
    List<AreaInfo> toAreaInfos = new ArrayList<AreaInfo>();// 乡镇
    /**
     * Area value sent as the first parameter of every list request.
     */
    private String ReRName = "";// 地区名称
    private String prName = "";// 省级名称
    private String ciName = "";// 所选地区简称
    /**
     * True until the dialog first opens; that first opening keeps the tier state location()
     * prepared, and later openings restart at the province list.
     */
    private boolean islocation = true;// 供判断是否定位用
    private ImageView emptyImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before the two requests, because their callbacks use lv,
        // mRelativeLayout and the adapters it creates.
        super.onCreate(savedInstanceState);
        View v = loadContentView(R.layout.finance_main_activity);
        initView(v);
        getAdList();
        getFinanceList();
    }

    // 广告轮播
    private boolean flag = true;
    /**
     * Created while the activity is constructed, so it handles messages on the main thread.
     * Message 1 is a carousel tick and message 2 signals that the list has no more pages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1:
                if (flag) {
                    position++;
                    mViewPager.setCurrentItem(position);
                    // With vsize 3, ticks take position from 0 to 1, then to 2; 2 > 1 resets it to
                    // -1, so the next tick shows 0 and the cycle runs 0, 1, 2, 0.
                    if (position > vsize - 2) {
                        position = -1;// 下次消息再加1, 实际跳转到0, 达到无限轮询的效果
                    }
                }

                break;
            case 2:
                // Ends the pull-up spinner that onPullUpToRefresh started after finding every item
                // already loaded.
                lv.onRefreshComplete();
                ToastUtils.showMessage("没有更多数据");
                break;
            }
        };
    };

    @Override
    protected void onStart() {
        flag = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        flag = false;
        super.onStop();
    }

    /**
     * Read by the background tick thread and written on the main thread, hence volatile; once
     * true, the loop stops posting.
     */
    private volatile boolean stopAdLoop = false;

    @Override
    protected void onDestroy() {
        stopAdLoop = true;
        // Drops ticks already queued, so none reach the pager after destroy.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * True means the next list response replaces data and the page restarts at 1; false means it
     * is appended.
     */
    private boolean isRefresh = true;
    private boolean isFirstGet = true;

    private void initView(View v) {
        // Back button on the left and the area label "全部" on the right. Content stays hidden
        // behind the progress bar until the ad response or a failure arrives.
        showTitleBar(true, true, true);
        setTitleBarText("", "亲民金融", "全部");
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.btn_bar_filter);
        setProgressBarVisible(true);
        setContentLayoutVisible(false);
        setTitleBarVisible(true);
        ivMyFinance = (ImageView)v.findViewById(R.id.finance_main_app_base_icon_user);
        ivMyFinance.setOnClickListener(this);

        // Saved province and city names, defaulting to "全部"; location() matches them against the
        // area lists.
        prName = SharedPreferencesUtil.getFuidValueByKey("current_province", "全部");
        ciName = SharedPreferencesUtil.getFuidValueByKey("current_city", "全部");

        data = new ArrayList<MciHvFinancialList>();
        viewList = new ArrayList<ImageView>();
        adapter = new FinanceMainListAdapter(FinanceMainActivity.this, data);
        // The ad adapter shares viewList and dataFinanceAdList, and both are filled only when the
        // ad response arrives.
        adAdapter = new FinanceAdListAdapter(FinanceMainActivity.this, viewList, dataFinanceAdList);

        emptyImageView = (ImageView)v.findViewById(R.id.finance_main_empty);

        lv = (PullToRefreshListView)v.findViewById(R.id.app_base_layout_listview);

        // Tapping the right title text opens the filter, the same as onRightClick.
        filter = getRightText();
        filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        mRelativeLayout = (RelativeLayout)v.findViewById(R.id.finance_main_List_header_rel);
        adTitle = (TextView)v.findViewById(R.id.finance_main_List_header_title);

        mViewPager = (ViewPager)v.findViewById(R.id.finance_main_List_header_viewpager);
        // The header height is half the screen width; see getButtonViewPager.
        mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getButtonViewPager()));
        mViewPager.setAdapter(adAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(this);

        lv.setAdapter(adapter);
        // BOTH enables pull-down (refresh) and pull-up (next page).
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(this);
        lv.setOnItemClickListener(this);
        lv.setEmptyView(emptyImageView);
        // Must run after filter is assigned, since it sets the label, and before onCreate's list
        // request, since it fills ReRName.
        location();// 系统定位默认筛选
    }

    /**
     * Appends i placeholder images to viewList without clearing it first, so every call makes the
     * list longer.
     */
    private void setData(int i) {
        for (int j = 0; j < i; j++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(R.drawable.media_notice_ad_imageload);
            viewList.add(image);
        }
    }

    /**
     * 请求广告的网络数据
     */
    private void getAdList() {
        // The result returns to onSuccess or onFailed tagged "GetHvFinanceImages".
        KLApplication.getInstance().doRequest(mContext, "GetHvFinanceImages",
            FinanceWebParam.paraGetHvFinanceImages, null, mWebService, mWebService);
    }

    /**
     * 请求金融列表的网络数据
     */
    private void getFinanceList() {
        // Only one list request runs at a time; the flag is cleared in the list branch of
        // onSuccess and in onFailed.
        if (isLoading)
            return;
        isLoading = true;
        if (isRefresh)
            page = 1;
        KLApplication.getInstance().doRequest(mContext, "GetHvFinanceList",
            FinanceWebParam.paraGetHvFinanceList, new Object[] { ReRName, page, size }, mWebService, mWebService);
    }

    @Override
    public void onSuccess(String method, MciResult result) {
        // Dispatches on the method name passed to doRequest: ads in this branch, the list in the
        // next.
        if (method.equals("GetHvFinanceImages")) {
            Type type = new TypeToken<List<MciHvFinancialAdList>>() {
            }.getType();
            if (result.getContent() != null) {

                // The content is then read back as a typed list, so this call is what turns the
                // raw result into that type.
                RequestHelper.pharseZipResult(result, type);
                List<MciHvFinancialAdList> mData = (List<MciHvFinancialAdList>)result.getContent();
                if (mData != null && mData.size() > 0) {
                    // The page count is capped: 5 ads give 5 pages, and 12 ads give 8.
                    if (mData.size() < 8) {
                        vsize = mData.size();
                    } else {
                        vsize = 8;
                    }
                    // Placeholders are created first, so viewList.get(i) exists for every i below
                    // vsize in the loop below.
                    setData(vsize);
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    dataFinanceAdList.clear();
                    dataFinanceAdList.addAll(mData);
                    adAdapter.notifyDataSetChanged();
                    for (int i = 0; i < vsize; i++) {
                        String url = dataFinanceAdList.get(i).getFImageUrl();
                        ImageLoader.getInstance().displayImage(url, viewList.get(i),
                            ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));
                    }
                    // Shows the first ad's summary as the header caption.
                    adTitle.setText(dataFinanceAdList.get(0).getFSummary());
                } else {
                    // With no ads, vsize keeps its previous value (3 at first) and only
                    // placeholders are shown.
                    setData(vsize);
                }

                // Posts a tick every 3 seconds until the activity is destroyed; the handler's flag
                // decides whether a tick moves the pager.
                new Thread() {
                    @Override
                    public void run() {
                        while (!stopAdLoop) {
                            SystemClock.sleep(3000);
                            if (!stopAdLoop)
                                mHandler.sendEmptyMessage(1);
                        }
                    }
                }.start();
            }
            // Content becomes visible once the ad response arrives, whether or not it held any
            // ads.
            setProgressBarVisible(false);
            setContentLayoutVisible(true);
        } else if (method.equals("GetHvFinanceList")) {
            Type type = new TypeToken<List<MciHvFinancialList>>() {
            }.getType();

            if (result.getContent() != null) {
                RequestHelper.pharseZipResult(result, type);
                List<MciHvFinancialList> newData = (List<MciHvFinancialList>)result.getContent();
                // The msg field carries the server's total item count, which onPullUpToRefresh
                // compares with data.size(). Integer.parseInt throws if msg is not a decimal
                // integer.
                totalNum = Integer.parseInt(result.getMsg());
                if (isRefresh) {
                    if (newData != null && newData.size() > 0) {
                        data.clear();
                        data.addAll(newData);
                        adapter.notifyDataSetChanged();// 刷新
                        if (newData.size() >= size) {
                        } else {
                        }

                    } else {
                        // An empty refresh clears the list, so the empty view becomes visible.
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    if (newData != null && newData.size() > 0) {
                        data.addAll(newData);
                        adapter.notifyDataSetChanged();
                        if (newData.size() >= size) {
                        } else {

                        }
                    } else {
                        // A load-more that returned nothing leaves the list as it is.
                        Toast.makeText(FinanceMainActivity.this, "没有更多", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // These lines run even when the content is null, so the spinner always stops and the
            // loading guard is always released.
            isFirstGet = false;
            lv.onRefreshComplete();
            isLoading = false;
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Records a swiped page so the auto-advance continues from it.
        position = arg0;
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        showFilterDialog();
    }

    /**
     * Half the display width in pixels; a 1080-pixel-wide screen gives 540.
     */
    private int getButtonViewPager() {
        return getWindowManager().getDefaultDisplay().getWidth() * 1 / 2;
    }

    /**
     * 弹出筛选条件对话框
     */
    private void showFilterDialog() {
        // Makes the filter result replace the list. It is left alone while a request is in flight,
        // so a running load-more still appends.
        if (!isLoading)
            isRefresh = true;
        final Dialog filterDialog = new Dialog(this, R.style.MyDialog);
        filterDialog.setTitle("请选择");
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.commodity_mycustomdialog_layout, null);
        final ListView listView = (ListView)view.findViewById(R.id.mycustomdialog_lv);
        listView.setAdapter(dAdapter);
        listView.setFocusable(true);
        final Button pButton = (Button)view.findViewById(R.id.mycustomdialog_previous);
        final Button nButton = (Button)view.findViewById(R.id.mycustomdialog_next);
        ImageView backB = (ImageView)view.findViewById(R.id.mycustomdialog_back);

        // The first opening reuses the tier location() set up; if that reached cities, the
        // previous button is shown.
        if (islocation) {
            islocation = false;
            if (level > 0) {
                pButton.setVisibility(View.VISIBLE);
            } else {
                pButton.setVisibility(View.GONE);
            }
        } else {
            // Later openings rebuild the province list and start at tier 0, keeping the earlier
            // province highlighted.
            list.clear();
            level = 0;
            prAreaInfos = AreaData.loadProvice("");
            prAreaInfos.get(select[0]).setSelect(true);
            list.addAll(prAreaInfos);
            pButton.setVisibility(View.GONE);
        }
        // Choosing "all" at the province tier leaves nothing deeper to pick, so the next button
        // reads "完成".
        if (select[0] == 0) {
            nButton.setText("完成");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                if (level == 0) {
                    // Picking index 0, or an item other than the current one, clears the next
                    // tier's choice so its list is reloaded. Example: with select[0] = 2, tapping
                    // row 2 again keeps the city list and its highlight, while tapping row 5 sets
                    // select[1] = 0 and loads row 5's cities.
                    if (arg2 == 0 || select[(level)] != arg2) {
                        select[level + 1] = 0;
                    }
                    prAreaInfos.get(select[level]).setSelect(false);
                    select[level] = arg2;
                    prAreaInfos.get(select[level]).setSelect(true);
                    if (arg2 > 0) {
                        ReRName = list.get(arg2).getFRID();// 地区ID

                        ReRName = list.get(arg2).getFFullName();// 地区名称
                        ciName = list.get(arg2).getFName();
                    } else {
                        // "All" at the top tier clears the area and resets the label to "全部".
                        ReRName = null;
                        ciName = "全部";
                    }
                    list.clear();
                    // Child lists are loaded only when the child choice was reset; otherwise the
                    // earlier list and highlight are shown again.
                    if (select[level + 1] == 0) {
                        ciAreaInfos = AreaData.loadCity(prAreaInfos.get(arg2).getFRID());
                        ciAreaInfos.get(0).setSelect(true);
                    }
                    list.addAll(ciAreaInfos);
                    level++;
                    pButton.setVisibility(View.VISIBLE);
                } else if (level == 1) {
                    if (arg2 == 0 || select[(level)] != arg2) {
                        select[level + 1] = 0;
                    }
                    ciAreaInfos.get(select[level]).setSelect(false);
                    select[level] = arg2;
                    ciAreaInfos.get(select[level]).setSelect(true);
                    if (arg2 > 0) {
                        ReRName = list.get(arg2).getFRID();// 地区ID

                        ReRName = list.get(arg2).getFFullName();// 地区名称
                        ciName = list.get(arg2).getFName();
                    } else {
                        // Index 0 at the city tier means the whole selected province, so the area
                        // falls back to it.
                        ReRName = prAreaInfos.get(select[0]).getFRID();// 地区ID

                        ReRName = prAreaInfos.get(select[0]).getFFullName();// 地区名称
                        ciName = prAreaInfos.get(select[0]).getFName();
                    }

                    list.clear();
                    if (select[level + 1] == 0) {
                        coAreaInfos = AreaData.loadCounty(ciAreaInfos.get(arg2).getFRID());
                        coAreaInfos.get(0).setSelect(true);
                    }
                    list.addAll(coAreaInfos);
                    level++;
                } else if (level == 2) {
                    if (arg2 == 0 || select[(level)] != arg2) {
                        select[level + 1] = 0;
                    }

                    coAreaInfos.get(select[level]).setSelect(false);
                    select[level] = arg2;
                    coAreaInfos.get(select[level]).setSelect(true);
                    if (arg2 > 0) {
                        ReRName = list.get(arg2).getFRID();// 地区ID

                        ReRName = list.get(arg2).getFFullName();// 地区名称
                        ciName = list.get(arg2).getFName();
                    } else {
                        // Index 0 at the county tier falls back to the selected city.
                        ReRName = ciAreaInfos.get(select[1]).getFRID();// 地区ID

                        ReRName = ciAreaInfos.get(select[1]).getFFullName();// 地区名称
                        ciName = ciAreaInfos.get(select[1]).getFName();
                    }
                    list.clear();
                    if (select[level + 1] == 0) {
                        toAreaInfos = AreaData.loadCounty(coAreaInfos.get(arg2).getFRID());
                        toAreaInfos.get(0).setSelect(true);
                    }
                    list.addAll(toAreaInfos);
                    level++;
                } else if (level == 3) {
                    // Town is the last tier, so any tap here applies the filter and closes the
                    // dialog.
                    toAreaInfos.get(select[level]).setSelect(false);
                    select[level] = arg2;
                    toAreaInfos.get(select[level]).setSelect(true);
                    if (arg2 > 0) {
                        ReRName = list.get(arg2).getFRID();// 地区ID

                        ReRName = list.get(arg2).getFFullName();// 地区名称
                        ciName = list.get(arg2).getFName();
                    } else {
                        ReRName = coAreaInfos.get(select[2]).getFRID();// 地区ID

                        ReRName = coAreaInfos.get(select[2]).getFFullName();// 地区名称
                        ciName = coAreaInfos.get(select[2]).getFName();
                    }
                    filterDialog.dismiss();
                    filter.setText(ciName);
                    onPullDownToRefresh(lv);
                    return;
                }
                // level has already moved down, so this checks the newly shown tier: a choice of 0
                // there means nothing deeper is picked yet.
                if (select[level] == 0 || level == 3) {
                    nButton.setText("完成");
                }
                // Tapping index 0 at tiers 0 to 2 applies the parent area at once and closes the
                // dialog, though the child list has already been loaded.
                if (arg2 == 0) {
                    filterDialog.dismiss();
                    filter.setText(ciName);
                    onPullDownToRefresh(lv);
                }

                dAdapter.notifyDataSetChanged();
                listView.setSelection(0);
            }
        });

        // Moves up one tier, restoring the parent list. select[] is kept, so the earlier
        // highlights stay.
        pButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (level == 3) {
                    list.clear();
                    list.addAll(coAreaInfos);
                    nButton.setText("下一步");
                    level--;
                } else if (level == 2) {
                    list.clear();
                    list.addAll(ciAreaInfos);
                    level--;
                    nButton.setText("下一步");
                } else if (level == 1) {
                    list.clear();
                    list.addAll(prAreaInfos);
                    level--;
                    pButton.setVisibility(View.GONE);
                    nButton.setText("下一步");
                }
                if (select[level] == 0) {
                    nButton.setText("完成");
                }
                dAdapter.notifyDataSetChanged();
            }
        });
        nButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A current choice of 0 means the parent area is wanted, so the filter is applied
                // straight away.
                if (select[level] == 0) {
                    filterDialog.dismiss();
                    filter.setText(ciName);
                    onPullDownToRefresh(lv);
                    return;
                }
                if (level == 0 && select[(level)] >= 0) {
                    // Moves down to the child list loaded by the last tap and stores the chosen
                    // item as the area.
                    list.clear();
                    list.addAll(ciAreaInfos);
                    ReRName = prAreaInfos.get(select[level]).getFRID();// 地区ID
                    ReRName = prAreaInfos.get(select[level]).getFFullName();// 地区名称
                    ciName = prAreaInfos.get(select[level]).getFName();// 地区名称
                    level++;
                    pButton.setVisibility(View.VISIBLE);
                } else if (level == 1 && select[(level)] >= 0) {
                    list.clear();
                    list.addAll(coAreaInfos);
                    ReRName = ciAreaInfos.get(select[level]).getFRID();// 地区ID
                    ReRName = ciAreaInfos.get(select[level]).getFFullName();// 地区名称
                    ciName = ciAreaInfos.get(select[level]).getFName();// 地区名称
                    level++;
                } else if (level == 2 && select[(level)] >= 0) {

                    list.clear();
                    list.addAll(toAreaInfos);
                    ReRName = coAreaInfos.get(select[level]).getFRID();// 地区ID
                    ReRName = coAreaInfos.get(select[level]).getFFullName();// 地区名称
                    ciName = coAreaInfos.get(select[level]).getFName();// 地区名称
                    nButton.setText("完成");
                    level++;
                } else if (level == 3 && select[(level)] >= 0) {
                    // At the town tier the next button applies the chosen town and closes the
                    // dialog.
                    filterDialog.dismiss();
                    ReRName = toAreaInfos.get(select[level]).getFRID();// 地区ID
                    ReRName = toAreaInfos.get(select[level]).getFFullName();// 地区名称
                    ciName = toAreaInfos.get(select[level]).getFName();// 地区名称
                    filter.setText(ciName);
                    onPullDownToRefresh(lv);
                }
                if (level > 3) {
                } else if (select[level] == 0) {
                    nButton.setText("完成");
                }
                dAdapter.notifyDataSetChanged();
            }
        });
        // Closes without requesting a refresh, but area values set by earlier taps are kept.
        backB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });
        filterDialog.setContentView(view);
        filterDialog.show();
    }

    /**
     * 系统定位默认筛选
     */
    private void location() {
        // Finds the saved province by name; the loop does not break, so the last match wins, and
        // with no match select[0] stays 0.
        prAreaInfos = AreaData.loadProvice("");
        // 初始化省级
        for (int i = 0; i < prAreaInfos.size(); i++) {
            if (prName.equals(prAreaInfos.get(i).getFName())) {
                select[0] = i;
            }
        }
        // The matched province, or row 0 if none matched, is highlighted and becomes the starting
        // area.
        prAreaInfos.get(select[0]).setSelect(true);
        ReRName = prAreaInfos.get(select[0]).getFRID();
        ReRName = prAreaInfos.get(select[0]).getFFullName();
        list.addAll(prAreaInfos);

        Log.i("select[0]", "" + select[0]);
        // Only a specific province leads on to the city tier; then the saved city is matched the
        // same way and the dialog will open at level 1.
        if (select[0] > 0) {
            ciAreaInfos = AreaData.loadCity(prAreaInfos.get(select[0]).getFRID());

            // 市级
            for (int i = 0; i < ciAreaInfos.size(); i++) {
                if (ciName.equals(ciAreaInfos.get(i).getFName())) {
                    select[1] = i;
                }
            }
            ciAreaInfos.get(select[1]).setSelect(true);
            ciAreaInfos.get(select[1]).getFRID();
            // A city overrides the area and label only when it is more specific than row 0.
            if (select[1] > 0) {
                ReRName = ciAreaInfos.get(select[1]).getFFullName();
                ciName = ciAreaInfos.get(select[1]).getFName();
            }

            list.clear();
            list.addAll(ciAreaInfos);
            coAreaInfos = AreaData.loadCity(ciAreaInfos.get(select[1]).getFRID());
            // 初始化
            coAreaInfos.get(select[2]).setSelect(true);
            level = 1;
        }
        // The label shows the province unless a specific city was matched.
        if (select[1] < 1) {
            filter.setText(prName);
        } else {
            filter.setText(ciName);
        }
    }

    @Override
    public void onFailed(String method, String msg) {
        setData(vsize);
        // Undoes a failed load-more's increment: if page 3 fails, page returns to 2, so the next
        // pull-up asks for 3 again.
        if (method.equals("GetHvFinanceList") && !isRefresh && page > 1)
            page--;
        ToastUtils.showMessage(msg);
        lv.onRefreshComplete();
        isLoading = false;
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
    }

    private int totalNum;
    private boolean isLoading = false;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isLoading)
            return;
        isRefresh = true;
        // Shows the spinner even when the refresh did not come from a gesture.
        lv.setRefreshing();
        page = 1;
        getFinanceList();

        // Stamps the pull-down header with the refresh time, formatted like "2000-01-31 09:05".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        lv.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
            getResources().getString(R.string.xlistview_header_last_time) + simpleDateFormat.format(date));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stops once every item is loaded: with totalNum 23 and size 10, pages 1 to 3 bring data
        // to 23 and the next pull-up only posts message 2.
        if (data.size() >= totalNum) {
            mHandler.sendEmptyMessage(2);
            return;
        }
        if (isLoading)
            return;
        // The page moves forward before the request; onFailed rolls it back if the request fails.
        page++;
        lv.setRefreshing();
        // 须在请求前置为false, 否则getFinanceList会把页码重置为1
        isRefresh = false;
        getFinanceList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.finance_main_app_base_icon_user) {// 我的亲民金融
            // Opening the user's own finance screen requires a login; otherwise the app's login
            // prompt is shown.
            if (!UserUtil.getInstance().isLogin()) {
                KLApplication.getInstance().pleaseLogin(this);
            } else {
                startKLActivity(MyFinanceActivity.class, new Intent());
            }
        }
    }

}
