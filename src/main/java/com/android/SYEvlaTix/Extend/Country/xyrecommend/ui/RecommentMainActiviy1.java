/*
 * Shows three bottom tabs whose fragments share the R.id.ci_fl container, plus a tag-filter popup
 * for the middle tab. onCreate builds the views and the popup, selects tab 0, then requests the
 * tag list. onSuccess and onFailed fill popList, with a synthetic entry that has an empty FTID at
 * the front. setChoiceItem hides every fragment created so far, then shows or adds the chosen one,
 * restyles the tab bar and records the tab in type. onMiddleClick checks type so the popup opens
 * only on tab 1, and choosing a popup item sends a local "recommend.refresh" broadcast carrying
 * that tag's FTID.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.HvCustomTags;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.adapter.PopupwindowListViewAdapter;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecommentMainActiviy1 extends BaseActivity {

    /**
     * Icon, label and clickable container for each bottom tab: Special is tab 0, Collect is tab 1
     * and Order is tab 2, matching the indexes setChoiceItem handles.
     */
    private ImageView mivSpecial;
    private ImageView mivCollect;
    private ImageView mivOrder;
    private TextView  mtvSpecial;
    private TextView  mtvCollect;
    private TextView  mtvOrder;
    private LinearLayout mllSpecial;
    private LinearLayout mllCollect;
    private LinearLayout mllOrder;
    private FragmentManager fragmentManager;
    /**
     * Reassigned on every setChoiceItem call, because a committed FragmentTransaction cannot be
     * reused.
     */
    private FragmentTransaction transaction;
    /**
     * Null until first shown, or restored by tag in initView when the activity is recreated;
     * setChoiceItem and hideFragments test these for null to choose between add and show.
     */
    private RecommentAcFragment mRecommentAcFragment;
    private RecommentCollectFragment mRecommentCollectFragment;
    private RecommentRouteFragment mRecommentRouteFragment;
    private PopupWindow popupWindow;
    private PopupwindowListViewAdapter popAdapter;
    /**
     * Index into popList of the highlighted popup row; starts at the synthetic first entry.
     */
    private int popupWindowSelect = 0;
    private ListView popListView;
    private List<HvCustomTags> popList;
    /**
     * FTID of the last chosen tag; empty when the synthetic first entry is chosen.
     */
    private String tagsID = "";
    /**
     * Current tab index (0, 1 or 2); onMiddleClick opens the tag popup only when this is 1.
     */
    private int type = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadContentView(R.layout.cindustry_layout);

        // initView must run before setChoiceItem(0), which needs the fragmentManager and tab views
        // it assigns.
        initView();
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        // Placeholder title; setChoiceItem(0) below replaces it with the title for tab 0.
        setTitleBarText("", "乡游路线", "");
        showTitleBar(true, true, false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setChoiceItem(0);
        // The tag list loads asynchronously, so the popup has no rows until onSuccess or onFailed
        // adds the synthetic entry.
        getTagsData();
    }


    private void initView(){
        // popList and popAdapter are created before showPopupWindow, which attaches popAdapter to
        // the popup's ListView.
        popList = new ArrayList<>();
        this.popAdapter = new PopupwindowListViewAdapter(this, popList);
        showPopupWindow();
        mllSpecial = (LinearLayout)this.findViewById(R.id.ci_zc);
        mllSpecial.setOnClickListener(this);
        mllCollect = (LinearLayout)this.findViewById(R.id.ci_sc);
        mllCollect.setOnClickListener(this);
        mllOrder = (LinearLayout)this.findViewById(R.id.ci_dd);
        mllOrder.setOnClickListener(this);
        mivSpecial = (ImageView) this.findViewById(R.id.ci_zc_icon);
        mivCollect = (ImageView) this.findViewById(R.id.ci_sc_icon);
        mivOrder = (ImageView) this.findViewById(R.id.ci_dd_icon);
        mtvSpecial = (TextView) this.findViewById(R.id.ci_zc_tv);
        mtvCollect = (TextView) this.findViewById(R.id.ci_sc_tv);
        mtvOrder = (TextView) this.findViewById(R.id.ci_dd_tv);
        fragmentManager = this.getSupportFragmentManager();
        // Looks fragments up by the tags setChoiceItem adds them under, so after recreation the
        // existing fragments are reused instead of added a second time.
        mRecommentRouteFragment = (RecommentRouteFragment) fragmentManager.findFragmentByTag("route");
        mRecommentAcFragment = (RecommentAcFragment) fragmentManager.findFragmentByTag("recommend");
        mRecommentCollectFragment = (RecommentCollectFragment) fragmentManager.findFragmentByTag("collect");
        setinitialText();
    }
    /**
     * Posts an empty-parameter request for the tour tags with the stored token (empty string if
     * none). The reply arrives in onSuccess or onFailed, keyed by the action name set here.
     */
    private  void getTagsData(){
        String webMethod = "Tour/GetHvTourTags";
        Object[] param = new Object[] {};
        String appendNewApiUrl = RequestHelper.appendNewApiUrl(webMethod);
        String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String paramString = RequestHelper.getJsonParamByObject(RecommendWEbParam.paraGetRecommentTagsList, param);
        NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
                appendNewApiUrl, paramString, token, MciResult.class,mWebService,mWebService);
        // This action name must match the string compared in onSuccess and onFailed.
        helper.setActionName(webMethod);
        helper.doRequest();
    }

    @Override
    public void onSuccess(String actionName, MciResult mciResult) {
        if(actionName.equals("Tour/GetHvTourTags")) {
            Type listType = new TypeToken<List<HvCustomTags>>() {}.getType();
            if((mciResult.getContent()) != null){
                // Called with listType before getContent is cast to a List below; that cast relies
                // on the content being a list afterwards.
                RequestHelper.pharseZipResult(mciResult, listType);
                List resultList  = (List)(mciResult.getContent());
                // Synthetic first row with an empty FTID; choosing it in onItemClick broadcasts an
                // empty tag ID.
                HvCustomTags bean = new HvCustomTags();
                bean.setFTID("");
                bean.setFName("乡游推荐");
                // With tags, the list is rebuilt as synthetic entry followed by the tags. For
                // example, 3 tags give 4 rows, and popupWindowSelect 0 still points at the
                // synthetic row.
                if(resultList != null && resultList.size() > 0){
                    popList.clear();
                    popList.add(bean);
                    popList.addAll(resultList);
                    popAdapter.notifyDataSetChanged();
                }else {
                    popList.add(bean);
                    popAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailed(String actionName, String msg) {
        // On failure the popup still gets the synthetic row, so onMiddleClick has an item at index
        // 0 to highlight.
        if(actionName.equals("Tour/GetHvTourTags")){
            HvCustomTags bean = new HvCustomTags();
            bean.setFTID("");
            bean.setFName("乡游推荐");
            popList.add(bean);
            popAdapter.notifyDataSetChanged();
            showToast("标签数据加载失败");

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ci_zc:
                setChoiceItem(0);
                break;
            case R.id.ci_sc:
                setChoiceItem(1);
                // Tapping tab 1 also sends a local "StartSearch" broadcast every time, even if tab
                // 1 is already selected.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("StartSearch"));
                break;
            case R.id.ci_dd:
                // Tab 2 opens only for a logged-in user; otherwise pleaseLogin is called and the
                // current tab and type stay unchanged.
                if(UserUtil.getInstance().isLogin()){
                    setChoiceItem(2);
                }else{
                    KLApplication.getInstance().pleaseLogin(this);
                }
                break;
        }
    }

    /**
     * clearSelect resets all three tabs before the chosen one is coloured green. An index outside
     * 0–2 matches no case, so it only hides the fragments and commits, leaving nothing visible.
     */
    public void setChoiceItem (int index){
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index){
            case 0:
                if(mRecommentRouteFragment == null){
                    mRecommentRouteFragment = new RecommentRouteFragment();
                    transaction.add(R.id.ci_fl, mRecommentRouteFragment, "route");
                }else{
                    transaction.show(mRecommentRouteFragment);
                }
                clearSelect();
                mivSpecial.setBackgroundResource(R.drawable.ico_route_p);
                mtvSpecial.setTextColor(getResources().getColor(R.color.green));
                setTitleBarText("", "旅游线路", "");
                setMiddleBackgroundResource(R.color.green);
                type = 0;
                break;
            case 1:
                if(mRecommentAcFragment == null){
                    mRecommentAcFragment = new RecommentAcFragment();
                    transaction.add(R.id.ci_fl, mRecommentAcFragment, "recommend");
                }else{
                    transaction.show(mRecommentAcFragment);
                }

                clearSelect();
                mivCollect.setBackgroundResource(R.drawable.ico_tourism_p);
                mtvCollect.setTextColor(getResources().getColor(R.color.green));
                setTitleBarText("", "乡游推荐", "");
                // Tab 1 gives the title's middle area the icon_tab_contact drawable, while tabs 0
                // and 2 use plain green.
                setMiddleBackgroundResource(R.drawable.icon_tab_contact);
                type = 1;
                break;
            case 2:
                if(mRecommentCollectFragment == null){
                    mRecommentCollectFragment = new RecommentCollectFragment();
                    transaction.add(R.id.ci_fl, mRecommentCollectFragment, "collect");
                } else {
                    transaction.show(mRecommentCollectFragment);
                }
                clearSelect();
                mivOrder.setBackgroundResource(R.drawable.ico_collection_p);
                mtvOrder.setTextColor(getResources().getColor(R.color.green));
                setTitleBarText("", "收藏", "");
                setMiddleBackgroundResource(R.color.green);
                type = 2;
                break;
        }
        // Commits the hide, show and add steps of this call together.
        transaction.commit();
    }

    /**
     * 隐藏所有已添加的Fragment。
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mRecommentAcFragment != null) {
            transaction.hide(mRecommentAcFragment);
        }
        if (mRecommentCollectFragment != null) {
            transaction.hide(mRecommentCollectFragment);
        }
        if (mRecommentRouteFragment != null) {
            transaction.hide(mRecommentRouteFragment);
        }
    }

    /**
     * Puts all three tabs in their unselected icon and label colour; setChoiceItem calls it before
     * highlighting one tab.
     */
    private void clearSelect(){
        mivCollect.setBackgroundResource(R.drawable.ico_tourism);
        mivSpecial.setBackgroundResource(R.drawable.ico_route);
        mivOrder.setBackgroundResource(R.drawable.ico_collection);
        mtvCollect.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
        mtvSpecial.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
        mtvOrder.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
    }
    /**
     * Sets the tab labels and default icons once from initView; setChoiceItem(0) in onCreate then
     * restyles tab 0 as selected.
     */
    private void setinitialText(){
        mtvSpecial.setText("线路");
        mtvCollect.setText("乡游");
        mtvOrder.setText("收藏");
        mivCollect.setBackgroundResource(R.drawable.ico_activity);
        mivSpecial.setBackgroundResource(R.drawable.ico_route);
        mivOrder.setBackgroundResource(R.drawable.ico_collection);
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {

    }
    @Override
    public void onMiddleClick() {
        // Only tab 1 reacts to the title tap; on tabs 0 and 2 this does nothing.
        if(type == 1) {
            WindowManager manager = (WindowManager) getSystemService(mContext.WINDOW_SERVICE);
            int x = manager.getDefaultDisplay().getWidth();
            // More than six rows cap the popup at a fixed 600 pixels; six or fewer let it wrap its
            // content.
            if (popList.size() > 6) {
                popupWindow.setHeight(600);
            } else {
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // popList can still be empty before the tag request returns, so the row is flagged
            // only when popupWindowSelect is a valid index.
            if ((popList.size() - 1) >= popupWindowSelect) {
                popList.get(popupWindowSelect).setSelect(true);
                popAdapter.notifyDataSetChanged();
            }
            // Drops below the title bar, shifted right by a third of the screen width. On a
            // 1080-pixel-wide screen the offset is 360, which equals the popup width set in
            // showPopupWindow, so the popup covers the middle third.
            popupWindow.showAsDropDown(containerView.getTitleBar(), x / 3, 0);
            // Dims the window to half opacity; the dismiss listener set in showPopupWindow
            // restores it to 1.
            backgroundAlpha(0.5f);
        }
    }
    private void showPopupWindow(){
        // Builds the popup once, from initView. Its width is a third of the display width, its
        // list uses popAdapter, and row clicks go to this activity's onItemClick.
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.commodity_site_select_popupwindow, null);
        popupWindow = new PopupWindow(view);
        WindowManager manager = (WindowManager) getSystemService(mContext.WINDOW_SERVICE);
        int x = manager.getDefaultDisplay().getWidth();
        popupWindow.setWidth(x / 3);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popListView = ((ListView) view.findViewById(R.id.popupwindow_lv));
        popListView.setDivider(getResources().getDrawable(R.drawable.commodity_popuwind_bg));
        popListView.setDividerHeight(1);
        popListView.setAdapter(popAdapter);
        popListView.setOnItemClickListener(this);
        // Focusable, touchable outside and given a background drawable, so touches outside it
        // close the popup and fire the dismiss listener.
        popupWindow.setFocusable(true);
        // 设置弹窗外可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_window_site_select_column_background));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unflags the previous row before flagging the new one, so at most one row is marked; when
        // both indexes are equal the row ends up flagged.
        popList.get(popupWindowSelect).setSelect(false);
        popList.get(position).setSelect(true);
        popupWindowSelect = position;
        popAdapter.notifyDataSetChanged();
        setTitleBarText("", popList.get(position).getFName(), "");
        tagsID = popList.get(position).getFTID();
        // Sends the chosen FTID with an empty keyword; the synthetic row sends an empty FTID.
        refreshData("", tagsID);
        // Dismissing triggers the listener that restores full window alpha.
        popupWindow.dismiss();
    }
    private void refreshData(String keyWord,String raID){
        // Local broadcast with extras "keyword" and "rID"; only receivers registered with
        // LocalBroadcastManager in this process get it.
        Intent mintent = new Intent("recommend.refresh");
        mintent.putExtra("keyword",keyWord);
        mintent.putExtra("rID",raID);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mintent);
    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Applies the alpha to the whole activity window: 0.5 while the popup is open, 1 after it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

}
