/*
 * Adapts a list of strings into selectable rows, each with a text and an underline. A row is
 * highlighted when its position equals selectedPos or its text equals selectedText. One click
 * listener, built in init, is attached to every row's TextView. It reads the row position from the
 * view tag, updates the selection, and passes the click on to the optional OnItemClickListener.
 * mListData is the same list given to ArrayAdapter, which supplies the row count. getView and the
 * selection methods read it directly.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

import java.util.List;

/***
 * 可选文字列表的Adapter
 *
 */
public class TextAdapter extends ArrayAdapter<String> {

    private Context mContext;
    /**
     * This can point past the end of the list. getSelectedPosition reports that case as -1.
     */
    private int selectedPos = 0;  //默认选择项
    /**
     * Matching by text means every row whose text equals this value is highlighted, not just the
     * row at selectedPos.
     */
    private String selectedText = "";
    private List<String> mListData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The default is 0. It is applied only to rows that are not at selectedPos.
     */
    private float textSize;




    public TextAdapter(Context mContext) {
        // With this constructor mListData stays null. The selection setters then do nothing,
        // getSelectedPosition returns -1, and the row count comes from ArrayAdapter's own empty
        // list.
        super(mContext, R.string.no_data);
        this.mContext = mContext;
        init();
    }

    public TextAdapter(Context context, List<String> listData, int selectedPos) {
        super(context, R.string.no_data, listData);
        this.mContext = context;
        this.mListData = listData;
        this.selectedPos = selectedPos;
        init();
    }

    /**
     * Both constructors call this, so the shared listener exists before getView attaches it.
     */
    private void init() {
        //设置监听事件
        onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The tag holds the row position that getView stored on this TextView.
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    /**
     * 设置选择项
     */
    public void setSelectedPosition(int selectedPos) {
        // An index at or past the list size is ignored. A valid index updates both selectedPos and
        // selectedText, then redraws.
        if (mListData != null && selectedPos < mListData.size()) {
            this.selectedPos = selectedPos;
            selectedText = mListData.get(selectedPos);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置选择项但是没有notifysetdatachange
     */
    public void setSelectedPositionNoNotify(int selectedPos) {
        // Unlike setSelectedPosition, this stores the index even when it is out of range.
        // selectedText then keeps its old value, and nothing is redrawn.
        this.selectedPos = selectedPos;
        if (mListData != null && selectedPos < mListData.size()) {
            selectedText = mListData.get(selectedPos);
        }
    }

    public int getSelectedPosition() {
        // Returns -1 when there is no list or the stored index is at or past its end.
        if (mListData != null && selectedPos < mListData.size()) {
            return selectedPos;
        } else {
            return -1;
        }
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(float sp) {
        this.textSize = sp;
    }

    /**
     * listview点击事件
     */
    private View.OnClickListener onClickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
            holder.mTv = (TextView) convertView.findViewById(R.id.tview);
            holder.mLine = (TextView) convertView.findViewById(R.id.line_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These tags let the shared click listener find out which position was tapped.
        holder.mTv.setTag(position);
        holder.mLine.setTag(position);
        String text = null;
        if (mListData != null && position < mListData.size()) {
            text = mListData.get(position);
        } else {
            text = "";
        }
        // Any text containing "不限" is shown as just that word, so "价格不限" shows as "不限".
        // Highlighting by text still compares the full string.
        if(text.contains("不限")){
            holder.mTv.setText("不限");
        }
        else{
            holder.mTv.setText(text);
        }

        //判断是否是设置中的选中事件
        if (position == selectedPos) {
            holder.mTv.setTextColor(mContext.getResources().getColor(R.color.change_text_color));
            holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color));
        } else {

            holder.mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            //判断是不是手动选择事件
            if (selectedText != null && selectedText.equals(text)) {
                holder.mTv.setTextColor(mContext.getResources().getColor(R.color.change_text_color));
                holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color));
            } else {
                holder.mTv.setTextColor(mContext.getResources().getColor(com.EvlaTix.Core.R.color.black));
                holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
            }
        }
        // The left padding is in pixels, not dp.
        holder.mTv.setPadding(20, 0, 0, 0);
        holder.mTv.setOnClickListener(onClickListener);
        return convertView;
    }

    class ViewHolder {

        TextView mTv, mLine;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
