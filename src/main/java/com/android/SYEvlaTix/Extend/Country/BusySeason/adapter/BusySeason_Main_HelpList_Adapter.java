/*
 * Adapts a list of MciHvBusyMutualList rows to inflated list item views, reusing each recycled
 * view's Holder through its tag. getView fills in the title, content, the remark's name and text,
 * the remark count, city, user name and the date part of FPubTime, and hides views whose data is
 * null. Remark text passes through replaceFormat, which turns "{:code:}" markers into "[text]"
 * labels by looking each code up through isContain in two string arrays loaded from resources.
 * Tapping a row reads its Holder back from the tag and opens BusySeasonMainActivity_Details with
 * the row id as the "id" extra.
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
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciHvBusyMutualList;
import com.android.SYEvlaTix.Extend.Country.BusySeason.ui.BusySeasonMainActivity_Details;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own click listener for every row, so onClick depends on each row view
 * carrying a Holder as its tag.
 */
public class BusySeason_Main_HelpList_Adapter extends BaseAdapter implements View.OnClickListener {

    private List<MciHvBusyMutualList> data;

    private Activity context;
    /**
     * Shared by every replaceFormat call and by all instances; the matched branch returns whatever
     * a nested call leaves here, so calls must not interleave.
     */
    private static String result ;

    /**
     * Filled from arrEmoji and arrEmojiText by isContain; an index found in arrayList is read
     * directly from emojiList, so the two arrays are paired by position.
     */
    private static List<String> arrayList = new ArrayList<String>();
    private static List<String> emojiList = new ArrayList<String>();

    /**
     * Loaded when the class is initialised, so KLApplication.getInstance() must already return the
     * application before this adapter is first used.
     */
    static String[] arrEmoji = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji);
    static String[] arrEmojiText = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji_text);


    private LayoutInflater layoutInflater;

    /**
     * Keeps the caller's list reference, so changes to that list show up after
     * notifyDataSetChanged.
     */
    public BusySeason_Main_HelpList_Adapter(Activity context, List<MciHvBusyMutualList> data) {
        super();
        this.context = context;
        this.data = data;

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
            // The inflater is made only when a new row view is needed; recycled views skip this
            // whole block.
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.business_mainlist_items_item, null);
            convertView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.business_adapter_text_title);
            holder.content = (TextView) convertView.findViewById(R.id.business_adapter_text_content);
            holder.hfName = (TextView) convertView.findViewById(R.id.business_adapter_text_dfrname);
            holder.hfContent = (GifTextView) convertView.findViewById(R.id.business_adapter_text_dfcontent);
            holder.city = (TextView) convertView.findViewById(R.id.business_adapter_city);
            holder.Name = (TextView) convertView.findViewById(R.id.business_adapter_name);
            holder.date = (TextView) convertView.findViewById(R.id.business_adapter_date);
            holder.pls = (TextView) convertView.findViewById(R.id.business_adapter_pls);
            holder.xian = (ImageView) convertView.findViewById(R.id.xian);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);

            // The tag links the view to its Holder, both for recycling here and for onClick.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MciHvBusyMutualList item=getItem(position);
        holder.title.setText(item.getFTitle());
        // Each branch sets visibility both ways, because a recycled view still carries the state
        // of an earlier row.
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
                // The text is converted to "[text]" labels first; the Handler is created on the
                // calling thread, which for getView is the UI thread.
                holder.hfContent.setEmojiText(new Handler(),replaceFormat(item.getFRemark().getFContent()));
            }
        } else {
            holder.hfName.setVisibility(View.GONE);
            holder.hfContent.setVisibility(View.GONE);
        }
        // Only a positive count is shown; zero or a negative value hides xian and ll.
        if (item.getFRemarkCount() > 0) {
            holder.pls.setText(item.getFRemarkCount() + "");
            holder.xian.setVisibility(View.VISIBLE);
            holder.ll.setVisibility(View.VISIBLE);
        } else {
            holder.xian.setVisibility(View.GONE);
            holder.ll.setVisibility(View.GONE);
        }
        if(StringUtils.isEmpty(item.getFSName())){
            holder.city.setText("");
        }else{
            holder.city.setText(item.getFSName()+"  ");
        }
        holder.Name.setText(item.getReUserName());


        // Keeps only the text before the first space, so "A B" gives "A". FPubTime must be
        // non-null and contain a space, because otherwise indexOf returns -1 and substring(0, -1)
        // throws.
        int s = item.getFPubTime().indexOf(" ");
        holder.date.setText(item.getFPubTime().substring(0, s));
        // Stored per row so that onClick opens the item this view shows now, not the one it was
        // inflated for.
        holder.helpId = item.getId();
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the row's convertView, and its tag is the Holder set in getView.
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

        // s must not be null. Example: if arrEmoji holds "emoji_x" at the index where arrEmojiText
        // holds "T", then "a{:x:}b{:x:}" becomes "a[T]b[T]" in one step, since String.replace
        // swaps every copy; the nested call then finds no marker and keeps that text.
        int begin = s.indexOf("{:");
        // The search starts after "{:", so "{:}" has no closing marker. If begin is -1, end can be
        // found without an opening marker; the begin check below covers that.
        int end = s.indexOf(":}", begin + 2);

        if (begin >= 0 && end >= 0) {
            String format = s.substring(begin, end + 2);
            // This is the code between the markers; isContain looks it up with the "emoji_" prefix
            // added.
            String replace = s.substring(begin + 2, end);
            int index = isContain("emoji_" + replace);
            if (index > -1) {
                result = s.replace(format, "[" + emojiList.get(index) + "]");
                // The return value is ignored. The nested call writes the static result, which
                // this call then returns. An unknown code is kept and the text after it is
                // converted.
                replaceFormat(result);
            } else {
                // Example: "{:q:}c" with no "emoji_q" key keeps "{:q:}" and converts only "c"; the
                // next line then overwrites what the nested call stored in result.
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

        // The lists are filled on the first lookup; the isEmpty checks stop later calls from
        // adding duplicates.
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
