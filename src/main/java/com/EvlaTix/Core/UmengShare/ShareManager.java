package com.EvlaTix.Core.UmengShare;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** Shares a title, text, link and image to a platform (WeChat, QQ, SMS, ...) through Umeng. */
public class ShareManager {

	/** Told when a share went through. */
	public interface SharedCallBack {
		void onSharedComplete();
	}

	private static final ShareManager INSTANCE = new ShareManager();

	public static ShareManager getInstance() {
		return INSTANCE;
	}

	/** Registers the app keys of QQ zone and WeChat. */
	public void init(String qzoneId, String qzoneKey, String weixinId, String weixinSecret) {
		PlatformConfig.setQQZone(qzoneId, qzoneKey);
		PlatformConfig.setWeixin(weixinId, weixinSecret);
	}

	/** The platforms are set up once by init; a screen has nothing more to configure. */
	public void configPlatforms(Activity activity) {
	}

	public void postShared(final Context context, SHARE_MEDIA platform, String title, String content, String url,
			UMImage image, final SharedCallBack callBack) {
		new ShareAction((Activity) context).setPlatform(platform).withTitle(title).withText(content)
				.withTargetUrl(url).withMedia(image).setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						if (callBack != null) callBack.onSharedComplete();
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable error) {
						Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				}).share();
	}
}
