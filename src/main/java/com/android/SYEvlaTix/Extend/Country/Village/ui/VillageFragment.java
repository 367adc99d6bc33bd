/*
 * Shows the village list screen: a container view with a keyword field and a two-tab pager, each
 * tab a SpecialVillageFragment created with its tab position. Keyword edits and search actions go
 * through refreshData, which updates one page and broadcasts the keyword under the action
 * CulturalHallIntentFilter.culturalHall_search[1]. The pager adapter and refreshData share the
 * mFragment and type fields, so the page updated is whichever one getFragmentForPage created last.
 */
package com.android.SYEvlaTix.Extend.Country.Village.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.BaseChildContainerView;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallIntentFilter;

public class VillageFragment extends BaseFragment {

    /**
     * Bundle key under which each page receives its tab position.
     */
    protected static final String FRAGMENT_TAG = "fragmentTag";
    private BaseChildContainerView mContainerView;
    /**
     * Set by the adapter passed to loadViewPager and read by refreshData. The next field is set
     * only by ViewPagerAdapter.
     */
    private SpecialVillageFragment mFragment;
    private SpecialVillageFragment fragment;

    // adapter内部类
    private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public int getCount() {
            return titleArray.length;
        }

        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView textView;
            if (convertView == null) {
                convertView = ((LayoutInflater) mContext.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_top, container, false);
            }
            textView = (TextView) convertView;
            textView.setText(titleArray[position]);
            // Each tab gets an equal share of the display width: 1080 pixels over the two tabs
            // gives 540 each.
            textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());
            textView.setTextColor(getResources().getColor(R.color.tab_top_selector_white));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }

        /**
         * Unlike the adapter built in initView, this passes the keyword currently in the search
         * field to each new page and records the page in fragment.
         */
        public Fragment getFragmentForPage(int position) {
            fragment = new SpecialVillageFragment();
            Bundle bundle = new Bundle();

            type = position + 0;
            bundle.putInt(FRAGMENT_TAG, position);

            fragment.setColumnId(position, mContainerView.getEtKeyWords().getText().toString());
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Two entries, so getCount returns 2 and only pages 0 and 1 exist. The labels come from these
     * resources; titles is passed to loadViewPager alongside them.
     */
    private int[] titleArray = new int[]{R.string.village_near, R.string.village_pop_hot};
    private String[] titles = new String[]{"附近", "人气"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContainerView = new BaseChildContainerView(mContext);
        mContainerView.setVisibleEditText(false);
        initView();
        return mContainerView;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {

        mContainerView.setIconUserVisible(false);
        mContainerView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change calls refreshData, so each keystroke sends a broadcast once a
                // page exists.
                refreshData(mContainerView.getEtKeyWords().getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mContainerView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Matches the IME search action or the Enter key. keyEvent can be null for IME
                // actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    refreshData(mContainerView.getEtKeyWords().getText().toString());
                    HideInputToken(mContainerView);
                    // Returning true consumes the action after the keyboard is hidden.
                    return true;
                }
                return false;
            }
        });
        mContainerView.loadViewPager(mContainerView.getContentContainers(),
                new IndicatorViewPager.IndicatorFragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public View getViewForTab(int position, View convertView, ViewGroup container) {
                        TextView textView;
                        if (convertView == null) {
                            convertView = ((LayoutInflater) mContext.getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_top, container, false);
                        }
                        textView = (TextView) convertView;
                        textView.setText(titleArray[position]);
                        textView.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() / getCount());
                        // A color state list lets the tab text colour change with selection state.
                        textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
                        textView.setBackgroundColor(getResources().getColor(R.color.white));
                        return convertView;
                    }

                    @Override
                    public Fragment getFragmentForPage(int position) {
                        // Each call replaces mFragment and type, so after both pages are created
                        // they refer to the last one built. Its starting keyword is empty.
                        mFragment = new SpecialVillageFragment();
                        Bundle bundle = new Bundle();

                        type = position + 0;
                        bundle.putInt(FRAGMENT_TAG, position);

                        mFragment.setColumnId(type, "");
                        mFragment.setArguments(bundle);
                        return mFragment;
                    }

                    @Override
                    public int getCount() {
                        return titleArray.length;
                    }
                }, titles);
    }

    /**
     * Position of the page most recently created by the initView adapter; refreshData sends it
     * along with the keyword.
     */
    private int type = 0;

    /**
     * Does nothing while mFragment is null. Otherwise it updates that page's keyword and broadcasts
     * it.
     */
    private void refreshData(String keyWords) {
        if (mFragment == null)
            return;
        // Reads the field text rather than the keyWords argument; both callers pass that same
        // text.
        mFragment.setColumnId(type, mContainerView.getEtKeyWords().getText().toString());

        // Receivers registered for this action get the keyword in the "keyword" extra.
        Intent intent = new Intent(CulturalHallIntentFilter.culturalHall_search[1]);
        intent.putExtra("keyword", keyWords);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onSuccess(String actionName, MciResult result) {

    }

    @Override
    public void onFailed( String actionName,String errorMsg) {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onLeftClick() {
        // Hides the soft keyboard when the left button is clicked.
        HideInputToken(mContainerView);
    }

    @Override
    public void onRightClick() {

    }
}
