/*
 * Shows a fixed two-row screen built from a list of exhibition models. Row 0 is a horizontal strip
 * of village tiles taken from model 0. Row 1 is a nested list whose rows
 * HotelListViewSpecilAdapter draws from model 1's specials. Both rows are inflated and filled anew
 * on every getView call. addList sets flag, which points row 1 at the list held in specialList,
 * and notifyDataSetChanged(ArrayList) swaps in new models and clears flag.
 */
package com.android.SYEvlaTix.Extend.Hotel.adapter;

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
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.CusImageLoadingListener;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvExhibitionBase;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvVillageExhibitionModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class HotelListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * When true, row 1 binds to specialList; only addList sets it, and a new model list resets it
     * to false.
     */
    private boolean flag = false;
    private ArrayList<MciHvVillageExhibitionModel> villageSpecialList;

    /**
     * Points at a model's own specials list, not a new list, so appending here also grows that
     * model's data.
     */
    private List<MciHvExhibitionBase> specialList;

    public HotelListViewAdapter(Context ctx, ArrayList<MciHvVillageExhibitionModel> villageSpecialList) {
        this.mContext = ctx;
        this.villageSpecialList = villageSpecialList;
    }

    /**
     * Replacing the models also drops appended-page mode, so row 1 goes back to model 1's own
     * specials on the redraw.
     */
    public void notifyDataSetChanged(ArrayList<MciHvVillageExhibitionModel> villageSpecialList) {
        this.villageSpecialList = villageSpecialList;
        flag = false;
        notifyDataSetChanged();
    }

    /**
     * Once flag is true, row 1 is bound to specialList instead of the specials of model 1, until
     * notifyDataSetChanged(ArrayList) brings a new first page.
     */
    public void addList(List<MciHvExhibitionBase> l, boolean flag) {
        this.flag = flag;
        // Expects at least one model: the loop ends holding the last model's specials list, which
        // with two models is model 1's; with none, specialList keeps whatever it held before.
        for (int i = 0; i < villageSpecialList.size(); i++) {
            specialList = villageSpecialList.get(i).getLSpecials();
        }
        // Appends in place, and since row 1 is rebuilt on every bind, the new items show after the
        // redraw below.
        specialList.addAll(l);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One model per row, but getView fills content only for positions 0 and 1.
        return villageSpecialList.size();
    }

    @Override
    public Object getItem(int position) {
        return villageSpecialList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // Rows 0 and 1 are always rebuilt; other positions reuse the given view as is
        switch (position) {
            case 0:
                // A fresh view and holder on every bind keeps initProductData from adding tiles on
                // top of ones left from an earlier bind.
                holder = new ViewHolder();
                view = loadView(R.layout.country_industry_recommend_hor);
                holder.mLinearLayout = (LinearLayout) view.findViewById(R.id.country_industry_layout_hor);
                // Collapses the strip with GONE when model 0 has no villages, so an empty row
                // takes no height.
                if (villageSpecialList.size() == 0 || villageSpecialList.get(position).getLVillages().size() == 0) {
                    holder.mLinearLayout.setVisibility(View.GONE);
                } else {
                    holder.mLinearLayout.setVisibility(View.VISIBLE);
                }
                view.setTag(holder);
                break;
            case 1:
                holder = new ViewHolder();
                view = loadView(R.layout.country_industry_recommend_listview);
                holder.mListView = (MyListView) view.findViewById(R.id.app_base_my_listview_id);
                // Makes the nested list fill its parent with no top margin, replacing the params
                // it had from the layout.
                LinearLayout.LayoutParams linearParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                linearParams0.topMargin = 0;
                holder.mListView.setLayoutParams(linearParams0);//使参数生效
                view.setTag(holder);
                break;
        }
        // Binds data into the holder built above; positions past 1 match neither switch.
        switch (position) {
            case 0:
                initProductData(holder, villageSpecialList.get(position).getLVillages());
                break;
            case 1:
                // With flag set, the appended list replaces model 1's own specials for this row.
                initListView(holder,flag?specialList:villageSpecialList.get(position).getLSpecials());
                break;
        }
        return view;
    }

    /**
     * With a null root, the layout params written on the XML root are not applied to the returned
     * view.
     */
    private View loadView(int id) {
        LayoutInflater flater = LayoutInflater.from(mContext);
        return flater.inflate(id, null, false);
    }

    private class ViewHolder {
        LinearLayout mLinearLayout;
        MyListView mListView;
    }

    /**
     * Adds one tile per village to the strip, each with the same fixed width.
     */
    private void initProductData(ViewHolder holder, List<MciHvVillageBase> villageWorkList) {
        for (int i = 0; i < villageWorkList.size(); i++) {
            View viewhor = LayoutInflater.from(mContext).inflate(R.layout.country_industry_recommend_hor_item, holder.mLinearLayout, false);
            TextView item_name = (TextView) viewhor.findViewById(R.id.main_magistrate_organization_item_name);
            ImageView item_icon = (ImageView) viewhor.findViewById(R.id.main_magistrate_organization_item_icon);
            // Subtracts five gaps of dip2px(1) from the screen width and splits the rest by four;
            // e.g. if getWidth returns 1080 and dip2px(1) returns 3, width is (1080 - 15) / 4 =
            // 266.
            int width = (MobileUtils.getWidth(mContext) - DensityUtil.dip2px(1) * 5) / 4;
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            viewhor.setLayoutParams(linearParams1); //使参数生效
            String imgURL = "";
            // A null or empty title URL falls back to a bundled drawable addressed through the
            // loader's drawable scheme; the listener is given that same URI.
            if (villageWorkList.get(i).getFTitleImgUrl() != null && !TextUtils.isEmpty(villageWorkList.get(i).getFTitleImgUrl())) {
                imgURL = villageWorkList.get(i).getFTitleImgUrl();
            } else {
                imgURL = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon01));
            }
            ImageLoader.getInstance().displayImage(imgURL, item_icon,
                    ImageLoaderUtil.getInstance().setDisplayOptions(200),
                    new CusImageLoadingListener(item_icon, ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon01))));
            // Captured per iteration so each tile's click opens its own village by id.
            final MciHvVillageBase villageWorkModel = villageWorkList.get(i);
            item_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(VillageDetailsActivity.class, villageWorkModel.getFVID());
                }
            });
            item_name.setText(villageWorkList.get(i).getFName());
            holder.mLinearLayout.addView(viewhor);
        }
    }

    private void initListView(ViewHolder holder, List<MciHvExhibitionBase> specialityBeanList) {
        // A new nested adapter on every bind, built over the list reference itself, so the row
        // shows the list's contents as they are at that moment.
        HotelListViewSpecilAdapter adapter = new HotelListViewSpecilAdapter(mContext, specialityBeanList, 1);
        holder.mListView.setAdapter(adapter);
    }

    /**
     * Passes the id to the target screen as the string extra "id".
     */
    private void startActivity(Class<? extends Activity> activity, String str) {
        Intent intent = new Intent();
        intent.setClass(mContext, activity);
        intent.putExtra("id", str);
        mContext.startActivity(intent);
    }
}
