/*
 * Shows a three-column picker of provinces, cities and counties loaded from AreaData, and reports
 * the chosen name and id to an OnSelectListener. Picking a province reloads the city column and
 * the counties of its first city. Picking a city reloads its counties. Row 0 is handled specially
 * in every column. Non-zero picks in the first two columns also write the row's name and id to
 * shared preferences under the CountryContant keys. A row-0 pick in the city or county column
 * reads that stored pair back as its result.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.Table.ViewBaseAction;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.DataBase.AreaData;
import com.android.SYEvlaTix.Base.LocalBean.AreaInfo;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter.AreaAdapter;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.CountryContant;

import java.util.ArrayList;

public class ViewLeft extends LinearLayout implements ViewBaseAction {
    private ListView proviceListView;
    private ListView cityListView;
    private ListView coAreaListView;


    private Context mContext;

    private AreaAdapter proviceViewAdapter;
    private AreaAdapter cityViewAdapter;
    private AreaAdapter coAreaViewAdapter;

    private ArrayList<AreaInfo> proviceData = new ArrayList<AreaInfo>();
    private ArrayList<AreaInfo> cityData = new ArrayList<AreaInfo>();
    private ArrayList<AreaInfo> coAreaInfos = new ArrayList<AreaInfo>();
    /**
     * FRID of the most recently picked province and city; each is only read inside the click
     * handler that sets it.
     */
    private String pId;
    private String cId;
    /**
     * Returned by getShowText until the first pick; a province row-0 pick later replaces it with
     * "全部", not with this initial text.
     */
    private String showString = "全部区域";
    /**
     * Stays empty until a pick; a province row-0 pick also reports it as empty.
     */
    private String regionId = "";


    private OnSelectListener mOnSelectListener;

    public ViewLeft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewLeft(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    /**
     * Inflates view_region into this layout and fills all three columns at once. Construction
     * therefore needs a non-empty province list whose first province has a non-empty city list,
     * since both get(0) calls index into them.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);

        proviceListView = (ListView) findViewById(com.EvlaTix.Core.R.id.listView);
        cityListView = (ListView) findViewById(R.id.listView2);
        coAreaListView = (ListView) findViewById(R.id.listView3);

        proviceData = AreaData.loadProvice("");
        proviceViewAdapter = new AreaAdapter(mContext, proviceData, 0);

        cityData = AreaData.loadCity(proviceData.get(0).getFRID());
        cityViewAdapter = new AreaAdapter(mContext, cityData, 1);

        coAreaInfos = AreaData.loadCounty(cityData.get(0).getFRID());
        coAreaViewAdapter = new AreaAdapter(mContext, coAreaInfos, 2);

        proviceViewAdapter.setOnItemClickListeners(new AreaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Province row 0 always reports "全部" with an empty id and ignores whatever is
                // stored in preferences.
                if (position == 0) {
                    dismissPop(proviceData, position, 0);
                } else {
                    proviceViewAdapter.setSelectedPosition(position);
                    proviceViewAdapter.notifyDataSetInvalidated();
                    AreaInfo item = (AreaInfo) proviceViewAdapter.getItem(position);
                    pId = item.getFRID();
                    // The pair is stored before the columns reload, so a later row-0 pick in the
                    // city or county column reports this province.
                    SharedPreferencesUtil.setStringValueByKey(CountryContant.regionName, proviceData.get(position).getFName());
                    SharedPreferencesUtil.setStringValueByKey(CountryContant.regionId, proviceData.get(position).getFRID());
                    cityData = AreaData.loadCity(pId);
                    cityViewAdapter.notifyDataSetChanged(cityData, 1);
                    // Counties follow the new city list's first entry, so every province with at
                    // least one row must have a non-empty city list.
                    coAreaInfos = AreaData.loadCounty(cityData.get(0).getFRID());
                    coAreaViewAdapter.notifyDataSetChanged(coAreaInfos, 2);
                }
            }
        });
        cityViewAdapter.setOnItemClickListeners(new AreaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    dismissPop(cityData, position, 1);
                } else {
                    // Overwrites the stored province pair, so a later county row-0 pick reports
                    // this city rather than its province.
                    SharedPreferencesUtil.setStringValueByKey(CountryContant.regionName, cityData.get(position).getFName());
                    SharedPreferencesUtil.setStringValueByKey(CountryContant.regionId, cityData.get(position).getFRID());
                    cityViewAdapter.setSelectedPosition(position);
                    cityViewAdapter.notifyDataSetInvalidated();
                    AreaInfo item = (AreaInfo) cityViewAdapter.getItem(position);
                    cId = item.getFRID();
                    coAreaInfos = AreaData.loadCounty(cId);
                    coAreaViewAdapter.notifyDataSetChanged(coAreaInfos, 2);
                    cityListView.setVisibility(View.VISIBLE);
                    coAreaListView.setVisibility(View.VISIBLE);
                }
            }
        });
        coAreaViewAdapter.setOnItemClickListeners(new AreaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // County clicks always finish the selection: row 0 reports the stored pair, and
                // any other row reports itself.
                dismissPop(coAreaInfos, position, 2);
            }
        });

        proviceListView.setAdapter(proviceViewAdapter);
        cityListView.setAdapter(cityViewAdapter);
        coAreaListView.setAdapter(coAreaViewAdapter);

    }

    public String getShowText() {
        return showString;
    }

    /**
     * Sets showString and regionId from the pick and notifies the listener. Example: after picking
     * the province at index 3, a city row-0 pick reports that province's FName and FRID from
     * preferences, while city row 2 reports data.get(2).
     */
    private void dismissPop(ArrayList<AreaInfo> data, int position, int type) {
        if (type == 0) {
            showString = "全部";
            regionId = "";
        } else {
            if (position == 0) {
                // If nothing has been stored yet, for example a city row-0 pick before any
                // province pick, both values fall back to "".
                showString = SharedPreferencesUtil.getStringValueByKey(CountryContant.regionName, "");
                regionId = SharedPreferencesUtil.getStringValueByKey(CountryContant.regionId, "");

            } else {
                showString = data.get(position).getFName();
                regionId = data.get(position).getFRID();
            }
        }
        // The listener is optional; without it the fields still change, so getShowText still
        // reflects the last pick.
        if (mOnSelectListener != null) {
            mOnSelectListener.getValue(showString, regionId);
        }

    }

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    public interface OnSelectListener {
        void getValue(String showText, String regionId);
    }

}
