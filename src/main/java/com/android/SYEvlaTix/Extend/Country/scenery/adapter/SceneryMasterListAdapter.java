/*
 * Builds the rows of a list of users. Each row has an avatar, a masked name, counters, a follow
 * button and a nested GridView of that user's scenery images. getView fills the row from a
 * MciSceneryMasterList and gives the nested grid a SceneryMasterGVAdapter, reusing one adapter per
 * FUID while its FScenery list is the same object. Grid taps open SceneryDetailsActivity directly.
 * Follow and avatar taps go through OnSLitemClick, so they do nothing until
 * setOnSLitemClickListener is called, and follow taps also need a logged-in user.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHvSceneryInfo;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciSceneryMasterList;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.HashMap;
import java.util.List;

public class SceneryMasterListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MciSceneryMasterList> mList;
    /**
     * Grid adapters are cached by FUID, so a recycled row showing the same user reuses one
     * adapter. An entry is replaced when the FScenery list for that FUID is a different list.
     */
    private HashMap<String, SceneryMasterGVAdapter> mHashMap;
    /**
     * Stores, per FUID, the FScenery list that the cached grid adapter was built on. getView
     * compares it by reference, so a new list object with equal contents still gets a new adapter.
     */
    private HashMap<String, Object> mSceneryMap = new HashMap<>();
    /**
     * Receives follow and avatar taps. It stays null until setOnSLitemClickListener is called, and
     * while null both taps are ignored.
     */
    private OnSLitemClick mOnSLitemClick;
    private ImageLoader mImageLoader;
    /**
     * Holds the views of one row, stored in the row's tag so a recycled row skips findViewById.
     */
    class ViewHolder {
        RoundImageView ivIcon;
        TextView tvName;
        TextView tvNum;
        TextView tvFollow;
        GridView GridView;
    }

    public SceneryMasterListAdapter(Context mContext, List<MciSceneryMasterList> mList, ImageLoader mImageLoader) {
        this.mContext = mContext;
        this.mList = mList;
        mHashMap = new HashMap<>();
        this.mImageLoader=mImageLoader;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scenerymaster_item, null);
            holder = new ViewHolder();
            holder.ivIcon = (RoundImageView) convertView.findViewById(R.id.smi_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.smi_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.smi_num);
            holder.tvFollow = (TextView) convertView.findViewById(R.id.smi_gz);
            holder.GridView = (GridView) convertView.findViewById(R.id.smi_gv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MciSceneryMasterList info = mList.get(position);
        // A final copy of the holder, so the follow click listener below can change this row's
        // button background.
        final ViewHolder viewHolder = holder;
        //头像
        String headImg = info.getFHeadUrl();
        if (headImg != null && !headImg.equals("")) {
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.icon_user_x)
                    .showImageOnLoading(R.drawable.icon_user_x)
                    .build();
            mImageLoader.displayImage(headImg, viewHolder.ivIcon, options);
        }else
        {
            // A recycled row may still have a load running for the previous user's avatar.
            // Cancelling it stops that image from landing on top of the default icon.
            mImageLoader.cancelDisplayTask(viewHolder.ivIcon);
            viewHolder.ivIcon.setImageResource(R.drawable.icon_user_x);
        }

        //用户名
        viewHolder.tvName.setText(StringUtils.userNamehidePhone(info.getFUName()));
        viewHolder.tvNum.setText(info.getFCount()+"足迹      "+info.getFLikeCount()+"喜欢      "+info.getFFollowCount()+"关注");
        //图片
        int rows = info.getFScenery().size() > 3 ? 2 : 1;
        // More than three images get two grid rows, otherwise one. The height is one cell height,
        // computed as in SceneryMasterGVAdapter, times the rows: with 330 px cells, five images
        // give 660 px and three images give 330 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ((MobileUtils.getWidth(mContext)- DensityUtil.dip2px(30))/3)*rows);
        params.setMargins(5,0,5, DensityUtil.dip2px(4));
        holder.GridView.setLayoutParams(params);
        SceneryMasterGVAdapter adapter;
        // The cached adapter is reused only when one is stored for this FUID and its stored list
        // is the very object this row now holds. Otherwise a fresh adapter replaces both map
        // entries, so the grid shows the current list.
        if (mHashMap.get(info.getFUID()) != null && mSceneryMap.get(info.getFUID()) == info.getFScenery()) {
            adapter = mHashMap.get(info.getFUID());
        } else {
            adapter = new SceneryMasterGVAdapter(mContext, info.getFScenery(),mImageLoader);
            mHashMap.put(info.getFUID(), adapter);
            mSceneryMap.put(info.getFUID(), info.getFScenery());
        }
        holder.GridView.setAdapter(adapter);
        // With both flags false, scrolling or flinging the grid does not pause image loading. The
        // listeners are set on every getView because a recycled row may now belong to a different
        // user.
        holder.GridView.setOnScrollListener(new PauseOnScrollListener(mImageLoader, false, false));
        holder.GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is read from the grid's current adapter, and uid comes from
                // this row's captured info. Both are passed with the post's FBID and publish time.
                MciHvSceneryInfo entity = (MciHvSceneryInfo)parent.getAdapter().getItem(position);
                Intent intent = new Intent(mContext,SceneryDetailsActivity.class);
                intent.putExtra("id",entity.getFBID());
                intent.putExtra("uid",info.getFUID());
                intent.putExtra("pubTime",entity.getFPubTime());
                mContext.startActivity(intent);
            }
        });
        //是否关注
        if(info.getFIsFollow() ==1)
        {
            // An FIsFollow of 1 shows the already-followed background, and any other value shows
            // the follow background.
            holder.tvFollow.setBackgroundResource(R.drawable.icon_alreadyfollow11650);
        }else
        {
            holder.tvFollow.setBackgroundResource(R.drawable.icon_follow11650);
        }
        //用户自己
        if(UserUtil.getFUID().equals(info.getFUID())){
            // The follow button is hidden on the current user's own row, matched by FUID. The else
            // branch restores it, because the row view may have been recycled from that user's
            // row.
            holder.tvFollow.setVisibility(View.GONE);
        }else
        {
            holder.tvFollow.setVisibility(View.VISIBLE);
        }
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSLitemClick != null) {
                    // Without a login, the tap only shows the login prompt. Neither the background
                    // nor the listener is touched.
                    if(!UserUtil.getInstance().isLogin()){
                        KLApplication.getInstance().pleaseLogin(mContext);
                        return;
                    }
                    // The background flips from the current FIsFollow value before the listener
                    // runs. info itself is not changed here, so the next getView draws from
                    // whatever FIsFollow the listener leaves behind.
                    if(info.getFIsFollow() ==0)
                    {
                        viewHolder.tvFollow.setBackgroundResource(R.drawable.icon_alreadyfollow11650);
                    }else
                    {
                        viewHolder.tvFollow.setBackgroundResource(R.drawable.icon_follow11650);
                    }
                    mOnSLitemClick.OnFollowClick(info);
                }
            }
        });
        // Avatar taps pass the whole row entry to the listener and are ignored while no listener
        // is set.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSLitemClick != null) {
                    mOnSLitemClick.OnUserClick(info);
                }
            }
        });
        return convertView;
    }

    public void setOnSLitemClickListener(OnSLitemClick l) {
        this.mOnSLitemClick = l;
    }

    /**
     * Callbacks for row taps. Each one receives the full MciSceneryMasterList of the tapped row.
     */
    public interface OnSLitemClick {
        void OnFollowClick(MciSceneryMasterList mInfo);

        void OnUserClick(MciSceneryMasterList mInfo);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Skips a null observer, which the framework's observable would reject with an exception.
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }
}
