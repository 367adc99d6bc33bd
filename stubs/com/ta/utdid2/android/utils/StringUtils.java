// Stand-in for com.ta.utdid2.android.utils.StringUtils (bundled with an Alibaba SDK): hands on to
// android.text.TextUtils.
package com.ta.utdid2.android.utils;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
