/*
 * A vertical layout for child screens that inflates a user icon, a collapsible search box, a
 * divider and a content container, and can add a tab pager to a parent layout. Tapping the search
 * placeholder hides it so the edit text shows. Cancel clears the text, brings the placeholder back
 * and hides the keyboard. Page changes from the pager are passed on to an optional listener that
 * is set on its own. setOnClickListener is redirected to the user icon.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.EvlaTix.Core.Widget.indicator.Slidebar.ColorBar;
import com.android.EvlaTix.lzt.R;

public class BaseChildContainerView extends LinearLayout {

	// Inner part
	private LinearLayout contentContainers;
	private ImageView ivUser;
	private View line;
	//子界面顶部滑轮
	private FixedTabViewPager tabViewPager;
	/**
	 * Stays null until set. The pager callback checks it before forwarding, so it can be set
	 * before or after loadViewPager.
	 */
	private OnIndicatorPageChangeListener mOnIndicatorPageChangeListener = null;
	//子界面顶部搜索框
	private FrameLayout mFrameLayout;
	private LinearLayout mllsearch;
	private ClearEditText mcetSearch;
	private TextView mtvCancel;
	private Context mContext;
	private TextView.OnEditorActionListener mOnEditorActionListener = null;


	public BaseChildContainerView(Context context) {
		super(context, null, 0);
		this.mContext = context;
		initView(context);
	}

	public BaseChildContainerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	public BaseChildContainerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.initView(context);
	}

	/**
	 * setting the container
	 */
	public LinearLayout getContentContainers() {
		return contentContainers;
	}
	
	public ClearEditText getEtKeyWords(){
		return mcetSearch;
	}

	/**
	 * The layout is inflated with this view as its root, so it is attached here and the
	 * findViewById calls search inside this container.
	 */
	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.app_base_container_layout, this);
		mFrameLayout=(FrameLayout)view.findViewById(R.id.abc_fl);
		mllsearch=(LinearLayout)view.findViewById(R.id.recommend_search_layout);
		// Tapping the placeholder hides it, which shows the search edit text beneath it.
		mllsearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mllsearch.setVisibility(View.GONE);
			}
		});
		mcetSearch=(ClearEditText)view.findViewById(R.id.media_search_find_et);
		mtvCancel=(TextView)view.findViewById(R.id.media_search_cancle);
		// Cancel clears the query, restores the placeholder and hides the keyboard for the edit
		// text.
		mtvCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mcetSearch.setText("");
				mllsearch.setVisibility(View.VISIBLE);
				HideInputToken(mcetSearch);
			}
		});
		line = view.findViewById(R.id.app_base_line);
		contentContainers = (LinearLayout) view
				.findViewById(R.id.app_base_contentContainer);
		ivUser = (ImageView) view.findViewById(R.id.app_base_icon_user);
	}
	
	public void addTextChangedListener(TextWatcher watcher) {
		mcetSearch.addTextChangedListener(watcher);
	}

	public void setIconUserVisible(boolean isVisible) {
		if (isVisible) {
			ivUser.setVisibility(View.VISIBLE);
		} else {
			ivUser.setVisibility(View.GONE);
		}
	}

	/**
	 * The listener goes to the user icon only; the container itself gets no click handler.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		ivUser.setOnClickListener(listener);
	}
	
	/**
	 * The search frame and the divider line are always shown or hidden together.
	 */
	public void setVisibleEditText(boolean isvisible){
		if (isvisible) {
			mFrameLayout.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}else{
			mFrameLayout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Each call builds a new pager and adds it to parenView filling both sides
	 * (MATCH_PARENT), so calling it twice adds a second pager.
	 */
	public void loadViewPager(LinearLayout parenView,
			IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, String[] titles) {
		tabViewPager = new FixedTabViewPager(mContext);
		int selectColor = getResources().getColor(
				R.color.top_tab_select_color_blue);
		// 下标
		ColorBar scrollBar = new ColorBar(mContext, selectColor, 8);
		tabViewPager.setScrollBar(scrollBar);
		tabViewPager.setTitles(titles);

		tabViewPager.setIndicatorColorId(R.color.top_tab_select_color_blue,
				R.color.top_tab_unselect_color_gray);

		tabViewPager.setViewPager(3, true);
		tabViewPager.setAdapter(adapter);
		// The pager always keeps this wrapper, so the outer listener can be replaced or cleared at
		// any time.
		tabViewPager
				.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

					@Override
					public void onIndicatorPageChange(int preItem, int currentItem) {
						if (mOnIndicatorPageChangeListener != null) {
							mOnIndicatorPageChangeListener
									.OnIndicatorPageChangeListener(preItem,
											currentItem);
						}
					}
				});
		parenView.addView(tabViewPager,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Sets the IME action to search so the keyboard shows a search key, and hands the listener to
	 * the edit text. The edit text exists once initView has run.
	 */
	public void setOnEditorActionListener(TextView.OnEditorActionListener mOnEditorActionListener) {
		if (mcetSearch!=null) {
			mcetSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH); 
			mcetSearch.setOnEditorActionListener(mOnEditorActionListener);
		}
	}

	public interface OnIndicatorPageChangeListener {
		public void OnIndicatorPageChangeListener(int preItem, int currentItem);
	}

	public void setOnIndicatorPageChangeListener(
			OnIndicatorPageChangeListener mOnIndicatorPageChangeListener) {
		this.mOnIndicatorPageChangeListener = mOnIndicatorPageChangeListener;
	}
	
	/**
	 * Ignored until loadViewPager has created the pager.
	 */
	public void setIndicatorPageCurrentItem(int currentItem){
		if (tabViewPager != null) {
			tabViewPager.setCurrentItem(currentItem);
		}
	}
	
	
	/**
	 * Uses the view's window token to close the soft keyboard attached to that window.
	 */
	public void HideInputToken(View v){
    	//隐藏软键盘
	    InputMethodManager imm = ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)); 
	    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
    }
}
