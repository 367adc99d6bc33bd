/*
 * Inflates its layout into itself and keeps the pieces that PullToRefreshBase drives. onState
 * swaps the label and spinner for the pull state, setHeight opens the layout, and getContentHeight
 * gives the release threshold. The start flag picks either the header labels or the from-bottom
 * set. Each label setter re-runs onState with the stored state, so a new label shows at once.
 */
package com.EvlaTix.Core.Widget.PullToRefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.EvlaTix.Core.R;

/**
 * The header (or footer) that a pull opens: a label for the pull state, a progress spinner while
 * refreshing and a last-updated line.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
	private final View mContent, mProgress;
	private final TextView mText, mSubText;
	private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;
	private PullToRefreshBase.State mState;

	public LoadingLayout(Context context, boolean start) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
		// The inflated root, whose natural height getContentHeight measures.
		mContent = getChildAt(0);
		mProgress = findViewById(R.id.pull_to_refresh_progress);
		mText = (TextView) findViewById(R.id.pull_to_refresh_text);
		mSubText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
		mPullLabel = context.getString(start ? R.string.pull_to_refresh_pull_label : R.string.pull_to_refresh_from_bottom_pull_label);
		mReleaseLabel = context.getString(start ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_from_bottom_release_label);
		mRefreshingLabel = context.getString(start ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_from_bottom_refreshing_label);
		// Sets mState before any label setter can re-apply it, and starts with the pull label
		// shown and the spinner hidden.
		onState(PullToRefreshBase.State.RESET);
	}

	void onState(PullToRefreshBase.State state) {
		mState = state;
		// The spinner shows only while refreshing; RESET and PULL_TO_REFRESH both show the pull
		// label.
		mProgress.setVisibility(state == PullToRefreshBase.State.REFRESHING ? VISIBLE : GONE);
		mText.setText(state == PullToRefreshBase.State.REFRESHING ? mRefreshingLabel
				: state == PullToRefreshBase.State.RELEASE_TO_REFRESH ? mReleaseLabel : mPullLabel);
	}

	void setHeight(int height) {
		// Needs layout params, which exist only once the view has been added to a parent, as
		// PullToRefreshBase does in its constructor.
		getLayoutParams().height = height;
		requestLayout();
	}

	/** The height at which a release refreshes: that of the labels. */
	int getContentHeight() {
		// An unlimited height gives the content's natural height at the current width; before the
		// first layout the width is 0, so the bound is 1.
		mContent.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
		return mContent.getMeasuredHeight();
	}

	public void setTextColor(int color) {
		mText.setTextColor(color);
		mSubText.setTextColor(color);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mSubText.setText(label);
		// A null or empty label hides the line.
		mSubText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	public void setPullLabel(CharSequence label) {
		mPullLabel = label;
		onState(mState);
	}

	public void setRefreshingLabel(CharSequence label) {
		mRefreshingLabel = label;
		onState(mState);
	}

	public void setReleaseLabel(CharSequence label) {
		mReleaseLabel = label;
		onState(mState);
	}
}
