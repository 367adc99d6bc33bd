// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): the app keys of the share
// targets. No share client runs here, so nothing is registered.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
