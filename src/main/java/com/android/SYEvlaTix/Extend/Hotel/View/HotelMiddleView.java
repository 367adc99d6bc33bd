/*
 * Lists type names in a ListView for selection: the items are a leading placeholder built by
 * addItem followed by the caller's McHvType entries, and init turns their names into a
 * TextAdapter. Each constructor and getData fill allTypeItems before calling init, because init
 * reads the list to build the adapter and size the ListView. Tapping a row stores its name in
 * showText and passes the name and id to the OnSelectListener, if one is set.
 */
package com.android.SYEvlaTix.Extend.Hotel.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.EvlaTix.Core.Widget.Table.ViewBaseAction;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ListUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter.TextAdapter;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.McHvType;

import java.util.ArrayList;
import java.util.List;

public class HotelMiddleView extends RelativeLayout implements ViewBaseAction {
    /**
     * ListView控件的Adapter适配器
     */
    private TextAdapter adapter;

    /**
     * 显示内容
     */
    private String showText = "全部类型";
    private OnSelectListener mOnSelectListener;

    private ListView mListView;
    private ImageView mNoDataIma;

    /**
     * Order matters here: index 0 holds the placeholder and the caller's items follow, so adapter
     * position pos maps straight to allTypeItems.get(pos).
     */
    private List<McHvType> allTypeItems = new ArrayList<McHvType>();

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public String getShowText() {
        return showText;
    }

    public interface OnSelectListener {
        void getValue(String showText, String id);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }


    public HotelMiddleView(Context context, AttributeSet attrs, int defStyle, List<McHvType> typeItems) {
        super(context, attrs, defStyle);
        this.allTypeItems.addAll(addItem());
        // ArrayList.addAll throws on a null collection, so typeItems must not be null here or in
        // the other constructors and getData.
        this.allTypeItems.addAll(typeItems);
        init(context);
    }

    public HotelMiddleView(Context context, AttributeSet attrs, List<McHvType> typeItems) {
        super(context, attrs);
        this.allTypeItems.addAll(addItem());
        this.allTypeItems.addAll(typeItems);
        init(context);
    }

    public HotelMiddleView(Context context, List<McHvType> typeItems) {
        super(context);
        this.allTypeItems.addAll(addItem());
        this.allTypeItems.addAll(typeItems);
        init(context);
    }

    /**
     * Replaces the items with the placeholder plus the new types, drops the old children, then
     * runs init again, which inflates the layout afresh and builds a new adapter.
     */
    public void getData(final Context context, List<McHvType> typeItems) {
        this.allTypeItems.clear();
        this.allTypeItems.addAll(addItem());
        this.allTypeItems.addAll(typeItems);
        // init inflates with attachToRoot true, so without clearing, a second copy of the layout
        // would be appended and findViewById could return the older copy's views.
        removeAllViews();
        init(context);
    }

    private void init(final Context context) {
        //初始化布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        this.setBackgroundColor(getResources().getColor(R.color.white));
        mNoDataIma = (ImageView) findViewById(R.id.no_data);
        //初始化控件
        mListView = (ListView) findViewById(com.EvlaTix.Core.R.id.listView);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < allTypeItems.size(); i++) {
            list.add(allTypeItems.get(i).getFName());
        }
        adapter = new TextAdapter(context, list, 0);
        //绑定数据源
        adapter.setTextSize(17);
        mListView.setAdapter(adapter);
        if (allTypeItems.size() > 0) {
            mNoDataIma.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mNoDataIma.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        // The result of ListUtils.getListHeight times five becomes a fixed height only when there
        // are more than five items, which caps the list; five or fewer items wrap their content.
        int height = ListUtils.getListHeight(adapter, mListView) * 5;
        if (allTypeItems.size() > 5) {
            mListView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        } else {
            mListView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int pos) {
                // showText changes only when a listener is registered; without one, a tap leaves
                // it as it was.
                if (null != mOnSelectListener) {
                    showText = allTypeItems.get(pos).getFName();
                    mOnSelectListener.getValue(allTypeItems.get(pos).getFName(), allTypeItems.get(pos).getId());
                }
            }
        });
    }

    /**
     * Builds a fresh one-item list on each call; the placeholder's empty id is what the listener
     * receives when the first row is chosen.
     */
    private List<McHvType> addItem(){
        List<McHvType> addList = new ArrayList<McHvType>();
        McHvType mcHvType = new McHvType();
        mcHvType.setFName("全部类型");
        mcHvType.setId("");
        addList.add(mcHvType);
        return addList;
    }


}
