/*
 * Builds a tab strip over a ViewPager where each tab is one village column and each page is an
 * AroundCountryFragment for that column. The constructors inflate the layout and wire the
 * indicator to the pager, but no pages appear until initIndicatorViewPager is given the columns.
 * ColumnsAdapter then reads the view's own column list for the page count, the tab labels and each
 * fragment's "Column" argument. release empties that list and drops the widget and adapter
 * references.
 */
package com.android.SYEvlaTix.Extend.Country.AroundCountry.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.EvlaTix.Core.Widget.indicator.ScrollIndicatorView;
import com.EvlaTix.Core.Widget.indicator.Slidebar.ColorBar;
import com.EvlaTix.Core.Widget.indicator.Transition.OnTransitionTextListener;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.MciVillageInfoCol;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.VillageColsParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表TAB自定义类 类描述:方便调用
 *
 */
public class AroundCountryIndicatorView extends LinearLayout {

    private IndicatorViewPager indicatorViewPager;

    private ViewPager viewPager;

    private ScrollIndicatorView indicator;

    private FragmentManager fragmentManager;

    /**
     * The one list behind getCount, the tab text and the fragment arguments. It is refilled in
     * place by initIndicatorViewPager and set to null only by release.
     */
    private List<MciVillageInfoCol> mciVillageInfoCols = new ArrayList<MciVillageInfoCol>();
    private ColumnsAdapter columnsAdapter;

    private Context mContext;

    /**
     * These are resource ids, not colour values. The scroll bar resolves the selected id through
     * getResources, while the text transition listener is handed both ids with the context.
     */
    private static final int selectColorId = R.color.top_tab_select_color_blue;

    private static final int unSelectColorId = R.color.top_tab_unselect_color_gray;

    public AroundCountryIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView runs, because ColumnsAdapter inflates each tab view from
        // mContext.
        mContext = context;
        initView(context);
    }

    public AroundCountryIndicatorView(Context context) {
        // The one- and two-argument constructors chain down to the three-argument one, so every
        // construction path runs initView exactly once.
        this(context, null);
    }

    public AroundCountryIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {

        // With this view as root, the layout is attached here, so the lookups below find the
        // indicator and pager inside it.
        View view = LayoutInflater.from(context).inflate(
                R.layout.indicatorview_scrollviewpager, this);
        indicator = (ScrollIndicatorView) view.findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.tab_viewPager);

        // The bar and the selected title colour share one resource, so the underline matches the
        // active tab text.
        indicator.setScrollBar(new ColorBar(context, context.getResources()
                .getColor(selectColorId), 5));
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColorId(context, selectColorId, unSelectColorId));

        // 设置viewPager的缓存的页面个数
        viewPager.setOffscreenPageLimit(10);

        viewPager.setCurrentItem(0);

        // This wrapper links tab selection and page swipes; the adapter is set later in
        // initIndicatorViewPager.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
    }

    /**
     * 外部调用初始化tabLayout
     *
     * @param fManager            fragmentManager
     * @param mciVillageInfoCols  列表
     */
    public void initIndicatorViewPager(FragmentManager fManager,List<MciVillageInfoCol> mciVillageInfoCols) {
        this.fragmentManager = fManager;
        if (this.mciVillageInfoCols != null)
            this.mciVillageInfoCols.clear();

        // The items are copied into this view's own list, so later changes to the caller's list do
        // not change the tabs.
        this.mciVillageInfoCols.addAll(mciVillageInfoCols);

        // The adapter is created after the list is filled, so getCount already reflects the new
        // columns.
        columnsAdapter = new ColumnsAdapter(fragmentManager);
        // From here on, ColumnsAdapter supplies both the tab views and the page fragments.
        indicatorViewPager.setAdapter(columnsAdapter);

        if (mciVillageInfoCols != null) {
            // Titles follow the same order as the adapter positions, so tab i labels page i.
            String[] titles = new String[mciVillageInfoCols.size()];
            for (int i = 0; i < mciVillageInfoCols.size(); i++) {
                titles[i] = mciVillageInfoCols.get(i).getFName();
            }
            indicator.setTitles(titles);
        }
    }

    /**
     * 加载栏目Endtity Adapter
     *
     */
    private final class ColumnsAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public ColumnsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Read live from the field, so the count always equals the number of columns from the
            // latest initIndicatorViewPager call.
            return mciVillageInfoCols.size();
        }

        @Override
        public View getViewForTab(int position, View convertView,
                                  ViewGroup container) {
            // A non-null convertView is a tab view being reused, so it only needs its text and
            // styling reset below.
            if (convertView == null) {
                // 注意：此时的container不能传null，否则导致这里inflater.inflate(R.layout,null)内的宽高参数无效。
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.tab_top, container, false);
            }
            // The cast requires the root of tab_top to be a TextView.
            TextView textView = (TextView) convertView;
            // Positions come from 0 to getCount minus one, so getItem finds a column here.
            textView.setText(getItem(position).getFName());
            // setPadding takes pixels, not dp.
            textView.setPadding(15, 0, 15, 0);
            // Set on every call, so reused and new tab views look the same.
            textView.setBackgroundResource(R.drawable.bg_smartinfo_title);
            return convertView;
        }

        /**
         * Returns null instead of throwing when the position is out of range.
         */
        private MciVillageInfoCol getItem(int position) {
            try {
                // The catch also covers a list set to null by release, not only an index out of
                // range.
                return mciVillageInfoCols.get(position);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page gets a new fragment carrying the column name and FSCID under "Column", the
            // key AroundCountryFragment reads in initView.
            AroundCountryFragment aroundCountryFragment=new AroundCountryFragment();
            Bundle bundle = new Bundle();
            VillageColsParcelable villageColsParcelable = new VillageColsParcelable();
            // Only the name and FSCID are copied into the parcelable; the fragment needs nothing
            // else from the column.
            villageColsParcelable.setFName(getItem(position).getFName());
            villageColsParcelable.setFSCID(getItem(position).getFSCID());
            bundle.putParcelable("Column", villageColsParcelable);
            aroundCountryFragment.setArguments(bundle);
            return aroundCountryFragment;
        }
    }

    /**
     * 释放资源
     *
     * @throws Exception
     */
    public synchronized void release() throws Exception {
        // The list is emptied before the field is set to null, so the adapter's count drops to
        // zero first.
        if (mciVillageInfoCols != null) {
            mciVillageInfoCols.clear();
        }
        mciVillageInfoCols = null;
        indicator = null;
        viewPager = null;
        indicatorViewPager = null;
        columnsAdapter = null;
    }
}
