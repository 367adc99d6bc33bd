/*
 * Shows a popup that lists media sites filtered by type, with four tab labels, a refresh label, a
 * progress bar and a no-data image. The constructor inflates the layout, and init wires the views
 * and builds the adapter. initListView and refreshList then fill the shared mList through
 * setListView, which hands it to MediaSiteListAdapter. Tab clicks clear mList and refill it with
 * one type, and the refresh label asks RefreshSiteCallBack for new data while the progress bar
 * shows. Picking a row stores its site code in shared preferences, reports a change through the
 * callback and closes the popup.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaSiteListAdapter;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;

import java.util.ArrayList;

public class MediaSiteSelectPopupWindow1 extends PopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Overwritten by each setListView call, so the initial value lasts only when the popup opens
	 * with no sites.
	 */
	private int currentIndex=3;
	
	private TextView tvLocal;
	private TextView tvSite;
	private TextView tvRecommendation;
	private TextView tvInterest;
	private TextView tvRefresh;
	private ImageView ivNoData;
	private ProgressBar mProgressbar;
	
	private MediaSiteListAdapter adapter;
	
	/**
	 * The full site list, replaced by the constructor and by refreshList. It may be null, which
	 * initListView and setListView both allow for.
	 */
	private ArrayList<MciMediaSite> mediaSiteList=new ArrayList<MciMediaSite>();
	/**
	 * The filtered rows given to the adapter. It is not cleared between the passes inside
	 * initListView or refreshList, so those views show several types at once.
	 */
	private ArrayList<MciMediaSite> mList;
	
	private Context context;
	private ListView listView;
	private String mTitle;
	
	private RefreshSiteCallBack refreshSiteCallBack;
	
	/**
	 * Implemented by the owner: refreshSiteData runs from the refresh label, and changeSite runs
	 * when the picked row's site code differs from the stored one.
	 */
	public interface RefreshSiteCallBack{
		void refreshSiteData();
		void changeSite(boolean siteChange, MciMediaSite mediaSite);
	}
	
	/**
	 * context must be an Activity, because the cast used to get the layout inflater fails
	 * otherwise. mTitle is taken from tag, and the title argument is not stored.
	 */
	public MediaSiteSelectPopupWindow1(Context context,ArrayList<MciMediaSite> mediaSiteList,String title,RefreshSiteCallBack refreshSiteCallBack,String tag){
		
		super(context);
		this.context=context;
		this.mediaSiteList=mediaSiteList;
		this.mTitle=tag;
		this.refreshSiteCallBack=refreshSiteCallBack;
		View view=((Activity)context).getLayoutInflater().inflate(R.layout.media_site_select_popup_window, null);
		
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		init(view);
	}
	
	private void init(View view){
		
		this.setContentView(view);
		tvLocal = (TextView)view.findViewById(R.id.media_notic_popupwindow_local);
		tvLocal.setOnClickListener(this);
		tvSite=(TextView)view.findViewById(R.id.media_notic_popupwindow_site);
		tvSite.setOnClickListener(this);
		tvRecommendation=(TextView)view.findViewById(R.id.media_notic_popupwindow_recommendation);
		tvRecommendation.setOnClickListener(this);
		tvInterest=(TextView)view.findViewById(R.id.media_notic_popupwindow_interest);
		tvInterest.setOnClickListener(this);
		tvRefresh=(TextView)view.findViewById(R.id.media_notic_popupwindow_refresh_site_data);
		tvRefresh.setOnClickListener(this);
		ivNoData=(ImageView)view.findViewById(R.id.media_site_popup_window_site_list_layout_no_data);
		mProgressbar=(ProgressBar)view.findViewById(R.id.media_site_popup_window_site_list_progressbar);
		
		// The local tab starts selected. initListView moves the highlight to the site tab when
		// there is data, so local stays selected only for an empty list.
		tvLocal.setSelected(true);
		// mList must exist before initListView runs, because setListView appends to it.
		mList=new ArrayList<MciMediaSite>();
		listView=(ListView)view.findViewById(R.id.media_site_popup_window_site_list);
		adapter=new MediaSiteListAdapter(context, this.mediaSiteList, mTitle);
		listView.setAdapter(adapter);
		initListView(view);
		listView.setOnItemClickListener(this);
		
		// Lets the popup take input focus and react to touches outside its bounds.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}
	
	private void setSelectedState(boolean site,boolean local,boolean reco,boolean interest){
		
		tvSite.setSelected(site);
		tvLocal.setSelected(local);
		tvRecommendation.setSelected(reco);
		tvInterest.setSelected(interest);
	}
	
	/**
	 * With data, three passes fill mList in order: joined sites with micro sites moved to the
	 * front, then recommended sites, then interest sites. Example, for distinct type values:
	 * joined J1, micro M1, recommended R1 and interest I1 yield [M1, J1, R1, I1].
	 */
	private void initListView(View contentView){
		
		if(mediaSiteList==null || mediaSiteList.size()==0){
			
			mProgressbar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			ivNoData.setVisibility(View.VISIBLE);
			
		}else{
			
			setSelectedState(true, false, false, false);
			currentIndex=MediaConstant.joinedSiteType;
			setListView(currentIndex);
			
			currentIndex=MediaConstant.recommendSiteType;
			setListView(currentIndex);
			
			currentIndex=MediaConstant.interestSiteType;
			setListView(currentIndex);
		}
	}
	
	/**
	 * 刷新数据
	 * @param list
	 */
	public void refreshList(ArrayList<MciMediaSite> list){
		
		// mList is cleared here and by each tab; setListView appends to it.
		mList.clear();
		
		this.mediaSiteList=list;
		
		// As at the first open, the site tab is highlighted over the sites listed below.
		setSelectedState(true, false, false, false);
		currentIndex=MediaConstant.joinedSiteType;
		setListView(currentIndex);
		
		currentIndex=MediaConstant.recommendSiteType;
		setListView(currentIndex);
		
		currentIndex=MediaConstant.interestSiteType;
		setListView(currentIndex);
		
		// Visibility follows the new argument: the progress bar shown by the refresh label is
		// hidden, and either the list or the no-data image is shown.
		if(list!=null && list.size()>0){
			
			mProgressbar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			ivNoData.setVisibility(View.GONE);
			
		}else{
			
			mProgressbar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			ivNoData.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Ends the loading state started by the refresh label without changing the rows or the no-data
	 * image.
	 */
	public void showList(){
		
		mProgressbar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.media_site_popup_window_site_list_layout_retry://重新加载
		
			break;
		case R.id.media_notic_popupwindow_refresh_site_data://刷新
			if(refreshSiteCallBack!=null){
				refreshSiteCallBack.refreshSiteData();
			}
			// The list stays hidden behind the progress bar until the owner calls refreshList or
			// showList.
			mProgressbar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			
			break;
		// Each tab clears mList first, so it shows only sites of its own type, unlike the combined
		// view built by initListView.
		case R.id.media_notic_popupwindow_local:
			setSelectedState(false, true, false, false);
			currentIndex=MediaConstant.localSiteType;
			mList.clear();
			setListView(currentIndex);
			
			break;
		case R.id.media_notic_popupwindow_site:
			setSelectedState(true, false, false, false);
			currentIndex=MediaConstant.joinedSiteType;
			mList.clear();
			setListView(currentIndex);
			
			break;
		case R.id.media_notic_popupwindow_recommendation:
			setSelectedState(false, false, true, false);
			currentIndex=MediaConstant.recommendSiteType;
			mList.clear();
			setListView(currentIndex);
			
			break;
		case R.id.media_notic_popupwindow_interest:
			setSelectedState(false, false, false, true);
			currentIndex=MediaConstant.interestSiteType;
			mList.clear();
			setListView(currentIndex);
			
			break;
		default:
			break;
		}
	}

	/**
	 * Scans mediaSiteList once and appends sites whose type equals index. For the joined type,
	 * micro sites are also inserted at position 0, so they end up in reverse order ahead of the
	 * rest: micro M1 then M2 give [M2, M1, ...]. The adapter then gets mList and the current
	 * mTitle.
	 */
	private void setListView(int index){
		
		currentIndex=index;
		
		for(int i=0;mediaSiteList!=null && i<mediaSiteList.size();i++){
			
			if(mediaSiteList.get(i).getFSiteType()==currentIndex){
				mList.add(mediaSiteList.get(i));
			}
			
			if(currentIndex==MediaConstant.joinedSiteType && mediaSiteList.get(i).getFSiteType()==MediaConstant.microSiteType){
				
				if(mediaSiteList.get(i).getFSiteType()==MediaConstant.microSiteType){
					mList.add(0,mediaSiteList.get(i));
				}else{
					
					mList.add(mediaSiteList.get(i));
				}
			}
		}
		
		adapter.notifyDataSetChanged(mList,mTitle);
	}
	
	/**
	 * Takes effect at the next setListView call; rows already shown are not redrawn.
	 */
	public void sendTitle(String title){
		
		this.mTitle=title;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		
		// Relies on the adapter tagging each row view with a ViewHolder that carries its site.
		MediaSiteListAdapter.ViewHolder holder=(MediaSiteListAdapter.ViewHolder) view.getTag();
		MciMediaSite mediaSiteInfo=holder.mediaSiteInfo;
		
		adapter.setHaveUpdateNum(pos);
		
		// The update state for this site code is written before the selection check, so it is
		// written even when the same site is picked again.
		MediaDBOperation.updateMediaNoticeUpdateState(mediaSiteInfo.getFSCode());
		// Picking the site that is already stored only closes the popup. A new site replaces the
		// stored code, clears the stored column and is reported to the owner.
		if(!SharedPreferencesUtil.getStringValueByKey(MediaConstant.selectedMediaSite, "").equals(mediaSiteInfo.getFSCode())){
			SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSite, mediaSiteInfo.getFSCode());
			SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSiteColumn, "");
			if(refreshSiteCallBack!=null){
				refreshSiteCallBack.changeSite(true, adapter.getItem(pos));
			}
		}
		
		dismiss();
	}
}
