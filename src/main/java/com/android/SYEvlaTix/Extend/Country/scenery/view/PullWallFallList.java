package com.android.SYEvlaTix.Extend.Country.scenery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that pulls to refresh and loads more at its end; a screen that shows one implements its
 * listener.
 */
public class PullWallFallList extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullWallFallList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
