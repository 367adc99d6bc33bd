/*
 * Feeds a list of task records into rows showing a creator avatar, name, time, title, two-line
 * content, a review state with an optional step progress bar, and a bottom action row for reply,
 * like and read. getView inflates a row once, caches its child views in a Holder stored as the
 * view's tag, and hands the holder to setData, which fills every field from the record at that
 * position. Callers can replace the backing list through notifyDataSetChanged(list). They receive
 * taps on the three action areas through an OnMenuClickListener given at construction or later.
 * Draft records (state 0) hide the action row and get no click handlers attached.
 */
package com.android.SYEvlaTix.Extend.Country.workReport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.ProgressBar.RoundCornerProgressBar;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class WorkReportListAdapter extends BaseAdapter {
    /**
     * The backing list is held by reference; getCount, getItem and setData read it directly.
     */
    private Context mContext;
    private List<MciHvVOMisson> mList;

    /**
     * 头像加载器
     */
    private AsyncImageLoader ImageLoader;

    /**
     * 自绘头像
     */
    private TextDrawable.IBuilder mDrawableBuilder;

    /**
     * Stays null when the two-argument constructor is used and setOnMenuClickListener is never
     * called; setData then attaches no click handlers.
     */
    private OnMenuClickListener listener;

    /**
     * Callback for the three action areas of a non-draft row; each method receives the row
     * position and the record bound to that row.
     */
    public interface OnMenuClickListener{
        void onLeftClick(int position, MciHvVOMisson data);
        void onMiddleClick(int position, MciHvVOMisson data);
        void onRightClick(int position, MciHvVOMisson data);
    }
    /**
     * 任务工作的adapter
     * @param context
     * @param list
     */
    public WorkReportListAdapter(Context context, List<MciHvVOMisson> list) {
        mContext = context;
        mList = list;

        mDrawableBuilder = TextDrawable.builder().roundRect(100);
        // 头像加载器
        ImageLoader = new AsyncImageLoader(mContext);
    }

    /**
     * 任务工作的adapter
     * @param context
     * @param list
     */
    public WorkReportListAdapter(Context context, List<MciHvVOMisson> list, OnMenuClickListener listener) {
        mContext = context;
        mList = list;
        this.listener = listener;

        //自绘图片
        mDrawableBuilder = TextDrawable.builder().roundRect(100);
        // 头像加载器
        ImageLoader = new AsyncImageLoader(mContext);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Swaps in the new list reference before notifying, so the following getCount and getView
     * calls read the new list.
     */
    public void notifyDataSetChanged(List<MciHvVOMisson> list) {
        this.mList = list;
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift in the list.
        return position;
    }

    /**
     * On first use of a row view, inflates the layout and looks up every child once. Recycled
     * views get their Holder back from the tag, so setData must set every field itself rather than
     * rely on layout defaults.
     */
    public View getView(final int position, View view, ViewGroup arg2) {
        Holder holder = null;
        if (null == view) {
            holder = new Holder();

            LayoutInflater Inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = Inflater.inflate(R.layout.workmanager_list_item, null);

            holder.ivHeader = (ImageView) view.findViewById(R.id.work_info_item_image_iv);
            holder.ivState = (ImageView) view.findViewById(R.id.work_info_item_right_iv);

            holder.ivIcon1 = (ImageView) view.findViewById(R.id.worklist_item_icon1);
            holder.ivIcon2 = (ImageView) view.findViewById(R.id.worklist_item_icon2);
            holder.ivIcon3 = (ImageView) view.findViewById(R.id.worklist_item_icon3);

            holder.tvName = (TextView) view.findViewById(R.id.work_info_item_name_tv);
            holder.tvTime = (TextView) view.findViewById(R.id.work_info_item_date_tv);
            holder.tvState = (TextView) view.findViewById(R.id.work_info_item_right_state_tv);
            holder.tvPerson =  (TextView) view.findViewById(R.id.work_info_item_right_number_tv);
            holder.tvTile =  (TextView) view.findViewById(R.id.work_info_item_title_tv);
            holder.tvContent =  (TextView) view.findViewById(R.id.work_info_item_content_tv);
            //最多显示2行
            holder.tvContent.setMaxLines(2);
            // The content cap of two lines with an ellipsis and the single-line executor names are
            // set once here, when the row is created, and stay with the view through recycling.
            holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);

            holder.tvLabel1 =  (TextView) view.findViewById(R.id.worklist_item_labe1);
            holder.tvLabel2=  (TextView) view.findViewById(R.id.worklist_item_labe2);
            holder.tvLabel3 =  (TextView) view.findViewById(R.id.worklist_item_labe3);
            holder.pb = (RoundCornerProgressBar) view.findViewById(R.id.work_info_item_right_progressbar);
            holder.llLeft = (LinearLayout) view.findViewById(R.id.worklist_item_ll1);
            holder.llMiddle = (LinearLayout) view.findViewById(R.id.worklist_item_ll2);
            holder.llRight = (LinearLayout) view.findViewById(R.id.worklist_item_ll3);
            holder.ll = (LinearLayout) view.findViewById(R.id.worklist_ll);
            holder.tvuName =  (TextView) view.findViewById(R.id.work_info_item_people_tv);
            holder.tvuName.setSingleLine(true);

            holder.tvuName.setEllipsize(TextUtils.TruncateAt.END);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }

        setData(holder, position);

        return view;
    }

    /**
     * Reads the record at position and writes each view, setting both branches of most conditions
     * so a recycled row does not keep the previous record's values.
     */
    public void setData(Holder holder, final int position) {
        final MciHvVOMisson mMciHvVOMisson = mList.get(position);

        // Draft records hide the bottom action row; any other state shows it.
        if(mMciHvVOMisson.getFMState() == 0){
            holder.ll.setVisibility(View.GONE);
        }else{
            holder.ll.setVisibility(View.VISIBLE);
        }

        // Read records use the pressed colour for both title and creator name; unread records use
        // the default colour.
        if(mMciHvVOMisson.isFIsRead()){
            holder.tvTile.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
        }else{
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_default));
            holder.tvTile.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_default));
        }
        // 头像显示
        if (StringUtils.isEmpty(mMciHvVOMisson.getFHeadUrl())) {
            // 获取任务工作发起者的姓名
            String createName = StringUtils.StringFilterAll(""
                    + mMciHvVOMisson.getFCreateName());
            // Avatar text is the last two characters of the filtered creator name, so length 4
            // gives a = 2; a one-character name uses that character.
            int a = 0;

            if (createName != null) {
                if (createName.length() >= 2) {
                    a = createName.length() - 2;
                } else {
                    if (createName.length() >= 1) {
                        a = createName.length() - 1;
                    }
                }
            }
            // The avatar colour rotates every four rows, so position 6 gives 6 % 4 = 2 and pink.
            int z = position % 4;
            // 无图片时自己绘制头像
            int color = R.color.site_member_blue;

            switch (z) {
                case 0:
                    color = R.color.site_member_blue;
                    break;
                case 1:
                    color = R.color.site_member_purple;
                    break;
                case 2:
                    color = R.color.site_member_pink;
                    break;
                case 3:
                    color = R.color.site_member_orange;
                    break;

                default:
                    break;
            }

            // 自绘头像
            TextDrawable drawable = mDrawableBuilder
                    .build(createName.substring(a, createName.length()), mContext.getResources().getColor(
                            color));
            holder.ivHeader.setImageDrawable(drawable);
        } else {
            ImageLoader.LoadImage(holder.ivHeader, mMciHvVOMisson.getFHeadUrl(),
                    R.drawable.icon_user_x2, 80, 80, 100);
        }

        //取名字
        holder.tvName.setText("" + mMciHvVOMisson.getFCreateName());
        // Converts the creation time from "yyyy-MM-dd HH:mm:ss" into a month, day and hour:minute
        // form for display.
        holder.tvTime.setText("" + DateUtil.formatDate(mMciHvVOMisson.getFCreateTime(),"yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));

        //内容
        holder.tvContent.setText(mMciHvVOMisson.getFContent()==null? "":mMciHvVOMisson.getFContent()+"");

        //标题
        holder.tvTile.setText(mMciHvVOMisson.getFTitle()==null? "":mMciHvVOMisson.getFTitle()+"");

        //底部人员
        holder.tvPerson.setText(mMciHvVOMisson.getFMStep()+"/"+mMciHvVOMisson.getFMAStep());
        //底部进度
        holder.pb.setProgress((float)mMciHvVOMisson.getFMStep()/mMciHvVOMisson.getFMAStep()*60);
        // The progress set above is step divided by total steps, scaled by 60. The cast to float
        // makes 1 of 3 steps give 20 rather than 0 from integer division. The bar colour is
        // reapplied on every bind.
        holder.pb.setProgressColor(Color.parseColor("#90db26"));
        //状态（0草稿、300待审阅、301已审阅）
        if(mMciHvVOMisson.getFMState() == 301){
            // Reviewed (301) shows its icon and hides both the progress bar and the step count.
            // Pending (300), draft (0) and any other state keep them visible, and unknown states
            // are shown like pending.
            holder.ivState.setImageResource(R.drawable.icon_gz_ts2);
            holder.tvState.setText("已审阅");
            holder.tvState.setTextColor(Color.parseColor("#de3c21"));
            holder.pb.setVisibility(View.GONE);
            holder.tvPerson.setVisibility(View.GONE);
        }else if(mMciHvVOMisson.getFMState() == 300){
            holder.ivState.setImageResource(R.drawable.icon_gz_ts3);
            holder.tvState.setText("待审阅");
            holder.tvState.setTextColor(Color.parseColor("#4aa5ff"));
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvPerson.setVisibility(View.VISIBLE);
        }else if(mMciHvVOMisson.getFMState() == 0){
            holder.ivState.setImageResource(R.drawable.icon_gz_ts4);
            holder.tvState.setText("草稿");
            holder.tvState.setTextColor(Color.parseColor("#90db26"));
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvPerson.setVisibility(View.VISIBLE);
        }
        else{
            holder.ivState.setImageResource(R.drawable.icon_gz_ts3);
            holder.tvState.setText("待审阅");
            holder.tvState.setTextColor(Color.parseColor("#4aa5ff"));
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvPerson.setVisibility(View.VISIBLE);
        }

        // The read icon is fixed; the like icon switches between two drawables on whether
        // FIsPraise is 0, while its label stays the same.
        holder.ivIcon3.setImageResource(R.drawable.icon_gz7);
        if(mMciHvVOMisson.getFIsPraise() == 0 ){
            holder.ivIcon2.setImageResource(R.drawable.icon_gz6);
            holder.tvLabel2.setText("赞");
        }else{
            holder.ivIcon2.setImageResource(R.drawable.icon_gz62);
            holder.tvLabel2.setText("赞");
        }

        // The read label takes its past form only when FEXState is 301.
        if(mMciHvVOMisson.getFEXState() == 301){
            holder.tvLabel3.setText("已阅");
        }else{
            holder.tvLabel3.setText("阅");
        }

        // Shows the reply count when it is positive, otherwise the word for reply.
        if(mMciHvVOMisson.getFRMCount() > 0){
            holder.tvLabel1.setText(""+mMciHvVOMisson.getFRMCount());
        }else{
            holder.tvLabel1.setText("回复");
        }

        // Joins executor names with commas, so ["A","B","C"] becomes "A,B,C". A null or empty list
        // shows a placeholder text instead.
        if(mMciHvVOMisson.getFEXName() != null && mMciHvVOMisson.getFEXName().size() > 0){
            holder.tvuName.setText(mMciHvVOMisson.getFEXName().get(0));
            for (int i = 1; i <mMciHvVOMisson.getFEXName().size();i++){
                holder.tvuName.append(","+mMciHvVOMisson.getFEXName().get(i));
            }
        }else{
            holder.tvuName.setText("暂无执行人");
        }
        // Handlers are attached only for non-draft records when a listener is set. Each one
        // captures this row's position and record for the callback.
        if (mMciHvVOMisson.getFMState() !=0 && listener != null) {
            //非草稿时添加点击事件
            holder.llLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick(position, mMciHvVOMisson);
                }
            });
            holder.llMiddle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMiddleClick(position, mMciHvVOMisson);
                }
            });
            holder.llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick(position, mMciHvVOMisson);
                }
            });
        }
    }

    /**
     * Child views of one row, looked up once in getView and reused on every later bind of that row
     * view.
     */
    class Holder {
        ImageView ivHeader;
        ImageView ivState; //状态图片
        ImageView ivIcon1;
        ImageView ivIcon2;
        ImageView ivIcon3;

        TextView tvName;
        TextView tvTime;
        TextView tvState;
        TextView tvPerson;
        TextView tvTile;
        TextView tvContent;
        TextView tvLabel1;
        TextView tvLabel2;
        TextView tvLabel3;

        RoundCornerProgressBar pb;

        LinearLayout llLeft; //左边的
        LinearLayout llMiddle; //中间的
        LinearLayout llRight; //右边的

        /**
         * ll is the bottom action row hidden for drafts; tvuName holds the joined executor names.
         */
        LinearLayout ll;
        TextView tvuName;
    }
}
