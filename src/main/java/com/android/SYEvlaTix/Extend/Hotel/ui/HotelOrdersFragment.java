/*
 * Shows the signed-in user's hotel orders as a paged list, filtered by a status type, with
 * pull-down refresh, pull-up load-more and a popup for choosing the filter. onCreateView takes the
 * starting type from the arguments and requests page 1. onSuccess replaces or extends the list,
 * and onFailed undoes a failed page step. Both clear isLoading, update the footer tip and run any
 * queued reload. The flags isLoading, isRefresh, isHasData and isReloadPending, with page and
 * total, decide whether a new request may start and how its reply is merged. An
 * "orderHotelList.refresh" broadcast or a filter change restarts from page 1.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter.PopupwindowListViewAdapter;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.TagInfo;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.adapter.MyOrderListViewAdapter;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelOrderItemModel;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelOrderScanItems;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Info：酒店我的订单
 */
public class HotelOrdersFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

	private PullToRefreshListView listView;
	private MyOrderListViewAdapter adapter;
	private List<MciHvHotelOrderItemModel> list;
	// 状态 
	private int type = 0;
	// 页数
	private int page = 1;
	// 页面条目数量
	private int pageSize = 10;
	private String  lastGetTime = null;// 服务器请求参数的时间戳
	/**
	 * Parsed from the reply's message field on every successful load. onPullUpToRefresh compares
	 * it with the pages already loaded.
	 */
	private int total = 0; // 记录服务器返回的总条目数量
	
	private boolean isLoading = false;// 是否正在加载数据
	private boolean isReloadPending = false;// 加载结束后是否需要按新的筛选重新加载
	
	private boolean isRefresh = true;// true为下拉刷新，false为上拉加载更多
	private boolean isHasData = true;// 是否还有数据
	
	private TextView tvClct,tvorder,tvType;
	private LinearLayout ll;
	private ImageView ivType,ivEmpty;
	
	private PopupWindow popupWindow;
    private ListView popListView;
    private PopupwindowListViewAdapter popAdapter;
    private List<TagInfo> popList;
    /**
     * Index into popList of the checked entry. Also used to clear the old check when another entry
     * is picked.
     */
    private int popupWindowSelect = 0;
    /**
     * Stays true until the first tap on the filter, so the popup window is built only once.
     */
    private boolean popFlag = true;
	
	/**
	 * Message 0 ends the pull gesture. onPullUpToRefresh uses it when it refuses to load, so the
	 * footer does not stay in its refreshing state.
	 */
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	if (msg.what==0) {
        		listView.onRefreshComplete(); 
        	}
        }
    };
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		type = getArguments().getInt("fragmentTag",0);
		initView(loadContentView(R.layout.orderhotelmy_activity));
		// Content stays hidden behind the progress bar until the first reply reaches onSuccess or
		// onFailed.
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		setTitleBarVisible(false);
		getHvHotelOrderList();
		registerReceiver(new String[]{"orderHotelList.refresh"});
		super.onCreateView(savedInstanceState);
	}
	
	/**
	 * 广播接收器
	 */
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// A broadcast from elsewhere reloads from page 1. It is dropped if a load is already
		// running.
		if ("orderHotelList.refresh".equals(intent.getAction())){
			onPullDownToRefresh(listView);
		}
	}
	
	private void initView(View contentView) {
		list = new ArrayList<>();
		adapter = new MyOrderListViewAdapter(mContext, list);
		
		popList = new ArrayList<>();
		// FTID values 0, 1 and 2 become the request's type. The labels are trimmed before being
		// shown in tvType.
		TagInfo pop1 = new TagInfo(0, "全部            ", true);
		TagInfo pop2 = new TagInfo(1, "未完成订单1", false);
		TagInfo pop3 = new TagInfo(2, "已完成订单", false);
		popList.add(pop1);
		popList.add(pop2);
		popList.add(pop3);
		popAdapter = new PopupwindowListViewAdapter(mContext, popList, 1);
		
		ll = (LinearLayout)contentView.findViewById(R.id.orderhotelmy_collect_ll);
		ll.setOnClickListener(this);
		tvClct = (TextView)contentView.findViewById(R.id.orderhotelmy_collect_tv);
		tvorder = (TextView)contentView.findViewById(R.id.orderhotelmy_order_tv);
		tvType = (TextView)contentView.findViewById(R.id.orderhotelmy_ordertype_tv);
		tvType.setOnClickListener(this);
		ivType = (ImageView)contentView.findViewById(R.id.orderhotelmy_ordertype_iv);
		ivType.setOnClickListener(this);
		ivEmpty = (ImageView)contentView.findViewById(R.id.orderhotelmy_imageview);
		
		listView = (PullToRefreshListView)contentView.findViewById(R.id.app_base_layout_listview);
		listView.setMode(PullToRefreshBase.Mode.BOTH);// 支持下拉、上拉刷新事件  
		listView.setOnRefreshListener(this); // 设置监听器  
		listView.setAdapter(adapter);
		listView.setEmptyView(ivEmpty);
		listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.commodity_popuwind_bg));
		listView.getRefreshableView().setDividerHeight(2);
	}
	
	/**
	 * 获取民宿订单列表
	 */
	private void getHvHotelOrderList() {
		// The order type, page, pageSize must line up with the key list in
		// HotelWebParam.paraGetHvHotelOrderList. The token falls back to an empty string when none
		// is stored.
		Object[] paraItems = new Object[] { type,page,pageSize,};
		String url = RequestHelper.appendNewApiUrl("Order/GetHvHotelOrderList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String paramData = RequestHelper.getJsonParamByObject(HotelWebParam.paraGetHvHotelOrderList, paraItems);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, paramData, token, MciResult.class, mWebService, mWebService);
		// The action name is the methodName that onSuccess and onFailed match to recognise this
		// reply.
		helper.setActionName("Order/GetHvHotelOrderList");
		helper.doRequest();
	}
	
	@Override
	public void onSuccess(String methodName, MciResult mciResult){
		if(methodName.equals("Order/GetHvHotelOrderList")) {
			dimissDialog();
			Type typeOfSrc = new TypeToken<MciHvHotelOrderScanItems>(){}.getType();
			if (mciResult.getContent()!=null) {
				RequestHelper.pharseZipResult(mciResult, typeOfSrc);
				MciHvHotelOrderScanItems obj = (MciHvHotelOrderScanItems) mciResult.getContent();
				tvClct.setText("民宿收藏  "+obj.getFHotelCount());
				List<MciHvHotelOrderItemModel> lHotelOrders = obj.getLHotelOrders();
				// The reply's message field carries the total order count. A non-numeric value
				// makes Integer.parseInt throw NumberFormatException.
				total = Integer.parseInt(mciResult.getMsg());
				if(isRefresh) {
					list.clear();
					if(lHotelOrders != null && lHotelOrders.size()>0) {
						list.addAll(lHotelOrders);
                        // A short first page means no further pages. For example, 7 orders with
                        // pageSize 10 sets isHasData to false.
                        if (lHotelOrders.size() < pageSize) {
                            isHasData = false;
                        } else {
                            isHasData = true;
                        }
					}else{
						isHasData = false;
					}
					adapter.notifyDataSetChanged();
				} else {
					if(lHotelOrders != null && lHotelOrders.size()>0) {
						list.addAll(lHotelOrders);
						adapter.notifyDataSetChanged();	
						isHasData = true;
					} else {
						ToastUtils.showMessage("没有更多数据");
                        isHasData = false;
					}
				}
			}else{
				// A reply with no content empties the list and leaves the empty-view image
				// showing.
				total = 0;
				list.clear();
				 // 不是请求到真实数据，则标识为没有更多数据被加载
                isHasData = false;
                adapter.notifyDataSetChanged();	
			}
		}
		 // 不管请求数据成功与否都设置刷新完成，防止出现刷新错误
        isLoading = false;
        // 加载数据完成后让进度条消失
        listView.onRefreshComplete();
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
        // 只要是isHasDate==false,就把显示更多设置为显示没有更多数据
        if (!isHasData) {
        	listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
        } else {
            listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
        }
        
        setContentLayoutVisible(true);
		// 关闭进度条
		setProgressBarVisible(false);
		// A filter change made during a load was queued. It now runs, because isLoading has just
		// been cleared and onPullDownToRefresh will accept it.
		if (isReloadPending) {
			isReloadPending = false;
			onPullDownToRefresh(listView);
		}
	}
	
	/**
	 * 请求失败方法
	 */
	@Override
	public void onFailed(String methodName, String errorMessage) {
		if(methodName.equals("Order/GetHvHotelOrderList")){
			dimissDialog();
			if(errorMessage != null){
				ToastUtils.showMessage(errorMessage);
			}
			isLoading = false;// 加载结束
			if (!isRefresh) {
				// Steps back the page onPullUpToRefresh advanced, so the next pull-up asks for the
				// same page again.
				page--;
			}
			// 无论加载成功或失败,都让listView停止刷新
	        listView.onRefreshComplete();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			
			listView.showProgressBar(false);
			// A queued filter reload also runs after a failure, so the chosen type is still
			// fetched.
			if (isReloadPending) {
				isReloadPending = false;
				onPullDownToRefresh(listView);
			}
		}
		setContentLayoutVisible(true);
	    setProgressBarVisible(false);
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// isLoading is set before the request goes out, so repeated pulls, broadcasts or filter
		// taps are ignored until a reply arrives.
		if(!isLoading) {
			getTimeText("culturalHall_main_updateTime");
			isLoading = true;// 开始加载
			lastGetTime = null;
			page = 1;
			isRefresh = true;// 下拉刷新
			// Cleared pagination state means the reply will replace the list rather than append to
			// it.
			isHasData = true;// 是否还有数据
			getHvHotelOrderList();
			listView.setRefreshing();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			// 获取当前系统时间，并显示在刷新栏上
			Date time = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The header shows the refresh time in "yyyy-MM-dd HH:mm" form.
            listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time) + formatter.format(time));
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!isLoading) {
			// Stops when the pages loaded cover the server total. With total 25, page 2 gives 20 <
			// 25, so page 3 loads. At page 3, 30 >= 25, so loading stops.
			if(page*10>=total){
                ToastUtils.showMessage("没有更多数据");
                mHandler.sendEmptyMessage(0);
				return;
            }
            isLoading = true;// 开始加载
            isRefresh = false;// 上拉加载更多
    		// page is advanced before the request. onFailed decrements it if the request fails.
    		page++;
    		getHvHotelOrderList();
            listView.setRefreshing();
            listView.showProgressBar(true);
		}
	}
	
	@Override
	protected void lazyLoad() {
		
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.orderhotelmy_ordertype_iv:
			case R.id.orderhotelmy_ordertype_tv:
				if (popFlag) {
					showPopupWindow();
					popFlag = false;
				}
				// Re-marks the stored selection before showing, so the check mark matches the
				// current filter.
				if(popList.size()-1>=popupWindowSelect){
					popList.get(popupWindowSelect).setSelect(true);// 标记当前选中项
					popAdapter.notifyDataSetChanged();
				}
				// Dims the host window while the popup is open. poponDismissListener restores full
				// opacity.
				backgroundAlpha(0.5f);//设置透明度背景
				popupWindow.showAsDropDown(tvType,-10,0);
				break;
	
			default:
				break;
		}
	}
	
	/**
     * 为屏幕设置透明度
     * @param bgAlpha 透明度 0为透明1为实心
     */
    public void backgroundAlpha(float bgAlpha)  
    {  
       // lp.alpha applies to the whole activity window: 1 is opaque and 0.5 half transparent.
       WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();  
       lp.alpha = bgAlpha; //0.0-1.0  
       mContext.getWindow().setAttributes(lp);
    }
    
    /**
     * Restores the window to full opacity however the popup closes, including a tap outside it.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 在dismiss中恢复透明度  
            backgroundAlpha(1f);  
        }
    }

    /**
     * 列表项单击事件
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only one entry stays checked: the old index is cleared before the new one is set.
		popList.get(popupWindowSelect).setSelect(false);// 取消之前的选中项
		popList.get(position).setSelect(true);
		popupWindowSelect = position;
		popAdapter.notifyDataSetChanged();
		tvType.setText(popList.get(position).getFName().trim());
		type = popList.get(position).getFTID();
		// This reloads from page 1 with the new type. If a load is already running, the reload is
		// made once it finishes.
		if (isLoading) {
			// onPullDownToRefresh ignores calls while loading, so the flag makes onSuccess or
			// onFailed start the reload later.
			isReloadPending = true;
		}
		onPullDownToRefresh(listView);
		popupWindow.dismiss();
	}
	
	/**
     * 显示弹出列表
     */
    private void showPopupWindow() {
        //设置弹出框布局
        View popupWindowView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.commodity_site_select_popupwindow, null);
        // The popup is built once, on the first tap. Later taps reuse it and its adapter.
        popupWindow = new PopupWindow(popupWindowView);
        //设置背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_window_site_select_column_background_white));
        backgroundAlpha(0.5f); //设置屏幕透明度
        //设置窗口隐藏监听
        popupWindow.setOnDismissListener(new poponDismissListener());

        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);  
        // Sizing uses the full display. On a 1080-pixel-wide screen the popup is 360 pixels wide.
        int width=wm.getDefaultDisplay().getWidth();  
        int height=wm.getDefaultDisplay().getHeight(); 
        
        //设置宽高
        popupWindow.setWidth(width/3);
        // Up to 6 entries wrap their content. Longer lists are capped at half the screen height
        // and scroll.
        if (popList.size()>6) {
        	popupWindow.setHeight(height/2);
		} else {
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		}
      
        //加载下拉列表样式
        popListView = (ListView) popupWindowView.findViewById(R.id.popupwindow_lv);
        popListView.setDivider(getResources().getDrawable(R.drawable.commodity_popuwind_bg));
        popListView.setDividerHeight(1);
        popListView.setAdapter(popAdapter);
        // Item taps go to this fragment's onItemClick, which applies the new filter.
        popListView.setOnItemClickListener(this);

        //设置窗口可获取焦点
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable let a tap outside or the back key close the popup, which
        // fires the dismiss listener.
        popupWindow.setOutsideTouchable(true);
    }

	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}

}
