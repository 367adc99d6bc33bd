/*
 * Shows a paged list of notices for one special, chosen by the ssid intent extra and fetched with
 * the GetSpecialNotices request. onCreate builds the image options and views, then getListData
 * asks for the first page. Replies land in onSuccess or onFailed, which fill the adapter, add the
 * header view once through initNoticeView and clear the loading indicators. Pull-down resets page
 * to 1 and replaces the rows. Pull-up raises page and appends, unless pageAddSize has reached
 * pageCount, in which case a NO_DATA message goes to mHandler instead.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaSpecialAdapter;
import com.android.SYEvlaTix.Extend.Media.Bean.MciMediaSpecialBase;
import com.android.SYEvlaTix.Extend.Media.Bean.MciMediaSpeicalNoticeModel;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MediaSpecialActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * Stays null until initNoticeView inflates the header, and setNoticeRow writes into it, so the
     * header must be built before any notice row is set.
     */
    private LinearLayout mHeaderImg;
    private TextView title;
    /**
     * Makes sure the header view is inflated and added to the list only once, whichever reply path
     * arrives first.
     */
    private boolean isInitView;
    /**
     * Set by pull-down and cleared by every reply path; while it is true a further pull-down sends
     * no new request.
     */
    private boolean isLoading = false;
    /**
     * Read only in mHandler's SUCCESS branch, where it chooses between appending rows and updating
     * the header; FAILED clears it.
     */
    private boolean isLoad = false;
    private List<MciMediaNoticeRow> list = new ArrayList<MciMediaNoticeRow>();
    private MediaSpecialAdapter mAdapter;
    /**
     * One-based page number sent with each request: pull-down resets it to 1, pull-up adds one and
     * a failed pull-up takes it back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Running count of rows taken as loaded, starting at one page; pull-up may request more only
     * while it is below pageCount.
     */
    private int pageAddSize = 10;
    /**
     * Starts at 0, so before any reply pageAddSize (10) is already at least pageCount and a
     * pull-up posts NO_DATA instead of requesting.
     */
    private int pageCount = 0;
    /**
     * True from a pull-up request until its reply; it picks append or replace in onSuccess and
     * tells onFailed whether to step page back.
     */
    private boolean isLoadMore = false;
    private ImageView emptyView;
    private PullToRefreshListView listView;
    private String ssid;
    private int orderType;
    private MciMediaSpecialBase special;
    private DisplayImageOptions options;
    /**
     * Message codes that mHandler switches on.
     */
    public final int FAILED=0;
    public final int SUCCESS=1;
    public final int NO_DATA = 4;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentView(R.layout.culturalhall_myattention_layout);
        // The same ssid keys the request and the shared-preference entries written below.
        ssid = getIntent().getStringExtra("ssid");
        orderType = getIntent().getIntExtra("FOrderType",0);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading( R.drawable.smartinfo_top_photo_loading )          //设置图片下载期间显示的图片
                .showImageForEmptyUri( R.drawable.smartinfo_top_photo_loading )  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail( R.drawable.smartinfo_top_photo_loading )       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(1))    //设置成圆角图片
                .build();                                   //创建配置过得DisplayImageOption对象
        // The progress bar stays up and the content stays hidden until a reply or a failure swaps
        // them.
        setProgressBarVisible(true);
        setContentLayoutVisible(false);
        setTitleBarVisible(false);
        initView();
        getListData();
        SharedPreferencesUtil.setBooleanValueByKey(ssid,true);
    }

    @Override
    public void onLeftClick() {
            this.finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onSuccess(String method, MciResult result) {
        if(method.endsWith("GetSpecialNotices"))
        {
            if (result.getContent()!=null){
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                TypeToken<MciMediaSpeicalNoticeModel> typeToken = new TypeToken<MciMediaSpeicalNoticeModel>(){};
                // The content is read back after this call and cast to the notice model, so the
                // parsed model must be stored into the result here.
                RequestHelper.pharseZipResult(result,typeToken.getType());
                MciMediaSpeicalNoticeModel model = (MciMediaSpeicalNoticeModel)result.getContent();
                if (model!=null){
                    if (!isInitView){
                        // Done before setNoticeRow, which writes into the header's title and image
                        // container.
                        initNoticeView();
                    }
                    if (model.getLNotices()!=null){
                        if (isLoadMore){
                            // Example: page 1 returns 10 rows, so pageCount becomes 20 while
                            // pageAddSize is 10; a pull-up then fetches page 2. If that page has
                            // 10 rows, pageAddSize becomes 20 and pageCount 30; with 4 rows,
                            // pageAddSize is 14 and pageCount 14, so the next pull-up posts
                            // NO_DATA.
                            if (pageAddSize>=pageCount){
                                ToastUtils.showMessage("没有更多数据了");
                            }else{
                                pageAddSize = pageAddSize + model.getLNotices().size();
                            }
                            if (result.getContent()!=null){
                                mAdapter.addList(model.getLNotices());
                            }
                        }else {
                            // On a first load or pull-down, the page goes to the adapter's
                            // list-taking notifyDataSetChanged instead of being appended.
                            mAdapter.notifyDataSetChanged(model.getLNotices());
                        }
                        // The reply carries no total: a full page may have more behind it, so the
                        // count is set a page beyond the rows counted; a shorter page ends paging.
                        pageCount = model.getLNotices().size()<pageSize ? pageAddSize : pageAddSize+pageSize;
                    }
                    // Runs on every reply that has a model, so the header text and image follow
                    // the latest special.
                    setNoticeRow(model);
                }
            }
            // These run whenever the method matches, even with null content, so the refresh
            // indicator, the load-more spinner and the progress bar are always cleared.
            isLoading = false;
            listView.onRefreshComplete();
            listView.showProgressBar(false);
            setProgressBarVisible(false);
            setContentLayoutVisible(true);
        }
    }

    @Override
    public void onFailed(String method, String error) {
        isLoading = false;
        // A failed pull-up gives its page back, so the next pull-up asks for it again.
        if (isLoadMore){
            page = page-1;
        }
        listView.onRefreshComplete();
        listView.showProgressBar(false);
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
    }

    /**
     * Handles the FAILED, SUCCESS and NO_DATA codes; onPullUpToRefresh posts NO_DATA here when
     * paging has run out.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case FAILED:
                    isLoading = false;
                    isLoad = false;
                    String str = (String) msg.obj;
                    showToast(str);
                    dimissDialog();
                    listView.showProgressBar(false);
                    break;

                case SUCCESS:
                    dimissDialog();
                    //保存时间
                    String curdateTime = DateUtils.formatDateTime(
                            getApplicationContext(),System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                    // The trailing comma makes split always return at least one element, so
                    // split[0] is the text before the first comma, or the whole string if it had
                    // none.
                    curdateTime = curdateTime + ",";
                    final String[] split = curdateTime.split(",");
                    // The time is stored per special, under the constant key joined with the ssid.
                    SharedPreferencesUtil.setStringValueByKey(MediaConstant.LAST_REFRESH_TIME+ssid, split[0]);
                    isLoading = false;
                    MciMediaSpeicalNoticeModel model = (MciMediaSpeicalNoticeModel) msg.obj;
                    // A model whose notice list is null ends handling here, so neither the header
                    // nor the rows change; a null model falls through to the break.
                    if (model!=null&&model.getLNotices()==null)
                        return;
                    if (!isInitView){
                        initNoticeView();
                    }
                    if (model!=null){
                        // A SUCCESS message sets pageCount from its arg1; onSuccess sets it from
                        // each reply.
                        pageCount = msg.arg1;
                        if (isLoad){
                            isLoad = false;
                            if(list!=null&&list.size()>0){
                                list.clear();
                            }
                            // The field now points at the reply's rows, which are appended to the
                            // adapter below.
                            list = model.getLNotices();
                            if (list!=null){
                                // Applies the same pageAddSize against pageCount rule as
                                // onSuccess, and also switches the footer tip between more and no
                                // more.
                                if (pageAddSize>=pageCount){
                                    showToast("没有更多数据");
                                    listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                                }else {
                                    pageAddSize = pageAddSize+list.size();
                                }
                                if (list.size()>0){
                                    mAdapter.addList(list);
                                    listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
                                }
                            }else{
                                showToast("没有更多数据");
                                listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                            }
                            isLoad = false;
                        }else{
                            setNoticeRow(model);
                        }
                    }
                    break;
                case NO_DATA:
                    ToastUtils.showMessage("没有更多数据了");
                    isLoading = false;
                    // Setting and then completing refresh ends the pull-up indicator right away;
                    // clearing isLoadMore keeps a later failure from stepping page back.
                    listView.setRefreshing();
                    listView.onRefreshComplete();
                    isLoadMore = false;
                    listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
                    break;
            }
        }
        ;
    };
    /**
     * Fills the header from the special: its memo text behind a fixed prefix, and a title image
     * below it.
     */
    private void setNoticeRow(MciMediaSpeicalNoticeModel model) {
        special = model.getSpecial();
        if (special!=null){
            SpannableString ss = new SpannableString("导语："+special.FMemo);
            // The span covers only characters 0 to 2, so just the first two characters of the
            // prefix are tinted.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.activity_font_color_red_dim)), 0, 2,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            title.setText(ss);
            ImageView imageView = new ImageView(this);
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            // Full screen width by one fifth of it, so a width of 1080 gives a 216-pixel-high
            // image.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth,screenWidth/5);
            imageView.setLayoutParams(params);
            // Clearing first keeps exactly one image in the container, however many replies call
            // this method.
            mHeaderImg.removeAllViews();
            mHeaderImg.addView(imageView);
            // A null URL becomes an empty string, so the loader shows the empty-URI placeholder
            // set in options.
            String imgUrl = special.getFTitleImgUrl()==null?"":special.getFTitleImgUrl();
            ImageLoader.getInstance().displayImage(imgUrl,imageView,options,null);

            title.setText(ss);
            ImageLoader.getInstance().displayImage(special.getFTitleImgUrl()!=null?special.getFTitleImgUrl():"",imageView,options,null);
        }

    }
    private void initNoticeView(){
        isInitView = true;
        LayoutInflater factory = this.getLayoutInflater();
        // Inflated with no parent, then attached below as the list's header, so it scrolls with
        // the rows.
        View view = factory.inflate(R.layout.media_special_header_view, null);
        title = (TextView) view.findViewById(R.id.media_special_header_title);
        mHeaderImg = (LinearLayout) view.findViewById(R.id.media_special_header_img);

        //返回
        ImageView backView = (ImageView) view.findViewById(R.id.back);
        // The header carries its own back button because onCreate hides the title bar.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.getRefreshableView().addHeaderView(view);
    }
    /**数据加载*/
    private void getListData(){
        // Arguments go in the order ssid, orderType, page and pageSize; the reply arrives in
        // onSuccess or onFailed under the GetSpecialNotices method name.
        KLApplication.getInstance().doRequest(mContext,"GetSpecialNotices", MediaWebParam.paraGetSpecialNotices,
                new Object[]{ssid,orderType, page, pageSize}, mWebService, mWebService);
    }

    private void initView() {
        // The adapter is created over the activity's own list field.
        mAdapter = new MediaSpecialAdapter(this,list);
        emptyView = (ImageView) findViewById(R.id.culturalhall_myattention_empty);
        listView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
        listView.setAdapter(mAdapter);
        // BOTH turns on the pull-down and pull-up callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setEmptyView(emptyView);


        //判断是否缓存有更新时间 有就直接显示
        final String spUpdateTime = SharedPreferencesUtil
                .getStringValueByKey("culturalHall_my_updateTime", "");
        // The saved label is read under a fixed key, so it does not depend on ssid.
        if (!TextUtils.isEmpty(spUpdateTime)) {
            listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:"+
                    spUpdateTime);
        } else {
            setTextLabel(listView, true, false, "");
        }
        setTextLabel(listView, false, true, "");
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down during a load sends nothing and only keeps the indicator showing.
        if (!isLoading) {
            getTimeText("culturalHall_my_updateTime");
            isLoading = true;
            page = 1;
            getListData();
            // Cleared so that the reply replaces the rows instead of appending them.
            isLoadMore = false;
            listView.setRefreshing();
        }
        else {
            listView.setRefreshing();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        setTextLabel(listView, false, true, "");
        // Uses the counts kept by onSuccess; while pageAddSize has caught up with pageCount no
        // request is sent.
        if (pageAddSize>=pageCount){
            sendEmptyMessage(mHandler,NO_DATA);
        }else{
            LogUtil.d("pageCount", "else");
            page = page+1;
            isLoadMore = true;
            getListData();
            listView.showProgressBar(true);
        }
    }
}
