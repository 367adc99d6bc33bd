package com.android.SYEvlaTix.Core.Utils;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.List;

public class ListUtils {

    public static <T> boolean isNoBlank(List<T> t) {
        return t != null && t.size() > 0;
    }
    /**
     * calculation ListView height (Only calculated ListView height)
     */
    public static int getListHeight(Adapter listAdapter, ListView mListView) {
        int height = 0;// The total height of the controls
        // Each row is built without a recycled view and measured unconstrained; each adds one
        // divider, so 3 rows of 40 with divider 1 give 123.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, mListView);
            listItem.measure(0, 0);// Measure the child view
            height +=listItem.getMeasuredHeight() + mListView.getDividerHeight();
        }
        return height;
    }
}
