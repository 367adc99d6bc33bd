/*
 * Hosts a site-based notice screen: the title bar shows the selected site, the left button opens a
 * site picker and the right button a menu. Start-up, broadcasts and network replies all lead into
 * checkExistSite, which rebuilds the joined-site list from the local database plus one fixed
 * interest-type site and applies the saved or first site. changeSite then shows one of two things.
 * When the site name matches the media_xntt string, it shows village-info columns cached in
 * preferences. Otherwise it shows database columns with a leading all-column in a
 * MediaIndicatorView. Replies arrive in onSuccess and onFailed, keyed by action name.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.EvlaTix.Core.Widget.PopupWindow.ContentIcon;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.MciVillageInfoCol;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.ui.AroundCountryIndicatorView;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.DataBase.MainMediaSiteColumn;
import com.android.SYEvlaTix.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSiteData;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.ui.LoginActivity;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The fragment passes itself to the site picker as its RefreshSiteCallBack, and it also receives
 * the more-menu clicks through onItemClick.
 */
public class MainMediaFragment1 extends BaseFragment
		implements MediaSiteSelectPopupWindow1.RefreshSiteCallBack {
	
	/**
	 * Broadcast actions registered in lazyLoad. handleReceiver branches on each of these strings,
	 * so an action added here needs a matching branch there.
	 */
	private String[] actionArray = {
			"RefreshAppMainActivity",
			"mediaSiteRefresh",
			"actionReLoadNet",
			"userLogin",
			"toAroundCountry"
			
	};
	
	/**
	 * Pager for a normal site's columns. At most one of this and aCountryIndicatorView is in the
	 * layout, because releaseIndicatorView removes both before either add method runs.
	 */
	private MediaIndicatorView      mediaIndicatorView;
	private AroundCountryIndicatorView aCountryIndicatorView;
	private MediaSiteSelectPopupWindow1 siteSelectPopupWindow;
	/**
	 * Site whose columns are on screen. It is set at the end of changeSite, and its name decides
	 * whether a village-info reply repaints the view.
	 */
	private MciMediaSite curSelectMediaSite;
	/**
	 * Replaced from the database in checkExistSite and openSiteSelectPopupWindow. checkExistSite
	 * also appends the fixed interest-type site, and that list is what an open picker receives
	 * after a refresh.
	 */
	private ArrayList<MciMediaSite> joinedSiteList = new ArrayList<>();
	/**
	 * Reused across changeSite calls: it is cleared and refilled each time, and this same list
	 * object is handed to the new MediaIndicatorView.
	 */
	private List<MainMediaSiteColumn> mediaSiteColumnList = new ArrayList<>();

	private PopupMenu popupWindowMenuMore;
	
	/**
	 * Name of the current site, handed to the picker each time it opens.
	 */
	private String mTitle;

	/**
	 * Set when a site-list request starts and cleared on its success or on any failure. While it
	 * is set, getSiteListFromNet returns without sending.
	 */
	private boolean isLoading = false;
	/**
	 * IDs carried by the more-menu entries and matched in onItemClick.
	 */
	private static final int MENU_MY_MEIDA = 1;
	private static final int MENU_PUBLISH = 2;
	private static final int MENU_SUBSCRIPTION = 3;
	/**
	 * Makes initData's start-up work run once per fragment instance, even if lazyLoad runs again.
	 */
	private boolean isFirst;
	private boolean shouldSetAroundCountry = true;
    /**
     * Logged-out placeholder view. It is non-null only when it was loaded, and a userLogin
     * broadcast then removes it.
     */
    private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	   
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {		
		// Sets the default title before any site is chosen. onLeftClick compares against that same
		// literal, so the picker stays closed until a site has been applied.
		setTitleBar();

		if (!UserUtil.getInstance().isLogin()&&StringUtils.isEmpty("")) {
	        // Its button btn1 is handled in onClick.
	        view = loadContentView(R.layout.img_nologin);
            view.findViewById(R.id.btn1).setOnClickListener(this);
		}			

		// Registers the broadcasts and starts the first site-list request.
		lazyLoad();
		
		
		// Requests village-info columns on each view creation. onSuccess merges the reply into
		// preferences.
		getHvVillageInfoCols() ;
		
		// Runs setAroundCountry at most once per instance. The flag is cleared before the call, so a
		// later onCreateView does not switch the site again.
		if(tabAction!=null&&shouldSetAroundCountry){
			shouldSetAroundCountry = false;
			setAroundCountry();
		}
		
	}

	private void setTitleBar() {
		showTitleBar(true, false, true);
		setTitleBarText("暂无组织", "", "");
		setLeftBackgroundResource(R.drawable.icon_tab_contact);
		setRightBackgroundResource(R.drawable.fragment_media_title_mine);
	}
	
	@Override
    protected void lazyLoad() {
		registerReceiver(actionArray);
		initData();
	}
	
    @Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
        // Re-reads the sites from the database and re-applies the saved site, with no network
        // call.
        if(intent.getAction().equals("RefreshAppMainActivity")){
        	
			checkExistSite();
			
        }else if(intent.getAction().equals("mediaSiteRefresh")){
            // Both refresh actions go to the network. Their reply also ends in checkExistSite.
            getSiteListFromNet();

        }else if(intent.getAction().equals("actionReLoadNet")){
        	
        	 getSiteListFromNet();
        }else if("userLogin".equals(intent.getAction())){

           // Only a fragment that showed the logged-out placeholder swaps it out and loads sites
           // here.
           if(view!=null){
			   getLinearLayout().removeView(view);
               checkExistSite();
               getSiteListFromNet();
           }
        }else if("toAroundCountry".equals(intent.getAction())) {
        	setAroundCountry();
        }
	}
    
    
    /**
     * Makes the fixed interest-type site the saved choice and clears the selected column.
     * checkExistSite then finds it in the saved JSON and applies it.
     */
    private void setAroundCountry() {
    	MciMediaSite mediaSite = new MciMediaSite();
    	mediaSite.setFSCode("00000");
    	// changeSite recognises this site by its name matching the media_xntt string, so the name
    	// must come from that same resource.
    	mediaSite.setFName(mContext.getString(R.string.media_xntt));
    	mediaSite.setFSiteType(MediaConstant.interestSiteType);
    	// Saving it as lastMediaSite is what sends checkExistSite into its else branch, which
    	// calls changeSite with this site.
    	SharedPreferencesUtil.setStringValueByKey("lastMediaSite", JsonUtil.toJson(mediaSite));
    	SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSite,mediaSite.getFSCode());
    	SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSiteColumn,"");
    	checkExistSite();	
	}
    
	private void initData() {
		setContentLayoutVisible(true);
		setProgressBarVisible(false);

		if(!isFirst){
            isFirst = true;
            // The restore runs only if this flag was already true. getSiteListFromNet below runs
            // either way, and its reply calls checkExistSite.
            if(SharedPreferencesUtil
                    .getBLValueByKey("checkExistSite", false)){
                checkExistSite();
                SharedPreferencesUtil.setBLValueByKey("checkExistSite", true);

            }
            
            getSiteListFromNet();
        }

    }
	
	private void checkExistSite() {
		
		// Replaces the list outright, so sites appended by earlier calls don't pile up. The fixed
		// site is then appended once.
		joinedSiteList = MediaDBOperation.getMediaSite(null,0);
		
	
		MciMediaSite mediaSite = new MciMediaSite();
    	mediaSite.setFSCode("00000");
    	mediaSite.setFName(mContext.getString(R.string.media_xntt));
    	mediaSite.setFSiteType(MediaConstant.interestSiteType);
    	joinedSiteList.add(mediaSite);
		
		
	 // 初始化最后选择的站点
        MciMediaSite lastMediaSite = (MciMediaSite) JsonUtil
                .json2Any(SharedPreferencesUtil.getStringValueByKey(
                        "lastMediaSite", ""),
                        new TypeToken<MciMediaSite>() {
                        }.getType());

        // With nothing saved, the first joined site is chosen. A site whose code equals the empty
        // literal takes precedence over it. Example: for [A, B with that code, fixed], B is
        // chosen.
        if (StringUtils.isEmpty(SharedPreferencesUtil.getStringValueByKey(
                "lastMediaSite", ""))) {

            if (joinedSiteList == null) {
                return;
            }

            if(joinedSiteList.size() > 0) {
                curSelectMediaSite = joinedSiteList.get(0);
            }

            for(MciMediaSite site : joinedSiteList){
				if("".equals(site.getFSCode())){
					curSelectMediaSite = site;
					break;
				}
			}

			if(curSelectMediaSite != null){
                changeSite(true, curSelectMediaSite);
            }
        } else {
            // Otherwise the site parsed from the saved JSON is applied through changeSite, which
            // writes it back to lastMediaSite.
            if (curSelectMediaSite != lastMediaSite && lastMediaSite!=null) {
            	Log.e("MediaNoticeFragment", "else");
                changeSite(true, lastMediaSite);
            }
        }
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the picker makes the next openSiteSelectPopupWindow build a new one for the new
		// view.
		siteSelectPopupWindow = null;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
	
	/**
	 * Removes whichever pager is present and nulls its field, so each one is removed only once.
	 * Both add methods are called right after this, so only one pager sits in the layout.
	 */
	private void releaseIndicatorView() {
		if (mediaIndicatorView != null) {
			try {
				getLinearLayout().removeView(mediaIndicatorView);
				mediaIndicatorView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (aCountryIndicatorView != null) {
			try {
				getLinearLayout().removeView(aCountryIndicatorView);
				aCountryIndicatorView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void getSiteListFromNet() {
		
		if (isLoading) {
			return;
		}
		
		isLoading = true;
		
		// Sends the msg saved from the last successful site-list reply. It is empty before the
		// first reply and after the btn1 handler clears it.
		String mediaInfoLastGetTime = SharedPreferencesUtil.getStringValueByKey("mediaInfoLastGetTime","");
		
		Object[] obj = new Object[] {
				new ArrayList<>(), "", mediaInfoLastGetTime,
				KLApplication.getMobileParamInstence().getFSerialNo()
		};
		// GetNoticeSiteList is the action name that onSuccess and onFailed match on. mWebService
		// is passed as both callbacks.
		KLApplication.getInstance().doRequest(mContext, "GetNoticeSiteList",
				MediaWebParam.paraGetMediaSiteCoulmn, obj, mWebService, mWebService);
	}
	
	private void getHvVillageInfoCols() {
		SharedPreferencesUtil.getStringValueByKey("aCInfoLastGetTime","");
		Object[] obj = new Object[] {
			"",
		};
		// Uses the newer API helper with the saved Token. The reply is routed by the action name
		// set below.
		String dataUrl = RequestHelper.appendNewApiUrl("VillageInfo/GetHvVillageInfoCols");

		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String paramJson = RequestHelper.getJsonParamByObject(MediaWebParam.paraGetHvVillageInfoCols, obj);

		NewApiRequestHelper<MciResult> apiRequestHelper = new NewApiRequestHelper<>(dataUrl, paramJson,
				token, MciResult.class, mWebService, mWebService);
		// Must equal the string that onSuccess and onFailed test. Otherwise a success matches
		// neither branch, and a failure also runs checkExistSite.
		apiRequestHelper.setActionName("VillageInfo/GetHvVillageInfoCols");
		apiRequestHelper.doRequest();
	}

	/**
	 * The caller runs releaseIndicatorView first. setContentView places the new pager, and the
	 * child fragment manager hosts its pages.
	 */
	private void addIndicatorView(List<MainMediaSiteColumn> mediaSiteColumnList) {
		Log.e("MediaNoticeFragment", "addIndicatorView");
		mediaIndicatorView = new MediaIndicatorView(mContext);
		setContentView(mediaIndicatorView);
		mediaIndicatorView.initIndicatorViewPager(getChildFragmentManager(),mediaSiteColumnList);
	}
	
	private void addIndicatorView1(List<MciVillageInfoCol> mediaSiteColumnList) {
		Log.e("MediaNoticeFragment", "addIndicatorView");
		if(mContext == null) {
			return;
		}
		aCountryIndicatorView = new AroundCountryIndicatorView(mContext);
		setContentView(aCountryIndicatorView);
		aCountryIndicatorView.initIndicatorViewPager(getChildFragmentManager(),mediaSiteColumnList);
	}

	@Override
	public void onSuccess(String action, MciResult result) {
		if (action.toString().equals("GetNoticeSiteList")) {
			Type type = new TypeToken<MciMediaSiteData>() {
	        }.getType();


			
	        if (result.getContent() != null) {
	            // The content is decoded into the given type before the cast below reads
	            // getContent as MciMediaSiteData.
	            RequestHelper.pharseZipResult(result, type);

	            final MciMediaSiteData mSiteData = (MciMediaSiteData) result
	                    .getContent();
	            // The reply's msg becomes the next mediaInfoLastGetTime that getSiteListFromNet
	            // sends.
	            if (result.getMsg() != null)
	                SharedPreferencesUtil.setStringValueByKey("mediaInfoLastGetTime", result.getMsg());

	            // The visibility changes run only when the database write reports success, and
	            // they are posted to the UI thread.
	            if (MediaDBOperation.insertOrUpdateMediaSiteData(mSiteData,
	                    0)) {
	                mContext.runOnUiThread(new Runnable() {

	                    @Override
	                    public void run() {
	                        setContentLayoutVisible(true);
	                        setProgressBarVisible(false);
	                        getBaseContainerView().getTipsImageView().setVisibility(View.VISIBLE);
	                        if (mSiteData != null
	                                && mSiteData.getLSiteColumns() != null
	                                && mSiteData.getLSiteColumns().size() > 0) {
	                        	mSiteData.getLSiteColumns().size();
	                        }
	                    }
	                });
	            }
	            // Runs whether or not the write succeeded, so the selection is re-applied from
	            // whatever the database now holds.
	            checkExistSite();

	            // An open picker gets the fresh list that checkExistSite just built.
	            if (siteSelectPopupWindow != null
	                    && siteSelectPopupWindow.isShowing()) {
	            	
	                siteSelectPopupWindow.refreshList(joinedSiteList);
	            }

	        } else {
	            checkExistSite();
	        }
	        // Cleared only in this branch. A village-info success leaves the flag as it was.
	        isLoading = false;
		}else if (action.toString().equals("VillageInfo/GetHvVillageInfoCols")) {

			Type type = new TypeToken<List<MciVillageInfoCol>>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				if (result.getMsg() != null)
					SharedPreferencesUtil.setStringValueByKey("aCInfoLastGetTime", result.getMsg());

				// The cast relies on the content having been decoded into the List type passed
				// above.
				List<MciVillageInfoCol> infoCols = (List<MciVillageInfoCol>) result.getContent();
				saveHvVillageInfoCols(infoCols);

			}

			// The stored columns are redrawn only while the interest site is the one on screen.
			// Otherwise they wait in preferences until changeSite selects that site.
			if( curSelectMediaSite != null && mContext.getString(R.string.media_xntt).equals(curSelectMediaSite.getFName())) {
				refreshVillageInfoCols();
			}
		}
	}
	
	@Override
	public void onFailed(String action, String msg) {
		// A failure in either request shows its message. Only a site-list failure falls back to
		// the database through checkExistSite.
		if (!StringUtils.isEmpty(msg)) {
			 ToastUtils.showMessage(msg);
		}

		if (!"VillageInfo/GetHvVillageInfoCols".equals(action)) {
			checkExistSite();
		}
		// Cleared for both actions.
		isLoading = false;
	}
	
	@Override
    public void refreshSiteData() {
		getSiteListFromNet();
    }

	private void saveHvVillageInfoCols(List<MciVillageInfoCol> livList) {
		String ACInfoColsJson = SharedPreferencesUtil.getStringValueByKey("VillageInfoCols", "");


		// Merges the reply into the stored list by FSCID. A matching deleted entry is removed, a
		// matching live entry takes the new name and order, and an unknown entry is appended.
		// Example: stored [all, x, y] and reply [x deleted, z] give [all, y, z] before sorting.
		if (!StringUtils.isEmpty(ACInfoColsJson)) {
			List<MciVillageInfoCol> mciVillageInfoCols = (List<MciVillageInfoCol>) JsonUtil.json2Any(ACInfoColsJson,
					new TypeToken<List<MciVillageInfoCol>>() {
					}.getType());

			for (int i = 0; i < livList.size(); i++) {
				boolean isContain = false;
				for (int j = 0; j < mciVillageInfoCols.size(); j++) {
					if (livList.get(i).getFSCID().equals(mciVillageInfoCols.get(j).getFSCID())) {
						isContain = true;

						if(livList.get(i).isFIsDeleted()) {
							mciVillageInfoCols.remove(j);
						}else {
							mciVillageInfoCols.get(j).setFSCID(livList.get(i).getFSCID());
							mciVillageInfoCols.get(j).setFName(livList.get(i).getFName());
							mciVillageInfoCols.get(j).setFOrder(livList.get(i).getFOrder());
						}

						break;
					}
				}
				if (!isContain) {
					mciVillageInfoCols.add(livList.get(i));
				}
			}

			// Both branches store the all entry at index 0, so it is dropped here. The rest is
			// sorted by MciVillageInfoCol's natural order and reversed, and a fresh all entry is
			// put back in front.
			mciVillageInfoCols.remove(0);
			Collections.sort(mciVillageInfoCols);
			Collections.reverse(mciVillageInfoCols);
			MciVillageInfoCol allVillageInfoCol = new MciVillageInfoCol();
			allVillageInfoCol.setFName("全部");
			allVillageInfoCol.setFSCID("00000000-0000-0000-0000-000000000000");
			allVillageInfoCol.setFIsDeleted(false);
			mciVillageInfoCols.add(0, allVillageInfoCol);
			SharedPreferencesUtil.setStringValueByKey("VillageInfoCols", JsonUtil.toJson(mciVillageInfoCols));

		}else {
			MciVillageInfoCol allVillageInfoCol = new MciVillageInfoCol();
			allVillageInfoCol.setFName("全部");
			allVillageInfoCol.setFSCID("00000000-0000-0000-0000-000000000000");
			allVillageInfoCol.setFIsDeleted(false);
			// First save: the all entry goes in front and deleted entries are dropped. livList
			// itself is changed, the same list object the reply content holds.
			livList.add(0, allVillageInfoCol);

			for (Iterator<MciVillageInfoCol> iterator = livList.iterator(); iterator.hasNext();) {
				MciVillageInfoCol villageInfoCol = iterator.next();
				if(villageInfoCol.isFIsDeleted()) {
					iterator.remove();
				}
			}

			SharedPreferencesUtil.setStringValueByKey("VillageInfoCols", JsonUtil.toJson(livList));
		}


	}
	
	private void refreshVillageInfoCols() {

		String villageInfoColsJson = SharedPreferencesUtil.getStringValueByKey("VillageInfoCols", "");
		// Reads back the list that saveHvVillageInfoCols stored.
		final List<MciVillageInfoCol> villageInfoCols = (List<MciVillageInfoCol>) JsonUtil.json2Any(villageInfoColsJson,
				new TypeToken<List<MciVillageInfoCol>>() {
				}.getType());

		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setProgressBarVisible(false);


				if (villageInfoCols !=null && villageInfoCols.size() > 0) {
					getBaseContainerView().getTipsImageView().setVisibility(View.GONE);
					setContentLayoutVisible(true);
					releaseIndicatorView();
					// Shows the stored columns in an AroundCountryIndicatorView after removing the
					// current pager.
					addIndicatorView1(villageInfoCols);
				}else {
					getBaseContainerView().getTipsImageView().setVisibility(View.VISIBLE);
					setContentLayoutVisible(false);
					// With nothing stored, it asks the server again. That reply repaints through
					// this method once saved, if the interest site is still current.
					getHvVillageInfoCols() ;
				}

			}
		});

	}

	@Override
    public void changeSite(boolean refresh,MciMediaSite mediaSite) {
		if(mediaSite == null) {
			return;
		}

		Log.i("MediaNoticeFragment","---changeSite:" + mediaSite.getFName());

		//跳转至周围部门
		if(mContext.getString(R.string.media_xntt).equals(mediaSite.getFName())) {
			refreshVillageInfoCols();
		}else {
			// The list is rebuilt here and read by the Runnable posted below.
			mediaSiteColumnList.clear();

			List<MainMediaSiteColumn> siteColumnList = MediaDBOperation.getColumn(mediaSite.getFSCode());

			// Each database column is tagged with the site's name and order type for the pager.
			for (MainMediaSiteColumn cols : siteColumnList) {

				cols.setSiteName(mediaSite.getFName());
				cols.setFOrderType(mediaSite.getFOrderType());
				mediaSiteColumnList.add(cols);
			}

			// 添加全部栏目
			MainMediaSiteColumn ALL = new MainMediaSiteColumn();
			ALL.setFName("全部");
			ALL.setFSCID(MediaConstant.columnIdAll);
			ALL.setFType(0);
			ALL.setFSCode(mediaSite.getFSCode());
			ALL.setSiteName(mediaSite.getFName());
			ALL.setFOrderType(mediaSite.getFOrderType());
			// Inserted at index 0, so the all column is the first tab.
			mediaSiteColumnList.add(0, ALL);

			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mediaSiteColumnList.size() > 0) {
						getBaseContainerView().getTipsImageView().setVisibility(View.GONE);
						setContentLayoutVisible(true);
						releaseIndicatorView();
						addIndicatorView(mediaSiteColumnList);
					}else {
						getBaseContainerView().getTipsImageView().setVisibility(View.VISIBLE);
						setContentLayoutVisible(false);
					}
				}
			});
		}



		// Title, mTitle and the saved lastMediaSite are updated for both kinds of site.
		// curSelectMediaSite is set last, after any UI update has been posted.
		setTitleBarText(mediaSite.getFName(),"","");
		mTitle = mediaSite.getFName();


			SharedPreferencesUtil.setStringValueByKey("lastMediaSite", JsonUtil.toJson(mediaSite));
			curSelectMediaSite = mediaSite;
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onLeftClick() {		
		// The picker opens only after a site has replaced the default title set in setTitleBar.
		if(!containerView.getLeftTitleBar().getText().toString().equals("暂无组织")){
			openSiteSelectPopupWindow();
		}

	}

	/**
	 * 重写右部按钮处理事件
	 */
	@Override
	public void onRightClick() {
		if (UserUtil.getInstance().isLogin()) {
			showSettingPopupWindow();
		} else {
			KLApplication.getInstance().pleaseLogin(mContext);
		}
	}

	/**
	 * 打开组织选择菜单
	 */
	private void openSiteSelectPopupWindow() {
		// Re-read from the database on each open, replacing the list that checkExistSite built.
		joinedSiteList = MediaDBOperation.getMediaSite(null,0);

		switch ("LX") {
		case "A":
			MciMediaSite mediaSite = new MciMediaSite();
	    	mediaSite.setFSCode("00000");
	    	mediaSite.setFName(mContext.getString(R.string.media_xntt));
	    	mediaSite.setFSiteType(MediaConstant.interestSiteType);
	    	joinedSiteList.add(mediaSite);
			break;

		default:
			break;
		}

		String masterSiteCode = "";
		// An empty code is passed while nothing is selected.
		if (curSelectMediaSite == null) {
			masterSiteCode = "";
		} else {
			masterSiteCode = curSelectMediaSite.getFSCode();
		}
		
		// The picker is built once per view and reused. Later opens only push the current title
		// and the list.
		if (siteSelectPopupWindow == null) {
			
			siteSelectPopupWindow = new MediaSiteSelectPopupWindow1(mContext,
					joinedSiteList, masterSiteCode, this,mTitle);

			// 设置允许在外点击消失
			siteSelectPopupWindow.setFocusable(true);
			siteSelectPopupWindow.setOutsideTouchable(true);

			siteSelectPopupWindow
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.pop_window_site_select_column_background_white));
			
			// Both paths dim the window to half opacity. The dismiss listener restores full
			// opacity.
			backgroundAlpha(0.5f);

			siteSelectPopupWindow
					.setOnDismissListener(new poponDismissListener());
			
			
		} else {
			siteSelectPopupWindow.sendTitle(mTitle);
			backgroundAlpha(0.5f);
			siteSelectPopupWindow.refreshList(joinedSiteList);
		}
		
		final Rect rect = new Rect();

        // The visible frame's top lies below the status bar, so adding the title-bar height places
        // the picker just under the title bar.
        getActivity().getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);

        
        /*
         * 解决popupwindow显示位置被状态栏遮挡想法   
         */
        
        int[] location = new int[2];
        containerView.getTitleBar().getLocationOnScreen(location);
      
        
        siteSelectPopupWindow.showAtLocation(
        		containerView.getTitleBar(),
                Gravity.TOP | Gravity.LEFT, 0, rect.top + containerView.getTitleBar().getMeasuredHeight());
				
	}
	
	/**
	 * (设置背景)
	 * 
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window, not only this fragment's views.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mContext.getWindow().setAttributes(lp);
	}
	
	/**
	 * Shared by both popups, so any dismissal, including an outside touch, restores full opacity.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}

	/**
	 * 
	 * 显示菜单弹出窗口
	 * 
	 */
	private void showSettingPopupWindow() {
		// Built once and reused. The item IDs are the MENU_ constants that onItemClick switches
		// on.
		if (popupWindowMenuMore == null) {
			List<ContentIcon> data = new ArrayList<>();
			data.add(new ContentIcon(
					R.string.media_contact_popupwindow_my_notice,R.drawable.icon_moremenu_user,
					MENU_MY_MEIDA));

			data.add(new ContentIcon(
					R.string.media_contact_popupwindow_public_article,R.drawable.icon_moremenu_saysomething_gray,
					MENU_PUBLISH));

			data.add(new ContentIcon(
					R.string.media_contact_popupwindow_subscription_manager,R.drawable.icon_moremenu_dy,MENU_SUBSCRIPTION));		

			popupWindowMenuMore = new PopupMenu(mContext, R.layout.menu_select,
					R.id.lv_menu, data, this);	

			backgroundAlpha(0.5f);
			popupWindowMenuMore.setOnDismissListener(new poponDismissListener());
			
		}
		backgroundAlpha(0.5f);

		popupWindowMenuMore.showAsDropDown(containerView.getRightTitleBar(), 0,0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// The row's tag holds the menu item, whose mID selects the action.
		PopupMenu.MenuAdapter.MenuItems listitem = (PopupMenu.MenuAdapter.MenuItems) itemView.getTag();
		
		switch (listitem.mID) {
		case MENU_MY_MEIDA:	
			startKLActivity(MediaMyNoticeActivity.class, new Intent());
			break;
		case MENU_PUBLISH:
		
			if(this.joinedSiteList != null) {

				if( this.joinedSiteList.size() == 0) {
					// An empty list is reloaded from the database before it is sent to the publish
					// screen.
					this.joinedSiteList = MediaDBOperation.getMediaSite(null,0);
				}

					Intent i = new Intent();
					i.putExtra("mediaSiteList", joinedSiteList);
					startKLActivity(MediaNoticePublishOneActivity.class, i);
					popupWindowMenuMore.dismiss();			

			} else {
				ToastUtils.showMessage("您还未加入任何组织");
			}
			
			break;
		case MENU_SUBSCRIPTION://组织订阅管理
			startKLActivity(MediaSubManageActivity.class, new Intent());
			break;
		default:
			break;
		}
		// Closes the menu for every item.
		if(popupWindowMenuMore!=null)
		popupWindowMenuMore.dismiss();
	}
	
	 @Override
	    public void onResume() {
	        super.onResume();
	        // onShow and onHide make the same start and end calls, paired with onPause here.
	        MobclickAgent.onPageStart("智媒体");
	        MobclickAgent.onResume(mContext);

	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPageEnd("智媒体");
	        MobclickAgent.onPause(mContext);
	    }
	    
	    @Override
		public void onShow() {
	    	super.onShow();
	    	MobclickAgent.onPageStart("智媒体");
	        MobclickAgent.onResume(mContext);
		}
		
		@Override
		public void onHide() {
			super.onHide();
			MobclickAgent.onPageEnd("智媒体");
	        MobclickAgent.onPause(mContext);
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.btn1:
				// Clears the saved site and the site-list timestamp, so the next
				// getSiteListFromNet sends an empty timestamp. It then logs the user out and opens
				// LoginActivity in a new task.
				SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSite, "");
				SharedPreferencesUtil.setStringValueByKey("mediaInfoLastGetTime", "");
				UserUtil.getInstance().exit();
				Intent login = new Intent();
				login.putExtra("fromUser", true);
				login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				login.setClass(getActivity(),LoginActivity.class);
				getActivity().startActivity(login);
				break;

			default:
				break;
			}
		}
		
		
	
}
