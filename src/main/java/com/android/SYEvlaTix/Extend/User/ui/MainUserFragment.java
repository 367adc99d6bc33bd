/*
 * Builds the user-center tab: a profile header with avatar, name, signature, grade stars and
 * score, a daily sign-in badge, shortcut tiles, and three lists of menu rows. MainUserPresenter
 * does the loading and calls back through IMainUserView (setUserInfoDisplay, refreshSign,
 * refreshBussiness); the fragment only redraws views and routes taps. onCreateView must create the
 * presenter before initView and lazyLoad, because both call into it. Broadcasts for profile, login
 * and signature changes go to handleReceiver, which asks the presenter to reload. The invitation
 * row makes a network call whose result arrives in onSuccess or onFailed and opens a web page.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.MyListView;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.IndustryMainActivity;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageMainActivity;
import com.android.SYEvlaTix.Extend.Country.diary.ui.DiaryActivity;
import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYEvlaTix.Extend.Hotel.ui.MyHotelsActivity;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.Media.ui.MediaMyNoticeActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.ButtomInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUser;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUserGrade;
import com.android.SYEvlaTix.Extend.User.LocalBean.MemberCheckInInfoView;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.UserListAdapter;
import com.android.SYEvlaTix.Extend.User.ui.mvp.IMainUserPresenter;
import com.android.SYEvlaTix.Extend.User.ui.mvp.IMainUserView;
import com.android.SYEvlaTix.Extend.User.ui.mvp.MainUserPresenter;
import com.android.SYEvlaTix.Extend.User.view.GradeView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainUserFragment extends BaseFragment implements View.OnClickListener, IMainUserView {
	private MciUser userInfo;
	private RoundImageView userImage;
	private TextView tvUserName;
	private TextView tvQM;
	private TextView userGradeName;
	private TextView tvGoldCount;
	private TextView tvLoginAlert;
	private LinearLayout ll;
	/**
	 * Set to true on every setup and broadcast path, but nothing in this class reads it.
	 */
	private boolean isPrepared;
	private MciUserGrade gradeInfo;
	/**
	 * Raw sign-in JSON last passed to refreshSign; onClick forwards it unchanged to the grade
	 * screen as the "json" extra.
	 */
	private String signInfo;
	private GradeView mGradeView;
	private RelativeLayout rlMedia;
	/**
	 * One adapter per list: the top list (mList_one), the general list (mList) and the business
	 * list (mBList); each wraps the ArrayList declared below it.
	 */
	private UserListAdapter mAdapter_one,mAdapter,mBAdapter;
	private ArrayList<ButtomInfo> mList_one  =new ArrayList<ButtomInfo>();
	private ArrayList<ButtomInfo> mList =new ArrayList<ButtomInfo>();
	private ArrayList<ButtomInfo> mBList =new ArrayList<ButtomInfo>();
	private ImageView ivSign;
	private IMainUserPresenter iMainUserPresenter;
	private LinearLayout llGrade;
	/**
	 * Read from the "isBussiness" preference in initBListData; it decides both how many business
	 * rows exist and what each position opens in onItemClick.
	 */
	private boolean isBussiness = false;
	/**
	 * Broadcast actions registered in initView; they must match the strings compared in
	 * handleReceiver.
	 */
	private final String[] userCenter = {
			"changInfoCenter",
			"userLogin",
			"changeSign"};
    public static boolean isShowProgressBar = false; 
    /**
     * True when the "IsVillageOfficer" preference holds any value other than the -1 default; the
     * stored value itself is not checked.
     */
    private boolean isVillageOfficer = false; 
    /**
     * Result of the presenter's merchant check at creation; initView asks again only when this is
     * false and the user is logged in.
     */
    private boolean hasCharge = false;
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		// Progress is shown and content hidden first; initView reverses both once the views are
		// bound.
		setProgressBarVisible(true);
		setContentLayoutVisible(false);
		// Must run before initView and lazyLoad, which both dereference iMainUserPresenter.
		iMainUserPresenter = new MainUserPresenter(mContext, this);
		hasCharge = iMainUserPresenter.GetIsMerchant();
		iMainUserPresenter.getSignInfo();
		// A missing key returns -1, so any stored value, even 0, marks the user as village
		// officer.
		boolean hasIsInstitution = SharedPreferencesUtil.getIntValueByKey("IsVillageOfficer", -1)!=-1;
		if(hasIsInstitution){
			isVillageOfficer = true;
		}
		initView();
		lazyLoad();
		// In customization builds the presenter also refreshes the officer flag, but only when a
		// user is logged in.
		if(Constant.isCustomization(getActivity()) && UserUtil.getInstance().isLogin()){
			
			iMainUserPresenter.GetIsVillageOfficer();
		}
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// Each action sets isPrepared and asks the presenter to reload; a login reloads both
		// profile and sign-in state, a signature change only the sign-in state.
		if ("changInfoCenter".equals(intent
				.getAction())) {
			isPrepared = true;
			iMainUserPresenter.refreshUserInfo();
		} else if ("userLogin"
				.equals(intent.getAction())) {
			isPrepared = true;
			iMainUserPresenter.refreshUserInfo();
			iMainUserPresenter.getSignInfo();
		}else if ("changeSign"
				.equals(intent.getAction())) {
			isPrepared = true;
			iMainUserPresenter.getSignInfo();
		}
	}


	private void initView() {
		// Sets up the container, inflates the layout, binds the views and listeners, fills the
		// three lists and registers for broadcasts.
		setContainerViewVisible(false, true, true);
		isPrepared = true;
		View rootView = loadContentView(R.layout.user_fragment_main);
		setTitleBarVisible(false );
		tvQM = (TextView) rootView.findViewById(R.id.qm);
		ll = (LinearLayout) rootView.findViewById(R.id.level_grade_rl);
		mListView_one = (MyListView) rootView.findViewById(R.id.list_one);
		mListView = (MyListView) rootView.findViewById(com.EvlaTix.Core.R.id.list);
		mBListView = (MyListView) rootView.findViewById(R.id.list_business);
		
		userImage = (RoundImageView) rootView.findViewById(R.id.fragment_user_image);
		userImage.setOnClickListener(this);
		tvUserName = (TextView) rootView.findViewById(R.id.fragment_user_phoneNumber);
        userGradeName = (TextView) rootView.findViewById(R.id.main_fragment_app_center_grades_name);
		tvLoginAlert = (TextView) rootView
				.findViewById(R.id.main_fragement_app_center_login_alert);
        RelativeLayout llProduct = (RelativeLayout) rootView.findViewById(R.id.myProduct_rl);
        ImageView myProduct = (ImageView)rootView.findViewById(R.id.myProduct_img);
        TextView myProductName = (TextView)rootView.findViewById(R.id.myProduct_tv);
        // In customization builds the product tile becomes a diary tile; onClick's myProduct_rl
        // branch makes the matching choice.
        if(Constant.isCustomization(getActivity())){
        	myProduct.setImageResource(R.drawable.my_wdrz);
        	myProductName.setText("我的日志");
        }
        RelativeLayout llVillage = (RelativeLayout) rootView.findViewById(R.id.myVillage_rl);
        RelativeLayout llHotel = (RelativeLayout) rootView.findViewById(R.id.myHotel_rl);



		llGrade = (LinearLayout) rootView.findViewById(R.id.grade_ll);
		mGradeView = (GradeView) rootView
				.findViewById(R.id.main_fragement_app_center_user_score_and_task);
		tvGoldCount = (TextView) rootView
				.findViewById(R.id.main_fragment_app_center_grades_count);
		RelativeLayout rlGrades = (RelativeLayout) rootView
				.findViewById(R.id.main_fragment_app_center_grades);
		RelativeLayout rlLevel = (RelativeLayout) rootView
				.findViewById(R.id.level_rl);
		// The level and grades rows are hidden, so their click cases in onClick can only fire if
		// another path shows them.
		rlLevel.setVisibility(View.GONE);
		rlGrades.setVisibility(View.GONE);
		ivSign = (ImageView) rootView.findViewById(R.id.sign);
		
             ivSign.setOnClickListener(this);
		llGrade.setOnClickListener(this);
		llProduct.setOnClickListener(this);
		llVillage.setOnClickListener(this);
		llHotel.setOnClickListener(this);
		rlGrades.setOnClickListener(this);
		rlLevel.setOnClickListener(this);
		tvUserName.setOnClickListener(this);
		tvLoginAlert.setOnClickListener(this);
		// Logged-out users see only the login prompt; setUserInfoDisplay can still reveal the name
		// again if a cached user object exists.
		if (UserUtil.getInstance().isLogin()) {
			tvLoginAlert.setVisibility(View.GONE);
		} else {
			llGrade.setVisibility(View.GONE);
			tvUserName.setVisibility(View.GONE);
			tvLoginAlert.setVisibility(View.VISIBLE);
		}
	
		setUserInfoDisplay();
		setProgressBarVisible(false );
		setContentLayoutVisible(true);
		// The lists must be filled before the adapters are built over them.
		initData();
		mAdapter_one = new UserListAdapter(mContext, mList_one);
		mAdapter = new UserListAdapter(mContext, mList);
		mBAdapter = new UserListAdapter(mContext, mBList);
		mListView_one.setAdapter(mAdapter_one);
		mListView.setAdapter(mAdapter);
		mBListView.setAdapter(mBAdapter);
		mListView_one.setOnItemClickListener(this);
		mListView.setOnItemClickListener(this);
		mBListView.setOnItemClickListener(this);
		
		// Runs only when the merchant check in onCreateView returned false for a logged-in user.
		if(!hasCharge && UserUtil.getInstance().isLogin()){
			iMainUserPresenter.GetIsMerchant();
		}
		// Registers the three actions so handleReceiver is called; the base class is expected to
		// route them.
		registerReceiver(userCenter);
		LinearLayout myMemu = (LinearLayout)rootView.findViewById(R.id.my_memu);
		RelativeLayout myMemu_sht_simple = (RelativeLayout)rootView.findViewById(R.id.my_memu_sht_simple);
		myMemu.setVisibility(View.GONE);
		myMemu_sht_simple.setVisibility(View.GONE);
	}
	
	
	private void initData(){
		// names and imgs are matched by index in initListData, so the string array needs no more
		// entries than the three icons, or the loop throws ArrayIndexOutOfBoundsException.
		names = getResources().getStringArray(R.array.userFragment_item_name_simple);
		imgs = new int[] {
				R.drawable.my_yj,
				R.drawable.my_tmyzy,
				R.drawable.my_sz
		};
		// The switch value is the literal "LX", so the LX case is the one taken: names_one comes
		// from userFragment_item_name_lx and has one icon; the other cases are not reached.
		switch ("LX") {
			case "LZTM":
				names_one = getResources().getStringArray(R.array.userFragment_item_name_one);
				imgs_one = new int[]{
						R.drawable.my_wdzmt,R.drawable.my_fx
				};
				break;
			case "LX":
				names_one = getResources().getStringArray(R.array.userFragment_item_name_lx);
				imgs_one = new int[]{
						R.drawable.my_wdzmt
				};
				break;
			case "QY":
				names_one = getResources().getStringArray(R.array.userFragment_item_name_qy);
				imgs_one = new int[]{
						R.drawable.my_wdzmt
				};
				break;
			case "ZCGB":
				names_one = getResources().getStringArray(R.array.userFragment_item_name_qy);
				imgs_one = new int[]{
						R.drawable.my_wdzmt
				};
				break;
			default:
				break;
		}
		initListData();
		initBListData();
	}
	
	/**
	 * Rebuilds the business list from the preference on every call, so refreshBussiness can redraw
	 * it after the flag changes.
	 */
	private void initBListData() {
		mBList.clear();
		isBussiness = SharedPreferencesUtil.getBooleanValueByKey("isBussiness", false);
		// When the flag is set the list has three rows: two order rows at positions 0 and 1, then
		// the review row at 2. When it is not set, the review row alone sits at position 0, which
		// onItemClick also routes to JoinSiteVerifyActivity.
		if(isBussiness){
			ButtomInfo one = new ButtomInfo();
			one.setName("商家村品订单");
			one.setUrl(R.drawable.my_dd);
			mBList.add(one);
			
			ButtomInfo two = new ButtomInfo();
			two.setName("商家民宿订单");
			two.setUrl(R.drawable.my_dd);
			mBList.add(two);
		}
		
		
		ButtomInfo three = new ButtomInfo();
		three.setName("入站审核");
		three.setUrl(R.drawable.my_rzsh);
		mBList.add(three);
	}

	/**
	 * Both lists are cleared first so repeated calls do not stack rows; every name at index i gets
	 * the icon at index i.
	 */
	private void initListData() {
		mList.clear();
		for (int i = 0; i < names.length; i++) {
			ButtomInfo one = new ButtomInfo();
			one.setName(names[i]);
			one.setUrl(imgs[i]);
			mList.add(one);
		}
		mList_one.clear();
		for (int i = 0; i < names_one.length; i++) {
			ButtomInfo one = new ButtomInfo();
			one.setName(names_one[i]);
			one.setUrl(imgs_one[i]);
			mList_one.add(one);
		}
	}
	private String[] names_one,names;
	private int[] imgs_one,imgs;
	private MyListView mListView_one,mListView,mBListView;

	@Override
	public void setUserInfoDisplay() {
		// The grade block and signature follow the login flag, while the name and avatar below
		// depend only on whether a cached user object exists.
		if (UserUtil.getInstance().isLogin()) {
			ll.setVisibility(View.VISIBLE);
			tvQM.setVisibility(View.VISIBLE);
		} else {
			ll.setVisibility(View.GONE);
			tvQM.setVisibility(View.GONE);
		}
		userImage.setVisibility(View.VISIBLE);
		userInfo = UserUtil.getInstance().getUserInfo();
		if (userInfo != null) {
			tvLoginAlert.setVisibility(View.GONE);
			tvUserName.setVisibility(View.VISIBLE);
			String HeadUrl = userInfo.getFHeadURL();
			// The avatar is loaded only for a non-empty URL; if loading fails the green user icon
			// is shown, and otherwise the layout's image stays.
			if (HeadUrl != null && !HeadUrl.equals("")) {
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.icon_user_green).build();
				ImageLoader.getInstance().displayImage(HeadUrl, userImage,options);
			}
			// The display name falls back to the user name when FName is empty.
			if (StringUtils.isEmpty(userInfo.getFName()))
				tvUserName.setText(userInfo.getFUserName());
			else
				tvUserName.setText(userInfo.getFName());
			if(userInfo.getOUserGrade()!=null){
				gradeInfo = userInfo.getOUserGrade();
				mGradeView.setParam(userInfo.getOUserGrade().getFCrownCount(),
									userInfo.getOUserGrade().getFSunCount(),
									userInfo.getOUserGrade().getFMoonCount(), 
									userInfo.getOUserGrade().getFStarCount());
				// Concatenating with an empty string turns the numeric level into text, for
				// example level 3 becomes "3".
				userGradeName.setText(""+ userInfo.getOUserGrade().getFLevel());
			}
			// The leading space is kept in the text, so score 12 shows as " 12", and onClick later
			// passes that same " 12" as the "coin" extra.
			tvGoldCount.setText(" "+ userInfo.getFScore());
			if(StringUtils.isEmpty(userInfo.getFSign())){
				tvQM.setText("正在构思伟大的签名");
			}else{
				tvQM.setText(userInfo.getFSign());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Most tiles check login first and send logged-out users to the app's login prompt instead
		// of opening a screen.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.fragment_user_image:
		case R.id.fragment_user_phoneNumber:
		case R.id.grade_ll:
			if (UserUtil.getInstance().isLogin()) {
				intent = new Intent();
				startKLActivity(UserCenterActivity.class, intent);
			} else {
				KLApplication.getInstance().pleaseLogin(getActivity());
			}
			break;
		case R.id.level_rl:
			intent = new Intent();
			startKLActivity(LevelDetailsActivity.class, intent);
			break;
		case R.id.myHotel_rl:
			if (UserUtil.getInstance().isLogin()) {
				intent = new Intent();
				intent.putExtra("from",1);
				startKLActivity(HotelMainActivity.class, intent);
			} else {
				KLApplication.getInstance().pleaseLogin(getActivity());
			}
			break;
		case R.id.myMedia_rl:
		case R.id.my_memu_sht_simple:
			if (UserUtil.getInstance().isLogin()) {
				intent = new Intent();
				startKLActivity(MediaMyNoticeActivity.class, intent);
			} else {
				KLApplication.getInstance().pleaseLogin(getActivity());
			}
			break;
		case R.id.myProduct_rl:
			if (UserUtil.getInstance().isLogin()) {
				intent = new Intent();
				// In customization builds only village officers reach the diary (type 2), while
				// others see a no-permission toast; other builds open the industry screen with
				// from=1.
				if(Constant.isCustomization(getActivity())){
					if(isVillageOfficer){
						intent.putExtra("type", 2);
						startKLActivity(DiaryActivity.class, intent);
					}else{
						ToastUtils.showMessage("您无权访问此页面");
					}
				}else{
					intent.putExtra("from",1);
					startKLActivity(IndustryMainActivity.class, intent);
				}
			} else {
				KLApplication.getInstance().pleaseLogin(getActivity());
			}
			break;
		case R.id.myVillage_rl:

			if (UserUtil.getInstance().isLogin()) {
				intent = new Intent();
				intent.putExtra("from",1);
				startKLActivity(VillageMainActivity.class, intent);
			} else {
				KLApplication.getInstance().pleaseLogin(getActivity());
			}
			break;
		// The login prompt clears the selected media site and the media fetch time, calls exit on
		// the user, and then opens LoginActivity with fromUser=true.
		case R.id.main_fragement_app_center_login_alert:
			SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSite, "");
			SharedPreferencesUtil.setStringValueByKey("mediaInfoLastGetTime", "");
			UserUtil.getInstance().exit();
			intent = new Intent();
			intent.putExtra("fromUser", true);
			intent.setClass(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			break;
     // With no statements or break, a tap on the grades row falls through to the sign-in case and
     // opens the same grade screen.
     case R.id.main_fragment_app_center_grades:
       
     case R.id.sign:
    	 intent = new Intent();
    	 // gradeInfo is set only when a loaded user had a grade object; if not, the earlier value,
    	 // or null, is serialized.
    	 intent.putExtra("gradeInfo", JsonUtil.toJson(gradeInfo));
    	 if(userInfo != null){
    		 intent.putExtra("UnTaskCount", userInfo.getFUnTaskCount());
    	 }
    	 intent.putExtra("coin", tvGoldCount.getText().toString());
    	 intent.putExtra("json", signInfo);
    	 startKLActivity(UserGradeMainActivity.class, intent);
    	 break;
		default:
			break;
		}

	}
	/**
	 * Re-entry guard for IsSiteMember; it is cleared in onFailed and in onSuccess for the
	 * IsSiteMember action.
	 */
	private boolean isLoading;
	private void IsSiteMember() {
		// Repeat taps while a request is in flight are dropped; the flag only clears when a result
		// comes back.
		if (isLoading) {
			return;
		}
		isLoading = true;
		// The request carries only the logged-in user's mobile number, sent with the stored
		// "Token" preference.
		Object[] objs = new Object[] { UserUtil.getInstance().getFMobiPhone() };

		String mURL = RequestHelper.appendNewApiUrl("public/IsSiteMember");
		String mToken = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String pjson = RequestHelper.getJsonParamByObject(UserWebParam.paraIsSiteMember, objs);
		
		// mWebService is passed as both listeners, so the replies come back to this fragment's
		// onSuccess and onFailed.
		NewApiRequestHelper<Map<String, String>> requestHelper = new NewApiRequestHelper<Map<String, String>>(mURL, pjson, mToken, MciResult.class, mWebService, mWebService);
		requestHelper.setActionName("public/IsSiteMember");
		requestHelper.doRequest();
	}
	@Override
	public void onSuccess(String actionName, MciResult result) {
		if (actionName.equals("public/IsSiteMember")) {
			Type type = new TypeToken<String>() {
			}.getType();
			// With null content no page opens, but the guard below is still released.
			if(result.getContent() != null){
				RequestHelper.pharseZipResult(result, type);
				// The message is read as an integer; if it is missing or not numeric, for example
				// "abc", fiType stays 2.
				int fiType = 2;
				try {
					fiType = Integer.parseInt(result.getMsg());
				} catch (Exception e) {
				}
				String fuid = UserUtil.getFUID();
				Intent intent = new Intent();
				// The share URL carries the parsed type and the user's FUID, so a message of "1"
				// gives FIType=1.
				intent.putExtra("PageUrl", Constant.getH5Url()+"/Platform/Invitation/InvitationShare?FIType="+fiType+"&FIERID="+fuid);
				intent.putExtra("from", 2);
				// SINGLE_TOP keeps a second copy of the web view from stacking when it is already
				// on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startKLActivity(CommonWebViewActivity.class, intent);
			}
			
			isLoading = false;
		}
		
	}

	@Override
	public void onFailed(String actionName, String errorContent) {
		// Any failure shows its text when there is one and releases the IsSiteMember guard,
		// whatever the action was.
		if(errorContent != null){
			ToastUtils.showMessage(errorContent);
		}
		isLoading = false;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Lists are told apart by view id, and rows by position, which must follow the order in
		// which initListData and initBListData filled them.
		if(parent.getId() == R.id.list_one){
			switch (position) {
			case 0:
				if (UserUtil.getInstance().isLogin()) {
					startKLActivity(MediaMyNoticeActivity.class, new Intent());
				} else {
					KLApplication.getInstance().pleaseLogin(getActivity());
				}
				break;
			case 1:
				if (UserUtil.getInstance().isLogin()) {
					// The invitation row opens its page only after the site-member request
					// returns.
					IsSiteMember();
				} else {
					KLApplication.getInstance().pleaseLogin(getActivity());
				}
				break;
			default:
				break;
			}
		}else if(parent.getId() == com.EvlaTix.Core.R.id.list){
			switch (position) {
			case 0:
				if (UserUtil.getInstance().isLogin()) {
					startKLActivity(FeedbackActivity.class, new Intent());
				} else {
					KLApplication.getInstance().pleaseLogin(getActivity());
				}
				break;
			case 1:
				startKLActivity(RecomendVillageAndSocial.class, new Intent());
				break;
			case 2:
				startKLActivity(SettingAtivity.class, new Intent());
				break;
			default:
				break;
			}
		}else if(parent.getId() == R.id.list_business){
			switch (position) {
			case 0:
				// Position 0 is the product orders row when business rows exist; if not, it is the
				// review row.
				if(isBussiness){
					startKLActivity(MyOrdersActivity.class, new Intent());
				}else{
					startKLActivity(JoinSiteVerifyActivity.class, new Intent());
				}
				break;
			case 1:
				// Without business rows there is no position 1, so nothing happens here.
				if(isBussiness){
					startKLActivity(MyHotelsActivity.class, new Intent());
				}
				break;
			case 2:
				startKLActivity(JoinSiteVerifyActivity.class, new Intent());
				break;
			default:
				break;
			}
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
	/**
	 * Called once from onCreateView after initView; the presenter then reports back through
	 * setUserInfoDisplay.
	 */
	@Override
	protected void lazyLoad() {
		iMainUserPresenter.refreshUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page-start and page-end analytics calls in onResume and onPause must be paired with
		// the same page name.
		MobclickAgent.onPageStart("我的");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的");
	}

	/**
	 * The presenter's merchant result lands here: the business rows are rebuilt from the
	 * preference and the adapter is redrawn.
	 */
	@Override
	public void refreshBussiness() {
		initBListData();
		mBAdapter.notifyDataSetChanged();
	}
	@Override
	public void refreshSign(String signJson) {
		this.signInfo = signJson;
		MemberCheckInInfoView memberCheckInInfo = JsonUtil.json2Obj(signJson, MemberCheckInInfoView.class);
		// Defaults to checked, but a null parse result still shows the badge because of the null
		// test below.
		boolean isSign = true;
		if(memberCheckInInfo != null){
			isSign = memberCheckInInfo.isFIsChecked();
		}
		
		// The badge is shown to logged-in users who have not checked in, or whose sign-in JSON did
		// not parse. INVISIBLE keeps its layout space when hidden.
		if (UserUtil.getInstance().isLogin() && (memberCheckInInfo == null || !isSign)) {
			ivSign.setVisibility(View.VISIBLE);
		} else {
			ivSign.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Returns true when a package with this exact name is among the installed packages, and false
	 * when the list comes back null.
	 */
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				pName.add(pinfo.get(i).packageName);
			}
		}
		return pName.contains(packageName);
	}
}
