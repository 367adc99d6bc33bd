/*
 * Adapts a list of areas to rows holding a name text and a divider line, and tracks one selected
 * row by both position and name. A tap on a row's text goes through the shared click listener.
 * That listener reads the row position from the view's tag, updates the selection and redraws,
 * then tells the registered OnItemClickListener. The caller's type picks the look: 0 and 1 draw
 * grey unselected rows with no line, and any other value keeps the lines shown and marks the
 * selection by colour.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.LocalBean.AreaInfo;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private Context mContext ;
    private List<AreaInfo> mListData ;
    private OnItemClickListener mOnItemClickListener ;
    private int type = 0;//新类型
    /**
     * Starts at 0, so the first row draws as selected before any tap, while selectedText stays
     * empty until setSelectedPosition runs.
     */
    private int selectedPos = 0; //选中的位置
    private String selectedText = "" ;
    public interface OnItemClickListener{

        public void onItemClick(View view, int pos);
    }

    /**
     * Leaves the list null, and getCount would then fail, so notifyDataSetChanged(list, type) must
     * supply data before the adapter is attached.
     */
    public AreaAdapter(Context context) {
        mContext = context;
        init();
    }
    /**
     * Replaces the list and style mode together and redraws. The selected position and name are
     * kept, so they may point at a different row of the new list.
     */
    public void notifyDataSetChanged(List<AreaInfo> mListData, int type) {
        this.mListData = mListData;
        this.type = type;
        notifyDataSetChanged();
    }
    public AreaAdapter(Context context, List<AreaInfo> mListData, int type) {
        this.mContext = context;
        this.mListData = mListData;
        this.type = type;
        init();
    }
    private void init(){

        // One listener serves every row and relies on the position tag set in getView. It updates
        // the selection before calling back, so the callback sees the new state.
        onClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }
    /**
     * A null list or a position at or past the end is ignored. Storing the name as well lets
     * getView mark other rows that carry the same name.
     */
    public void setSelectedPosition(int position)
    {
        if (mListData != null && position < mListData.size()) {
            this.selectedPos = position;
            this.selectedText = mListData.get(selectedPos).getFName();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mListData.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        String areaType = "";
        if(convertView==null){
            holder = new ViewHolder() ;
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent , false);
            holder.mTv = (TextView) convertView.findViewById(R.id.tview);
            holder.mLine = (TextView) convertView.findViewById(R.id.line_id);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are rewritten on each bind because recycled views move between positions.
        holder.mTv.setTag(position);
        holder.mLine.setTag(position);
        if (mListData != null && position < mListData.size()) {
            areaType = mListData.get(position).getFName();
        }

        if(areaType.equals("全部")){
            holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.grad_gray)); ;
        }else{
            holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color));
        }
        holder.mTv.setText(mListData.get(position).getFName());
        // Example with type 2, rows 全部, A, B and row 1 selected: row 1 is white with its line in
        // change_text_color, and rows 0 and 2 are white with grad_gray lines. With type 0, row 1's
        // line is hidden, and rows 0 and 2 turn activity_bg_gray without lines.
        if (position == selectedPos){
            if(type==0){
                holder.mLine.setVisibility(View.GONE);
                holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg_gray)); ;
            }else if(type==1){
                holder.mLine.setVisibility(View.GONE);
                holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg_gray)); ;
            }else{
                holder.mLine.setVisibility(View.VISIBLE);
                holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color)); ;
            }

        }else {
            // A row away from the selected position that shares the selected name is still
            // highlighted.
            if (selectedText != null && selectedText.equals(areaType)) {
                if(type==0||type==1) {
                    holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg_gray));
                    holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg_gray));
                }else{
                    holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.text_background));
                    holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color));
                }

            }else{
                if(type==0) {
                    holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg_gray));
                    holder.mLine.setVisibility(View.GONE);
                }else if(type==1) {
                    holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg_gray));
                    holder.mLine.setVisibility(View.GONE);
                }else{
                    holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    holder.mLine.setVisibility(View.VISIBLE);
                }
                holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.grad_gray)); ;
            }

        }
        // setPadding takes pixels, so the indent does not scale with screen density.
        holder.mTv.setPadding(20,0,0,0);
        holder.mTv.setOnClickListener(onClickListener);
        return convertView;
    }
    private View.OnClickListener onClickListener;
    class ViewHolder{
        TextView mTv;
        TextView mLine;
    }

    public void setOnItemClickListeners(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener ;
    }
}
