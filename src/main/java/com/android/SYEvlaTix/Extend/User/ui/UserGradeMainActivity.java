/*
 * Shows the member points page: the coin total, a two-row menu, a daily check-in row and three
 * cards to flip. onCreate reads the coin count, task count and check-in state from the launching
 * Intent, then asks GetPokerResult which cards are already used. Tapping an unflipped card sends
 * GetPokerPoint, and tapping the unsigned check-in row sends PostUserCheckIn. On success,
 * onSuccess adjusts coinNum and posts message 0 to mHandler, whose changeData pushes coinNum to
 * the header, the first list row and a local broadcast. isloading and index let only one card
 * request run at a time and route its reply to the matching ImgViewListener.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Location.AMapUtil;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.MyListView;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.H5.H5UrlManager;
import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.ButtomInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.MciUserGrade;
import com.android.SYEvlaTix.Extend.User.LocalBean.MemberCheckInInfoView;
import com.android.SYEvlaTix.Extend.User.LocalBean.PokerInfo;
import com.android.SYEvlaTix.Extend.User.LocalBean.PokerLog;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.UserListAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 积分主页面
 */
public class UserGradeMainActivity extends BaseActivity {
	private View view;
	private MyListView mListView;
	private UserListAdapter mAdapter;
	private ArrayList<ButtomInfo> mList = new ArrayList<ButtomInfo>();
	private ImageView img1, img2, img3, img;
	private TextView tv1, tv2, tv3, tvSign, tvGetCoin, tvCoin;
	/**
	 * Listener n drives card n; its flipped field blocks further taps on that card.
	 */
	private ImgViewListener listener1, listener2, listener3;
	/**
	 * Points won by the last card flip.
	 */
	private int win;
	private RelativeLayout RlSign;
	/**
	 * Per-card flipped state from GetPokerResult, copied into the listeners' flipped fields.
	 */
	private boolean b1 = false, b2 = false, b3 = false;
	private String[] names;
	private int[] imgs;
	/**
	 * Coin total as text; the arithmetic below parses it, and a parse failure leaves it unchanged.
	 */
	private String coinNum = "";
	/**
	 * Actions registered for handleReceiver; the todaytask broadcast closes this page.
	 */
	private String[] actions = new String[] { "todaytask" };
	private MemberCheckInInfoView signInfo;
	/**
	 * Card (1 to 3) of the pending GetPokerPoint request, used to route its reply or failure.
	 */
	private int index;
	private boolean isloading;// 防止连续点击

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.user_grade_main);
		initView();
		// Runs after initView because showSign writes into the sign views.
		getSignInfo();
		getCardInfo();
		// Registers for the actions array handled in handleReceiver.
		registerReceiver(actions);
	}

	private void getSignInfo() {
		// Without check-in info in the Intent, the sign row keeps its layout defaults.
		if (signInfo != null) {
			showSign(signInfo.isFIsChecked(), signInfo.getFPoints() + "");
		}
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		if ("todaytask".equals(intent.getAction())) {
			finish();
		}
	}

	private void initTitle() {
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		showTitleBar(true, true, false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setTitleBarText("", "会员积分", "");
	}

	private void initView() {
		initTitle();
		initData();
		mListView = (MyListView) view.findViewById(com.EvlaTix.Core.R.id.list);
		img1 = (ImageView) view.findViewById(R.id.fp1);
		img2 = (ImageView) view.findViewById(R.id.fp2);
		img3 = (ImageView) view.findViewById(R.id.fp3);
		img = (ImageView) view.findViewById(R.id.play);
		tv1 = (TextView) view.findViewById(R.id.fp1_tv);
		tv2 = (TextView) view.findViewById(R.id.fp2_tv);
		tv3 = (TextView) view.findViewById(R.id.fp3_tv);
		tvCoin = (TextView) view.findViewById(R.id.coin);
		tvGetCoin = (TextView) view.findViewById(R.id.sign_win);
		tvSign = (TextView) view.findViewById(R.id.sign_tv);
		RlSign = (RelativeLayout) view.findViewById(R.id.sign_rl);
		TextView tip = (TextView) view.findViewById(R.id.tip);
		updateHeadText2(tip);
		mAdapter = new UserListAdapter(mContext, mList, "grade");
		mListView.setAdapter(mAdapter);
		// Needs mList already filled by initData, since changeData writes row 0.
		changeData();

		RlSign.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		// The listeners start with the initial false flags. onSuccess later updates their flipped
		// fields directly.
		listener1 = new ImgViewListener(b1, img1, tv1, 1);
		listener2 = new ImgViewListener(b2, img2, tv2, 2);
		listener3 = new ImgViewListener(b3, img3, tv3, 3);
		img1.setOnClickListener(listener1);
		img2.setOnClickListener(listener2);
		img3.setOnClickListener(listener3);
		img.setOnClickListener(this);
	}

	private void changeData() {
		// Pushes coinNum to the header text and the first menu row, then sends the local
		// changInfoCenter broadcast.
		tvCoin.setText(coinNum);
		mList.get(0).setGradeName(coinNum);
		mAdapter.notifyDataSetChanged();
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("changInfoCenter"));
	}

	/**
	 * 初始化列表数据
	 */
	private void initData() {
		int countTask = 0;
		Intent intent = getIntent();
		if (intent != null) {
			countTask = intent.getIntExtra("UnTaskCount", 0);
			coinNum = intent.getStringExtra("coin");
			MciUserGrade info = JsonUtil.json2Obj(intent.getStringExtra("gradeInfo"), MciUserGrade.class);
			signInfo = JsonUtil.json2Obj(intent.getStringExtra("json"), MemberCheckInInfoView.class);
		}

		// Row 0 shows the coin total and row 1 the open task count; imgs has two entries, so names
		// must not have more.
		names = getResources().getStringArray(R.array.userGrade_item_name);
		imgs = new int[] { R.drawable.my_jf, R.drawable.my_rw };
		for (int i = 0; i < names.length; i++) {
			ButtomInfo info2 = new ButtomInfo();
			if (i == 0) {
				info2.setGradeName(coinNum);
			} else {
				info2.setGradeName(countTask + "");
			}
			info2.setName(names[i]);
			info2.setUrl(imgs[i]);
			mList.add(info2);
		}
	}

	/**
	 * 获取会员翻牌相关信息
	 */
	private void getCardInfo() {
		// 初始化参数

		Object[] params = new Object[] {};

		String url = RequestHelper.appendNewApiUrl("MemberIntegral/GetPokerResult");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		// Sent with the paraGetUserCheckInInfo names and no values.
		String webParam = RequestHelper.getJsonParamByObject(UserWebParam.paraGetUserCheckInInfo, params);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, webParam, token,
				MciResult.class, mWebService, mWebService);
		helper.setActionName("MemberIntegral/GetPokerResult");
		helper.doRequest();
	}

	private void PostUserCheckIn() {
		Object[] params = new Object[] {};
		String url = RequestHelper.appendNewApiUrl("MemberIntegral/PostUserCheckIn");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String webParam = RequestHelper.getJsonParamByObject(UserWebParam.paraGetUserCheckInInfo, params);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, webParam, token,
				MciResult.class, mWebService, mWebService);
		helper.setActionName("MemberIntegral/PostUserCheckIn");
		helper.doRequest();
	}

	private void GetPokerPoint(int index) {
		// Only one flip request at a time; a reply or onFailed clears the flag.
		if (isloading) {
			return;
		}
		isloading = true;
		// Stored so onSuccess and onFailed know which card the reply belongs to.
		this.index = index;
		if (this.index == 1) {
			img1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_game_loading));
			tv1.setVisibility(View.GONE);
			// Marking the card flipped now makes further taps on it do nothing while the loading
			// image shows.
			listener1.flipped = true;
		} else if (this.index == 2) {
			img2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_game_loading));
			tv2.setVisibility(View.GONE);
			listener2.flipped = true;
		}
		if (this.index == 3) {
			img3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_game_loading));
			tv3.setVisibility(View.GONE);
			listener3.flipped = true;
		}
		Object[] params = new Object[] { index };
		String url = RequestHelper.appendNewApiUrl("MemberIntegral/GetPokerPoint");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String webParam = RequestHelper.getJsonParamByObject(UserWebParam.paraGetPokerPoint, params);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, webParam, token,
				MciResult.class, mWebService, mWebService);
		helper.setActionName("MemberIntegral/GetPokerPoint");
		helper.doRequest();
	}

	@Override
	public void onSuccess(String path, MciResult result) {
		if (path.equals("MemberIntegral/GetPokerResult")) {
			Type listType = new TypeToken<PokerLog>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, listType);
				PokerLog info = (PokerLog) result.getContent();
				if (info != null) {
					// Expects at least three entries in the poker list, one per card in order.
					b1 = showPoker(info.getPoker().get(0), b1, img1, tv1);
					b2 = showPoker(info.getPoker().get(1), b2, img2, tv2);
					b3 = showPoker(info.getPoker().get(2), b3, img3, tv3);
					listener1.flipped = b1;
					listener2.flipped = b2;
					listener3.flipped = b3;
				}
			}
		}

		else if (path.equals("MemberIntegral/PostUserCheckIn")) {// 会员签到
			Type type = new TypeToken<Integer>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, type);
				Integer signPoint = (Integer) result.getContent();
				// The returned value plus 5 becomes the next reward shown, e.g. 12 gives +17.
				signPoint += 5;
				// The reward is read from the label before showSign rewrites it, e.g. 今日签到  +10
				// with coinNum 100 gives 110.
				String coin = tvGetCoin.getText().toString();
				try {
					coinNum = (Integer.parseInt(coinNum.trim()) + Integer
							.parseInt(coin.substring(coin.indexOf("+") + 1))) + "";
				} catch (Exception e) {
				}
				// The shown reward is capped at 50, e.g. a value of 47 after the +5 step shows
				// +50.
				if (signPoint >= 50) {
					showSign(true, "50");
				} else {
					showSign(true, signPoint + "");
				}
				mHandler.sendEmptyMessage(0);
				// Marks today as checked in, under a key ending in the first ten characters of the
				// formatted current time.
				SharedPreferencesUtil.setBooleanValueByKey("isChecked" + AMapUtil
						.convertToTime(System.currentTimeMillis()).substring(0, 10), true);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("changeSign"));
			}
			setProgressBarVisible(false);

		} else if (path.equals("MemberIntegral/GetPokerPoint")) {
			Type listType = new TypeToken<Integer>() {
			}.getType();
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result, listType);
				int count = (Integer) result.getContent();
				try {
					win = count;
					// New total is the old total plus the win minus 5, e.g. 100 with a win of 20
					// gives 115.
					coinNum = (Integer.parseInt(coinNum.trim()) + win - 5) + "";

				} catch (Exception e) {
				}
				mHandler.sendEmptyMessage(0);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("changInfoCenter"));
				// Plays the flip animation on the card recorded in index.
				if (index == 1) {
					listener1.onConplete(count);
				} else if (index == 2) {
					listener2.onConplete(count);
				}
				if (index == 3) {
					listener3.onConplete(count);
				}
			}
			// Cleared even when the reply has no content, so another card can be tapped.
			isloading = false;
		}
	}

	private boolean showPoker(PokerInfo pokerinfo, boolean flipped, ImageView img, TextView tv) {
		// FIsUsed 0 means face-down and tappable; otherwise the card shows its point value, or the
		// empty image when the point is 0.
		if (pokerinfo.getFIsUsed() == 0) {
			img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_game_fm));
			tv.setVisibility(View.GONE);
			flipped = false;
		} else {
			flipped = true;
			if (pokerinfo.getFPoint() == 0) {
				img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_game_ku));
				tv.setVisibility(View.GONE);
			} else {
				img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_game_fzbg));
				tv.setText(pokerinfo.getFPoint() + "");
				tv.setVisibility(View.VISIBLE);
			}
		}
		return flipped;
	}

	private void showSign(boolean isSign, String signNum) {
		// "0" shows the signed state with no reward text and disables the row; otherwise isSign
		// picks tomorrow's or today's reward text.
		if (signNum.equals("0")) {
			tvSign.setTextColor(mContext.getResources().getColor(R.color.green));
			tvSign.setText("已签到");
			tvGetCoin.setText("");
			tvGetCoin.setTextColor(mContext.getResources().getColor(R.color.green));
			RlSign.setClickable(false);
		} else {
			if (isSign) {// isSign为true;
				tvSign.setTextColor(mContext.getResources().getColor(R.color.green));
				tvSign.setText("已签到");
				tvGetCoin.setText("明日签到  +" + signNum);
				tvGetCoin.setTextColor(mContext.getResources().getColor(R.color.green));
				// Refreshes the coin display through changeData.
				mHandler.sendEmptyMessage(0);
			} else {
				tvSign.setText("签到");
				tvSign.setTextColor(mContext.getResources().getColor(R.color.red));
				tvGetCoin.setText("今日签到  +" + signNum);
				tvGetCoin.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
			}
		}

	}

	/**
	 * Bound to the main looper, so changeData, which touches views, runs on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				changeData();
			}
		}
	};

	@Override
	public void onFailed(String path, String errorInfo) {
		if ("MemberIntegral/GetPokerPoint".equals(path)) {
			isloading = false;
			// Index 1 and 2 pick their own listener; any other value picks the third.
			ImgViewListener failed = index == 1 ? listener1 : (index == 2 ? listener2 : listener3);
			failed.cardImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_game_fm));
			// Face-down again, so the card can be tapped to retry.
			failed.flipped = false;
		}
		ToastUtils.showMessage(errorInfo);
		setProgressBarVisible(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sign_rl:// 签到
			// Only the unsigned label sends a check-in, so taps after signing do nothing.
			if (tvSign.getText().toString().equals("签到")) {
				PostUserCheckIn();
			}
			break;
		case R.id.play:// 翻牌页面
			Intent intent = new Intent();
			intent.putExtra("from", 2);
			intent.putExtra("PageUrl", H5UrlManager.getCommonH5Url("SJCZ", false, "&pointType=hb", ""));
			startKLActivity(CommonWebViewActivity.class, intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the row order built in initData: 0 opens the points detail, 1 today's
		// tasks.
		switch (position) {
		case 0:// 积分页面
			startKLActivity(UserGradeDetailActivity.class, new Intent());
			break;
		case 1:// 任务页面
			startKLActivity(UserTodayTaskActivity.class, new Intent());
			break;
		default:
			break;
		}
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

	/**
	 * Click handler and flip animation for one card; the activity reads and writes its fields
	 * directly.
	 */
	class ImgViewListener implements View.OnClickListener {
		private boolean flipped;
		private ImageView cardImg;
		private TextView pointText;

		private int pokerIndex;

		ImgViewListener(boolean flipped, ImageView cardImg, TextView pointText, int pokerIndex) {
			this.flipped = flipped;
			this.cardImg = cardImg;
			this.pointText = pointText;
			this.pokerIndex = pokerIndex;
		}

		@Override
		public void onClick(View v) {
			// flipped true means the card is already flipped or a flip request is pending.
			if (!flipped)
				GetPokerPoint(pokerIndex);
		}

		public void onConplete(final int num) {
			// Two-stage flip: back_scale plays first, and when it ends the face image is set and
			// front_scale plays.
			Animation animation = AnimationUtils.loadAnimation(UserGradeMainActivity.this, R.anim.back_scale);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// A zero win shows the empty card image and hides the number.
					if (num == 0) {
						cardImg.setImageResource(R.drawable.my_game_ku);
						pointText.setVisibility(View.GONE);
					} else {
						cardImg.setImageResource(R.drawable.my_game_fzbg);
						pointText.setVisibility(View.VISIBLE);
						pointText.setText(num + "");
					}
					cardImg.startAnimation(
							AnimationUtils.loadAnimation(UserGradeMainActivity.this, R.anim.front_scale));

				}
			});
			cardImg.startAnimation(animation);
		}

	}

	private void updateHeadText2(TextView textview) {
		String content = getResources().getString(R.string.fanpai_tip);
		// Wraps every 3 and then every 5 in the tip text in black font tags, which Html.fromHtml
		// renders.
		String strOne = content.replaceAll("3", "<font color=\"black\">" + "3" + "</font>");

		String strTwo = strOne.replaceAll("5", "<font color=\"black\">" + "5" + "</font>");

		textview.setText(Html.fromHtml(strTwo));
	}
}
