/*
 * Builds a popup holding a grid of share targets and a cancel label, and sends the constructor's
 * title, content, link and image to the chosen platform through ShareManager. The constructor
 * stores those values before calling initView, which inflates the layout, fills the platform list
 * through initData and then attaches the adapter, so the grid has its four items from the start. A
 * tap on an item maps its key string to a SHARE_MEDIA value, posts the share with the stored
 * callback, calls addScore(6,1) and dismisses the window; the cancel label only dismisses.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.ui.mvp.AddScorePresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 分享的弹出窗口界面
 */
public class SharePopupWindiw extends PopupWindow implements AdapterView.OnItemClickListener {
    private GridView mGridView;
    private TextView tvCancle;

    /**
     * Filled once by initData; both the adapter and onItemClick read items from it by grid
     * position.
     */
    private List<ShareItem> platformList = new ArrayList<>();

    private Context mContext;
    private String title;
    private String content;
    private UMImage localImage;
    private String targetUrl;
    private ShareManager.SharedCallBack callBack;

    public SharePopupWindiw(Context context, String title, String content, String url, UMImage image, ShareManager.SharedCallBack callBack) {
        super();
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.targetUrl = url;
        this.localImage = image;
        this.callBack = callBack;

        // initView must come after the assignments above, since inflating the layout needs
        // mContext.
        initView();
    }

    /** 
     * 初始化界面 
     */
    private void initView() {
        View vPopWindow = LayoutInflater.from(mContext).inflate(R.layout.sharepop_layout, null);
        mGridView = (GridView) vPopWindow.findViewById(R.id.sp_gv);
               
        tvCancle = (TextView) vPopWindow.findViewById(R.id.sp_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Items are added before the adapter is set so the grid counts all of them when it first
        // binds.
        initData();
        Adapter adapter = new Adapter();
        mGridView.setAdapter(adapter);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setOnItemClickListener(this);
        this.setContentView(vPopWindow);
        // 设置弹出窗体的宽 
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果 
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为白色 
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        // 设置弹出窗体的背景 
        this.setBackgroundDrawable(dw);
    }

    private void initData(){
        // The third argument is the key onItemClick matches on; the second is the label shown
        // under the icon.
        platformList.add(new ShareItem(R.drawable.icon_social_qq,"QQ","QQ"));
        platformList.add(new ShareItem(R.drawable.icon_social_qzone_bind,"QQ空间","qzone"));
        platformList.add(new ShareItem(R.drawable.icon_social_weixin_bind,"微信","weixin"));
        platformList.add(new ShareItem(R.drawable.icon_social_wechat_friendship_bind,"朋友圈","friendship"));
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item back through the adapter, whose getItem indexes platformList by the same
        // position.
        ShareItem shareItem = (ShareItem) parent.getAdapter().getItem(position);
        // Keys are compared with equals called on the constant, so a null key falls through every
        // branch without an exception.
        if("QQ".equals(shareItem.getSHARE_MEDIA())){

            ShareManager.getInstance().postShared(mContext, SHARE_MEDIA.QQ, title, content, targetUrl, localImage, callBack);
        }else if("qzone".equals(shareItem.getSHARE_MEDIA())){
            ShareManager.getInstance().postShared(mContext,SHARE_MEDIA.QZONE,title,content,targetUrl,localImage,callBack);
        }else if("weixin".equals(shareItem.getSHARE_MEDIA())){
            ShareManager.getInstance().postShared(mContext, SHARE_MEDIA.WEIXIN, title, content, targetUrl, localImage, callBack);
        }else if("friendship".equals(shareItem.getSHARE_MEDIA())){
            ShareManager.getInstance().postShared(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, targetUrl, localImage, callBack);
        }else if("FuZhi".equals(shareItem.getSHARE_MEDIA())){
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(targetUrl);
            ToastUtils.showMessage("复制文章链接成功");
        }
        // Runs after every tap, whichever branch matched or if none did, before the window closes.
        new AddScorePresenter(mContext).addScore(6,1);

        dismiss();
    }

    /**
     * Data for one grid cell: icon resource, label and platform key.
     */
    class ShareItem
    {
        public ShareItem(int obtainImg,String obtianName,String SHARE_MEDIA)
        {
            this.itemName = obtianName;
            this.imgID = obtainImg;
            this.platform = SHARE_MEDIA;
        }

        String itemName;
        int imgID;
        String platform;

        /**
         * Returns the platform key that onItemClick compares.
         */
        public String getSHARE_MEDIA(){
            return platform;
        }
    }

    class ViewHolder
    {
        ImageView ivIcon;
        TextView tvName;
    }

    private class Adapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return platformList.size();
        }

        @Override
        public Object getItem(int position) {
            return platformList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, since the list does not change after initData.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // Icon and label are bound only when a new cell view is inflated; the holder is stored
            // in the view's tag, and a recycled view hands back that holder.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.user_socialize_shared_grid_view,null);
                holder.ivIcon = (ImageView)convertView.findViewById(R.id.ItemImage);
                holder.tvName = (TextView)convertView.findViewById(R.id.ItemText);
                holder.ivIcon.setBackgroundResource(platformList.get(position).imgID);
                holder.tvName.setText(platformList.get(position).itemName);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            return convertView;
        }
    }
}
