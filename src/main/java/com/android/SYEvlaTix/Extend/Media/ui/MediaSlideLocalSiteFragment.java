/*
 * Shows the user's local site as a header with a subscribe toggle icon, plus a list of sites below
 * it. The host pushes data in through setLocalSite and setMediaLeftSiteList. Each setter stores
 * the value and posts a message to mHandler, and only the handler touches the views. Every
 * onResume looks the views up again and replays the cached site and list, so data that arrived
 * before the views existed still gets shown. Tapping the icon sends a "PostNoticeSiteBook"
 * request; onSuccess flips the cached book flag and posts a message that updates the icon.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaLeftLocalAdapter;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaLeftSite;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;

public class MediaSlideLocalSiteFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes for mHandler; each one selects a branch in handleMessage.
     */
    private final int SET_LOCAL_SITE = 0, BOOK_REQUEST_SUEECSS = 1,
            UNBOOK_REQUEST_SUEECSS = 2, REQUEST_FAILED = 3, SET_ADAPTER = 4,
            RELOAD_ADAPTER = 5;

    /**
     * Callback the host supplies; it is called when the user taps the "no local site" alert text.
     */
    public interface RequestLocationLisenter {
        public void requestLocation();
    }

    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null,
     * and taps on the alert do nothing.
     */
    private RequestLocationLisenter mLocationLisenter;

    private TextView localPosition;
    private TextView noLocalPosition;
    private ImageView imgLocalPositionReading;
    private ListView mListView;

    private ArrayList<MciMediaLeftSite> mMediaLeftSiteList;
    private MediaLeftLocalAdapter localMediaSiteAdapter;

    /**
     * Null until setLocalSite gives a site. While it is null and a location is known, initView
     * shows the alert instead of the header.
     */
    private MciMediaLeftSite myLocalSite;
    private String location;
    /**
     * Book state captured when the request is sent; onSuccess stores its inverse, so the toggle is
     * based on the state at tap time.
     */
    private boolean wasBooked;

    public MediaSlideLocalSiteFragment(RequestLocationLisenter lisenter) {
        this.mLocationLisenter = lisenter;
    }

    public MediaSlideLocalSiteFragment() {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_slid_site_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // initData fills mContext from the activity when it is still null, and setAdapter needs
        // that context to build the adapter.
        initData();
        initView();
    }

    private void initData() {
        if (mContext == null) {
            mContext = getActivity();
        }
        // The location is cached once it is non-empty; while it is empty, it is read again on each
        // resume.
        if (location == null || location.isEmpty()) {
            location = getLocation();
        }
    }

    /**
     * Joins the stored city and district with a comma, e.g. city "A" and district "B" give "A,B".
     * If either value is blank the result is "", which initView treats as "no location".
     */
    public String getLocation(){
        String currentCity = SharedPreferencesUtil.getFuidValueByKey("current_city","");
        String currentDistrict = SharedPreferencesUtil.getFuidValueByKey("current_district","");
        if(TextUtils.isEmpty(currentCity) || TextUtils.isEmpty(currentDistrict)){
            return "";
        }
        return currentCity + "," + currentDistrict;
    }

    @SuppressLint("NewApi")
    private void initView() {
        View view = getView();
        localPosition = (TextView) view
                .findViewById(R.id.media_slid_local_position);
        localPosition.setOnClickListener(this);

        noLocalPosition = (TextView) view
                .findViewById(R.id.media_slid_local_position_alert);
        // A known location with no site means the area has no local site, so the alert replaces
        // the header and tapping it asks the listener for a location. With no location at all, the
        // layout's default visibility is left as it is.
        if (!getLocation().isEmpty() && myLocalSite == null) {
            noLocalPosition.setVisibility(View.VISIBLE);
            localPosition.setVisibility(View.GONE);
            noLocalPosition.setText("当前区域没有开通本地资讯");
            noLocalPosition.setOnClickListener(this);
        }
        imgLocalPositionReading = (ImageView) view
                .findViewById(R.id.media_slid_local_position_reading);
        imgLocalPositionReading.setOnClickListener(this);

        mListView = (ListView) view
                .findViewById(R.id.media_slid_local_sub_list_zm);
        // Replays cached data into the views that were just looked up.
        if (myLocalSite != null) {
            mHandler.sendEmptyMessage(SET_LOCAL_SITE);
        }
        if (mMediaLeftSiteList != null && mMediaLeftSiteList.size() != 0) {
            if (mMediaLeftSiteList != null && mMediaLeftSiteList.size() > 0) {
                mHandler.sendEmptyMessage(RELOAD_ADAPTER);
            }
        }
    }

    /**
     * A null list becomes an empty list, so the adapter always gets a list. The first call creates
     * the adapter and attaches it; later calls hand over the new list and notify the adapter.
     */
    private void setAdapter(ArrayList<MciMediaLeftSite> mediaLeftSiteList) {
        if (mediaLeftSiteList == null) {
            mediaLeftSiteList = new ArrayList<MciMediaLeftSite>();
        }

        if (localMediaSiteAdapter == null) {
            localMediaSiteAdapter = new MediaLeftLocalAdapter(mContext,
                    mediaLeftSiteList);
            mListView.setAdapter(localMediaSiteAdapter);
        } else {
            localMediaSiteAdapter.setLeftSiteList(mediaLeftSiteList);
            localMediaSiteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and all view
     * updates run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_LOCAL_SITE:
                    // SET_LOCAL_SITE can arrive before the first initView has bound the views; it
                    // is skipped then, and initView sends it again.
                    if (noLocalPosition == null) {
                        break;
                    }
                    noLocalPosition.setVisibility(View.GONE);
                    localPosition.setVisibility(View.VISIBLE);
                    imgLocalPositionReading.setVisibility(View.VISIBLE);
                    // Only the booked case sets an icon here, so a site that is not booked keeps
                    // the icon it already shows.
                    if (myLocalSite.isFIsBook()) {
                        imgLocalPositionReading
                                .setImageResource(R.drawable.icon_smartinfo_checked);
                    }
                    String regionName = myLocalSite.getFRegionName();
                    String fName = myLocalSite.getFName();
                    // Builds two lines: the region name in black, and below it the site name in
                    // small gray text.
                    String mString = "<font color=\"black\" size=\"18\">" + regionName
                            + "</font>" + "<br><font color=\"#8A8A8A\"><small>"
                            + fName + "</small></font>";
                    localPosition.setText(Html.fromHtml(mString));
                    // Keeps the site on the icon view as its tag.
                    imgLocalPositionReading.setTag(myLocalSite);
                    break;

                case BOOK_REQUEST_SUEECSS: {
                    imgLocalPositionReading
                            .setImageResource(R.drawable.icon_smartinfo_checked);
                    ToastUtils.showMessage("订阅成功");
                }
                break;
                case UNBOOK_REQUEST_SUEECSS: {
                    imgLocalPositionReading
                            .setImageResource(R.drawable.icon_chat_more_p);
                    ToastUtils.showMessage("取消订阅成功");
                }
                break;

                case REQUEST_FAILED: {
                    if (msg.obj != null) {
                        ToastUtils.showMessage((String) msg.obj);
                    } else {
                        ToastUtils.showMessage("操作失败");
                    }
                }
                break;

                case SET_ADAPTER: {
                    // The list may arrive before the ListView is found; initView covers that case
                    // later with RELOAD_ADAPTER.
                    if (mListView != null) {
                        setAdapter(mMediaLeftSiteList);
                    }
                }
                break;

                // Always builds a new adapter over the current list and attaches it to the
                // ListView from the latest initView. This message is only sent after mListView has
                // been set.
                case RELOAD_ADAPTER: {
                    localMediaSiteAdapter = new MediaLeftLocalAdapter(mContext,
                            mMediaLeftSiteList);
                    mListView.setAdapter(localMediaSiteAdapter);
                }
                break;
            }
        }

        ;
    };

    /**
     * 设置本地云
     */
    public void setLocalSite(MciMediaLeftSite site) {
        // A null site is still stored, but no message is posted, so the header is left as it was.
        this.myLocalSite = site;
        if (site != null) {
            mHandler.sendEmptyMessage(SET_LOCAL_SITE);
        }
    }

    /**
     * 设置适配器
     */
    public void setMediaLeftSiteList(ArrayList<MciMediaLeftSite> list) {
        // The list is stored even before the views exist; SET_ADAPTER does nothing until mListView
        // is set.
        this.mMediaLeftSiteList = list;
        mHandler.sendEmptyMessage(SET_ADAPTER);
    }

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.media_slid_local_position_reading:
                // direction is 2 to cancel a booked site and 1 to subscribe to one that is not
                // booked. For example, a booked site sends {siteCode, "2", "2"}.
                int mType = 1;
                if (myLocalSite.isFIsBook()) {
                    mType = 2;
                } else {
                    mType = 1;
                }
                wasBooked = myLocalSite.isFIsBook();
                String siteCode = myLocalSite.getFSCode();
                // The values follow the order of the name array: siteCode, type (always "2"),
                // direction.
                Object[] value = new Object[]{siteCode, 2 + "", "" + mType};

                KLApplication.getInstance().doRequest(mContext, "PostNoticeSiteBook", new String[]{"siteCode", "type", "direction"}, value, mWebService, mWebService);
                break;

            case R.id.media_slid_local_position_alert:
                if(mLocationLisenter != null){
                    mLocationLisenter.requestLocation();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String method, MciResult result) {
        if (method.equals("PostNoticeSiteBook")) {
            if (result.getSuccess()) {
                // For example, wasBooked false sets the flag to true, which posts
                // BOOK_REQUEST_SUEECSS.
                myLocalSite.setFIsBook(!wasBooked);
                if (myLocalSite.isFIsBook()) {
                    mHandler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
                } else {
                    mHandler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
                }
            } else {
                // On a failed result, the server's message is attached when there is one;
                // otherwise the handler shows a generic text.
                Message msg = new Message();
                msg.what = REQUEST_FAILED;
                if (result != null && result.getMsg() != null) {
                    msg.obj = result.getMsg();
                }
                mHandler.sendMessage(msg);
            }

        }
    }

    @Override
    public void onFailed(String method, String msg) {

    }
}
