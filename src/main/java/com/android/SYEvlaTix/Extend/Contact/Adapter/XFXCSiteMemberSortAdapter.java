/*
 * Fills a list of site members, where each row shows a name, a job, an active-state icon, an
 * avatar, and a letter header on the first row of each sort-letter group. A member without a head
 * URL gets a colored rounded text tile made from the end of the filtered name; otherwise the head
 * image is loaded asynchronously from the URL. Tapping a row's "more" icon looks the member's site
 * up by code in the contact database and opens one of two detail activities depending on the site
 * type. The host registers OnImageHeadClickListener to show the large avatar, and calls
 * updateListView or remove to change the rows.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.XFXCSiteMemberDetailInfoActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

/**
 * 企业（站点）成员排序列表适配器，加入职位信息
 */
public class XFXCSiteMemberSortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Backing list, shared by reference with the caller, so remove also changes the caller's list.
     */
    private List<SiteMemberDetail> siteMemberDetailData;
    private Activity mContext;
    private AsyncImageLoader ImageLoader;
    private TextDrawable.IBuilder mDrawableBuilder;

    public XFXCSiteMemberSortAdapter(Activity context, List<SiteMemberDetail> data) {
        this.mContext = context;
        this.siteMemberDetailData = data;
        this.ImageLoader = new AsyncImageLoader(context);
        // One builder serves every row, so all text tiles get the same rounded-rect shape with
        // corner radius 100.
        this.mDrawableBuilder = TextDrawable.builder().roundRect(100);
    }

    /**
     * Swaps in the new list without copying it, then asks the attached list to redraw its rows.
     */
    public void updateListView(List<SiteMemberDetail> data) {
        this.siteMemberDetailData = data;
        notifyDataSetChanged();
    }

    //删除一行
    public void remove(SiteMemberDetail siteMemberDetail) {
        // List.remove(Object) drops the first element equal to the argument; if there is none the
        // list is unchanged but rows are still refreshed.
        siteMemberDetailData.remove(siteMemberDetail);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return siteMemberDetailData.size();
    }

    @Override
    public Object getItem(int position) {
        return siteMemberDetailData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberItemViewHolder mItemViewHolder;
        if (convertView != null && convertView.getTag() == null && convertView.getTag() != null) {
            mItemViewHolder = (MemberItemViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.site_member_sort_list_item_layout_xfxc, null);
            mItemViewHolder = new MemberItemViewHolder();
            mItemViewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            mItemViewHolder.tvName = (TextView) convertView.findViewById(R.id.site_member_sort_list_item_name_tv);
            mItemViewHolder.tvJob = (TextView) convertView.findViewById(R.id.site_member_sort_list_item_fjob_tv);
            mItemViewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.site_member_sort_list_item_image_iv);
            mItemViewHolder.civHeadIcon = (CircleImageView) convertView.findViewById(R.id.site_member_sort_list_item_image_civ);
            mItemViewHolder.ivMoreIcon = (ImageView) convertView.findViewById(R.id.site_member_sort_list_item_more_iv);
            mItemViewHolder.flImageHead = (FrameLayout) convertView.findViewById(R.id.site_member_sort_list_item_head_fl);
            mItemViewHolder.tvisFa = (ImageView) convertView.findViewById(R.id.site_member_isfa);
            convertView.setTag(mItemViewHolder);
        }
        // Declared final so the anonymous click listeners below can capture it.
        final SiteMemberDetail siteMemberDetail = siteMemberDetailData.get(position);
        mItemViewHolder.tvName.setText(siteMemberDetail.getFName());
        // Only a value of exactly 1 shows the active icon; every other value hides it.
        if (siteMemberDetail.getFActivited() == 1) {
            mItemViewHolder.tvisFa.setVisibility(View.VISIBLE);
        } else {
            mItemViewHolder.tvisFa.setVisibility(View.GONE);
        }
        mItemViewHolder.tvJob.setText(siteMemberDetail.getFJob()); //职位
        // Each icon carries the row's member as its tag; the "more" listener reads the member back
        // from the clicked view's tag rather than from the position.
        mItemViewHolder.ivIcon.setTag(siteMemberDetail);
        mItemViewHolder.civHeadIcon.setTag(siteMemberDetail);
        mItemViewHolder.ivMoreIcon.setTag(siteMemberDetail);
        // A text tile is used only when the member has a name but an empty head URL; any non-empty
        // head URL takes the image branch below.
        if (!siteMemberDetail.getFName().equals("") && siteMemberDetail.getFHeadURL().equals("")) {
            mItemViewHolder.ivIcon.setVisibility(View.VISIBLE);
            mItemViewHolder.civHeadIcon.setVisibility(View.GONE);
            String imageName = StringUtils.StringFilterAll(siteMemberDetail.getFName());
            // Keeps at most the last two characters of the filtered name: a length of 8 gives
            // startIndex 6 and a two-character tile, a length of 1 gives 0 and the whole name, and
            // a length of 0 leaves 0 and an empty tile text.
            int startIndex = 0;
            if (imageName.length() >= 2) {
                startIndex = imageName.length() - 2;
            } else if (imageName.length() >= 1) {
                startIndex = imageName.length() - 1;
            }
            // Colors cycle every four rows, so position 5 gives index 1 and purple; the default
            // case is unreachable for non-negative positions.
            int index = position % 4;
            int colorID = R.color.site_member_blue;
            switch (index) {
                case 0:
                    colorID = R.color.site_member_blue;
                    break;
                case 1:
                    colorID = R.color.site_member_purple;
                    break;
                case 2:
                    colorID = R.color.site_member_pink;
                    break;
                case 3:
                    colorID = R.color.site_member_orange;
                    break;
                default:
                    break;
            }
            TextDrawable textDrawable = mDrawableBuilder.build(imageName
                    .substring(startIndex, imageName.length()), mContext.getResources().getColor(colorID));
            mItemViewHolder.ivIcon.setImageDrawable(textDrawable);
            // A no-op listener on the frame, so taps on a text tile are consumed without opening
            // anything.
            mItemViewHolder.flImageHead.setOnClickListener(new View.OnClickListener() { 
                @Override
                public void onClick(View v) {
                    // 点击文字头像不做处理
                }
            });
        } else if (!siteMemberDetailData.get(position).getFHeadURL().equals("")) {
            mItemViewHolder.ivIcon.setVisibility(View.GONE);
            mItemViewHolder.civHeadIcon.setVisibility(View.VISIBLE);
            // Shows icon_user_x2 as a placeholder until the head image at the URL has been loaded
            // into the circle view.
            ImageLoader.LoadImage(mItemViewHolder.civHeadIcon,
                    siteMemberDetailData.get(position).getFHeadURL(), R.drawable.icon_user_x2, 80, 80, 100);
            // Passes the big head URL, not the small one shown in the row, to the host's listener.
            mItemViewHolder.civHeadIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 显示头像大图
                    onImageHeadClickListener.onImageHeadClick(siteMemberDetail.getFHeadBigURL());
                }
            });
        }

        mItemViewHolder.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SiteMemberDetail mSiteMember = (SiteMemberDetail) view.getTag();
                // If several rows match the site code, the last row's type wins; with no rows the
                // type stays 0.
                Cursor cursor = ContactSQLManager.getInstance().getSiteInfoBySCode(mSiteMember.getFSCode());
                int ftpye = 0;
                while (cursor.moveToNext()) {
                    ftpye = cursor.getInt(cursor.getColumnIndex("type"));
                }
                cursor.close();
                // Type 6 opens the XFXC detail screen; any other type, including the 0 for a
                // missing site, opens the general one.
                if (ftpye != 6) {
                    Intent intent = new Intent(mContext, SiteMemberDetailInfoActivity.class);
                    Bundle bundle = new Bundle();
                    boolean visibled = true;
                    // Re-queries the same site so that the remark flag ends up as the last row's
                    // FIsOpenRemark == 1, and stays true when no rows match.
                    Cursor closeVisibleCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(mSiteMember.getFSCode());
                    // 以最后一行的FIsOpenRemark为准
                    while (closeVisibleCursor.moveToNext()) {
                        if (closeVisibleCursor.getInt(closeVisibleCursor.getColumnIndex("FIsOpenRemark")) == 1) {
                            visibled = true;
                            continue;
                        }
                        visibled = false;
                    }
                    closeVisibleCursor.close();
                    // The per-member lookup by code and FSDID is consulted only when the site
                    // level allows remarks, so a site-level false always wins.
                    if (visibled) {
                        visibled = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(mSiteMember.getFSCode(), mSiteMember.getFSDID());
                    }
                    mSiteMember.setFIsOpenRemark(visibled);
                    // Both branches hand over the member under the same extra key for the detail
                    // screens to read.
                    bundle.putSerializable("site_member_detailinfo_activity_show", mSiteMember);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, XFXCSiteMemberDetailInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("site_member_detailinfo_activity_show", mSiteMember);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        // The section is the first character of the sort letters as an int; the header shows only
        // on the first row whose uppercased first letter equals it. With sort letters "A", "A",
        // "B", position 1 has section 'A', whose first position is 0, so its header is hidden.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            mItemViewHolder.alpha.setVisibility(View.VISIBLE);
            mItemViewHolder.alpha.setText(siteMemberDetail.getSortLetters());
        } else {
            mItemViewHolder.alpha.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class MemberItemViewHolder {
        TextView tvName;
        TextView tvJob;
        CircleImageView civHeadIcon;
        ImageView ivIcon;
        ImageView ivMoreIcon;
        FrameLayout flImageHead;
        TextView alpha;
        ImageView tvisFa;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, returning -1 when no row matches; every member's sort
        // letters must be non-empty, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = siteMemberDetailData.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {// 如果数据的SortLetters第一个字母和section相同时 返回i值.
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code itself, for example 66 for "B".
        return siteMemberDetailData.get(position).getSortLetters().charAt(0);
    }

    /**
     * Stays null until the host calls the setter.
     */
    private OnImageHeadClickListener onImageHeadClickListener;

    public void setOnImageHeadClickListener(
            OnImageHeadClickListener onImageHeadClickListener) {
        this.onImageHeadClickListener = onImageHeadClickListener;
    }

    public OnImageHeadClickListener getOnImageHeadClickListener() {
        return onImageHeadClickListener;
    }

    public interface OnImageHeadClickListener {
        /**
         * Called with the tapped member's big head URL.
         */
        void onImageHeadClick(String UserName);
    }
}
