/*
 * Keeps the current ad image's URL, ID and display count in shared preferences. updateAdImageCount
 * reads the count, treating a missing value as 0, and writes it back plus one, so the first call
 * on an empty store saves 1; the log shows the value before the increment.
 */
package com.android.SYEvlaTix.Base.Receiver;

import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;

public class AdvertisementUtil {

    public static void saveAdSharedPreferences(String id, String url, int count) {
        SharedPreferencesUtil.setStringValueByKey("spAdImageData", url);
        SharedPreferencesUtil.setStringValueByKey("spAdImageID", id);
        SharedPreferencesUtil.setIntValueByKey("spAdImageCount", count);
    }

    public static void updateAdImageCount() {
        int currentCount = SharedPreferencesUtil.getIntValueByKey("spAdImageCount", 0);
        SharedPreferencesUtil.setIntValueByKey("spAdImageCount", currentCount + 1);
        LogUtil.e("AdvertisementUtil", "currentCount:" + currentCount);
    }
}
