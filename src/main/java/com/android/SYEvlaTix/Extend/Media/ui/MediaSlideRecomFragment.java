/*
 * Splits a list of recommended sites into booked and not-booked lists and shows each in its own
 * collapsible ListView, with a count in its header. setRecomList builds the two lists. Before the
 * first initView it only stores them, and initView then sends RELOAD_ADAPTER to build adapters.
 * After that it posts RESET_ADAPTER/REFRESH or SET_ADAPTER to mHandler. changeBookState moves one
 * site between the lists and redraws them. All adapter and view work goes through the handler's
 * message queue, in the order the messages are posted.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaLeftRecomAdapter;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaLeftSite;

import java.util.ArrayList;
import java.util.List;

public class MediaSlideRecomFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Message codes handled in mHandler's switch.
	 */
	private final int REFRESH = 0,RELOAD_ADAPTER = 1,RESET_ADAPTER = 2,SET_ADAPTER = 3;
	
	private ListView lvBooked,lvNotBooked;
	private TextView tvBookedCount;
	private TextView tvNotBookedCount;
	private ImageView ImgBookedState;
	private ImageView ImgNotBookedState;
	
	private MediaLeftRecomAdapter bookedAdapter,notBookedAdapter;
	
	private List<MciMediaLeftSite> bookedSiteList,notBookedSiteList;
	
	/**
	 * Becomes true once initView has bound the views. Until then, setRecomList only fills the
	 * lists.
	 */
	private boolean isInit=false;
	
	/**
	 * Throws ClassCastException if the context is not an Activity.
	 */
	public MediaSlideRecomFragment(Context mContext) {
		this.mContext= (Activity) mContext;
    }

	public MediaSlideRecomFragment() {
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.media_slid_recom_fragment, null);
	}
	
	@Override
    public void onResume() {
		super.onResume();
		initView();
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
	
	/**
	 * Needs both lists to exist, so setRecomList must have run first. A site whose flag is now
	 * booked is dropped from the not-booked list by site code and appended to the booked list, and
	 * the reverse when it is not booked.
	 */
	public void changeBookState(MciMediaLeftSite site){
		
		if(site.isFIsBook()==true){
			for(int i=0;i<notBookedSiteList.size();i++){
				if(notBookedSiteList.get(i).getFSCode().equals(site.getFSCode())){
					notBookedSiteList.remove(i);
				}
			}
			bookedSiteList.add(site);
		}else{
			for(int i=0;i<bookedSiteList.size();i++){
				if(bookedSiteList.get(i).getFSCode().equals(site.getFSCode())){
					bookedSiteList.remove(i);
				}
			}
			notBookedSiteList.add(site);
		}
		setAdapter();
	}

	private void initView() {
		View view = getView();
		tvBookedCount = (TextView) view.findViewById(R.id.media_slid_recom_booked_site_clumn);
		tvBookedCount.setOnClickListener(this);
		ImgBookedState = (ImageView)view.findViewById(R.id.media_slid_recom_booked_site_clumn_img);
		ImgNotBookedState = (ImageView)view.findViewById(R.id.media_slid_recom_not_book_site_clumn_img);

		tvNotBookedCount = (TextView) view.findViewById(R.id.media_slid_recom_not_book_site_clumn);
		tvNotBookedCount.setOnClickListener(this);
		
		lvBooked = (ListView)view.findViewById(R.id.media_slid_recom_lv_booked_site);
		lvNotBooked = (ListView)view.findViewById(R.id.media_slid_recom_lv_site);
		
		// setRecomList creates both lists together, so either being non-null means data arrived
		// before the views did.
		if(bookedSiteList!=null || notBookedSiteList!=null){
			mHandler.sendEmptyMessage(RELOAD_ADAPTER);
		}
		isInit=true;
	}

	/**
	 * If either adapter is missing, both are rebuilt; otherwise RESET_ADAPTER gives them the
	 * current lists. REFRESH is queued after it, so notify and the counts run after the reset.
	 */
	private void setAdapter() {
		if(bookedAdapter==null || notBookedAdapter==null){
			bookedAdapter = new MediaLeftRecomAdapter(this,mContext, bookedSiteList);
			notBookedAdapter = new MediaLeftRecomAdapter(this,mContext, notBookedSiteList);
			lvBooked.setAdapter(bookedAdapter);
			lvNotBooked.setAdapter(notBookedAdapter);
		}else{
			mHandler.sendEmptyMessage(RESET_ADAPTER);
		}
	    mHandler.sendEmptyMessage(REFRESH);
    }
	
	/**
	 * Each call replaces both lists with new ones, rather than adding to the old ones.
	 */
	public void setRecomList(List<MciMediaLeftSite> data){
		bookedSiteList = new ArrayList<MciMediaLeftSite>();
		notBookedSiteList = new ArrayList<MciMediaLeftSite>();
		
		if(data!=null && data.size()>0){
			for(MciMediaLeftSite site:data){
				// Sites with an empty site code are skipped and appear in neither list.
				if(site.getFSCode().equals("")){
					continue;
				}
				if(site.isFIsBook()==true){
					bookedSiteList.add(site);
				}else{
					notBookedSiteList.add(site);
				}
			}
		}
		// If the adapters exist they are given the new lists and refreshed; otherwise they are
		// created through SET_ADAPTER.
		if(isInit){
			if(bookedAdapter!=null && notBookedAdapter!=null){
				mHandler.sendEmptyMessage(RESET_ADAPTER);
				mHandler.sendEmptyMessage(REFRESH);
			}else{
				mHandler.sendEmptyMessage(SET_ADAPTER);
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH:
				// Assumes both adapters exist; REFRESH is only posted after they have been created
				// or reset.
				bookedAdapter.notifyDataSetChanged();
				notBookedAdapter.notifyDataSetChanged();
				// Shows the list size in the header, e.g. three booked sites show a count of 3.
				tvBookedCount.setText(String.format("已订阅(%s)", bookedSiteList.size()));
				tvNotBookedCount.setText(String.format("未订阅(%s)", notBookedSiteList.size()));
				break;
				
			case RELOAD_ADAPTER:
				// Always builds new adapters on the freshly found list views, replacing any
				// earlier adapters.
				bookedAdapter = new MediaLeftRecomAdapter(MediaSlideRecomFragment.this,mContext, bookedSiteList);
				notBookedAdapter = new MediaLeftRecomAdapter(MediaSlideRecomFragment.this,mContext, notBookedSiteList);
				lvBooked.setAdapter(bookedAdapter);
				lvNotBooked.setAdapter(notBookedAdapter);
				tvBookedCount.setText(String.format("已订阅(%s)", bookedSiteList.size()));
				tvNotBookedCount.setText(String.format("未订阅(%s)", notBookedSiteList.size()));
				break;
			case RESET_ADAPTER:
				bookedAdapter.setItems(bookedSiteList);
				notBookedAdapter.setItems(notBookedSiteList);
				break;
			case SET_ADAPTER:
				setAdapter();
				break;
			}
		};
	};

	@Override
	public void onSuccess(String method, MciResult result) {
	}
	@Override
	public void onFailed(String method, String msg) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.media_slid_recom_booked_site_clumn:
			// Each tap on a header toggles its list between GONE and VISIBLE and swaps the
			// open/fold icon to match.
			if(lvBooked.getVisibility()==View.GONE){
				lvBooked.setVisibility(View.VISIBLE);
				ImgBookedState.setImageResource(R.drawable.icon_list_open);
			}else{
				lvBooked.setVisibility(View.GONE);
				ImgBookedState.setImageResource(R.drawable.icon_list_fold);
			}
			break;
		case R.id.media_slid_recom_not_book_site_clumn:
			if(lvNotBooked.getVisibility()==View.GONE){
				lvNotBooked.setVisibility(View.VISIBLE);
				ImgNotBookedState.setImageResource(R.drawable.icon_list_open);
			}else{
				lvNotBooked.setVisibility(View.GONE);
				ImgNotBookedState.setImageResource(R.drawable.icon_list_fold);
			}
			break;
		}
	}

	public void setSiteType(int siteType) {

	}
}
