/*
 * Adapts MciHvBusyMutualList rows to list item views, with a type fixed at construction that
 * changes two fields. For type 0 the city field shows a state label and the user name is hidden;
 * any other type shows FSName there and leaves the name as is. The label comes first from
 * FValidDate through DateUtil.compareTimeForDate and is then overridden by FState 1, 2 or 5.
 * Remark text passes through replaceFormat and isContain, which turn "{:code:}" markers into
 * "[text]" labels from two resource arrays. Tapping a row opens BusySeasonMainActivity_Details
 * with the row id as the "id" extra.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.GifTextView;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciHvBusyMutualList;
import com.android.SYEvlaTix.Extend.Country.BusySeason.ui.BusySeasonMainActivity_Details;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener of every row, so onClick relies on each row's tag being a Holder.
 */
public class MyBusySeason_Main_HelpList_Adapter extends BaseAdapter implements View.OnClickListener {

    private List<MciHvBusyMutualList> data;
    private Activity context;
    /**
     * Fixed for the adapter's life: 0 selects the state-label form of a row, and any other value
     * selects the city-name form.
     */
    private int type;
    /**
     * Kept as a field but reset for each row. When FValidDate is null and FState is not 1, 2 or 5,
     * a row shows no label.
     */
    private String stateLabel;
    private LayoutInflater layoutInflater;
    /**
     * Shared across calls and instances; replaceFormat's matched branch returns whatever its
     * nested call stores here, so calls must not interleave.
     */
    private static String result ;

    /**
     * Paired by position: isContain finds an index in arrayList, and replaceFormat reads the label
     * at that same index in emojiList.
     */
    private static List<String> arrayList = new ArrayList<String>();
    private static List<String> emojiList = new ArrayList<String>();

    /**
     * Read at class initialisation, so the application instance must exist before this class is
     * first loaded.
     */
    static String[] arrEmoji = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji);
    static String[] arrEmojiText = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji_text);


    public MyBusySeason_Main_HelpList_Adapter(Activity context, List<MciHvBusyMutualList> data, int type) {
        super();
        this.context = context;
        this.data = data;
        this.type = type;
        // Created once, so that getView can inflate new rows without looking up the context again.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MciHvBusyMutualList getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.business_mainlist_items_item, null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.business_adapter_text_title);
            holder.content = (TextView) convertView.findViewById(R.id.business_adapter_text_content);
            holder.hfName = (TextView) convertView.findViewById(R.id.business_adapter_text_dfrname);
            holder.hfContent = (GifTextView) convertView.findViewById(R.id.business_adapter_text_dfcontent);
            holder.city = (TextView) convertView.findViewById(R.id.business_adapter_city);
            holder.Name = (TextView) convertView.findViewById(R.id.business_adapter_name);
            holder.date = (TextView) convertView.findViewById(R.id.business_adapter_date);
            holder.pls = (TextView) convertView.findViewById(R.id.business_adapter_pls);
            holder.xian =(ImageView) convertView.findViewById(R.id.xian);
            // Only the xian image is switched to a software layer; the row view keeps its default
            // layer type.
            holder.xian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MciHvBusyMutualList item = getItem(position);
        holder.title.setText(item.getFTitle());
        // Visibility is set in both branches, because a recycled view keeps the previous row's
        // state.
        if (item.getFContent() == null) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.getFContent());
        }


        if (item.getFRemark() != null) {
            if (item.getFRemark().getFUName() == null) {
                holder.hfName.setVisibility(View.GONE);
            } else {
                holder.hfName.setVisibility(View.VISIBLE);
                holder.hfName.setText(item.getFRemark().getFUName() + ":");
            }
            if (item.getFRemark().getFContent() == null) {
                holder.hfContent.setVisibility(View.GONE);

            } else {
                holder.hfContent.setVisibility(View.VISIBLE);
                // The text is converted first; the Handler is created on the calling thread, which
                // is the UI thread for getView.
                holder.hfContent.setEmojiText(new Handler(),replaceFormat(item.getFRemark().getFContent()));
            }
        } else {
            holder.hfName.setVisibility(View.GONE);
            holder.hfContent.setVisibility(View.GONE);
        }
        if (item.getFRemarkCount() > 0) {
            holder.pls.setText(item.getFRemarkCount() + "");
            holder.xian.setVisibility(View.VISIBLE);
            holder.ll.setVisibility(View.VISIBLE);
        } else {
            holder.xian.setVisibility(View.GONE);
            holder.ll.setVisibility(View.GONE);
        }

        // Example: a row with FValidDate set, compareTimeForDate returning false and FState 5
        // first gets 发布 and then 过期.
        stateLabel="";
        if(item.getFValidDate()!=null){
            // A true result gives 过期 and false gives 发布; a null date leaves the label empty unless
            // FState matches.
            if(DateUtil.compareTimeForDate(item.getFValidDate())){
                stateLabel="过期";
            }else{
                stateLabel="发布";
            }
        }
        // The row's own state. These checks run after the date check, so a matching state
        // overrides it: 1 gives draft, 2 published, 5 expired.
        if(item.getFState()==1){
            stateLabel="草稿";
        }
        if(item.getFState()==2){
            stateLabel="发布";
        }
        if(item.getFState()==5){
            stateLabel="过期";
        }
        if(type==0){
            holder.city.setText(stateLabel);
        }else{
            holder.city.setText(item.getFSName());
        }
        holder.Name.setText(item.getReUserName());
        // The name is only ever hidden here, never shown again. This holds because type never
        // changes within one adapter, so no recycled row needs the name back.
        if(type==0){
            holder.Name.setVisibility(View.GONE);
        }
        // Uses the date part before the first space; FPubTime must be non-null and contain a
        // space, or substring(0, -1) throws.
        int s = item.getFPubTime().indexOf(" ");
        holder.date.setText(item.getFPubTime().substring(0, s));
        // Sets the count text for every row, including zero, even though xian and ll are hidden
        // for zero.
        holder.pls.setText(item.getFRemarkCount() + "");
        // Kept in the Holder so that onClick opens the item this view currently shows.
        holder.helpId = item.getId();
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The clicked row's tag is the Holder set in getView, and its helpId becomes the "id"
        // extra.
        Holder h = (Holder) v.getTag();
        Intent intent = new Intent();
        intent.putExtra("id", h.helpId);
        intent.setClass(context, BusySeasonMainActivity_Details.class);
        context.startActivity(intent);
    }

    class Holder {
        TextView title, content, hfName, city, Name, date, pls;
        GifTextView hfContent;
        String helpId;
        ImageView xian;
        LinearLayout ll;
    }

    // Replaces "{:code:}" emoji markers with "[text]" labels, recursively
    private static String replaceFormat(String s){

        // s must not be null. Example with a hypothetical pair, "emoji_x" and "T" at the same
        // index: "{:x:} and {:x:}" becomes "[T] and [T]", because String.replace swaps every copy;
        // the nested call then finds no marker and keeps the result.
        int begin = s.indexOf("{:");
        // The search starts after "{:", so "{:}" has no closing marker. A negative begin is
        // rejected by the begin check below.
        int end = s.indexOf(":}", begin + 2);

        if (begin >= 0 && end >= 0) {
            String format = s.substring(begin, end + 2);
            // This is the text between the markers, looked up with the "emoji_" prefix added.
            String replace = s.substring(begin + 2, end);
            int index = isContain("emoji_" + replace);
            if (index > -1) {
                result = s.replace(format, "[" + emojiList.get(index) + "]");
                // This relies on the nested call writing the static result; its return value is
                // discarded. An unknown code is kept and the text after it is converted.
                replaceFormat(result);
            } else {
                // Example: "{:q:}z" with no "emoji_q" key keeps the marker and converts only "z";
                // the next line overwrites the result stored by the nested call.
                String tail = replaceFormat(s.substring(end + 2));
                result = s.substring(0, end + 2) + tail;
            }
        } else {
            result = s;
        }

        return result ;
    }

    // Returns the index of the emoji key, or -1 if unknown
    private static int isContain(String temp){
        // Every lookup is logged at error level under the tag "sh".
        Log.e("sh", "  isContain----->temp:" + temp);

        // Filled only while empty, so repeated lookups add no duplicates.
        if (arrayList.isEmpty()) {
            for(int i = 0 ;i < arrEmoji.length;i++){
                arrayList.add(arrEmoji[i]);
            }
        }
        if (emojiList.isEmpty()) {
            for(int j = 0;j < arrEmojiText.length;j++){
                emojiList.add(arrEmojiText[j]);
            }
        }

        // Linear search in which the first equal key wins.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).equals(temp)) {
                return i;
            }
        }
        return -1;
    }
}
