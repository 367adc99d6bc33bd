/*
 * Shows a mission's operation records, one HvVOExRecord per row. Each row has an avatar, a name, a
 * formatted time, an action label, and content text that depends on the action. bindView inflates
 * a row only when no view is passed in, fills it, and adds a one-shot layout listener. After
 * layout, that listener sets the left column's height to match the right column's.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Adapter.BaseListAdapter;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ViewHolder;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.HvVOExRecord;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

/**
 * 任务详情中操作记录列表的Adapter
 * 
 * 
 */
public class WorkManagerDetailListAdapter extends BaseListAdapter<HvVOExRecord> {

    private AsyncImageLoader ImageLoader;
    private TextDrawable.IBuilder mDrawableBuilder;

    public WorkManagerDetailListAdapter(Context context, List<HvVOExRecord> list) {
        super(context, list);
        ImageLoader = new AsyncImageLoader(context);
        mDrawableBuilder = TextDrawable.builder().roundRect(100);
    }

    @Override
    public View bindView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.workmanager_detail_list_item, null);
        }

        final HvVOExRecord content = getList().get(position);
        // 左边的布局
        LinearLayout llLeft = ViewHolder.get(view, R.id.workmanager_detail_list_item_left);
        View viewLine = ViewHolder.get(view, R.id.workmanager_detail_list_item_line);
        ImageView ivIcon = ViewHolder.get(view, R.id.workmanager_detail_list_item_iv);
        // 右边的布局
        RelativeLayout rlRight = ViewHolder.get(view, R.id.workmanager_detail_list_item_right);
        // 头像
        ImageView ivHead = ViewHolder.get(view, R.id.workmanager_detail_list_item_image_iv);
        // 名称
        TextView tvName = ViewHolder.get(view, R.id.workmanager_detail_list_item_name_tv);
        // 时间
        TextView tvTime = ViewHolder.get(view, R.id.workmanager_detail_list_item_date_tv);
        // 操作
        TextView tvType = ViewHolder.get(view, R.id.workmanager_detail_list_item_cz_tv);
        // 回复内容
        TextView tvContent = ViewHolder.get(view, R.id.workmanager_detail_list_item_content_tv);

        // 添加头像
        if (StringUtils.isEmpty(content.getFHeadUrl())) {
            // The avatar follows the same rule as the member list: the last two characters of the
            // filtered name on a colour picked by position % 4. For example, position 5 gives
            // purple, and a name filtered to "AB" shows "AB".
            String userName = StringUtils.StringFilterAll(content.getFEXName() + "");

            int startUserName = 0;
            if (userName != null) {
                if (userName.length() >= 2) {
                    startUserName = (userName.length() - 2);
                } else if (userName.length() >= 1) {
                    startUserName = (userName.length() - 1);
                }
            }

            int colorResID = R.color.site_member_blue;
            int po = position % 4;
            if (po == 0) {
                colorResID = R.color.site_member_blue;
            } else if (po == 1) {
                colorResID = R.color.site_member_purple;
            } else if (po == 2) {
                colorResID = R.color.site_member_pink;
            } else if (po == 3) {
                colorResID = R.color.site_member_orange;
            }
            ivHead.setImageDrawable(mDrawableBuilder.build(userName.substring(startUserName, userName.length()), mContext.getResources().getColor(colorResID)));
        } else {
            // 加载网络图片
            ImageLoader.LoadImage(ivHead, content.getFHeadUrl(), R.drawable.icon_user_x2, 25, 25, 100);
        }

        // The line view is hidden on row 0 and shown on every later row.
        if (position > 0) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
        if (content.getFEXTime() != null && !StringUtils.isEmpty(content.getFEXTime())) {
            tvTime.setText(DateUtil.getFormatTimeBystrDate(content.getFEXTime()));
        } else {
            tvTime.setText("");
        }
        // A null name is shown as the text "null".
        tvName.setText("" + content.getFEXName());
        // 100创建任务 101回复
        switch (content.getFOType()) {
        case 100:
            tvType.setText("创建任务");
            break;
        case 101:
            tvType.setText("回复");
            break;
        case 102:
            tvType.setText("催一下");
            break;
        case 104:
            tvType.setText("完成任务");
            break;
        case 105:
            tvType.setText("取消任务");
            break;
        default:
            tvType.setText("");
            break;
        }
        // The content is chosen by comparing the label text just set, so renaming a label above
        // also changes which field is shown. Reply and complete show FRemark, the urge action
        // shows FExplain, and create and cancel show nothing.
        if (tvType.getText().toString().trim().equals("回复") || tvType.getText().toString().trim().equals("完成任务")) {
            if (content.getFRemark() != null) {
                tvContent.setText(content.getFRemark());
            } else {
                tvContent.setText("");
            }
        } else if (tvType.getText().toString().trim().equals("催一下")) {
            if (content.getFExplain() != null) {
                tvContent.setText(content.getFExplain());
            } else {
                tvContent.setText("");
            }
        } else {
            tvContent.setText("");
        }

        // A new listener is added on every bind. Each one removes itself on its first call, so it
        // adjusts the row once per bind.
        OnViewGlobalLayoutListener onLayoutListener = new OnViewGlobalLayoutListener(rlRight, llLeft);
        view.getViewTreeObserver().addOnGlobalLayoutListener(onLayoutListener);

        return view;
    }


    /*********** 使左侧布局的高度与右侧布局一致 ***************/
    private class OnViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RelativeLayout rlRight;
        private LinearLayout llLeft;

        public OnViewGlobalLayoutListener(RelativeLayout rlRight, LinearLayout llLeft) {
            this.rlRight = rlRight;
            this.llLeft = llLeft;
        }

        @Override
        public void onGlobalLayout() {
            // Removing the listener first stops the height change below, which causes another
            // layout pass, from running this again.
            rlRight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // This cast requires llLeft to be a direct child of a RelativeLayout. The height
            // copied is rlRight's height after layout, so a right side of 180 px makes the left
            // side 180 px too.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llLeft.getLayoutParams();
            lp.height = rlRight.getHeight();
            llLeft.setLayoutParams(lp);
        }

    }

}
