/*
 * Binds a list of feedback entries to list-view rows, inflating one row layout for each new view
 * and caching its six child views in a Holder stored as the view tag, so recycled rows skip the
 * lookups. getView reads the entry at the position from the list passed to the constructor. That
 * list is held by reference, so later changes to it show after a data-set-changed call. Each row
 * shows the poster's avatar and name, the entry's date, its content, an optional reply and a grade
 * widget fed by four counts.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciWsOnlineFeedback;
import com.android.SYEvlaTix.Extend.User.view.GradeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @description：意见反馈-意见列表 Adapter
 */
public class FeedbackListAdapter extends BaseAdapter{

    private Context context;
    private List<MciWsOnlineFeedback> mList;

    public FeedbackListAdapter(Context context,List<MciWsOnlineFeedback> mList){
        this.context=context;
        this.mList=mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.feedback_list_item, null);

            holder.userhead= (ImageView) convertView.findViewById(R.id.feedback_list_userhead);
            holder.userName= (TextView) convertView.findViewById(R.id.feedback_list_username);
            holder.time= (TextView) convertView.findViewById(R.id.feedback_list_time);
            holder.content= (TextView) convertView.findViewById(R.id.feedback_list_content);
            holder.reply= (TextView) convertView.findViewById(R.id.feedback_list_reply);
            holder.score= (GradeView) convertView.findViewById(R.id.feedback_list_user_rank_score_and_task);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }


        MciWsOnlineFeedback item = mList.get(position);
        if(item!=null){
            if(item!=null&&item.getMciFeedbackUser()!=null){
            String headUrl = item.getMciFeedbackUser().getFHeadURL();
            // A non-empty URL is loaded through the shared image loader, which shows the default
            // avatar if the load fails. For a missing or empty URL, any load still pending on this
            // recycled ImageView is cancelled first, so it cannot later replace the default avatar
            // set next.
            if(headUrl!=null&&!headUrl.equals("")){
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnFail(R.drawable.icon_user_h2)
                        .build();
                ImageLoader.getInstance().displayImage(headUrl,holder.userhead,options);
            }else {
                ImageLoader.getInstance().cancelDisplayTask(holder.userhead);
                holder.userhead.setImageResource(R.drawable.icon_user_h2);
            }
                holder.userName.setText(item.getMciFeedbackUser().getFUserName());
            }
            if(item.getFTime() != null) {
                //只保留最后一个空格前的日期部分
                int index = item.getFTime().lastIndexOf(" ");
                // Example: a time of "a b c" has its last space at index 3 and becomes "a b"; a
                // value with no space at all is shown whole.
                String newTime = index >= 0 ? item.getFTime().substring(0, index) : item.getFTime();
                holder.time.setText(newTime);
            }
            holder.content.setText(""+item.getFContent());

            // When there is no reply, the line is hidden with GONE so it takes no space; otherwise
            // it is shown with a 回复： prefix. Both branches set visibility because a recycled row
            // may carry the other state.
            if(item.getFReplyContent() != null) {
                holder.reply.setVisibility(View.VISIBLE);
                String text="回复：" + item.getFReplyContent();
                holder.reply.setText(text);
            } else {
                holder.reply.setVisibility(View.GONE);
            }
            // The counts are passed in the order crown, sun, moon, star. With no grade object all
            // four are reset to zero, so a recycled row does not keep the previous user's grade.
            if(item.getMciUserGrade()!=null){
                holder.score.setParam(item.getMciUserGrade().getFCrownCount(),item.getMciUserGrade().getFSunCount(),item.getMciUserGrade().getFMoonCount(),item.getMciUserGrade().getFStarCount());
            }else {
                holder.score.setParam(0,0,0,0);
            }
        }
        return convertView;
    }

    class Holder{
        TextView userName;
        ImageView userhead;
        TextView time;
        TextView content;
        TextView reply;
        GradeView score;
    }
}
