/*
 * Shows one product, identified by the "id" extra, in a pull-to-refresh web view that switches
 * between a bundled goods page and a details page. Both pages are filled through JavaScript with
 * data from the Product/GetHvBrandDetail request. Each page load ends in onPageFinished, which
 * requests the detail again; onSuccess stores the reply in specialDetailInfo, fills the page that
 * isDetails names and rebuilds the bottom bar. The shared fields isCollect and isAttention tie the
 * follow button to the Public/PostHvCollect request and its reply. A buy popup collects quantity
 * and a freight choice before starting BuyCommodityActivity, and the page script's buyBrand and
 * the share toolbar build the same share title, text and link.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshWebView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.FunctionManagerView;
import com.android.SYEvlaTix.Base.Views.ShareToolBar;
import com.android.SYEvlaTix.Base.WebView.iWebViewCallBack;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandDetail;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.BuyCommodityActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.view.AddAndSubView;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌详细
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
@SuppressWarnings("deprecation")
public class CountryIndustryProductDetailActivity extends BaseActivity implements ShareToolBar.onSharePanelCallBack, ShareManager.SharedCallBack
																				  , PullToRefreshBase.OnRefreshListener2<WebView> {

	// Root of the inflated content layout; page, popup anchor and bottom bar lookups go through
	// it, and share() anchors its popup on it.
	private View view;
	// Product id from the launching intent; sent with both requests and joined onto the share and
	// copy links.
	private String id;
	private String brandName;
	private String villageId;
	private PullToRefreshWebView mWebView;

	// Whether the user follows this product; set from each detail reply and flipped only by a
	// successful follow reply, so a failed request leaves the icon as it was.
	private boolean isCollect = false;
	// Follow action sent with PostHvCollect: 1 to follow, 2 to unfollow, 0 before any tap.
	// onSuccess reads this field, not the reply, to decide the new state.
	private int isAttention = 0;
	private ShareToolBar sharePanel;
	private UMImage umImage = null;
	// Quantity read from the quantity widget when the popup's buy button is pressed.
	private int count;
	// Becomes true after the first tap in the freight grid; until then getView marks position 0 as
	// chosen.
	private boolean isClick;
	// Position of the chosen freight group in getFreightGroups(), -1 while none; freight extras
	// are added to the purchase intent only when it is not -1.
	private int index = -1;
	// Detail content serialized to JSON and passed to InitBrandPage on the goods page;
	// changePage(0) reuses it without waiting for a new reply.
	private String jsonInfo;
	// True while the details page is shown; it chooses which script function onSuccess calls and
	// which pull direction is allowed.
	private boolean isDetails;
	private ImageView ivBack,iv1,iv2,iv3;
	private TextView iv4;
	private LayoutInflater inflater;
	/**保存信息*/
	private MciHvBrandDetail specialDetailInfo;
	// Share popup, built anew on each share() call.
	private SharePopupWindiw mSharePopupWindiw;
	/**详情页底部工具条*/
	private FunctionManagerView llZc;
	private LinearLayout llCp,sharePanelLayout;
	private AddAndSubView num;
	// Buy popup, built once by showWindow and reshown afterwards, so its freight list and quantity
	// widget keep their state while the activity lives.
	private PopupWindow Mwindow;
	// Freight group names for the grid, in the same order as getFreightGroups(), so a grid
	// position is also an index into that list.
	private List<String> sendWays;
	private String way;

    // Base of the share and copy links; Constant.getSharedUrl joins it with id.
    private String url = Constant.getLocalInfoShareURL1()+"GoodsShared?id=";

	/**详情页底部工具条监听*/
	private FunctionManagerView.FunctionManagerListener mToolBarListener = new FunctionManagerView.FunctionManagerListener() {

		// Toolbar handlers: left2 opens IndustryMainActivity with from=1, left3 goes straight to
		// purchase without quantity or freight, left4 follows or unfollows as bar_3 does, and
		// left5 toggles the share panel. left2, left3 and left4 ask a guest to log in first.
		@Override
		public void activityFinish() {
			finish();
		}

		@Override
		public void left2Click() {
			if(!UserUtil.getInstance().isLogin())
			{
				KLApplication.getInstance().pleaseLogin(CountryIndustryProductDetailActivity.this);
			}
			else
			{
				Intent manager = new Intent();
				manager.putExtra("from",1);
				startKLActivity(IndustryMainActivity.class, manager);
			}
		}

		@Override
		public void left3Click() {
			if(!UserUtil.getInstance().isLogin())
			{
				KLApplication.getInstance().pleaseLogin(CountryIndustryProductDetailActivity.this);
			}
			else
			{
				if(specialDetailInfo == null)
				{
					showToast("未能获取商品信息");
					return;
				}
				Intent i = new Intent();
				i.putExtra("cName",specialDetailInfo.getFName());
				i.putExtra("price", specialDetailInfo.getFPrice());
				i.putExtra("id", specialDetailInfo.getId());
				i.putExtra("imgUrl", specialDetailInfo.getFTitleImgUrl());
				i.putExtra("stock", specialDetailInfo.getFStock());
				startKLActivity(BuyCommodityActivity.class, i);
			}
		}

		@Override
		public void left4Click() {
			if(!UserUtil.getInstance().isLogin())
			{
				KLApplication.getInstance().pleaseLogin(CountryIndustryProductDetailActivity.this);
			}
			else
			{
				if(isCollect)
				{
					isAttention = 2;
				}
				else
				{
					isAttention = 1;
				}
				PostCollect(isAttention);
			}
		}

		@Override
		public void left5Click() {
			if (mWebView == null)
				return;
			togglePanel();
		}

		@Override
		public void left1Click() {
		}
	};

    // The content layout stays hidden with the progress bar showing until onSuccess or onFailed
    // for the detail request reveals it.
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        view = loadContentView(R.layout.industry_detail_layout);

        id = getIntent().getStringExtra("id");
        
        initTitleBar();
	}

	private void initTitleBar() {
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		setTitleBarVisible(false);
		initView();
	}
	
	private void initView() {
		mWebView = (PullToRefreshWebView)view.findViewById(R.id.wb);
		sharePanelLayout = (LinearLayout) view.findViewById(R.id.industry_detail_share_panel);
		sharePanel = new ShareToolBar(mContext);
		sharePanel.setOnSharePanelCallBack(this, this, false, true);
		sharePanelLayout.addView(sharePanel,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		llCp = (LinearLayout) view.findViewById(R.id.cp);
		llZc = (FunctionManagerView) view.findViewById(R.id.app_base_bottom_layout);
		llCp.setVisibility(View.VISIBLE);
		llZc.setVisibility(View.GONE);

		setWebView();
	}
	
	// Dims the whole window behind a popup: 0.5 while the buy or share popup is open, and each
	// popup's dismiss listener sets it back to 1.
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	// Requests the product detail with the stored token as auth; the reply reaches onSuccess or
	// onFailed under the action name "Product/GetHvBrandDetail", which must match the strings
	// compared there.
	@SuppressWarnings("rawtypes")
	private void getBrandDetail()
	{
		String url = RequestHelper.appendNewApiUrl("Product/GetHvBrandDetail");
		String authStr = SharedPreferencesUtil.getStringValueByKey("Token","");

		String jsonParamStr = RequestHelper.getJsonParamByObject(IndustryWebParam.paraGetHvBrandDetail, new Object[]{id});
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url,jsonParamStr, authStr,MciResult.class,mWebService,mWebService);
		request.setActionName("Product/GetHvBrandDetail");
		request.doRequest();	
	}

	// Sends the follow change with parameters id, action (1 or 2) and 0. The parameter shadows the
	// field of the same name; callers set the field to the same value first, and onSuccess reads
	// the field.
	@SuppressWarnings("rawtypes")
	private void PostCollect(int isAttention) {
		String url = RequestHelper.appendNewApiUrl("Public/PostHvCollect");
		String authStr = SharedPreferencesUtil.getStringValueByKey("Token","");

		String jsonParamStr = RequestHelper.getJsonParamByObject(IndustryWebParam.paraPostHvCollect, new Object[]{id,isAttention,0});
		NewApiRequestHelper<MciResult> request = new NewApiRequestHelper<MciResult>(url,jsonParamStr, authStr,MciResult.class,mWebService,mWebService);
		request.setActionName("Public/PostHvCollect");
		request.doRequest();
	}

	// JavaScript must be enabled for the loadUrl("javascript:...") calls and the hv_detail_basejs
	// bridge to work.
	private void initWebView() {
		WebSettings settings=mWebView.getRefreshableView().getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("gb2312");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setPluginState(WebSettings.PluginState.ON);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
	}

	// isDetails is still false here, so the goods page starts with pull-up enabled; pulling up
	// calls changePage(1) to open the details page.
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setWebView() {
		
		initWebView();

		mWebView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		mWebView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
		if (!isDetails) {
			mWebView.setMode(Mode.PULL_UP_TO_REFRESH);
		} else {
			mWebView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		}
		mWebView.setOnRefreshListener(this);
		mWebView.getRefreshableView().addJavascriptInterface(new runJavaScript(),
				"hv_detail_basejs");
		mWebView.getRefreshableView().setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every page load, including those started by changePage, so each
				// switch requests the detail again and onSuccess fills whichever page isDetails
				// names.
				getBrandDetail();
			}
		});
		
		mWebView.getRefreshableView().setWebChromeClient(new WebChromeClient());
		mWebView.getRefreshableView().loadUrl("file:///android_asset/xfxc/hv_goods.html");

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the web view closes the share panel; returning false lets the touch
                // go on to scrolling and pull handling.
                closePanel();
                return false;
            }
        });
	}

    // Called on each detail success: looks up the bar views, registers this activity as their
    // click listener and sets the follow icon from isCollect. iv3 is assigned only here.
    private void initBottomBar()
    {
        ivBack = (ImageView) view.findViewById(R.id.back);
        iv1 = (ImageView) view.findViewById(R.id.bar_1);
        iv2 = (ImageView) view.findViewById(R.id.bar_2);
        iv3 = (ImageView) view.findViewById(R.id.bar_3);
        iv4 = (TextView) view.findViewById(R.id.bar_4);

        ivBack.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        
        if(isCollect)
        {
        	iv3.setBackgroundResource(R.drawable.btn_smartinfo_attention_p);
        }
        else
        {
        	iv3.setBackgroundResource(R.drawable.btn_smartinfo_attention);
        }
    }

	// bar_1 returns to the goods page when on details, otherwise opens IndustryMainActivity; bar_2
	// opens remarks with type 1; bar_3 toggles follow; bar_4 opens the buy popup; cancle and b
	// belong to that popup.
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bar_1:
			if(!UserUtil.getInstance().isLogin())
      	  	{
          		KLApplication.getInstance().pleaseLogin(this);
      	  		break;
      	  	}
			
			if(isDetails)
			{
				changePage(0);
			}
			else
			{
		    	Intent manager = new Intent();
		    	manager.putExtra("from",1);
		    	startKLActivity(IndustryMainActivity.class, manager);
			}
			break;
		case R.id.bar_2:
			Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("id", id);
            intent.putExtra("siteName", brandName);
			startKLActivity(CountryIndustryRemarkActivity.class, intent);
			break;
		case R.id.bar_3:
			if(!UserUtil.getInstance().isLogin())
      	  	{
          		KLApplication.getInstance().pleaseLogin(this);
      	  		return;
      	  	}
			if(isCollect)
			{
				isAttention = 2;
			}
			else
			{
				isAttention = 1;
			}
			
			PostCollect(isAttention);
			break;
		case R.id.bar_4:
			if(!UserUtil.getInstance().isLogin())
      	  	{
          		KLApplication.getInstance().pleaseLogin(this);
      	  		break;
      	  	}
			
			if(specialDetailInfo == null)
			{
				showToast("未能获取商品信息");
				return;
			}
			
			// The first tap builds the popup, and showWindow also dims and shows it; later taps
			// dim the window and reshow the same popup.
			if(Mwindow == null)
			{
				showWindow();
			}
			else
			{
				backgroundAlpha(0.5f);
				Mwindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.cancle:
			Mwindow.dismiss();
			break;
		case R.id.b:
			// Example: with freight groups A, B and C and B tapped, index is 1, so B's name, fee
			// and id go along with the whole list as JSON. With no groups the grid has no cells,
			// index stays -1, and only product fields and quantity are sent.
			count = num.getNum();
            ;
			Intent i = new Intent();
			i.putExtra("cName",specialDetailInfo.getFName());
			i.putExtra("price", specialDetailInfo.getFPrice());
			i.putExtra("id", specialDetailInfo.getId());
			i.putExtra("imgUrl", specialDetailInfo.getFTitleImgUrl());
			i.putExtra("stock", specialDetailInfo.getFStock());

			if(index != -1)
			{
				i.putExtra("sendList", JsonUtil.toJson(specialDetailInfo.getFreightGroups()));
				i.putExtra("sendName", specialDetailInfo.getFreightGroups().get(index).getFName());
				i.putExtra("sendSpend", specialDetailInfo.getFreightGroups().get(index).getFMoney());
				i.putExtra("sendId", specialDetailInfo.getFreightGroups().get(index).getFREID());
			}

			i.putExtra("count", count);
			startKLActivity(BuyCommodityActivity.class, i);
			Mwindow.dismiss();
			break;
		}
	}

	// Fills sendWays from the freight groups, hides the "ways" label when there are none, sets up
	// the quantity widget and shows the popup at the bottom of R.id.ll with the window dimmed.
	private void showWindow() {
		sendWays = new ArrayList<String>();
		getSendWays();
		inflater = LayoutInflater.from(mContext);

		View view = null;
		view = inflater.inflate(R.layout.buy_details, null);
		TextView ways = (TextView) view.findViewById(R.id.ways);

		if (specialDetailInfo.getFreightGroups() == null
				|| specialDetailInfo.getFreightGroups().size() == 0) {
			ways.setVisibility(View.GONE);
		}
		
		num = (AddAndSubView) view.findViewById(R.id.commodity_buy_aasv);
		num.setButtonBgResource(R.drawable.btn_number_1, R.drawable.btn_number_1);
		num.setButtonTextSize(16, 16);
		num.setEditTextbg(R.drawable.btn_number_2);
		Mwindow = new PopupWindow(view);
		Mwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white));
		//调节透明度
		backgroundAlpha(0.5f);
		Mwindow.setOnDismissListener(new poponDismissListener());
		//设置popwindow大小
		Mwindow.setWidth(LayoutParams.MATCH_PARENT);
		Mwindow.setHeight(LayoutParams.WRAP_CONTENT);
		Mwindow.setFocusable(true);
		// 设置弹出窗体动画效果 
		Mwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		//设置popwindow显示位置
        Mwindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        ImageView cancle = (ImageView) view.findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        Button b = (Button) view.findViewById(R.id.b);
        b.setOnClickListener(this);
        GridView gv = (GridView) view.findViewById(R.id.gv);
        gv.setAdapter(new BaseAdapter() {
            @Override
            public View getView(final int position, View convertView,
                    final ViewGroup parent) {
                // Text, highlight and click handler are set only when a cell view is first
                // inflated.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.app_textview, null);
                    final TextView tvItem = (TextView) convertView.findViewById(R.id.tv);
                    tvItem.setText(sendWays.get(position));

                    // Until the user taps, the first freight option is pre-chosen, so the buy
                    // button sends group 0 by default.
                    if(!isClick && position == 0)
                    {
                    	 tvItem.setTextColor(mContext.getResources().getColor(R.color.red));
            			 tvItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_choice310a));
            			 tvItem.setSelected(true);
            			 index = 0;
                    }
                    convertView.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                        	// Clears the highlight of the previous choice through
                        	// parent.getChildAt(index), moves index to the tapped position, then
                        	// highlights that cell.
                        	isClick = true;
                        	((TextView) parent.getChildAt(index).findViewById(R.id.tv)).setTextColor(mContext.getResources().getColor(R.color.line_color));
                            ((TextView) parent.getChildAt(index).findViewById(R.id.tv)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_choice310b));
                            index = position;
                            parent.getChildAt(position).setSelected(true);
                            ((TextView) parent.getChildAt(index)
                                    .findViewById(R.id.tv)).setTextColor(mContext.getResources().getColor(R.color.red));
                            ((TextView) parent.getChildAt(index).findViewById(R.id.tv)).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_choice310a));
                        }
                    });
                }
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return sendWays.size();
            }
        });
	}

	
	/*当popwindow消失时，背景变成正常状态*/
	class poponDismissListener implements OnDismissListener{
		/**
		 * Restores full brightness however the buy popup is closed, by cancel, by buy or
		 * otherwise.
		 */
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	// Appends names in list order so a grid position is an index into getFreightGroups(); with no
	// detail or no groups, sendWays stays empty.
	private void getSendWays() {
		if (specialDetailInfo != null
				&& specialDetailInfo.getFreightGroups() != null) {
			for (int i = 0; i < specialDetailInfo.getFreightGroups().size(); i++) {

				sendWays.add(specialDetailInfo.getFreightGroups().get(i)
						.getFName());
			}
		}
	}

	/**
	 * 分享面板开关
	 */
	private void togglePanel() {
		// The panel's visibility alone holds its state; left5Click toggles it, while a web view
		// touch and onShareCallBack close it.
		if (sharePanelLayout.getVisibility() == View.VISIBLE) {
			closePanel();
		} else {
			openPanel();
		}
	}

	/**
	 * 打开分享面板
	 */
	private void openPanel() {
		sharePanelLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭分享面板
	 */
	private void closePanel() {
		sharePanelLayout.setVisibility(View.GONE);
	}

	// 请求成功
	@SuppressWarnings("rawtypes")
	@Override
	public void onSuccess(String actionName, MciResult result) {
		// Follow reply: the new state and toast come from the isAttention value that was sent, 1
		// meaning followed and 2 meaning unfollowed.
		if (actionName.equals("Public/PostHvCollect")) {
			if(isAttention == 1)
			{
				isCollect = true;
				iv3.setBackgroundResource(R.drawable.btn_smartinfo_attention_p);
				ToastUtils.showMessage(getResources().getString(R.string.aready_attention));
			}
			else
			{
				isCollect = false;
				iv3.setBackgroundResource(R.drawable.btn_smartinfo_attention);
				ToastUtils.showMessage(getResources().getString(R.string.cancel_attention));
			}
		}
		else if (actionName.equals("Product/GetHvBrandDetail")) {
			// An empty content returns early, so the progress bar stays showing and
			// specialDetailInfo keeps its previous value.
			if (result.getContent() == null)
				return;
			Type type = new TypeToken<MciHvBrandDetail>() {
			}.getType();
			// jsonInfo is serialized from the content as received, before pharseZipResult; after
			// that call the content is cast to MciHvBrandDetail. The goods page gets
			// InitBrandPage(jsonInfo) and the details page gets InitPage with FInformation.
			jsonInfo = JsonUtil.toJson(result.getContent());

			if(!TextUtils.isEmpty(jsonInfo) && !isDetails)
			{
				initPage();
			}

			RequestHelper.pharseZipResult(result,type);
			specialDetailInfo = (MciHvBrandDetail) result.getContent();
			if(isDetails)
			{
				mWebView.getRefreshableView().loadUrl(
						"javascript:InitPage("
								+ JsonUtil.toJson(specialDetailInfo.getFInformation()) + ")");
			}
			// brandName, isCollect and villageId are refreshed on every reply; share titles and
			// villageRedirect read them.
			brandName = specialDetailInfo.getFName();
			isCollect = specialDetailInfo.isFIsCollect();
			initBottomBar();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
			villageId = specialDetailInfo.getFVID();
		}
	}

	// JSON text is a valid script expression, so jsonInfo goes into the call unquoted.
	private void initPage()
	{
		mWebView.getRefreshableView().loadUrl(
				"javascript:InitBrandPage("
						+ jsonInfo
						+ ")");
	}

	// 请求失败
	@Override
	public void onFailed(String actionName, String errMsg) {
		// A detail failure still reveals the content and hides the progress bar so the screen does
		// not stay on the spinner; a follow failure leaves isCollect and the icon unchanged.
		if (actionName.equals("Public/PostHvCollect")) {
			showErrorMsg(errMsg);
		}
		else if (actionName.equals("Product/GetHvBrandDetail")) {
			showErrorMsg(errMsg);
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
		}
	}

	// An empty message shows nothing.
	private void showErrorMsg(String errMsg) {
		if (!TextUtils.isEmpty(errMsg)) {
			ToastUtils.showMessage(errMsg);
		}
	}

	// Exposed to the page script as hv_detail_basejs. The WebView calls these methods off the UI
	// thread, so buyBrand and PreviewImage post their work with runOnUiThread.
	final class runJavaScript extends iWebViewCallBack {

		@JavascriptInterface
		public void buyBrand()
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Checks in order: detail loaded, then login. The image is built only when a
					// title image URL exists, otherwise the previous umImage or null is shared.
					// Empty content text or an empty FVName ends silently without sharing.
					if(specialDetailInfo == null)
					{
						showToast("未能获取商品信息");
						return;
					}

					if(!UserUtil.getInstance().isLogin())
					{
						KLApplication.getInstance().pleaseLogin(CountryIndustryProductDetailActivity.this);
						return;
					}

	        		if(mWebView == null)
	        			return;

	        		if(!TextUtils.isEmpty(specialDetailInfo.getFTitleImgUrl()))
					{
						String shown_url = specialDetailInfo.getFTitleImgUrl();
						umImage = new UMImage(
			                    mContext,
			                   shown_url);
					}

					if(TextUtils.isEmpty(StringUtils.htmlFormatToString(specialDetailInfo.getFContent())))
						return;

					if(TextUtils.isEmpty(specialDetailInfo.getFVName()))
						return;

					share("我在"+getString(com.EvlaTix.Core.R.string.app_name) +"上看到了"+brandName
							, "感觉不错，很你也来看看吧"
                            ,Constant.getSharedUrl(url,
                            id), umImage);
				}
			});
		}

		@JavascriptInterface
		public void InitPage(String json) {
			specialDetailInfo.getFInformation();
		}

		@JavascriptInterface
		public void villageRedirect(String json) {
			// Opens the village detail with villageId from the latest detail reply.
			if (id != null) {
				Intent intent = new Intent();
				intent.putExtra("id", villageId);
				startKLActivity(VillageDetailsActivity.class,intent);
			}
		}

		@JavascriptInterface
		public void GetHvRemarks() {
			// Same target as bar_2, but id and name come from specialDetailInfo.
			Intent intent = new Intent();
			intent.putExtra("id", specialDetailInfo.getId());
			intent.putExtra("type", 1);
			intent.putExtra("siteName", specialDetailInfo.getFName());
			startKLActivity(CountryIndustryRemarkActivity.class, intent);
		}

		@JavascriptInterface
		public void PreviewImage(String url) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Finds the position of url in LImages, keeping 0 when no image
							// matches; for example, a url equal to the third image's URL gives pos
							// 2. The whole list goes along as JSON with the price text.
							List<MciHvImage> images = specialDetailInfo.getLImages();
							int pos = 0;
							for (int i = 0; i < images.size(); i++) {
								if (url.equals(images.get(i).getUrl())) {
									pos = i;
									break;
								}
							}
							Intent intent = new Intent();
							intent.putExtra("images", JsonUtil.toJson(images));
							intent.putExtra("price","村品        ¥"+specialDetailInfo.getFPrice());
							intent.putExtra("pos", pos);
							intent.putExtra("type", 0);
							startKLActivity(IndustryDetailShowImageActivity.class,intent);
						}
					});
				}
			});
		}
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards results to UMShareAPI so share flows started from this screen get their
		// callbacks.
		super.onActivityResult(requestCode, resultCode, data);
		if (UMShareAPI.get(this) != null) {
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onShareCallBack(SHARE_MEDIA platform) {
		// Closes the panel, then applies the same image, content and FVName rules and the same
		// title, text and link as buyBrand, posting through the share toolbar for the chosen
		// platform.
		closePanel();

		if(!TextUtils.isEmpty(specialDetailInfo.getFTitleImgUrl()))
		{
			String shown_url = specialDetailInfo.getFTitleImgUrl();
			umImage = new UMImage(
                    mContext,
                   shown_url);
		}

		if(TextUtils.isEmpty(StringUtils.htmlFormatToString(specialDetailInfo.getFContent())))
			return;

		if(TextUtils.isEmpty(specialDetailInfo.getFVName()))
			return;

		sharePanel.postShare(platform, "我在" +
							getString(com.EvlaTix.Core.R.string.app_name) +
							"上看到了"+brandName,
				"感觉不错，很你也来看看吧", Constant.getSharedUrl(url,
                id), umImage, this);
	}

	@Override
	public void onSharedComplete() {
	}

	@Override
	public void onSettingFont(int fontSize) {
		// The font size goes to the page's SetFontSize and is skipped until a detail has loaded.
		if (specialDetailInfo == null) {
			return;
		}
		mWebView.getRefreshableView().loadUrl("javascript:SetFontSize("+ fontSize + ")");
	}

	@Override
	public void onCopyUrl() {
		// Copies the same link that sharing uses.
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(Constant.getSharedUrl(url,
                id));
		Toast.makeText(this, "复制文章链接成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
		// Pull-down is enabled only on the details page and returns to goods; pull-up is enabled
		// only on the goods page and opens details.
		changePage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
		changePage(1);
	}

	// 0 loads the goods page and fills it with jsonInfo, then allows pull-up. Any other value
	// loads the details page, which is filled with FInformation once it has loaded and the
	// detail response arrives, then allows pull-down.
	private void changePage(int isDetailsPage) {
		// On the goods branch the script call is issued right after the page load starts; that
		// load's onPageFinished requests the detail, and onSuccess calls InitBrandPage again with
		// fresh data. onRefreshComplete ends the pull indicator in both branches before the mode
		// changes.
		if (isDetailsPage == 0) {
			isDetails = false;
			mWebView.getRefreshableView().loadUrl("file:///android_asset/xfxc/hv_goods.html");

			mWebView.getRefreshableView().loadUrl(
					"javascript:InitBrandPage(" + jsonInfo
							+ ")");
			mWebView.onRefreshComplete();
			mWebView.setMode(Mode.PULL_UP_TO_REFRESH);

			if (iv1 != null)
				iv1.setImageResource(R.drawable.btn_smartinfo_my);
		} else {
			isDetails = true;
			mWebView.getRefreshableView().loadUrl("file:///android_asset/xfxc/hv_goods_details.html");

			mWebView.onRefreshComplete();
			mWebView.setMode(Mode.PULL_DOWN_TO_REFRESH);

			/** 滚到顶部 **/
			if (iv1 != null)
				iv1.setImageResource(R.drawable.icon_backtop_48);
		}
	}
	
	/**
	 * 弹出分享界面
	 * 
	 * @param title
	 *            分享标题
	 * @param descripton
	 *            分享描述
	 * @param webUrl
	 *            分享链接
	 * @param image
	 *            分享图片
	 */
	private void share(String title, String descripton, String webUrl, UMImage image) {
		// The popup is shown first and the window dimmed after; its dismiss listener restores
		// brightness.
		mSharePopupWindiw = new SharePopupWindiw(mContext, title, descripton, webUrl, image ,this);
		mSharePopupWindiw
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(1f);
					}
				});

		mSharePopupWindiw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);
	}
}
