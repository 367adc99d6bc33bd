/*
 * Builds URLs for H5 pages, each starting from the base address returned by Constant.getH5Url()
 * and carrying the fixed query "FChanCode=LX&FAppProCode=1". The methods differ in how they use
 * the login token, read from shared preferences under "Token" with "" as the default: not at all,
 * inside a login redirect, or attached to an Apply URL or to a caller-supplied address.
 */
package com.android.SYEvlaTix.Extend.Country.H5;

import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;

import java.net.URLEncoder;

public class H5UrlManager {

    /**
     * 获取普通的访问普通的H5地址，无需登录
     *
     * @param path 路由地址
     *
     * @return 完整地址路径
     */
    public static String getH5UrlNormal(String path) {
        return getH5UrlNormal(path, "");
    }

    /**
     * 获取普通的访问普通的H5地址，无需登录
     *
     * @param path 路由地址
     * @param para 可选的额外参数
     *
     * @return 完整地址路径
     */
    @Deprecated
    public static String getH5UrlNormal(String path, String para) {
        String url = Constant.getH5Url();
        return url + path + "?FChanCode=LX&FAppProCode=1" + para;
    }

    /**
     * 获取扩展的访问H5地址，需要登录，但不需要传moduleCode
     *
     * @param returnUrl 路由地址
     *
     * @return 完整地址路径
     */
    public static String getH5UrlExtends(String returnUrl) {
        return getH5UrlExtends(returnUrl, "");
    }

    /**
     * 获取扩展的访问H5地址，需要登录，但不需要传moduleCode
     *
     * @param returnUrl 路由地址
     * @param para      可选的额外参数
     *
     * @return 完整地址路径
     */
    @Deprecated
    public static String getH5UrlExtends(String returnUrl, String para) {
        String token = SharedPreferencesUtil
                .getStringValueByKey("Token", "");
        String url = Constant.getH5Url();
        // The timestamp is taken on each call, so two calls never build quite the same URL.
        String path = "/Html5Login/Login?timestamp=" + System.currentTimeMillis()
                + "&token=" + token;
        // The whole target, including its own query, is encoded into a single returnUrl value; the
        // one-argument encode uses the platform's default charset.
        path += "&returnUrl=" + URLEncoder.encode(returnUrl + "?FChanCode=LX&FAppProCode=1" + para);
        return url + path;
    }

    /**
     * 获取H5的WebView的地址 /Html5Login/Apply?timestamp=...&moduleCode=...
     * &token=...&para=?FChanCode=LX&FAppProCode=1
     *
     * @return 网页请求的完整地址
     */
    public static String getCommonH5Url(String moduleCode, boolean state, String injuet,
                                        String params) {
        String token = SharedPreferencesUtil
                .getStringValueByKey("Token", "");
        // With state true and injuet "&x=1", the result is "&x=1&injuet=1".
        String doInjuet = injuet;
        if (state) {
            doInjuet = injuet + "&injuet=1";
        }
        // A non-empty params is returned as the full URL with only the token added, using "&" when
        // it already has a query and "?" otherwise; moduleCode, state and injuet are then ignored.
        if (!StringUtils.isEmpty(params)) {
            if (params.contains("?")) {
                params += "&token=" + token;
            } else {
                params += "?token=" + token;
            }
            return params;
        }

        // Otherwise the Apply URL is built, with the fixed query and doInjuet encoded together
        // into the para value.
        return Constant.getH5Url() + "/Html5Login/Apply?timestamp="
                + System.currentTimeMillis() + "&moduleCode=" + moduleCode + "&token=" + token
                + "&para=" + URLEncoder.encode("?FChanCode=LX&FAppProCode=1" + doInjuet);
    }
}
