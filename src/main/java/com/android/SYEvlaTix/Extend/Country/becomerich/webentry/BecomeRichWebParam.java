/*
 * Lists request parameter names as string arrays, one array per request, with the names in a fixed
 * order. The arrays are public and static but not final, so any code can replace them or change
 * their contents.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.webentry;

public class BecomeRichWebParam
{

    /***************************************************************************************************************
     * post请求****************************************
     */

    public static String[] paraPostThank = {"umid", "FBID",};// 感谢信息

    /**
     * Unlike the arrays around it, this one has no comment naming its request. paraGetHvRichImages
     * below is empty and lists no names at all.
     */
    public static String[] paraGetActivity = {"FCType", "paramStr"};

    // 获取轮播图
    public static String[] paraGetHvRichImages = {};

    // 获取致富列表
    public static String[] paraGetHvRichQuickList =
    {
            "keyWord", "type", "tid", "page", "pageSize",};
    
    // 获取致富信息详情
    public static String[] paraGetHvRichQuickInfo =
    {
            "id", "lastGetTime",};

    // 关注
    public static String[] paraPostHvAttention = {"id", "type"};

    // 获取我的评论详情
    public static String[] paraGetHvMyCommentRichQuickList = {"page", "pageSize",};
    
    //获取景点标签详情
    public static String[] paraGetSceneryTagsInfo = {"FTID", };

}
