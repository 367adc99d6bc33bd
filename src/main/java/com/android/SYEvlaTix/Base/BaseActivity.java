/*
 * Base activity for the app's screens. onCreate registers the activity with KLApplication, wraps
 * the window in a BaseMainContainerView (title bar, progress bar and content layout) and creates a
 * WebService that reports back to this activity, then tints the status bar. Subclasses inflate
 * their layouts into the container's content layout through loadContentView. That call also makes
 * the activity the click, long-click, item and selection listener for the view ids held in a
 * public int[] field named ids. The activity also owns one local broadcast receiver that forwards
 * intents to handleReceiver, and one progress dialog. MobclickAgent page-start and page-end calls
 * are tied to onResume and onPause.
 */
package com.android.SYEvlaTix.Base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Base.Views.BaseMainContainerView;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.OnTitleBarListener;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.SystemBarTintManager;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * 类描述 整个项目的Activity基类，提供统一的UI操作接口，消息处理机制。与BaseMainContainerView相对应
 *
 */
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		View.OnLongClickListener, AdapterView.OnItemSelectedListener, WebService.NetListener, OnTitleBarListener {
	/**
	 * Created lazily by registerReceiver and reused on later calls, so every registered action
	 * reaches the same handleReceiver; onDestroy unregisters it.
	 */
	private InternalReceiver internalReceiver;
	protected BaseMainContainerView containerView;
	 private SystemBarTintManager tintManager;

	protected Context mContext;
	protected WebService mWebService;
    /**
     * onCreate passes this value to initWindow, so it must already be false when onCreate runs for
     * the status-bar tinting to be skipped.
     */
    protected boolean isinitWindow=true;// 初始化界面
	/**
	 * Order matters here: mContext is set first because both constructors receive it, and
	 * containerView must exist before setContentView and before initWindow, which pads
	 * containerView.getRl().
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		KLApplication.addActivity(this);// 添加当前的Activity
		containerView = new BaseMainContainerView(mContext, this);// 初始化containerView
		mWebService = new WebService(mContext, this);// 初始化WebService
		setContentView(containerView);
		initWindow(isinitWindow);// 初始化状态栏
	}

	/**
	 * 获取容器视图
	 * 
	 * @return
	 */
	protected BaseMainContainerView getContainerView() {

		if (containerView == null) {
			new Throwable(new Exception("containerView init failed."));
		}
		return containerView;
	}

	/**
	 * 处理指定视图及其子视图控件的监听器.通过反射处理的，过程筛探。
	 * 
	 * @param view
	 */
	@SuppressWarnings("unchecked")
	protected void setListener(View view) {
		// Looks up a public field named "ids" on the runtime class, because getField sees only
		// public fields, inherited ones included. Any failure is swallowed: no such field or a
		// value that is not int[]. An id missing from the view is skipped.
		try {
			Class clz = getClass();
			Field field = clz.getField("ids");
			int[] ids = (int[]) field.get(this);
			if (ids != null && ids.length > 0) {
				for (int id : ids) {
					View v = view.findViewById(id);
					// Spinners get only the selection listener; other AdapterViews get item click
					// and item long-click; any other view that is found gets click and long-click.
					// All of these land in this class's default handlers, which subclasses
					// override.
					if (v instanceof android.widget.AdapterView<?>) {
						if (v instanceof Spinner) {
							((Spinner) v).setOnItemSelectedListener(this);
						} else {
							((android.widget.AdapterView<?>) v)
									.setOnItemClickListener(this);
							((android.widget.AdapterView<?>) v)
									.setOnItemLongClickListener(this);
						}
					} else if (v != null) {
						v.setOnClickListener(this);
						v.setOnLongClickListener(this);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 添加容器
	 * 
	 * @param view
	 */
	protected void addContainer(View view) {
		// The view is stretched to fill the content layout in both directions and appended after
		// any views already there, so repeated calls stack content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		containerView.getContentLayout().addView(view);
	}

	/**
	 * 加载对应的layout资源文件
	 * 
	 * @param id
	 * @return
	 */
	public View loadContentView(int id) {
		// Inflating against the content layout with attachToRoot false gives the view LinearLayout
		// params without attaching it. addContainer then attaches it, and setListener wires only
		// the ids found inside this inflated tree.
		View view = LayoutInflater.from(mContext).inflate(id,
				containerView.getContentLayout(), false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		addContainer(view);
		setListener(view);
		return view;
	}

	/**
	 * 加载对应的layout资源文件
	 * 
	 * @param id
	 * @return
	 */
	public View loadContentView(int id, ViewGroup rootView) {
		// Unlike the one-argument form, the view goes into the caller's rootView and setListener
		// is not run, so ids inside it get no listeners from this class.
		View view = LayoutInflater.from(mContext).inflate(id, rootView, false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		rootView.addView(view);
		return view;
	}

	/**
	 * 加载对应的view
	 * 
	 * @param view
	 */
	public void loadContentView(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		addContainer(view);
	}
	/**
	 * A size of zero is ignored and leaves the current right title text size.
	 */
	public void setRightTextSize(float size) {
		if (size == 0)
			return;
		containerView.setRightTextSize(size);
	}
	public void showTitleBar(boolean left, boolean center, boolean right) {
		containerView.showTitleBar(left, center, right);
	}
	public void setTitleBarText(String left, String center, String right) {
		containerView.getLeftTitleBar().setText(left);
		containerView.getMiddleTitleBar().setText(center);
		containerView.getRightTitleBar().setText(right);
	}
	 public void setNextVisible(){
		 containerView.setNextVisible();
	 }
	/**
	 * A resource id of zero means no change, the same rule the right and middle setters below
	 * follow.
	 */
	public void setLeftBackgroundResource(int left) {
		if (left == 0)
			return;
		containerView.setLeftBackgroundResource(left);

	}
	public TextView getLeftText() {
		return containerView.getLeftTitleBar();
	}
	public TextView getRightText() {
		return containerView.getRightTitleBar();
	}
	public void setRightBackgroundResource(int right) {
		if (right == 0)
			return;
		containerView.setRightBackgroundResource(right);
	}
	public void setMiddleBackgroundResource(int middle) {
		if (middle == 0)
			return;
		containerView.setMiddleBackgroundResource(middle);
	}

	public void setRightPadding(int l, int t, int r, int b) {

		containerView.setRightPadding(l, t, r, b);
	}
	/**
	 * 设置各个区域的显示和隐藏
	 * 
	 * @param titleBarVisible
	 * @param progressBarVisible
	 * @param contentLayoutVisible
	 */
	public void setContainerViewVisible(boolean titleBarVisible,
			boolean progressBarVisible, boolean contentLayoutVisible) {
		setTitleBarVisible(titleBarVisible);
		setProgressBarVisible(progressBarVisible);
		setContentLayoutVisible(contentLayoutVisible);
	}

	/**
	 * 设置TitleBar的显示和隐藏
	 * 
	 * @param visible
	 */
	public void setTitleBarVisible(boolean visible) {
		containerView.setTitleBarVisible(visible);
	}

	/**
	 * 设置progressBarVisible中的显示和隐藏
	 * 
	 * @param visible
	 */
	public void setProgressBarVisible(boolean visible) {
		containerView.setProgressBarVisible(visible);
	}

	/**
	 * 设置lContentLayout的显示和隐藏
	 * 
	 * @param visible
	 */
	public void setContentLayoutVisible(boolean visible) {
		containerView.setContentLayoutVisible(visible);
	}
	/**
	 * 当前有焦点的视图存在时隐藏软键盘
	 */
	public void hideSoftInputView() {
		// Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN, or when
		// no view has focus; otherwise it hides the keyboard through the focused view's window
		// token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		}

	}
	protected void showInput(View v){
		InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
	    //得到InputMethodManager的实例  
	    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);  
	}
	/**
	 * 隐藏软键盘
	 * 
	 * @param view
	 */
	public void HideInputToken(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
	}

	/**
	 * The default handlers do nothing. The long-click handlers return false so the event is not
	 * consumed. Subclasses override the handlers for the views they wired through ids.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * AdapterView中的item被点击时调用
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * 当AdapterView（比如ListView）中的某一个item被长按时调用
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
	/**
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * 注册广播
	 * 
	 * @param actions
	 */
	protected final void registerReceiver(String[] actions) {
		// A null array registers nothing. An empty array registers the receiver with a filter that
		// matches no action. Each call adds another filter for the same shared receiver.
		if (actions == null)
			return;
		IntentFilter intentFilter = new IntentFilter();
		for (String ac : actions) {
			intentFilter.addAction(ac);
		}
		if (internalReceiver == null) {
			internalReceiver = new InternalReceiver();
		}
		LocalBroadcastManager.getInstance(mContext).registerReceiver(
				internalReceiver, intentFilter);
	}

	/**
	 * 处理广播接口
	 * 
	 * @param context
	 * @param intent
	 */
	protected void handleReceiver(Context context, Intent intent) {
	};

	private class InternalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents that carry no action are dropped before they reach handleReceiver.
			if (intent != null && intent.getAction() != null) {
				handleReceiver(context, intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Any exception from unregistering is only logged, and teardown goes on. Afterwards
		// mWebService and mContext are null, so WebService callbacks no longer reach this
		// activity.
		KLApplication.removeActivity(getClass().getName());
		try {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
					internalReceiver);
		} catch (Exception e) {
			LogUtil.e("unregisterReceiver exception");
		}
		mWebService.setmNetListener(null);
		mWebService = null;
		mContext = null;
		 HideInputToken(containerView);
		super.onDestroy();

	}

	/**
	 * 切换Actiity的通用方法
	 * 
	 * @param targetClass
	 * @param intent
	 */
	protected void startKLActivity(Class<? extends Activity> targetClass,
			Intent intent) {
		// The caller's intent keeps its extras and flags; only its target component is set, to
		// targetClass relative to this activity.
		intent.setClass(this, targetClass);
		startActivity(intent);
	}

	/**
	 * Shows a toast warning, then passes the low-memory callback on.
	 */
	@Override
	public void onLowMemory() {
		showToast("当前应用已经内存不足，请注意。。。");
		super.onLowMemory();
	}

	// 统计用的页面名称：优先取标题栏中间的文字，为空时取Activity类名
	private String getPageName() {

		String pageName = "";
		String name = getRunningActivityName();

		if (!TextUtils.isEmpty(containerView.getMiddleTitleBar().getText().toString())) {
			pageName = containerView.getMiddleTitleBar().getText().toString();
		}else
		{
			pageName = name;
		}

		return pageName;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// AppMainActivity is left out of the page analytics. For other activities, onPageEnd pairs
		// with the onPageStart in onResume, and both take their name from getPageName. If the
		// middle title changes between resume and pause, the two names differ.
		if (!getRunningActivityName().equals("AppMainActivity")) {
			MobclickAgent.onPageEnd(getPageName());
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		KLApplication.setContext(mContext);
		// Makes this activity the application's current context on each resume, before the
		// analytics start call.
		if (!getRunningActivityName().equals("AppMainActivity")) {
			MobclickAgent.onPageStart(getPageName());
			MobclickAgent.onResume(this);

		}
	}

	/**
	 * 得到Activity类型的名字
	 * 
	 * @return
	 */
	private String getRunningActivityName() {
		// Relies on the Object.toString form package.ClassName@hash. For example,
		// com.example.FooActivity@1a2b gives FooActivity.
		String contextString = mContext.toString();
		return contextString.substring(contextString.lastIndexOf(".") + 1,
				contextString.indexOf("@"));
	}


	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * 显示Toast消息
	 * 
	 * @param msg
	 */
	protected void showToast(String msg) {
		ToastUtils.showMessage(msg);
	}
	/**
	 * Holds at most one dialog at a time: showDialogByStr replaces it and dimissDialog clears it.
	 */
	private ProgressDialog mpDialog;

	/**
	 * 显示自定义样式的等待progressbar
	 * 
	 * @param msg
	 */
	public void showDialogByStr(String msg) {
		// Each call dismisses the earlier dialog and builds a fresh one. The back key cannot cancel
		// it, but a touch outside can.
		dimissDialog();
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(msg);
		mpDialog.setIndeterminate(true);
		mpDialog.setCancelable(false);
		mpDialog.setCanceledOnTouchOutside(true);
		// The dialog is always built, but it is shown only while the activity is not finishing.
		if (!isFinishing()) {
			mpDialog.show();
		}
	}

	/**
	 * 显示自定义样式的等待progressbar
	 * 
	 * @param
	 */
	public void showDialogByRes(int resId) {
		showDialogByStr(this.getString(resId));
	}

	/**
	 * 消失progressDialog
	 */
	public void dimissDialog() {
		try {
			// A dialog that exists but is not showing stays referenced; the field is nulled only
			// after a dismiss.
			if (mpDialog != null && mpDialog.isShowing()) {
				mpDialog.dismiss();// 销毁dialog
				mpDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除更新数据的缓存
	 * 
	 * @param key
	 */
	public void setStringValueByKey(String key) {
		// The key gets UserUtil.getFUID() appended, so each user's value is stored apart. The
		// value is overwritten with an empty string rather than removed.
		SharedPreferencesUtil.setStringValueByKey(
				key + UserUtil.getFUID(), "");
	}

	/**
	 * 设置“上次更新时间”的文字
	 * 
	 * @param includeHeader
	 * @param includeFooter
	 * @param lastUpdateTime
	 */
	public static void setTextLabel(PullToRefreshListView loadListview,
			boolean includeHeader, boolean includeFooter, String lastUpdateTime) {
		// A null or empty lastUpdateTime gives an empty label. The footer (includeHeader false)
		// always gets an empty last-updated label and the loading wording.
		String time = TextUtils.isEmpty(lastUpdateTime) ? "" : "上次刷新时间"
				+ lastUpdateTime;
		loadListview
				.getLoadingLayoutProxy(includeHeader, includeFooter)
				.setLastUpdatedLabel(includeHeader ? time : "");
		loadListview.getLoadingLayoutProxy(includeHeader, includeFooter)
				.setPullLabel(includeHeader ? "放开即可刷新" : "放开即可加载");
		loadListview.getLoadingLayoutProxy(includeHeader, includeFooter)
				.setRefreshingLabel(includeHeader ? "正在刷新..." : "正在加载");
		loadListview.getLoadingLayoutProxy(includeHeader, includeFooter)
				.setReleaseLabel(includeHeader ? "放开即可刷新" : "放开即可加载");
	}

	/**
	 * 获取系统更新时间
	 * 
	 * @return
	 */
	public String getTimeText(String key) {
		// Formats the current time with date, time and abbreviated names in the device locale,
		// stores it under key as given (without the user suffix that setStringValueByKey adds),
		// and returns the text.
		int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_ABBREV_ALL;
		String text = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), flags);
		SharedPreferencesUtil.setStringValueByKey(key, text);
		return text;
	}

	protected void sendEmptyMessage(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	public void initWindow(boolean useSystemBarTint) {
		// When false, nothing is done and the window stays untinted. When true, the fixed default
		// colour is passed on.
		if(useSystemBarTint) {
		  initWindow(useSystemBarTint,Color.parseColor("#09b992"));
		}
	}
	/**
	 * 初始化窗口
	 */
	public void initWindow(boolean useSystemBarTint, int statusBarColor) {
		// Below KitKat the call does nothing. From KitKat up, the status bar is always made
		// translucent and both bar tints are enabled, even when useSystemBarTint is false. Only
		// the colour and the container padding depend on the flag. The padding keeps the content
		// clear of the translucent bars' insets.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (tintManager == null) {
				tintManager = new SystemBarTintManager(this);
			}
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);// 设置底部导航栏的颜色和activity一样
			if (useSystemBarTint) {
				tintManager.setStatusBarTintColor(statusBarColor);
				SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
				containerView.getRl().setPadding(0, 
						config.getPixelInsetTop(false), 
						config.getPixelInsetRight(), 
						config.getPixelInsetBottom());
			}
		}

	
	}
}
