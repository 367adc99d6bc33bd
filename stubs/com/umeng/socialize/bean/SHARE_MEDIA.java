// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): the share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SMS, WEIXIN, WEIXIN_CIRCLE
}
