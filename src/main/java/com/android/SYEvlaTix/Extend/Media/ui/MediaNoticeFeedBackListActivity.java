/*
 * Lists the users who sent a receipt for one notice in a GridView placed inside a ScrollView, 60
 * per request. The first request sends an empty cursor. Each later one is started when the finger
 * lifts at the bottom of the scroll, and sends the FTime of the last receipt shown. onSuccess adds
 * each page to receiptList and signals mHandler, which builds or updates the adapter on the main
 * thread.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaReceiptListAdapter;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaReceipt;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MediaNoticeFeedBackListActivity extends BaseActivity implements
		View.OnClickListener {
	private GridView gridView;
	private String nid;
	private MediaReceiptListAdapter adapter;
	private ScrollView scrollView;
	private LinearLayout ll;
	private int pageSize = 60;
	/**
	 * Holds every page received, in order. The adapter is built on this same list and passed it
	 * again on refresh.
	 */
	private List<MciMediaReceipt> receiptList = new ArrayList<MciMediaReceipt>();
	
	private final int REFRESH_GRIDVIEW = 0;
	private final int INIT_GRIDVIEW = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nid = getIntent().getStringExtra("nid");
		View contentView = loadContentView(R.layout.media_notice_feedback_list_layout);
		intiView(contentView);
		initData();
		
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "回执用户", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}
	private void intiView(View contentView) {
		ll = (LinearLayout) contentView.findViewById(R.id.media_notice_feedback_scrolllinear);
		scrollView = (ScrollView) contentView.findViewById(R.id.media_notice_feedback_scrollview);
		// When the finger lifts, scrollY equal to the content height minus the viewport height
		// means the view is at the bottom. For example, with ll 1500 high and scrollView 600 high,
		// scrollY 900 starts the next request. It returns false so the ScrollView still handles
		// the touch itself.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			private int lastY =0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_UP) 
				{
					lastY =scrollView.getScrollY();
					if((lastY==ll.getHeight()-scrollView.getHeight()) && receiptList.size()>0){
						int si = receiptList.size();
						MciMediaReceipt receipt = receiptList.get(si-1);
						initData(receipt.getFTime());
					}
				}
				return false;
			}
		});
		gridView = (GridView) contentView.findViewById(R.id.media_notice_feedback_gridview);
	}
	private void initData(){
		// An empty cursor asks for the first page.
		Object[] paramValues = new Object[]{nid,pageSize,""};
		KLApplication.getInstance().doRequest(mContext, "GetNoticeReceipt", MediaWebParam.paraGetNoticeReceipt, paramValues, mWebService, mWebService);
	}
	private void initData(String str){
		Object[] paramValues = new Object[]{nid,pageSize,str};
		KLApplication.getInstance().doRequest(mContext, "GetNoticeReceipt", MediaWebParam.paraGetNoticeReceipt, paramValues, mWebService, mWebService);
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_GRIDVIEW:
				// The adapter is created on the first refresh. After that, only a non-empty list
				// is passed to it.
				if (adapter == null) {
					adapter = new MediaReceiptListAdapter(receiptList,
							MediaNoticeFeedBackListActivity.this);
					gridView.setAdapter(adapter);
				}
				if(receiptList !=null && receiptList.size()>0){
				adapter.setReceiptList(receiptList);
				}
				break;
			case INIT_GRIDVIEW:
				adapter = new MediaReceiptListAdapter(receiptList,
						MediaNoticeFeedBackListActivity.this);
				gridView.setAdapter(adapter);
				break;
			}
		};
	};

	@Override
	public void onSuccess(String cmd, MciResult object) {
		if(cmd.toString().equals("GetNoticeReceipt")){ //获取回执数据
			Type type = new TypeToken<List<MciMediaReceipt>>(){}.getType();
			if(object.getContent() != null){
				// After parsing, the content is read as the receipt list. A null result leaves the
				// grid unchanged.
				RequestHelper.pharseZipResult(object, type);
				List<MciMediaReceipt> receiptListTemp = (List<MciMediaReceipt>)object.getContent();
				if(receiptListTemp == null)return;
				// Each page is added below the receipts already shown.
				receiptList.addAll(receiptListTemp);
				// With no receipts at all, the adapter is built on the empty list.
				if(receiptList.size() == 0){
					mHandler.sendEmptyMessage(INIT_GRIDVIEW);
					return;
				}
				mHandler.sendEmptyMessage(REFRESH_GRIDVIEW);
			}else{
				// With no content at all, the grid is still refreshed over the receipts already
				// held.
				mHandler.sendEmptyMessage(REFRESH_GRIDVIEW);
			}
			
		}
	}
	@Override
	public void onFailed(String cmd, String errStr) {
		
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
}
