// Stand-in for Umeng share (com.umeng.socialize.ShareAction): no share client (WeChat, QQ, ...)
// is installed here, so share() opens nothing: it logs what it would have shared and reports to
// the callback that the share failed.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private String mTitle;
    private String mText;
    private String mTargetUrl;
    private UMImage mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "not shared (no " + mPlatform + " client here): title=" + mTitle
                + " text=" + mText + " url=" + mTargetUrl + " image=" + mMedia);
        if (mListener != null) {
            mListener.onError(mPlatform, new IllegalStateException(mPlatform + " is not installed"));
        }
    }
}
