/*
 * Holds relative request path strings for the rich-quick feature. Each constant is two segments
 * joined by a slash, such as GetRichQuick/GetHvRichQuickList, and the class has no state or logic
 * besides these constants.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.webentry;

public class BecomeRichWebInterface
{

    /**
     * post请求*********************************************************************************
     */

    public final static String METHOD_POST_ATTENTION = "tour/PostHvAttention";


    // 获取致富列表
    public static final String METHOD_Get_HvRichQuick_List = "GetRichQuick/GetHvRichQuickList";

    // 获取我的评论详情
    public static final String METHOD_Get_HvMyCommentRichQuick_List = "GetRichQuick/GetHvMyCommentRichQuickList";

    // 获取轮播图
    public static final String METHOD_Get_HvRichImages = "GetRichQuick/GetHvRichImages";

    //获取致富信息详情
    public static  final String METHOD_Get_HvRichQuickInfo= "GetRichQuick/GetHvRichQuickInfo";

}
