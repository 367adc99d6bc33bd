package com.EvlaTix.Core.Widget.PullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.R;

/**
 * A pull-to-refresh ListView whose first row is the pull-down header and whose last row is a
 * load-more footer: it tells whether more rows can be loaded by pulling up, and shows a spinner
 * while they load.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/** What the load-more footer shows: that more can be loaded, that there is no more, or nothing. */
	public enum LoadMoreType {
		MORE, NOMORE, GONE
	}

	private View mLoadMoreProgress;
	private TextView mLoadMoreText;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// the layout's list attributes (divider and its height) go to the list; its id stays here
		ListView listView = new ListView(context, attrs);
		listView.setId(NO_ID);
		// the list's first row is the (empty) pull-down header, as the callers count it: their
		// item positions start at 1
		listView.addHeaderView(new View(context), null, false);
		View footer = LayoutInflater.from(context).inflate(R.layout.footer, listView, false);
		mLoadMoreProgress = footer.findViewById(R.id.footer_pb);
		mLoadMoreText = (TextView) footer.findViewById(R.id.footer_tv);
		listView.addFooterView(footer, null, false);
		setLoadMoreTips(LoadMoreType.GONE);
		showProgressBar(false);
		return listView;
	}

	public void setLoadMoreTips(LoadMoreType type) {
		mLoadMoreText.setVisibility(type == LoadMoreType.GONE ? GONE : VISIBLE);
		mLoadMoreText.setText(type == LoadMoreType.MORE ? R.string.pull_to_refresh_pull_up_label : R.string.pull_to_refresh_no_more_label);
		showProgressBar(false);
	}

	/** Shows or hides the spinner of the load-more footer. */
	public void showProgressBar(boolean show) {
		mLoadMoreProgress.setVisibility(show ? VISIBLE : GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}
}
