/*
 * Renders a list of MciHvTag entries as labels, highlighting the one whose FTID matches selectTag.
 * Callers change the selection through setSelectTag and then need to refresh the adapter to
 * redraw. getView inflates a new view on every call and ignores convertView, so no state carries
 * over between rows. The delete button from the layout is always hidden here.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

public class ScenerySpecialTagAdapter extends BaseAdapter {

    private List<MciHvTag> list;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * May be null, and then no label is highlighted.
     */
    private MciHvTag selectTag;//选中的标签


    public void setSelectTag(MciHvTag selectTag) {
        this.selectTag = selectTag;
    }

    public MciHvTag getSelectTag() {
        return selectTag;
    }

    public ScenerySpecialTagAdapter(Context context, List<MciHvTag> list) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MciHvTag sceneryTag = list.get(position);
        layoutInflater = LayoutInflater.from(parent.getContext());
        // convertView is discarded, so each call inflates a new row and sets every style from
        // scratch.
        convertView = layoutInflater.inflate(R.layout.scenery_tag_item_layout, null);
        holder = new ViewHolder();
        holder.tagName = (TextView) convertView.findViewById(R.id.tagName_tv);
        holder.tagDel = (ImageButton) convertView.findViewById(R.id.tagDel_ib);
        holder.tagDel.setVisibility(View.GONE);
        // Selection is matched by FTID equality, which needs the selected tag's FTID to be
        // non-null. The selected label gets xtbutton with white text, and all others get ptbutton
        // with grey text.
        if (selectTag != null && selectTag.getFTID().equals(sceneryTag.getFTID())){
            holder.tagName.setBackgroundResource(R.drawable.xtbutton);
            holder.tagName.setTextColor(0xffffffff);
        }else {
            holder.tagName.setBackgroundResource(R.drawable.ptbutton);
            holder.tagName.setTextColor(Color.parseColor("#999999"));
        }
        // The last entry, when its name equals "收起", is drawn with the plain background and blue
        // text. This overrides the highlight even when that entry is the selected tag.
        if ("收起".equals(sceneryTag.getFName())&&position==list.size()-1){
            holder.tagName.setBackgroundResource(R.drawable.ptbutton);
            holder.tagName.setTextColor(Color.parseColor("#2eb3e9"));
        }
        holder.tagName.setText(sceneryTag.getFName());
        return convertView;
    }

    class ViewHolder {
        TextView tagName;
        ImageButton tagDel;
    }
}
