package com.EvlaTix.Core.Widget.PullToRefresh.library;

/** The labels of a pull-to-refresh loading layout. */
public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence label);

	void setRefreshingLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);
}
