/*
 * Shows one village's header (picture, name, colored tag chips) above a list of its brands, all
 * filled from a single request made in onCreate. GetHvBrandListByVID sends the village id and page
 * size with the stored token, and the shared web service calls back into onSuccess or onFailed.
 * onSuccess copies the returned brands into list, converts them through changeList into the
 * newList rows that CommodityListAdapter renders, and builds the tag chips through addTag,
 * addView, getTagName and formatStringHex. The isLoading flag stops a second request while one is
 * in flight, and the progress bar stays up until a callback clears it.
 */
package com.android.SYEvlaTix.Extend.Country.Village.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.MciHvVillageItem;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYEvlaTix.Extend.Country.Village.localbean.MciHvVillageBrandsModel;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter.CommodityListAdapter;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandItem;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciMyCollectionsList;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 村庄详情
 *
 */
public class VillageWithIndustryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private View view;
    private View headerView;
    private RelativeLayout rl;
    private ListView listView;
    private LinearLayout mTag;
    private ImageView ivEnter;
    private ImageView img;
    private ImageView emptyImg;
    private TextView tvName;
    /**
     * Raw brand rows from the response; only changeList reads them, to build newList.
     */
    private ArrayList<MciHvBrandItem> list;
    /**
     * Rows actually shown; the adapter holds this same list object, so it must be changed in place
     * and followed by notifyDataSetChanged.
     */
    private List<MciMyCollectionsList> newList;
    private CommodityListAdapter adapter;

    /**
     * Replaced in onCreate by the "fName" extra before initView sets it as the title.
     */
    private String VillageName = "村庄名字"; // 村庄名
    /**
     * Sent to the server as the page size; only this one request is made, with no page number.
     */
    private int pageSize = 20; // 每页记录数
    /**
     * Set before a request and cleared by onSuccess or onFailed, so repeated calls to
     * GetHvBrandListByVID send one request at a time.
     */
    private boolean isLoading = false;
    private boolean isRefresh = true;

    /**
     * 标签背景列表
     */
    private int colorList[] = new int[]{
            R.color.cycling,
            R.color.old_town,
            R.color.drift,
            R.color.pick,
            R.color.fish,
            R.color.folkways,
            R.color.camping,
            R.color.landscape,
            R.color.self_driving_travel,
            R.color.shoot,
            R.color.pick
    };
    /**
     * Village id from the "id" intent extra; it is sent in the request and passed on when the
     * enter icon opens the details screen.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        // Read before initView, which uses it as the title-bar text.
        VillageName = getIntent().getStringExtra("fName");
        view = loadContentView(R.layout.village_with_industry);
        // Content stays hidden behind the progress bar until onSuccess or onFailed shows it again.
        setProgressBarVisible(true);
        setContentLayoutVisible(false);
        initView();
        setListner();
        // Called after initView and setListner, because the response handler writes into the
        // header views, lists and adapter set up there.
        GetHvBrandListByVID();
    }

    private void setListner() {
        ivEnter.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initView() {
        showTitleBar(true, true, false);
        setTitleBarVisible(true);
        setTitleBarText("", VillageName, "");
        setLeftBackgroundResource(R.drawable.btn_bar_back);


        // The header is inflated with no parent and joined to the ListView below, so it scrolls
        // with the rows.
        headerView = this.getLayoutInflater().inflate(R.layout.village_with_industry_top, null);
        rl = (RelativeLayout) headerView.findViewById(R.id.my_villages_message_rl);
        rl.setVisibility(View.GONE);
        mTag = (LinearLayout) headerView.findViewById(R.id.tag);
        img = (ImageView) headerView.findViewById(R.id.my_villages_img);
        tvName = (TextView) headerView.findViewById(R.id.village_with_industry_name_tv);
        ivEnter = (ImageView) headerView.findViewById(R.id.village_with_industry_enter_iv);

        list = new ArrayList<>();
        newList = new ArrayList<>();
        // list is still empty here, so newList starts empty; rows arrive only in onSuccess.
        changeList();

        adapter = new CommodityListAdapter(this, newList);
        listView = (ListView) view.findViewById(com.EvlaTix.Core.R.id.list);
        // Built in code and kept in emptyImg; onSuccess adds it as a footer only when there are no
        // rows.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.smartinfo_meiyouneirong));
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(param);
        emptyImg = imageView;
        // The header goes in before setAdapter, the order that older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Appends one collection row per brand in list, copying id, name, logo URL and price, and
     * marks each with collection type 1. It adds to newList without clearing it.
     */
    private void changeList() {
        for (int i = 0; i < list.size(); i++) {
            MciMyCollectionsList item = new MciMyCollectionsList();
            item.setId(list.get(i).getId());
            item.setFTitle(list.get(i).getFName());                  //商品名称
            item.setFTitleImgUrl(list.get(i).getFTitleImgUrl());     //品牌logo
            item.setFPrice(list.get(i).getFPrice());                 //价格
            item.setFCollectionType(1);
            newList.add(item);
        }
    }


    /**
     * 根据村庄id，获取相关品牌列表
     */
    private void GetHvBrandListByVID() {

        // A second call while a request is pending does nothing, not even queue a retry.
        if (isLoading) return;
        isLoading = true;

        // The values are ordered to match the parameter names in
        // VillageWebParam.paraGetHvBrandListByVID, which getJsonParamByObject pairs with them.
        Object[] valuesArray = {
                id,      //村庄id
                pageSize  //页面显示条数
        };

        // 新接口带token
        String urlAppendStr = RequestHelper.appendNewApiUrl("Product/GetHvBrandListByVID");
        // An empty string is used as the token when none is stored.
        String sessionID = SharedPreferencesUtil.getStringValueByKey("Token", "");
        String jsonParaInfo = RequestHelper.getJsonParamByObject(VillageWebParam.paraGetHvBrandListByVID, valuesArray);

        NewApiRequestHelper requestHelper = new NewApiRequestHelper(urlAppendStr, jsonParaInfo, sessionID,
                MciResult.class, mWebService, mWebService);
        // onSuccess and onFailed compare against this exact action name to recognise the reply.
        requestHelper.setActionName("Product/GetHvBrandListByVID");
        requestHelper.doRequest();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    private void addTag(List<MciHvTag> l) {
        // Splits the screen width left after 75dp and six 3dp gaps into six equal chip widths: at
        // 1080px wide, if dip2px gives 225 for 75 and 9 for 3, the width is (1080 - 225 - 54) / 6
        // = 133px.
        int width = (MobileUtils.getWidth(mContext) - DensityUtil.dip2px(75) - DensityUtil.dip2px(3) * 6) / 6;
        if (l != null && l.size() > 0) {
            mTag.setVisibility(View.VISIBLE);
            // Old chips are removed first so that loading again does not append a second set.
            mTag.removeAllViews();
            int i = 0;
            while (i < l.size()) {
                addView(l, i, width);
                i++;
            }
        } else {
            // With no tags, or a null list, the whole row is hidden rather than left empty.
            mTag.removeAllViews();
            mTag.setVisibility(View.GONE);
        }
    }

    private void addView(List<MciHvTag> l, int i, int width) {

        TextView tv = new TextView(mContext);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(getTagName(l, i));
        // These params replace the generic ones set just above; the fixed width and 3dp right
        // margin lay the chips out in even columns.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DensityUtil.dip2px(3), 0);
        tv.setLayoutParams(lp);
        tv.setTextColor(mContext.getResources().getColor(R.color.white));
        // The background color comes from the tag name's hash, so the same name always gets the
        // same color.
        int index = formatStringHex(l.get(i).getFName());
        if (index < colorList.length) tv.setBackgroundColor(mContext.getResources().getColor(colorList[index]));
        tv.setGravity(Gravity.CENTER);
        mTag.addView(tv);
    }

    /**
     * Reduces the string's hashCode to 0..8: the remainder by 9 lies in -8..8 and abs makes it
     * non-negative, so a hash of -20 gives -2 and then 2.
     */
    private int formatStringHex(String str) {
        // hashCode may be negative, keep the index non-negative
        return Math.abs(str.hashCode() % 9);
    }

    /**
     * Returns the tag name's first two characters, so "Fishing" shows as "Fi", while names of two
     * characters or fewer are shown whole.
     */
    private String getTagName(List<MciHvTag> l, int i) {
        String str = l.get(i).getFName();
        return str.length() > 2 ? l.get(i).getFName().substring(0, 2) : l.get(i).getFName();
    }


    @Override
    public void onSuccess(String action, MciResult results) {
        if (action.equals("Product/GetHvBrandListByVID")) {
            // Dismisses the base class's dialog before the reply is handled.
            dimissDialog();
            Type selfType = new TypeToken<MciHvVillageBrandsModel>() {
            }.getType();
            if (results.getContent() != null) {
                // Called with selfType before the cast on the next line, which takes the content
                // to be a MciHvVillageBrandsModel.
                RequestHelper.pharseZipResult(results, selfType);
                MciHvVillageBrandsModel o = (MciHvVillageBrandsModel) results.getContent();
                MciHvVillageItem villageItem = o.getVillageData();
                ImageLoader.getInstance()
                        .displayImage(villageItem.getFTitleImgUrl(), img,
                                ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));
                tvName.setText(villageItem.getFName());
                addTag(villageItem.getLTags());
                List<MciHvBrandItem> lBrands = o.getLBrands();
                // list is cleared before the new brands go in, so it holds only this response's
                // rows when changeList copies them.
                list.clear();
                if (lBrands == null || lBrands.size() <= 0) {
                    changeList();
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(lBrands);
                    changeList();
                    adapter.notifyDataSetChanged();
                }
                // The empty image is a footer under the village header only while there are no rows.
                listView.removeFooterView(emptyImg);
                if (newList.isEmpty()) listView.addFooterView(emptyImg, null, false);
            }
            results.getMsg();
        }
        // These run for every action, so any successful reply ends loading and reveals the
        // content.
        this.isLoading = false;
        setProgressBarVisible(false);
        setContentLayoutVisible(true);
    }

    @Override
    public void onFailed(String action, String error) {
        if (action.equals("Product/GetHvBrandListByVID")) {
            // Only this action's failures are handled, and only that case resets the flag and the
            // progress display.
            if (error != null) showToast(error);

            this.isLoading = false;
            setProgressBarVisible(false);
            setContentLayoutVisible(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // The enter icon in the header opens the village details screen with the same village
            // id.
            case R.id.village_with_industry_enter_iv:
                Intent intent = new Intent();
                intent.putExtra("id", id);
                startKLActivity(VillageDetailsActivity.class, intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // The left title-bar button closes the screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onMiddleClick() {

    }
}
