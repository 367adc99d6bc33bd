/*
 * Shows a grid of five share targets and, when one is tapped, builds a promotional text from
 * string resources and hands it with a logo image to ShareManager for the matching SHARE_MEDIA
 * platform. onCreate configures ShareManager, attaches the inner Adapter to the grid and then
 * fills platformList, which the adapter reads. The activity passes itself as the ShareManager
 * callback, and onActivityResult forwards results to UMShareAPI so the share library can finish
 * its flow. Failures appear as a toast, while success and completion do nothing.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.EvlaTix.Core.Widget.MeasureGrideView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.User.ui.mvp.AddScorePresenter;
import com.android.SYEvlaTix.Extend.User.ui.mvp.IAddScorePresenter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享主界面
 */
public class UserSocializeShareActivity extends BaseActivity implements ShareManager.SharedCallBack {

    /**
     * Presenter asked to add score on every grid tap.
     */
    private IAddScorePresenter iAddScorePresenter;
    private MeasureGrideView gridPlatform;
    /**
     * Entry order fixes the grid order, and each label is also the key onItemClick matches
     * against.
     */
    private List<ShareItem> platformList = new ArrayList<ShareItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = loadContentView(R.layout.user_socialize_share);
        iAddScorePresenter = new AddScorePresenter(mContext);
        // Platforms are configured before any share call can be made from a tap.
        ShareManager.getInstance().configPlatforms(this);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(true);
        showTitleBar(true, true, true);
        // The adapter is attached before initData fills the list, but both run inside onCreate,
        // before the first layout pass, so the grid sees all five items.
        initView(view);
        initData();
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setContainerViewVisible(true, true, true);
        // This second showTitleBar call overrides the earlier one, leaving its third flag false.
        showTitleBar(true, true, false);
        setTitleBarText("", "分享", "");
    }

    private void initView(View view) {
        gridPlatform = (MeasureGrideView) view.findViewById(R.id.socialize_share_platform);
        gridPlatform.setAdapter(new Adapter());
        gridPlatform.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Taps on grid cells are delivered to this activity's onItemClick.
        gridPlatform.setOnItemClickListener(this);
    }

    private void initData() {

        // Each item pairs an icon with a label string; the same getString results are compared
        // again in onItemClick.
        platformList.add(new ShareItem(R.drawable.icon_share_sms, getString(R.string.socialize_share_by_sms)));
        platformList.add(new ShareItem(R.drawable.icon_share_wechat, getString(R.string.socialize_share_by_weixin)));
        platformList.add(new ShareItem(R.drawable.icon_share_moments, getString(R.string.socialize_share_by_weixin_friends)));
        platformList.add(new ShareItem(R.drawable.icon_social_qq, getString(R.string.socialize_share_by_qq)));
        platformList.add(new ShareItem(R.drawable.icon_share_qzone, getString(R.string.socialize_share_by_qqzone)));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The score request is sent before the platform is chosen, so it runs for every tap
        // regardless of whether the share succeeds or any branch matches.
        iAddScorePresenter.addScore(3, 1);
        UMImage image = new UMImage(this, R.drawable.logo_xfxc);
        // Message is start text, app name, end text and download page, concatenated in that order.
        String content = getResources().getString(R.string.socialize_share_content_start) + getResources().getString(com.EvlaTix.Core.R.string.app_name) + getResources().getString(R.string.socialize_share_content_end_sht) + getString(R.string.app_download_page);
        // Dispatch compares the tapped item's label with the resource strings used in initData.
        // For example, position 2 holds the moments label and reaches the WEIXIN_CIRCLE branch. A
        // label matching none of them shares nothing.
        if (platformList.get(arg2).itemName.equals(getString(R.string.socialize_share_by_sms))) {
            ShareManager.getInstance().postShared(this, SHARE_MEDIA.SMS, null, content, null, image, this);
        } else if (platformList.get(arg2).itemName.equals(getString(R.string.socialize_share_by_weixin))) {
            // The stored "isComeNotice" value is reset to 0 only for the two WEIXIN targets.
            SharedPreferencesUtil.setIntValueByKey("isComeNotice", 0);
            ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN, null, content, getString(R.string.app_download_page), image, this);
        } else if (platformList.get(arg2).itemName.equals(getString(R.string.socialize_share_by_weixin_friends))) {
            SharedPreferencesUtil.setIntValueByKey("isComeNotice", 0);
            // Unlike the plain WEIXIN call, the content is passed both as the title argument and
            // as the text argument.
            ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN_CIRCLE, content, content, getString(R.string.app_download_page), image, this);
        } else if (platformList.get(arg2).itemName.equals(getString(R.string.socialize_share_by_qq))) {
            // QQ and QZONE pass the app name as the title and the download page as the link.
            ShareManager.getInstance().postShared(this, SHARE_MEDIA.QQ, getResources().getString(com.EvlaTix.Core.R.string.app_name), content, getString(R.string.app_download_page), image, this);
        } else if (platformList.get(arg2).itemName.equals(getString(R.string.socialize_share_by_qqzone))) {
            ShareManager.getInstance().postShared(this, SHARE_MEDIA.QZONE, getResources().getString(com.EvlaTix.Core.R.string.app_name), content, getResources().getString(R.string.app_download_page), image, this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share library so it can deliver the outcome of the share
        // screen it opened.
        if (UMShareAPI.get(this) != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(String actionName, MciResult mciResult) {
    }

    @Override
    public void onFailed(String actionName, String errorMsg) {
        // The error text is shown exactly as received.
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onRightClick() {
    }


    class ShareItem {
        String itemName;
        int imgID;

        public ShareItem(int imgID, String itemName) {
            this.itemName = itemName;
            this.imgID = imgID;
        }
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }


    /**
     * Serves one cell per platformList entry, with getItemId returning 0 for every position.
     */
    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return platformList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return platformList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Icon and label are set only when a new cell is inflated; a recycled convertView is
            // returned with the contents it already has.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(UserSocializeShareActivity.this).inflate(R.layout.user_socialize_shared_grid_view, null);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.ItemImage);
                holder.tvName = (TextView) convertView.findViewById(R.id.ItemText);
                holder.ivIcon.setBackgroundResource(platformList.get(position).imgID);
                holder.tvName.setText(platformList.get(position).itemName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }
    }

    @Override
    public void onSharedComplete() {
    }

}
