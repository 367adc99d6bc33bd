/*
 * Adapter for a two-row list: row 0 is a horizontal strip of village tiles and row 1 is a nested
 * list of special products. Both rows take their data from the villageSpecialList element at the
 * same position. notifyDataSetChanged(ArrayList) replaces the data and clears flag. addList sets
 * flag, which makes row 1 show the accumulated specialList instead. Tapping a village icon opens
 * VillageDetailsActivity with the village's FVID as the "id" extra.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.MyListView;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean.MciHvVillageSpecialModel;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.CusImageLoadingListener;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class CountryIndustryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * getCount follows this list's size, but getView fills only positions 0 and 1; for any other
     * position it returns convertView as it was given.
     */
    private ArrayList<MciHvVillageSpecialModel> villageSpecialList = new ArrayList<>();
    private List<MciHvSpecialBase> specialList = new ArrayList<>();
    /**
     * Chooses the source for row 1: false uses element 1's LSpecials, and true uses specialList.
     */
    private boolean flag = false;

    public CountryIndustryAdapter(Context context, ArrayList<MciHvVillageSpecialModel> mList) {
        mContext = context;
        this.villageSpecialList =mList;

    }

    /**
     * Swaps in a new first page and returns row 1 to the data from that page.
     */
    public void notifyDataSetChanged(ArrayList<MciHvVillageSpecialModel> mList) {
        this.villageSpecialList = mList;
        flag = false;
        notifyDataSetChanged();
    }

    /**
     * specialList is taken from the last element's LSpecials, then mList is appended. If
     * villageSpecialList is empty, the previous specialList is kept. isSP makes row 1 show this
     * list until notifyDataSetChanged(ArrayList) brings a new first page.
     */
    public void addList(List<MciHvSpecialBase> mList, boolean isSP) {
        flag = isSP;
        for (int i = 0; i < villageSpecialList.size(); i++) {
            specialList = villageSpecialList.get(i).getLSpecials();
        }
        this.specialList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return villageSpecialList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return villageSpecialList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is replaced for rows 0 and 1, so each bind inflates a new layout and
        // initProductData adds its tiles to an empty container.
        View view = convertView;
        ViewHolder holder = null;
        // 第 0 行为村庄横向列表，第 1 行为农特产品列表
        switch (position) {
            case 0:
                holder = new ViewHolder();
                view = loadView(R.layout.country_industry_recommend_hor);
                holder.mLinearLayout = (LinearLayout) view.findViewById(R.id.country_industry_layout_hor);
                // The strip is hidden when there is no data or element 0 has no villages.
                if(villageSpecialList.size() == 0 || villageSpecialList.get(position).getLVillages().size() ==0){
                    holder.mLinearLayout.setVisibility(View.GONE);
                }else{
                    holder.mLinearLayout.setVisibility(View.VISIBLE);
                }
                view.setTag(holder);
                break;
            case 1:
                holder = new ViewHolder();
                view = loadView(R.layout.country_industry_recommend_listview);
                holder.mListView = (MyListView) view.findViewById(R.id.app_base_my_listview_id);
                // Replaces the nested list's layout params so that it fills its parent with no top
                // margin.
                LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iv_params.topMargin = 0;
                holder.mListView.setLayoutParams(iv_params);
                view.setTag(holder);
                break;

        }
        switch (position) {
            case 0:
                initProductData(holder, villageSpecialList.get(position).getLVillages());
                break;
            case 1:
                initListView(holder, flag ? specialList : villageSpecialList.get(position).getLSpecials());
                break;
        }
        return view;
    }

    private View loadView(int view) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with a null parent means the layout_* attributes on the layout's root element
        // are not applied.
        return inflater.inflate(view, null, false);
    }

    /**
     * 村庄横向列表
     */
    private void initProductData(ViewHolder holder, final List<MciHvVillageBase> mMciHvVillageBaseList) {
        for (int i = 0; i < mMciHvVillageBaseList.size(); i++) {
            final MciHvVillageBase mMciHvVillageBase = mMciHvVillageBaseList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.country_industry_recommend_hor_item, holder.mLinearLayout, false);
            TextView tv = (TextView) view.findViewById(R.id.main_magistrate_organization_item_name);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.main_magistrate_organization_item_icon);
            // Fits four tiles across the screen with five 2dp gaps; for example, if dip2px(2)
            // gives 6 on a 1080-px screen, the width is (1080 − 30) / 4 = 262 px.
            int w = (MobileUtils.getWidth(mContext) - DensityUtil.dip2px(2) * 5) / 4;
            view.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
            String imgUrl;
            if (!TextUtils.isEmpty(mMciHvVillageBaseList.get(i).getFTitleImgUrl())) {
                imgUrl = mMciHvVillageBaseList.get(i).getFTitleImgUrl();

            } else {
                imgUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon01));

            }
            // The loading listener is given the same drawable URI as a fallback for this icon.
            ImageLoader.getInstance().displayImage(imgUrl, ivIcon, ImageLoaderUtil.getInstance().setDisplayOptions(200), new CusImageLoadingListener(ivIcon,ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon01))));
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The village is captured as a final variable so that each icon's click opens
                    // its own village.
                    startActivity(VillageDetailsActivity.class, mMciHvVillageBase.getFVID());
                }
            });

            tv.setText(mMciHvVillageBaseList.get(i).getFName());
            holder.mLinearLayout.addView(view);
        }
    }

    //农特产品列表
    private void initListView(ViewHolder holder, List<MciHvSpecialBase> mMciHvSpecialBaseList) {
        // A new SpecialityAdapter is built each time row 1 is bound, so the nested list always
        // shows the list passed in.
        SpecialityAdapter adapter = new SpecialityAdapter(mContext, mMciHvSpecialBaseList, 1);
        holder.mListView.setAdapter(adapter);
    }

    /**
     * The second argument is put into the intent as the "id" extra; the village tiles pass their
     * FVID.
     */
    private void startActivity(Class<? extends Activity> cls, String type) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        intent.putExtra("id", type);
        mContext.startActivity(intent);
    }

    /**
     * Holds views for the current bind only; each row uses one field, mLinearLayout for row 0 and
     * mListView for row 1.
     */
    private class ViewHolder {
        LinearLayout mLinearLayout;
        MyListView mListView;
    }
}
