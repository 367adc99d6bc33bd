/*
 * Binds each execution record into a timeline-style row: an avatar (loaded from a URL or drawn
 * from the last characters of the name), the actor's name, the formatted time, an operation label
 * taken from the record's type code, and a content line chosen from that label. A connector line
 * is hidden on the first row only. After each row is laid out, a one-shot global layout listener
 * stretches the left column to the right panel's measured height so the two columns line up.
 */
package com.android.SYEvlaTix.Extend.Country.workReport.adapter;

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

public class WorkReportDetailListAdapter extends BaseListAdapter<HvVOExRecord> {
    /**
     * 头像加载器
     */
    private AsyncImageLoader ImageLoader;

    /**
     * 自绘头像
     */
    private TextDrawable.IBuilder mDrawableBuilder;

    /**
     * Creates one image loader and one round-rect drawable builder with radius argument 100, and
     * every row this adapter binds shares both.
     */
    public WorkReportDetailListAdapter(Context context, List<HvVOExRecord> list) {
        super(context, list);

        // 头像加载器
        ImageLoader = new AsyncImageLoader(context);

        mDrawableBuilder = TextDrawable.builder().roundRect(
                100);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // Reuses a recycled row when the list passes one; otherwise inflates the item layout
        // without a parent.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.workreport_detail_list_item, null);
        } else {
            view = convertView;
        }
        // 获取数据源
        HvVOExRecord data = getList().get(position);

        // 左侧
        LinearLayout left_ll = ViewHolder.get(view, R.id.workreport_detail_list_item_left);
        // 中间的线
        View line = ViewHolder.get(view, R.id.workreport_detail_list_item_line);
        // 图标
        ImageView iv = ViewHolder.get(view, R.id.workreport_detail_list_item_iv);

        // 右侧
        RelativeLayout right_rl = ViewHolder.get(view, R.id.workreport_detail_list_item_right);
        ImageView headIv = ViewHolder.get(view, R.id.workreport_detail_list_item_image_iv);// 头像
        TextView nameTv = ViewHolder.get(view, R.id.workreport_detail_list_item_name_tv);// 姓名
        TextView timeTv = ViewHolder.get(view, R.id.workreport_detail_list_item_date_tv);// 时间
        TextView czTv = ViewHolder.get(view, R.id.workreport_detail_list_item_cz_tv);// 操作
        TextView contentTv = ViewHolder.get(view,R.id.workreport_detail_list_item_content_tv);

        // 头像显示
        if (StringUtils.isEmpty(data.getFHeadUrl())) {
            // 获取姓名
            String createName = StringUtils.StringFilterAll("" + data.getFEXName());
            // a is the start index of the avatar text, so only the last two characters are drawn,
            // or the only one. A filtered name of length 3 gives a = 1 and substring(1, 3). An
            // empty name keeps a = 0 and yields empty text.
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
            // The avatar colour cycles through four shades by row position, so position 5 gives 5
            // % 4 = 1 and purple. The default branch leaves the initial blue.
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
            headIv.setImageDrawable(drawable);
        } else {
            // With a head URL, the loader receives headIv, the URL, icon_user_x2 and the numeric
            // sizing arguments as given.
            ImageLoader.LoadImage(headIv, data.getFHeadUrl(),
                    R.drawable.icon_user_x2, 25, 25, 100);
        }

        // 设置中间线显示
        if (position > 0) {
            // The vertical connector is shown only from the second row on, so the first row starts
            // without it.
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // 设置时间
        if (data.getFEXTime()!= null && !StringUtils.isEmpty(data.getFEXTime())) {
            // The else branch sets empty text explicitly; without it a recycled row would keep the
            // previous record's time.
            timeTv.setText(DateUtil.getFormatTimeBystrDate(data.getFEXTime()));
        } else {
            timeTv.setText("");
        }
        // 设置姓名
        nameTv.setText(data.getFEXName()+"");

        // 根据type变成操作
        switch (data.getFOType()) {
            // Type codes map to operation labels: 300 is create task, 301 is reply, 302 is like
            // and 303 is read. Any other code clears the label.
            case 300:
                czTv.setText("创建任务");
                break;
            case 301:
                czTv.setText("回复");
                break;
            case 302:
                czTv.setText("赞");
                break;
            case 303:
                czTv.setText("已阅");
                break;
            default:
                czTv.setText("");
                break;
        }

        // Content is chosen from the label just set, not from the type code. Reply (301) and read
        // (303) show the remark, like (302) shows a fixed praise sentence, and everything else is
        // empty. Renaming a label in the switch above therefore changes this branch too.
        if(czTv.getText().toString().trim().equals("回复") || czTv.getText().toString().trim().equals("已阅")){
            //回复或已阅时显示备注内容
            if (data.getFRemark() != null){
                contentTv.setText(data.getFRemark());
            }else{
                contentTv.setText("");
            }
        }else {
            if(czTv.getText().toString().trim().equals("赞")){
                contentTv.setText("为你工作点\"赞\"");
            }else{
                contentTv.setText("");
            }
        }
        // Registers a new listener on every bind, and each one removes itself after its first
        // callback, so a row gets one height sync per bind.
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new OnViewGlobalLayoutListener(right_rl, left_ll));
        return view;
    }

    /**
     * Copies the right panel's height to the left column after layout, because the right panel's
     * height depends on its text and is only known once it has been measured.
     */
    private class OnViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        private RelativeLayout rlRight;
        private LinearLayout llLeft;

        public OnViewGlobalLayoutListener(RelativeLayout rlRight, LinearLayout llLeft){
            this.rlRight = rlRight;
            this.llLeft = llLeft;
        }

        @Override
        public void onGlobalLayout() {
            ViewTreeObserver obs = rlRight.getViewTreeObserver();
            obs.removeGlobalOnLayoutListener(this); //只回调调用一次

            // The cast requires the left column's parent to be a RelativeLayout; setLayoutParams
            // then applies the copied height.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLeft.getLayoutParams();
            params.height = rlRight.getHeight();
            llLeft.setLayoutParams(params);
        }
    }
}
