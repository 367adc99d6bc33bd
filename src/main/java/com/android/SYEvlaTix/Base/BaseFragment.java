/*
 * Base fragment that mirrors BaseActivity. onCreate binds mContext to the host activity, gets the
 * LocalBroadcastManager and creates a WebService with this fragment as its listener. onCreateView
 * returns a BaseMainContainerView that is built once and reused when the view is recreated, and it
 * runs the subclass hook onCreateView(Bundle) once. loadContentView inflates into the container's
 * content layout and wires listeners for the ids in a public int[] field named ids.
 * setUserVisibleHint drives onVisible, which calls the abstract lazyLoad. onDestroy unregisters
 * the shared receiver and detaches the WebService listener.
 */
package com.android.SYEvlaTix.Base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Base.Views.BaseMainContainerView;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.OnTitleBarListener;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;

import java.lang.reflect.Field;

/**
 * 类描述 整个项目的Fragment基类，提供统一的UI操作接口，消息处理机制。与ContainerView相对应
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
		View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener, WebService.NetListener, OnTitleBarListener {
	protected LayoutInflater inflater;// 布局填充器
	private FragmentReceiver fragmentReceiver;// 自定义的广播注册器

	/**
	 * Written only by setUserVisibleHint, so it stays false until the hint is first set.
	 */
	protected boolean isVisible;// Fragment的显示和隐藏
	protected static final String FRAGMENT_TAG = "fragmentTag";// 碎片的Key

	protected BaseMainContainerView containerView;// 当前Activity自定义的类似ContentView的容器
	private boolean contentCreated;// 子类onCreateView(Bundle)是否已执行
	protected Activity mContext;
	protected WebService mWebService;
	protected LocalBroadcastManager broadCast;// 自定义的广播管理器
	protected String tabAction = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is the host activity, not the application context, even though
		// getApplicationContext returns it.
		mContext = getActivity();// 获取上下文
		broadCast = LocalBroadcastManager.getInstance(mContext);
		mWebService = new WebService(mContext, this);// 网络服务接口
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// containerView is not cleared in onDestroyView, so a recreated view returns the same
		// container. The subclass onCreateView(Bundle) runs only on the first onCreateView, also
		// when setTitleBarText has built the container before.
		if (containerView == null) {// 首次打开的时候创建containerView,不用每次切换Fragment的时候创建。
			containerView = new BaseMainContainerView(mContext, this);
		}
		if (!contentCreated) {
			contentCreated = true;
			onCreateView(savedInstanceState);// 子类onCreateView方法  不是系统的
		}
		return containerView;
	}

	/**
	 * 子类实现该方法创建View，以及在方法中初始化(相对于系统的onCreateView的方法简化了，只需要关注内容布局的VIew，而不用关注其他的),
	 * 仅在首次onCreateView时执行
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreateView(Bundle savedInstanceState) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findViews runs after the container and the subclass content exist, each time the host
		// activity is created for this fragment.
		findViews();
	}

	/**
	 * 在onActivityCreated中调用，子类在此查找控件
	 */
	public void findViews() {
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * 处理指定Fragment的view和它的Childviews的控件的监听处理
	 * 
	 * @param view
	 */
	@SuppressWarnings("unchecked")
	private void setListener(View view) {
		// Same lookup as in BaseActivity: a public field named ids on the runtime class or
		// inherited from a superclass. A missing field or a value of the wrong type is silently
		// ignored, and ids absent from the view are skipped.
		try {
			Class clz = getClass();
			Field field = clz.getField("ids");
			int[] ids = (int[]) field.get(this);
			if (ids != null && ids.length > 0) {
				for (int id : ids) {
					View v = view.findViewById(id);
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Returns the host activity stored in onCreate or registerReceiver, so it is null before
	 * either has run. showDialogByStr and getTimeText use it.
	 */
	public Context getApplicationContext() {
		return mContext;
	}

	/**
	 * 该方法可能在子类onCreateView方法中调用，加载指定id的布局。
	 * 
	 * @param id
	 * @return View
	 */
	public View loadContentView(int id) {
		// containerView must already exist, as it does inside the subclass onCreateView(Bundle) or
		// after setTitleBarText. The inflated view is appended through setContentView, and
		// listeners are wired only inside its own subtree.
		View view = LayoutInflater.from(mContext).inflate(id,
				containerView.getContentLayout(), false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		setContentView(view);
		setListener(view);
		return view;
	}

	protected BaseMainContainerView getBaseContainerView() {
		return containerView;
	}

	/**
	 * 获取实体布局容器
	 * 
	 * @return
	 */
	public LinearLayout getLinearLayout() {
		return containerView.getContentLayout();
	}

	/**
	 * 向容器中添加内容布局，# 该方法可能在子类onCreateView方法中调用内容布局
	 * 
	 * @param view
	 */
	protected void setContentView(View view) {
		// Appends rather than replaces, so two calls stack two full-size views in the content
		// layout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		containerView.getContentLayout().addView(view);
	}

	public void showTitleBar(boolean left, boolean center, boolean right) {
		containerView.showTitleBar(left, center, right);
	}


	public void setTitleBarText(String left, String center, String right) {
		// Called before onCreateView, the container is built here; onCreateView keeps it and still
		// calls the subclass onCreateView(Bundle).
		if(containerView==null){
			LogUtil.e("error", "containerView is null");
			containerView=new BaseMainContainerView(mContext, this);
		}
		// A null argument is shown as empty text.
		containerView.getLeftTitleBar().setText(left == null ? "" : left);
		containerView.getMiddleTitleBar().setText(center == null ? "" : center);
		containerView.getRightTitleBar().setText(right == null ? "" : right);
	}

	/**
	 * Zero means no change, as in the right and middle setters.
	 */
	public void setLeftBackgroundResource(int left) {
		if (left == 0)
			return;
		containerView.setLeftBackgroundResource(left);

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

	@Override
	public void onDetach() {
		super.onDetach();
		// After detaching, reflection sets Fragment's private mChildFragmentManager to null. A
		// missing field or denied access is rethrown as a RuntimeException, so a Fragment class
		// without that field makes every detach throw.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDestroy() {
		try {
			// Any exception from unregistering is swallowed so that teardown continues.
			broadCast.unregisterReceiver(fragmentReceiver);
		} catch (Exception e) {
		}
		// Clearing the listener stops WebService callbacks from reaching this fragment;
		// mWebService is null afterwards.
		mWebService.setmNetListener(null);
		mWebService = null;
		super.onDestroy();
	}

	/**
	 * 注册本地广播 需要自己写handleReceiver
	 * 
	 * @param actions
	 */
	protected final void registerReceiver(String[] actions) {
		if (actions == null)
			return;
		IntentFilter intentFilter = new IntentFilter();
		for (String ac : actions) {
			intentFilter.addAction(ac);
		}
		if (fragmentReceiver == null) {
			fragmentReceiver = new FragmentReceiver();
		}
		// Covers registerReceiver being called before onCreate, while broadCast is still null. The
		// context is then taken from getActivity, so the fragment must already be attached.
		if (broadCast == null) {
			mContext = getActivity();
			broadCast = LocalBroadcastManager.getInstance(mContext);
		}
		broadCast.registerReceiver(fragmentReceiver, intentFilter);
	}

	/**
	 * 子类要实现该方法，处理广播
	 * 
	 * @param context
	 * @param intent
	 */
	protected void handleReceiver(Context context, Intent intent) {
	}

	private class FragmentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null) {
				handleReceiver(context, intent);
			}
		}
	}

	/**
	 * 切换Actiity的通用方法
	 * 
	 * @param targetClass
	 * @param intent
	 */
	protected void startKLActivity(Class<? extends Activity> targetClass,
			Intent intent) {
		// Does nothing while mContext is null, that is, before onCreate or registerReceiver has
		// set it.
		if (mContext != null) {
			intent.setClass(mContext, targetClass);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * 根据getUserVisibleHint的结果更新isVisible，并回调onVisible或onInvisible
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.i("---setUserVisibleHint-------", "setUserVisibleHint执行");
		// Reads the hint back after super stores it, so isVisible mirrors getUserVisibleHint.
		// Every true hint calls onVisible, and so lazyLoad, again; subclasses must guard against
		// repeated loads themselves.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * 当Fragment对用户可见时调用，触发懒加载
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * 懒加载方法，由子类实现数据加载
	 */
	protected abstract void lazyLoad();

	/**
	 * 当Fragment视图对用户不可见时调用此方法
	 */
	protected void onInvisible() {
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void onUpdate() {
	}

	/**
	 * 向UI线程发送空消息。
	 */
	protected void sendEmptyMessage(Handler handler, int what) {
		// Unlike the BaseActivity version, a null handler is ignored.
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	@Override
	public void onSuccess(String opt, MciResult result) {

	}

	@Override
	public void onFailed(String opt, String result) {

	}

	private ProgressDialog mpDialog;

	/**
	 * 显示自定义样式的等待progressbar
	 * 
	 * @param msg
	 */
	public void showDialogByStr(String msg) {
		dimissDialog();
		// Built on mContext, the host activity. Unlike BaseActivity, there is no isFinishing check
		// and touching outside is not set to cancel it.
		mpDialog = new ProgressDialog(getApplicationContext());
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(msg);
		mpDialog.setIndeterminate(true);
		mpDialog.setCancelable(false);
		mpDialog.show();
	}

	/**
	 * 消失progressDialog
	 */
	public void dimissDialog() {
		try {
			if (mpDialog != null && mpDialog.isShowing()) {
				mpDialog.dismiss();
				mpDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		// Same labelling as BaseActivity.setTextLabel: the header gets the refresh wording and the
		// timestamp, and the footer gets the loading wording and an empty timestamp.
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
		// Stores the formatted current time under key exactly as given and returns the same text.
		int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_ABBREV_ALL;
		String text = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), flags);
		SharedPreferencesUtil.setStringValueByKey(key, text);
		return text;
	}

	/**
	 * 获得焦点弹出输入框
	 * 
	 * @param view
	 */
	public void showInput(View view) {
		// The view is made focusable and focused first so the input method has a target; flag 0
		// asks for the keyboard without forcing it.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		((InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);

	}

	/**
	 * 隐藏键盘，如果在Fragment中弹出键盘，点击空白处的时候，键盘没有被隐藏。就可以用这个方法，来键盘被隐藏
	 * 
	 * @param view
	 */
	public void HideInputToken(View view) {
		// Uses getActivity, so the fragment must be attached when this is called.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘

	}

	public void setTabAction(String tabAction) {
		this.tabAction = tabAction;

	}

	/**
	 * The default listener callbacks do nothing, and the long-click ones return false so the event
	 * is not consumed.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
	}

}
