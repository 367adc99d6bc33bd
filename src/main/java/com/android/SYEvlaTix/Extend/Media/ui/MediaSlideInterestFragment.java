/*
 * Shows the sites split into booked and not-booked lists, each in its own ListView under a
 * clickable header that folds or opens it and shows a count. setInterestData splits incoming sites
 * into the two lists, and changeBookState moves one site between them. Most view work is posted to
 * mHandler, whose four message codes rebuild the adapters, swap their items, or notify them and
 * rewrite the counts. onResume binds the views each time and marks the fragment initialized, and
 * data that arrived earlier is shown by posting RELOAD_ADAPTER.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaLeftInterestAdapter;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaLeftSite;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑栏
 */
public class MediaSlideInterestFragment extends BaseFragment implements
        View.OnClickListener {

    private ListView lvBooked, lvNotBooked;

    private MediaLeftInterestAdapter bookedAdapter, notBookedAdapter;

    private ImageView ImgBookedState, ImgNotBookedState;
    private TextView tvBookedCount, tvNotBookedCount;

    /**
     * Assigned only together in setInterestData, so both are null until it runs and both exist
     * afterwards; changeBookState needs them to exist.
     */
    private ArrayList<MciMediaLeftSite> bookedSiteList, notBookedSiteList;

    /**
     * Message codes for mHandler. Messages run in the order they were sent, so a RESET_ADAPTER
     * posted before REFRESH_LISTVIEW swaps the items before the views are notified.
     */
    private final int REFRESH_LISTVIEW = 0;
    private final int RELOAD_ADAPTER = 1;
    private final int RESET_ADAPTER = 2;

    /**
     * Set by initView; until then setInterestData only stores the lists.
     */
    private boolean isInit = false;

    private final int SET_ADAPTER = 3;

    /**
     * Created with no looper argument, so it runs messages on the looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_ADAPTER:
                    setAdapter();
                    break;
                case RELOAD_ADAPTER:
                    // Builds fresh adapters over the current lists, because initView has just
                    // looked up the ListViews again.
                    bookedAdapter = new MediaLeftInterestAdapter(
                            MediaSlideInterestFragment.this, mContext, bookedSiteList);
                    notBookedAdapter = new MediaLeftInterestAdapter(
                            MediaSlideInterestFragment.this, mContext, notBookedSiteList);
                    lvBooked.setAdapter(bookedAdapter);
                    lvNotBooked.setAdapter(notBookedAdapter);
                    // The counts use the list sizes: 3 booked and 0 not booked give 已订阅(3) and
                    // 未订阅(0).
                    tvBookedCount.setText(String.format("已订阅(%s)",
                            bookedSiteList.size()));
                    tvNotBookedCount.setText(String.format("未订阅(%s)",
                            notBookedSiteList.size()));
                    break;
                case RESET_ADAPTER:
                    bookedAdapter.setItems(bookedSiteList);
                    notBookedAdapter.setItems(notBookedSiteList);
                    break;
                case REFRESH_LISTVIEW:
                    bookedAdapter.notifyDataSetChanged();
                    notBookedAdapter.notifyDataSetChanged();
                    tvBookedCount.setText(String.format("已订阅(%s)",
                            bookedSiteList.size()));
                    tvNotBookedCount.setText(String.format("未订阅(%s)",
                            notBookedSiteList.size()));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; initView later looks the views up through getView.
        return inflater.inflate(R.layout.media_slid_recom_fragment, null);
    }

    /**
     * Nothing is loaded here; data arrives through setInterestData.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up again on each resume, so the adapters are rebuilt through
        // RELOAD_ADAPTER whenever data is present.
        initView();
    }

    /**
     * 改变订阅状态
     *
     * @param site
     */
    public void changeBookState(MciMediaLeftSite site) {

        // site already carries its new state. A booked site leaves the not-booked list by matching
        // code and is appended to the booked list, and an unbooked site moves the other way.
        // Example: with booked [A, B] and not booked [C], C becoming booked gives booked [A, B, C]
        // and not booked [].
        if (site.isFIsBook()) {
            // 未订阅变已订阅
            for (int i = 0; i < notBookedSiteList.size(); i++) {
                if (notBookedSiteList.get(i).getFSCode()
                        .equals(site.getFSCode())) {
                    notBookedSiteList.remove(i);
                }
            }
            bookedSiteList.add(site);
        } else {
            // 已订阅变未订阅
            for (int i = 0; i < bookedSiteList.size(); i++) {
                if (bookedSiteList.get(i).getFSCode()
                        .equals(site.getFSCode())) {
                    bookedSiteList.remove(i);
                }
            }
            notBookedSiteList.add(site);
        }

        // setAdapter then posts the messages that redraw both lists and both counts.
        setAdapter();
    }

    /**
     * When both adapters exist, posts RESET_ADAPTER to hand them the current lists. Otherwise it
     * builds and attaches them at once, so the caller must be on the handler's thread.
     * REFRESH_LISTVIEW is posted in both cases.
     */
    private void setAdapter() {
        if (bookedAdapter != null && notBookedAdapter != null) {
            mHandler.sendEmptyMessage(RESET_ADAPTER);
        } else {
            bookedAdapter = new MediaLeftInterestAdapter(this, mContext,
                    bookedSiteList);
            notBookedAdapter = new MediaLeftInterestAdapter(this, mContext,
                    notBookedSiteList);
            lvBooked.setAdapter(bookedAdapter);
            lvNotBooked.setAdapter(notBookedAdapter);
        }
        mHandler.sendEmptyMessage(REFRESH_LISTVIEW);

    }

    private void initView() {
        View view = getView();
        // 设置监听
        ImgBookedState = (ImageView) view
                .findViewById(R.id.media_slid_recom_booked_site_clumn_img);
        ImgNotBookedState = (ImageView) view
                .findViewById(R.id.media_slid_recom_not_book_site_clumn_img);
        tvBookedCount = (TextView) view
                .findViewById(R.id.media_slid_recom_booked_site_clumn);
        tvBookedCount.setOnClickListener(this);
        tvNotBookedCount = (TextView) view
                .findViewById(R.id.media_slid_recom_not_book_site_clumn);
        tvNotBookedCount.setOnClickListener(this);

        // 初始化控件
        lvBooked = (ListView) view
                .findViewById(R.id.media_slid_recom_lv_booked_site);
        lvNotBooked = (ListView) view
                .findViewById(R.id.media_slid_recom_lv_site);

        // setInterestData fills both lists together, so checking either one shows whether data
        // arrived before the views were bound.
        if (bookedSiteList != null || notBookedSiteList != null) {
            mHandler.sendEmptyMessage(RELOAD_ADAPTER);
        }

        isInit = true;
    }

    /**
     * Rebuilds both lists from data, skipping sites whose code is empty and sorting the rest by
     * their booked flag. Before initView has run nothing else happens. Afterwards, existing
     * adapters are refreshed directly; otherwise SET_ADAPTER defers their creation to mHandler.
     */
    public void setInterestData(List<MciMediaLeftSite> data) {
        bookedSiteList = new ArrayList<MciMediaLeftSite>();
        notBookedSiteList = new ArrayList<MciMediaLeftSite>();
        for (MciMediaLeftSite site : data) {

            if (site.getFSCode().equals("")) {
                continue;
            }

            if (site.isFIsBook()) {
                bookedSiteList.add(site);
            } else {
                notBookedSiteList.add(site);
            }

        }

        if (isInit && bookedAdapter != null && notBookedAdapter != null) {
            setAdapter();
        } else if (isInit) {
            mHandler.sendEmptyMessage(SET_ADAPTER);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.media_slid_recom_booked_site_clumn:
                // A header click folds an open list or opens a folded one, and swaps the arrow
                // icon to match.
                if (lvBooked.getVisibility() == View.GONE) {
                    lvBooked.setVisibility(View.VISIBLE);
                    ImgBookedState.setImageResource(R.drawable.icon_list_open);
                } else {
                    lvBooked.setVisibility(View.GONE);
                    ImgBookedState.setImageResource(R.drawable.icon_list_fold);
                }
                break;
            case R.id.media_slid_recom_not_book_site_clumn:
                if (lvNotBooked.getVisibility() == View.GONE) {
                    lvNotBooked.setVisibility(View.VISIBLE);
                    ImgNotBookedState.setImageResource(R.drawable.icon_list_open);
                } else {
                    lvNotBooked.setVisibility(View.GONE);
                    ImgNotBookedState.setImageResource(R.drawable.icon_list_fold);
                }
                break;
            default:
                break;
        }

    }

    /**
     * These toolbar and network callbacks are required by BaseFragment, and this fragment ignores
     * them.
     */
    @Override
    public void onLeftClick() {
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onSuccess(String tag, MciResult result) {
    }

    @Override
    public void onFailed(String tag, String fault) {
    }
}
