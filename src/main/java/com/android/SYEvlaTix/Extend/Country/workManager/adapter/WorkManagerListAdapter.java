/*
 * Binds a list of MciHvVOMisson records to rows of the workmanager_list_item layout for a
 * ListView-style container. getView inflates a row once, caches its child views in a Holder stored
 * as the view tag, and then hands the Holder to setData for every bind. setData turns each record
 * into an avatar, a formatted time, a status badge, a progress bar and three menu buttons. The
 * button labels depend on the static WorkManagerMainActivity.source flag, which is shared by every
 * row. Taps on the three buttons go to the optional OnMenuClickListener along with the row
 * position and record.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.adapter;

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
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerMainActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

/**
 * Adapter over a caller-owned list: it keeps the list reference and never copies it, so callers
 * must call one of the notifyDataSetChanged methods after changing the list.
 */
public class WorkManagerListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MciHvVOMisson> mList;
    /**
     * Loads remote avatar images when a record has a head URL; created once per adapter from the
     * same context.
     */
    private AsyncImageLoader ImageLoader;
    private OnMenuClickListener listener;
    /**
     * One shared builder with a rounded-rect shape, reused to draw the initials avatar for every
     * row that lacks a head URL.
     */
    private TextDrawable.IBuilder mDrawableBuilder;

    /**
     * Leaves listener null. Click handlers are only attached during setData, so rows bound before
     * setOnMenuClickListener is called stay unclickable until they are bound again.
     */
    public WorkManagerListAdapter(Context _content, List<MciHvVOMisson> _list) {
        mContext = _content;
        mList = _list;
        mDrawableBuilder = TextDrawable.builder().roundRect(100);
        ImageLoader = new AsyncImageLoader(_content);
    }

    public WorkManagerListAdapter(Context _content, List<MciHvVOMisson> _list, OnMenuClickListener listener) {
        mContext = _content;
        mList = _list;
        this.listener = listener;
        mDrawableBuilder = TextDrawable.builder().roundRect(100);
        ImageLoader = new AsyncImageLoader(_content);
    }

    /**
     * Replaces the held list with the given reference and then triggers the base-class refresh, so
     * the list view re-queries getCount and getView.
     */
    public void notifyDataSetChanged(List<MciHvVOMisson> _list) {
        mList = _list;
        notifyDataSetChanged();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable across data changes.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means no recycled row is available: inflate a new one, look up every
        // child once, and cache them in the tag. Recycled rows skip all findViewById calls.
        if (convertView == null) {
            holder = new Holder();
            convertView = ((LayoutInflater) (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.workmanager_list_item, null);
            holder.ivHeader = (ImageView) convertView.findViewById(R.id.work_info_item_image_iv);
            holder.ivState = (ImageView) convertView.findViewById(R.id.work_info_item_right_iv);
            holder.ivIcon1 = (ImageView) convertView.findViewById(R.id.worklist_item_icon1);
            holder.ivIcon2 = (ImageView) convertView.findViewById(R.id.worklist_item_icon2);
            holder.ivIcon3 = (ImageView) convertView.findViewById(R.id.worklist_item_icon3);

            holder.tvName = (TextView) convertView.findViewById(R.id.work_info_item_name_tv);
            holder.tvTime = (TextView) convertView.findViewById(R.id.work_info_item_date_tv);
            holder.tvState = (TextView) convertView.findViewById(R.id.work_info_item_right_state_tv);
            holder.tvPerson = (TextView) convertView.findViewById(R.id.work_info_item_right_number_tv);
            holder.tvTile = (TextView) convertView.findViewById(R.id.work_info_item_title_tv);
            holder.tvContent = (TextView) convertView.findViewById(R.id.work_info_item_content_tv);
            holder.tvContent.setMaxLines(2);
            holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);

            holder.tvLabel1 = (TextView) convertView.findViewById(R.id.worklist_item_labe1);
            holder.tvLabel2 = (TextView) convertView.findViewById(R.id.worklist_item_labe2);
            holder.tvLabel3 = (TextView) convertView.findViewById(R.id.worklist_item_labe3);
            holder.pb = (RoundCornerProgressBar) convertView.findViewById(R.id.work_info_item_right_progressbar);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.worklist_ll);

            holder.llLeft = (LinearLayout) convertView.findViewById(R.id.worklist_item_ll1);
            holder.llMiddle = (LinearLayout) convertView.findViewById(R.id.worklist_item_ll2);
            holder.llRight = (LinearLayout) convertView.findViewById(R.id.worklist_item_ll3);

            holder.tvuName = (TextView) convertView.findViewById(R.id.work_info_item_people_tv);
            holder.tvuName.setSingleLine(true);
            holder.tvuName.setEllipsize(TextUtils.TruncateAt.END);

            // The tag is the only link between a row view and its cached children, and the else
            // branch below depends on it.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    /**
     * Every visible property is set on every call, because the Holder may come from a recycled row
     * that still shows another record's state. Each branch therefore has to cover both the shown
     * and hidden cases.
     */
    public void setData(Holder holder, final int position) {
        final MciHvVOMisson item = mList.get(position);
        // With no head URL, the avatar falls back to the last two characters of the filtered
        // creator name. For example, a 5-character string gives beginIndex 3, a 1-character string
        // gives 0, and an empty string gives an empty substring. Concatenating "" turns a null
        // name into the text "null".
        if (StringUtils.isEmpty(item.getFHeadUrl())) {
            String str = StringUtils.StringFilterAll(item.getFCreateName() + "");
            int beginIndex = 0;
            if (str.length() >= 2) {
                beginIndex = str.length() - 2;
            } else if (str.length() >= 1) {
                beginIndex = str.length() - 1;
            }
            int color = R.color.site_member_blue;
            // The fallback colour cycles with the row position rather than the person, so position
            // 6 gives 6 % 4 = 2, which is pink.
            switch (position % 4) {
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
            }
            TextDrawable drawable = mDrawableBuilder.build(str.substring(beginIndex,
                    str.length()), mContext.getResources().getColor(color));

            holder.ivHeader.setImageDrawable(drawable);
        } else {
            ImageLoader.LoadImage(holder.ivHeader, item.getFHeadUrl(),
                    R.drawable.icon_user_x2, 80, 80, 100);
        }
        // Draft rows (state 0) format getFMID as their time. All other rows use the creation time.
        // Both pass the same input pattern and month-day output pattern to DateUtil.
        if (item.getFMState() == 0) {
            holder.tvTime.setText(""
                    + DateUtil.formatDate(item.getFMID(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        } else {
            holder.tvTime.setText(""
                    + DateUtil.formatDate(item.getFCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        }
        holder.tvName.setText(item.getFCreateName() + "");
        if (item.getFContent() == null) {
            holder.tvContent.setText("");
        } else {
            holder.tvContent.setText(item.getFContent() + "");
        }

        if (item.isFIsRead()) {
            holder.tvTile
                    .setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
        } else {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_default));
            holder.tvTile.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_default));
        }
        if (item.getFTitle() == null) {
            holder.tvTile.setText("");
        } else {
            holder.tvTile.setText(item.getFTitle() + "");
        }
        holder.tvPerson.setText(item.getFMStep() + "/" + item.getFMAStep());
        // The float cast comes before the division, so the ratio keeps its fraction. For example,
        // step 2 of 8 gives 0.25 * 60 = 15, whereas integer division would give 0. The result is
        // then scaled by 60.
        holder.pb.setProgress((float) item.getFMStep() / item.getFMAStep() * 60);

        holder.pb.setProgressColor(Color.parseColor("#90db26"));

        // recycled rows may have had the menu hidden by a draft item
        holder.ll.setVisibility(View.VISIBLE);
        // State codes 101, 100, 0 and 102 select the badge. Any other code leaves the badge,
        // progress bar and counter as they were on the recycled row. Completed and cancelled rows
        // hide the progress bar and step counter.
        if (item.getFMState() == 101) {
            holder.ivState.setImageResource(R.drawable.icon_gz_ts2);//完成
            holder.tvState.setText("完成");
            holder.tvState.setTextColor(Color.parseColor("#de3c21"));

            holder.ivIcon2.setImageResource(R.drawable.icon_gz4);
            holder.tvLabel2.setText("已完成");

            holder.pb.setVisibility(View.GONE);
            holder.tvPerson.setVisibility(View.GONE);
        } else if (item.getFMState() == 100) {
            holder.ivState.setImageResource(R.drawable.icon_gz_ts3);//执行中
            holder.tvState.setText("执行中");
            holder.tvState.setTextColor(Color.parseColor("#4aa5ff"));
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvPerson.setVisibility(View.VISIBLE);
        } else if (item.getFMState() == 0) {
            holder.ivState.setImageResource(R.drawable.icon_gz_ts4);//草稿
            holder.tvState.setText("草稿");
            holder.tvState.setTextColor(Color.parseColor("#90db26"));
            // Draft rows hide the whole three-button menu. The unconditional reset before this
            // chain makes it visible again for the next record.
            holder.ll.setVisibility(View.GONE);
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvPerson.setVisibility(View.VISIBLE);
        } else if (item.getFMState() == 102) {
            holder.ivState.setImageResource(R.drawable.icon_gz_ts1);//取消
            holder.tvState.setText("取消");
            holder.tvState.setTextColor(Color.parseColor("#ec8a20"));
            holder.pb.setVisibility(View.GONE);
            holder.tvPerson.setVisibility(View.GONE);
        }
        // 工作动态进入將状态改为催一下
        if (WorkManagerMainActivity.source == 0) {
            holder.ivIcon2.setImageResource(R.drawable.icon_gz2);
            holder.tvLabel2.setText("催一下");
        } else {

            if (item.getFEXState() == 101) {
                holder.ivIcon2.setImageResource(R.drawable.icon_gz4);
                holder.tvLabel2.setText("已完成");

            } else {
                holder.ivIcon2.setImageResource(R.drawable.icon_gz4);
                holder.tvLabel2.setText("完成");
            }



        }

        // This runs after the state chain and overrides its badge with a timeout badge for any
        // timed-out record that is not cancelled (102), including completed ones.
        if (item.isFIsTimeOut() && item.getFMState() != 102) {
            holder.ivState.setImageResource(R.drawable.icon_gz_ts1);
            holder.tvState.setText("超时");
            holder.tvState.setTextColor(Color.parseColor("#ec8a20"));
        }

        // 置顶逻辑处理
        if (WorkManagerMainActivity.source == 0) {
            holder.ivIcon3.setImageResource(R.drawable.icon_gz1);
            holder.tvLabel3.setText("取消");
        } else {
            //0是不置顶，1是置顶
            if (item.getFIsTop() == 1) {//置顶
                holder.ivIcon3.setImageResource(R.drawable.icon_gz3);
                holder.tvLabel3.setText("取消置顶");

            } else {
                holder.ivIcon3.setImageResource(R.drawable.icon_gz3);
                holder.tvLabel3.setText("置顶");
            }


        }
        // The left button shows the reply count when it is positive, otherwise the word for reply.
        if (item.getFRMCount() > 0) {
            holder.tvLabel1.setText(item.getFRMCount() + "");
        } else {
            holder.tvLabel1.setText("回复");
        }
        // Joins executor names with commas; for example, ["A","B"] becomes "A,B". A null or empty
        // list shows the no-executor text instead.
        if (item.getFEXName() != null && item.getFEXName().size() > 0) {
            holder.tvuName.setText(item.getFEXName().get(0));
            for (int i = 1; i < item.getFEXName().size(); i++) {
                holder.tvuName.append("," + item.getFEXName().get(i));
            }
        } else {
            holder.tvuName.setText("暂无执行人");
        }
        // New listeners are created on each bind and capture this call's position and item, so a
        // recycled row reports its current record rather than the one it first showed.
        if (listener != null) {
            holder.llLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick(position, item);
                }
            });
            holder.llMiddle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMiddleClick(position, item);
                }
            });
            holder.llRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onRightClick(position, item);
                }
            });
        }
    }




    /**
     * Cached child views of one inflated row. It is filled once in getView and read on every
     * setData.
     */
    class Holder {
        ImageView ivHeader;

        ImageView ivIcon1;
        ImageView ivIcon2;
        ImageView ivIcon3;
        ImageView ivState;
        TextView tvState;
        TextView tvName;
        TextView tvTime;
        TextView tvPerson;
        TextView tvTile;
        TextView tvContent;
        LinearLayout llLeft;
        LinearLayout llMiddle;
        LinearLayout llRight;
        /**
         * Container of the three menu buttons; it is hidden only for drafts.
         */
        LinearLayout ll;
        RoundCornerProgressBar pb;
        TextView tvLabel1;
        TextView tvLabel2;
        TextView tvLabel3;

        TextView tvuName;
    }

    /**
     * Receives taps on the three menu buttons, which map to llLeft, llMiddle and llRight, together
     * with the row position and the record bound at that time.
     */
    public interface OnMenuClickListener {
        void onLeftClick(int position, MciHvVOMisson mciHvVOMisson);

        void onMiddleClick(int position, MciHvVOMisson mciHvVOMisson);

        void onRightClick(int position, MciHvVOMisson mciHvVOMisson);
    }

}
