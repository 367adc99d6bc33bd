/*
 * Shows one exhibition's detail screen: a header with a title image, an optional village row and a
 * hotel count, above a pull-to-refresh list of hotels. onCreate reads the exhibition id, builds
 * the header and adapter, and sends the first request through getMyVillage. onSuccess parses the
 * response, stores the next cursor from msg, redraws the header, and replaces or appends hotels
 * according to isRefresh. Pull-down clears the cursor and reloads, and pull-up fetches further
 * batches until the loaded count reaches the reported total. isLoading keeps a second request from
 * starting, and both result callbacks clear it for this action.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.CusImageLoadingListener;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.adapter.MyHotelCollectAdapter;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvExhibitionDetail;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelItem;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Info:特色民宿专属会场
 */
public class HotelSpecialDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * Exhibition id from the launching intent. The same value is sent with every request, whether
     * first load, pull-down or load-more.
     */
    private String id;
    /**
     * This screen asks for 20 hotels per request.
     */
    private int totalNum,page=1,pageSize = 20;
    /**
     * lastGetTime is the paging cursor. Each successful response's msg replaces it, and pull-down
     * resets it to "". VillageId stays null until a response with a non-empty village name
     * arrives.
     */
    private String lastGetTime = "",VillageId;
    /**
     * Backs the adapter. onSuccess changes it in place and then calls notifyDataSetChanged, and
     * its size is compared with totalNum to decide whether pull-up may load more.
     */
    private List<MciHvHotelItem> lMyVillages;
    private MyHotelCollectAdapter mAdapter;
    private PullToRefreshListView lvMyOrders ;
    /**
     * isRefresh is read in onSuccess to choose between replacing the list and appending to it.
     */
    private boolean isLoading = false,
            isRefresh = true;// true为下拉刷新，false为上拉加载更多
    private String hotelId;

    /**
     * These header views are found once in initView and refilled by displayHeader on every
     * successful response.
     */
    private View headerView;
    private ImageView headerImg;
    private TextView villageName;
    private TextView villageDetail;
    private TextView hotelNum;
    /**
     * Latest parsed response. displayHeader reads it, so it must be assigned before that call.
     */
    private MciHvExhibitionDetail info;
    private RelativeLayout rlVillage;

    /**
     * Created with the activity, so its messages are handled on the main thread; message 0
     * releases the list's refresh state.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                lvMyOrders.onRefreshComplete();
            }
        }
    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The "id" extra identifies the exhibition. It is sent as the first request value.
        id = getIntent().getStringExtra("id");
        LogUtil.e("zhang","专场id为"+id);
        // The content view must be loaded before initView, which looks up the list view in it.
        loadContentView(R.layout.my_villages);
		initView();
        initData();
        // The first request runs with isRefresh still true, so onSuccess replaces the empty list
        // rather than appending.
        getMyVillage();
        lvMyOrders.setOnItemClickListener(this);
		setContentLayoutVisible(true);
	}

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // This action reloads from the start through the pull-down path, so it is ignored while a
        // load is running.
        if ("mybusiness.refresh".equals(intent.getAction())) {
           onPullDownToRefresh(lvMyOrders);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The exhibition header added in initView sits at position 1. Hotels start at position 2,
        // so position 2 maps to item 0.
        if(position==1)
            return;
        hotelId = lMyVillages.get(position-2).getId();
        Intent intent = new Intent(HotelSpecialDetailActivity.this,HotelDetailsActivity.class);
        // The hotel's id is the only extra passed to HotelDetailsActivity.
        intent.putExtra("id",hotelId);
        startActivity(intent);
    }

    /**
     * rlVillage is the only view given this listener here. VillageId is set only when that row is
     * visible.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent= new Intent();
        // VillageId is copied from the latest response that carried a village name.
        intent.putExtra("id", VillageId);
        startKLActivity(VillageDetailsActivity.class, intent);
    }

    private void initData() {
        lMyVillages = new ArrayList<>();
        // The adapter is given the same list that onSuccess later fills.
        mAdapter = new MyHotelCollectAdapter(HotelSpecialDetailActivity.this, lMyVillages,"");
        lvMyOrders.setAdapter(mAdapter);
        // This hides the progress bar that initView turned on; onCreate then shows the content
        // layout before the first response arrives.
        setProgressBarVisible(false);
    }

    private void initView() {
        showTitleBar(true, true, false);
        setTitleBarVisible(true);
        setProgressBarVisible(true);
        setContentLayoutVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        lvMyOrders = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
        headerView = getLayoutInflater().inflate(R.layout.hotel_specail_detail_header,null);
        headerImg = (ImageView) headerView.findViewById(R.id.hotel_specail_detail_villageImg);
        rlVillage = (RelativeLayout) headerView.findViewById(R.id.hotel_specail_detail_village_Rl);
        rlVillage.setOnClickListener(this);
        villageName = (TextView) headerView.findViewById(R.id.hotel_specail_detail_villageName);
        villageDetail = (TextView) headerView.findViewById(R.id.hotel_specail_detail_villageDetail);
        hotelNum = (TextView) headerView.findViewById(R.id.hotel_specail_detail_hotelNum);
        // initView runs before initData, so the header is added before setAdapter is called, which
        // older ListView versions require.
        lvMyOrders.getRefreshableView().addHeaderView(headerView);
        lvMyOrders.setMode(PullToRefreshBase.Mode.BOTH);// 支持下拉、上拉刷新事件
        lvMyOrders.setOnRefreshListener(this); // 设置监听器
    }

    /**
     * 获取特色民宿信息列表
     */
    private void getMyVillage() {
        // The next page is chosen by lastGetTime, which the previous response's msg supplies.
        // Pull-down resets it to "" before starting over.
        Object[] paraItems = new Object[] { id, lastGetTime, pageSize };
        String url = RequestHelper.appendNewApiUrl("Hotel/GetHvExhibitionDetail");
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paramData = RequestHelper.getJsonParamByObject(HotelWebParam.paraGetHvExhibitionDetail, paraItems);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, paramData, token, MciResult.class, mWebService, mWebService);
        // The action name must match the methodName checks in onSuccess and onFailed, or the
        // response is ignored.
        helper.setActionName("Hotel/GetHvExhibitionDetail");
        helper.doRequest();
    }

    @Override
    public void onSuccess(String methodName, MciResult mciResult) {
        // Responses for any other action are ignored here.
        if(methodName.equals("Hotel/GetHvExhibitionDetail")) {
            if (mciResult.getContent() != null) {
                Type typeOfSrc = new TypeToken<MciHvExhibitionDetail>() {
                }.getType();
                // The cast on the next line relies on pharseZipResult having put content of this
                // type into mciResult.
                RequestHelper.pharseZipResult(mciResult, typeOfSrc);
                info = (MciHvExhibitionDetail) mciResult.getContent();
                // The msg field carries the cursor for the following request.
                lastGetTime = mciResult.getMsg();
                // The title bar shows the exhibition title from each response.
                setTitleBarText("", info.getFTitle(), "");
                List<MciHvHotelItem> list = info.getLHotels();
                // totalNum controls when load-more stops.
                totalNum = info.getFHotelCount();
                // The header is redrawn on every response, including load-more pages.
                displayHeader();
                // On a pull-down, an empty or null hotel list leaves the screen with no rows.
                if (isRefresh) {
                    lMyVillages.clear();
                    if(list != null && list.size()>0) {
                        lMyVillages.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if(list != null && list.size()>0) {
                        lMyVillages.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        showToast("没有更多数据");
                    }
                }
            }else{
                // A response without content leaves the list and cursor as they were, but the
                // loading state is still released below.
                showToast("没有更多数据");
            }
            // These steps run for every response of this action, so isLoading and the refresh
            // indicator are released whether or not content came back.
            isLoading = false;
            dimissDialog();
            lvMyOrders.onRefreshComplete();
            setProgressBarVisible(false);
            setContentLayoutVisible(true);
        }
    }

    private void displayHeader() {
        // Without a village name, the village row is hidden and VillageId keeps its last value.
        if(TextUtils.isEmpty(info.getFVName())){
            rlVillage.setVisibility(View.GONE);
        }else{
            rlVillage.setVisibility(View.VISIBLE);
            villageName.setText(info.getFVName());
            VillageId = info.getFVID();
        }
        villageDetail.setText(info.getFContent());
        // For example, totalNum 12 shows "12个特色民宿".
        hotelNum.setText(totalNum + "个特色民宿");
        imageLoader(info.getFTitleImgUrl(),headerImg, R.drawable.xfxc_icon02);
    }

    @Override
    public void onFailed(String methodName, String errorMessage) {
        // A failure leaves lastGetTime unchanged, so the next pull-up requests the same batch
        // again.
        if(methodName.equals("Hotel/GetHvExhibitionDetail")) {
            isLoading = false;
            lvMyOrders.onRefreshComplete();
            ToastUtils.showMessage(errorMessage);
            setProgressBarVisible(false);
            setContentLayoutVisible(true);
        }
    }

    @Override
    public void onLeftClick() {
        // The title bar's left button closes the screen.
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-downs that arrive while any request is running are dropped rather than queued.
        if(!isLoading) {
            // page is reset alongside the cursor, but only lastGetTime is sent.
            lastGetTime = "";
            page = 1;
            isRefresh = true;
            isLoading = true;
            lvMyOrders.setRefreshing();
            getMyVillage();
            Date time = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            lvMyOrders
                    .getLoadingLayoutProxy(true, false)
                    .setLastUpdatedLabel(
                            getResources().getString(
                                    R.string.xlistview_header_last_time)
                                    + formatter.format(time));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging stops once the loaded count reaches the total, for example 20 loaded of 20 total.
        // This check runs before the isLoading guard.
        if (lMyVillages.size() >= totalNum){
            showToast("没有更多数据");
            // Released through the handler, after this callback returns.
            mHandler.sendEmptyMessage(0);
        } else if (!isLoading) {
            // The batch is chosen by the cursor the last response left in lastGetTime.
            page += 1;
            isRefresh = false;
            isLoading = true;
            lvMyOrders.setRefreshing();
            getMyVillage();
        }
    }

    private void imageLoader(String url, ImageView iv,int imgId){
        // The header image fills the screen width at half that height. For example, a 1080-wide
        // screen gives 1080 x 540.
        headerImg.setLayoutParams(new LinearLayout.LayoutParams(MobileUtils.getWidth(mContext), MobileUtils.getWidth(mContext)/2));
        // A null or empty URL is replaced by a drawable-scheme URI for the placeholder, so
        // displayImage always receives a URI.
        if(url==null || url.equals("")){
            url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02));
        }
        // The options use the same drawable as the fallback URI, so missing and failed images look
        // alike.
        DisplayImageOptions options = ImageLoaderUtil.getInstance().
                getDisplayOptions(R.drawable.xfxc_icon02);
        // The same placeholder URI is also handed to the loading listener.
        ImageLoader.getInstance().displayImage(url, iv, options,new CusImageLoadingListener(iv,ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02)), options));
    }

}
