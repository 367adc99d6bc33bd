/*
 * Shows a hotel order that is waiting for a customer service agent to confirm it, using only
 * values passed in as intent extras. initView binds the views and reads the extras. setData then
 * fills the texts and loads the agent's avatar and the hotel image through Universal Image Loader.
 * Tapping the order block opens OrderHotelDetailsActivity with the order id, and tapping the
 * contact text dials the agent's phone. No request is sent from here, so the network callbacks do
 * nothing.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 预定酒店未确认界面
 */
public class OrderHotelNoAffirmActivity extends BaseActivity{

	private ImageView imgheader;	// 客服头像
	private ImageView img;	// 酒店图片
	private TextView tvTips;// 等待客服提示
	private TextView tvTalk;// 联系客服
	private TextView tvOrderInfo;// 订单号
	private TextView tvCheckTime;// 到达时间
	private TextView tvLeaveTime;// 离开时间
	private TextView tvPrice;// 价格
	private TextView tvSummary;// 酒店描述
	private LinearLayout llOderInfo;// 订单信息
	
	private String serviceName;// 客服名称
	/**
	 * Checked for null before dialling; the getStringExtra result replaces this initial empty
	 * value.
	 */
	private String servicePhone = "";// 客服电话
	private String serviceHeaderUrl;
	private String orderNo;
	private String checkTime;
	private String leaveTime;
	private String imgUrl;
	private String id;
	private String summary;
	private float price;
	private String FHouseType = "";// 酒店房型名称
	private String FVName = "";	// 酒店房间名称
	private int FRemarkCount = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.orderhotelnoaffirm_layout);
		initView(view);
		
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "订单待确认", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {

	}
	
	/**初始化视图**/
	private void initView(View v){
		imgheader = (ImageView) v.findViewById(R.id.noaffim_photo);
		img = (ImageView) v.findViewById(R.id.orderhotel_img);
		tvTips = (TextView) v.findViewById(R.id.noaffim_tips);
		tvTalk = (TextView) v.findViewById(R.id.noaffim_talk_tv);
		tvTalk.setOnClickListener(this);
		tvOrderInfo = (TextView) v.findViewById(R.id.noaffim_orderinfo_tv);
		tvCheckTime = (TextView) v.findViewById(R.id.noaffim_checkTime_tv);
		tvLeaveTime = (TextView) v.findViewById(R.id.noaffim_leaveTime_tv);
		tvPrice = (TextView) v.findViewById(R.id.noaffim_price_tv);
		tvSummary = (TextView) v.findViewById(R.id.orderhotel_commodityName);
		llOderInfo = (LinearLayout) v.findViewById(R.id.noaffim_orderinfo_ll);
		llOderInfo.setOnClickListener(this);

		serviceName = getIntent().getStringExtra("serviceName");
		servicePhone = getIntent().getStringExtra("servicePhone");
		serviceHeaderUrl = getIntent().getStringExtra("serviceHeaderUrl");
		orderNo = getIntent().getStringExtra("orderNo");
		checkTime = getIntent().getStringExtra("checkTime");
		leaveTime = getIntent().getStringExtra("leaveTime");
		imgUrl = getIntent().getStringExtra("imgUrl");
		summary = getIntent().getStringExtra("summary");
		// Defaults to 0 when the caller passes no price.
		price = getIntent().getFloatExtra("price", 0);
		id = getIntent().getStringExtra("id");
		FHouseType = getIntent().getStringExtra("FHouseType");
		FVName = getIntent().getStringExtra("FVName");
		// Review count shown in the summary line; defaults to 0.
		FRemarkCount = getIntent().getIntExtra("FRemarkCount",0);
		setData();
	}
	
	/**设置数据**/
	private void setData(){
		// A user icon is shown while the agent's avatar loads or when it fails; the hotel image
		// uses default options.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_user_x2)
				.showImageOnFail(R.drawable.icon_user_x2)
				.build();
		ImageLoader.getInstance().displayImage(serviceHeaderUrl, imgheader,options);
		ImageLoader.getInstance().displayImage(imgUrl, img);
		tvTips.setText("请耐心等待客户专员"+serviceName+"为你进行确认");
		tvTalk.setText("联系"+serviceName);
		tvOrderInfo.setText(""+orderNo);
		tvCheckTime.setText("到达时间："+checkTime);
		tvLeaveTime.setText("离开时间："+leaveTime);
		// Example: a price of 268.5 gives "¥268.5". Html.fromHtml greys only the label prefix, and
		// the amount keeps the view's own colour.
		String priceStr = "实付总价："+"¥" + price;
		tvPrice.setText(Html.fromHtml(priceStr.replaceAll("实付总价："
				, "<font color='#333333'>" + "实付总价：" + "</font>")));
		// The summary line is skipped when it is null, empty or the literal text "null"; otherwise
		// it sits above room type, review count and room name.
		if(null != summary && !summary.equals("") && !summary.equals("null")){// 商品描述不为空
			tvSummary.setText(summary+"\r\n"+FHouseType+"    "+FRemarkCount+"人评论    "+FVName);
		}else{
			tvSummary.setText(FHouseType + "    " + FRemarkCount + "人评论    " + FVName);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.noaffim_orderinfo_ll:{
			// 跳转到订单详情
			Intent intent = new Intent();
			// The details screen gets the order id under "id".
			intent.putExtra("id",id);
			startKLActivity(OrderHotelDetailsActivity.class,intent);
			break;
		}
		case R.id.noaffim_talk_tv:{
			// 联系客服
			if(servicePhone == null){
				showToast("未能获取客服电话");
				return;
			}
			CallUtil.DialPhone(this, servicePhone);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String actionName, MciResult result) {
		
	}

	@Override
	public void onFailed(String actionName, String error) {
		
	}

}
