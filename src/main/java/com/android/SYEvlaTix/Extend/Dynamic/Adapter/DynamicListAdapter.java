package com.android.SYEvlaTix.Extend.Dynamic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.CusImageLoadingListener;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Extend.Dynamic.LocalBean.NoticeType;
import com.android.SYEvlaTix.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYEvlaTix.Extend.Dynamic.ui.DynamicNoticeListActivity;
import com.android.SYEvlaTix.Extend.Dynamic.ui.MainDynamicFragment;
import com.android.SYEvlaTix.ThirdPart.IMChat.CCPTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Adapter for the dynamic message list. What a row shows depends on Type, which is compared with
 * FRAGMENTTYPE ordinals.
 */
public class DynamicListAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<MciHvDynamicItem> mList = new ArrayList<MciHvDynamicItem>();

    /**
     * Holds a FRAGMENTTYPE ordinal, so reordering that enum changes which branch rows take.
     */
    private int Type = 0;

    private DisplayImageOptions options;

    public DynamicListAdapter(Context cxt, int type) {
        mContext = cxt;
        Type = type;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MciHvDynamicItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Null clears the list. Otherwise the caller's list is adopted by reference, so later changes
     * the caller makes to it show on the next refresh.
     */
    public void notifyDataSetChanged(ArrayList<MciHvDynamicItem> list) {
        if(list == null) {
            mList.clear();
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_notice_item, null);
            viewHolder.logoImageView = (ImageView) convertView.findViewById(R.id.dynamicRecordLogo);
            viewHolder.tipsTextView = (TextView) convertView.findViewById(R.id.dynamictips);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.dynamicRecordTitle);
            viewHolder.contentTextView = (CCPTextView) convertView.findViewById(R.id.dynamicRecordContent);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.dynamicRecordTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        final MciHvDynamicItem item = getItem(position);
        
        if(item.getUnRead() > 0) {
            viewHolder.tipsTextView.setVisibility(View.VISIBLE);
            // The badge is capped: 150 unread shows "99+", 5 shows "5".
            viewHolder.tipsTextView.setText(item.getUnRead() > 99 ? "99+" : ""+item.getUnRead());
        } else {
            viewHolder.tipsTextView.setVisibility(View.GONE);
        }
        
        // The org name wins when present. Types 6 and 11 have fixed titles when it is null.
        if(item.getFOrgName() != null) {
            viewHolder.titleTextView.setText(item.getFOrgName());
        } else if(item.getFType() == NoticeType.ORDERMESSAGE.getValue()) {
        	viewHolder.titleTextView.setText("村品订单");
        } else if(item.getFType() == NoticeType.SCENERY.getValue()) {
        	viewHolder.titleTextView.setText("乡间足迹");
        }
        
        // If the time string cannot be parsed, the raw string is shown instead.
        try {
            long time = DateUtil.ConverToLong(item.getFTime());
            viewHolder.timeTextView.setText(DateUtil.getTimeForDate(time));
        } catch (ParseException e) {
            viewHolder.timeTextView.setText(item.getFTime());
        }
        
        // INFO rows show the title as content plus a per-type icon. CALL rows set neither content
        // nor logo here. All other types show a message preview and an avatar.
        if(Type == MainDynamicFragment.FRAGMENTTYPE.INFO.ordinal()) {
            viewHolder.contentTextView.setText(item.getFTitle());

            setLogo(item.getFType(), viewHolder.logoImageView);
        } else if(Type != MainDynamicFragment.FRAGMENTTYPE.CALL.ordinal()) {
            // Tag4 0 renders the text from getFOrgID with emoji support. Tag4 1 shows an image
            // placeholder, and any other value a voice placeholder.
            if(item.getTag4() == 0) {
                viewHolder.contentTextView.setEmojiText(item.getFOrgID());
            } else if(item.getTag4() == 1) {
                viewHolder.contentTextView.setText("[图片]");
            } else {
                viewHolder.contentTextView.setText("[语音]");
            }
            // getFUName is used as the avatar URL. When it is empty the default drawable is used,
            // and the listener gets the same drawable as its fallback when loading fails.
            String imgURL = item.getFUName();
            if(imgURL == null || imgURL.equals("")) {
                imgURL = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.icon_user_x2));
            }
            ImageLoader.getInstance().displayImage(imgURL, viewHolder.logoImageView,
                    options, new CusImageLoadingListener(viewHolder.logoImageView,
                            ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.icon_user_x2)),
                            options));
        }
        
        // Only INFO rows open the notice list. FType is passed as a String.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Type == MainDynamicFragment.FRAGMENTTYPE.INFO.ordinal()) {
                    Intent intent = new Intent();
                    intent.putExtra("title", item.getFOrgName());
                    intent.putExtra("FOrgId", item.getFOrgID());
                    intent.putExtra("FType", item.getFType()+"");
                    intent.setClass(mContext, DynamicNoticeListActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private void setLogo(int noticeType, ImageView imageView) {
        int id = R.drawable.icon_more_list_hb;

        if(noticeType == NoticeType.SYSTEMMESSAGE.getValue()) {
            id = R.drawable.icon_more_list_msg;
        } else if(noticeType == NoticeType.MEDIAMESSAGE.getValue()) {
            id = R.drawable.icon_more_list_zmt;
        } else if(noticeType == NoticeType.PERSONALMESSAGE.getValue()) {
            id = R.drawable.icon_user_x2;
        } else if(noticeType == NoticeType.ORGMESSAGE.getValue()) {
            id = R.drawable.icon_more_list_zz;
        } else if(noticeType == NoticeType.LOCALMESSAGE.getValue()) {
            id = R.drawable.icon_more_list_bd;
        } else if(noticeType == NoticeType.ORDERMESSAGE.getValue() || noticeType == NoticeType.ORDERMESSAGE2.getValue()) {
            id = R.drawable.icon_more_list_notice;
        } else if(noticeType == NoticeType.WORKMANAGER.getValue()) {
            id = R.drawable.icon_more_list_rw;
        } else if(noticeType == NoticeType.WORKFLOW.getValue()) {
            id = R.drawable.icon_more_list_lc;
        } else if(noticeType == NoticeType.WORKREPORT.getValue()) {
            id = R.drawable.icon_more_list_hb;
        } else if(noticeType == NoticeType.SCENERY.getValue()) {
            id = R.drawable.icon_more_list_qczj;
        } else if(noticeType == NoticeType.REDPACKET.getValue()) {
            id = R.drawable.icon_more_list_hb;
        } else {
            id = R.drawable.icon_more_list_msg;
        }
        
        String url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(id));
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderUtil.getInstance().getDisplayOptions(200, id));
    }

    static class ViewHolder {
        public ImageView logoImageView;
        public TextView titleTextView;
        public TextView tipsTextView;
        public CCPTextView contentTextView;
        public TextView timeTextView;
    }
}
