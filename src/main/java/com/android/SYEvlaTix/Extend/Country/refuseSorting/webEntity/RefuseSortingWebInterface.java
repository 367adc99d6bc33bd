/*
 * Holds the remote method names for the refuse-sorting feature as string constants, so request
 * code shares one name per call instead of repeating literals. Unlike the scenery paths, these
 * names carry no controller prefix.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.webEntity;

public class RefuseSortingWebInterface {
    // 发放垃圾袋
    public static final String METHOD_GrantBags = "GrantBags";
    // 垃圾小知识列表
    public static final String METHOD_GetDecide = "GetDecide";
    // 大家一起来推荐列表
    public static final String METHOD_GetGarbageRule = "GetGarbageRule";
    // 积分任务列表
    public static final String METHOD_GetGarbageIntegral = "GetGarbageIntegral";
    // 排行榜列表
    public static final String METHOD_GetRankList = "GetRankList";
    // 我的排行榜
    public static final String METHOD_GetMyGarbageInfo = "GetMyGarbageInfo";
}
