/*
 * Shows one finance application, whose id arrives as the "id" intent extra, and opens
 * FinanceDetailsActivity when the detail block is tapped. onCreate sends the detail request and
 * then looks up the views that onSuccess fills. onSuccess also stores FIID in FinanceId, which
 * onClick forwards; until a successful response, FinanceId is null.
 */
package com.android.SYEvlaTix.Extend.Country.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.finance.webEntity.FinanceWebParam;
import com.android.SYEvlaTix.Extend.Country.finance.webEntity.MciHvFinancialApplyDetail;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的贷款列表-贷款详情
 */
public class MyFinanceDetailActivity extends BaseActivity {

	/**
	 * Application id from the incoming intent, sent as the only request argument.
	 */
	private String id;
	private RelativeLayout llDetail;
	private ImageView img;
	private TextView tvTitle,tvTitleName,tvTime, tvAccount,tvName,tvId,tvPhone,tvAddress,tvWay,tvState;
	/**
	 * FIID from the response, forwarded on click; null before onSuccess.
	 */
	private String FinanceId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.my_finance_detail);
		setContentLayoutVisible(false);
		setProgressBarVisible(true);
		getMyFinanceDetail();
		initView();
		
		// llDetail is assigned in initView, so this call must come after it.
		llDetail.setOnClickListener(this);
		
	}	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Forwards FinanceId from the response, not the id extra this screen received.
		intent.putExtra("id", FinanceId);
		LogUtil.e("dev", "我的贷款详情传递出去的id" + id);
		startKLActivity(FinanceDetailsActivity.class, intent);
	}

	private void initView() {
		setTitle();
		img = (ImageView) findViewById(R.id.my_finance_detail_iv);
		// Full width, with a height of half the screen width. For example, a 1080-pixel display
		// gives 540.
		img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getHight()));
		tvTitle = (TextView) findViewById(R.id.my_finance_detail_name_tv);
		tvTitleName = (TextView) findViewById(R.id.my_finance_detail_name_Smalltv);
		tvTime = (TextView) findViewById(R.id.my_finance_detail_time_tv);
		tvAccount = (TextView) findViewById(R.id.my_finance_detail_account);
		tvName = (TextView) findViewById(R.id.my_finance_detail_name);
		tvId = (TextView) findViewById(R.id.my_finance_detail_id);
		tvPhone = (TextView) findViewById(R.id.my_finance_detail_phone);
		tvAddress = (TextView) findViewById(R.id.my_finance_detail_address);
		tvWay = (TextView) findViewById(R.id.my_finance_detail_way);
		tvState = (TextView) findViewById(R.id.my_finance_detail_state_tv);
		llDetail = (RelativeLayout) findViewById(R.id.my_finance_detail_ll);
	}

	private void setTitle() {
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		showTitleBar(true , true, false);
		setTitleBarText("", "详情", "");
	}
	
	/**
	 * 获取贷款列表详情
	 */
	private void getMyFinanceDetail() {
		// Null if the caller gave no "id" extra; it is still passed as the request argument.
		id = getIntent().getStringExtra("id");
		KLApplication.getInstance().doRequest(mContext, "GetHvApplyDetail"
				, FinanceWebParam.paraGetHvApplyDetail,new Object[] { id }, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String action, MciResult result) {
		if (action.equals("GetHvApplyDetail")) {
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, new TypeToken<MciHvFinancialApplyDetail>(){}.getType());
				MciHvFinancialApplyDetail detail = (MciHvFinancialApplyDetail)result.getContent();	
				// Stored here for onClick.
				FinanceId = detail.getFIID();
				String url = detail.getFIUrl();
				ImageLoader.getInstance().displayImage(url, img, ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon02));
				
				// Concatenating with "" shows a null field as the text "null".
				tvTitle.setText(""+detail.getFTitle());
				tvTitleName.setText(detail.getFIName());
				// Keeps the first ten characters of the creation time. A shorter string throws
				// StringIndexOutOfBoundsException.
				tvTime.setText(detail.getFCreateTime().substring(0, 10));
				tvAccount.setText(detail.getFAmount()+"万元");
				tvName.setText(""+detail.getFName());
				tvId.setText(""+detail.getFCardId());
				tvPhone.setText(""+detail.getFPhone());
				tvAddress.setText(""+detail.getFAddress());
				tvWay.setText(""+detail.getFRemark());
				// State 0 shows "submitted"; any other value shows "accepted".
				if (detail.getFState() == 0) {
					tvState.setText("已提交");
				} else {
					tvState.setText("已受理");
				}
			}
		}
		// Runs for every action and for null content, so the loading state always ends.
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
	}

	@Override
	public void onFailed(String action, String error) {
		ToastUtils.showMessage(error);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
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

	}
	
	private int getHight() {
        // Integer division, so odd widths round down. For example, 1081 gives 540.
        return ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 1 / 2;
    }
}
