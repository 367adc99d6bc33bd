/*
 * Lists the request parameter names for the refuse-sorting calls, one public array per method,
 * named after the matching constants in RefuseSortingWebInterface.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.webEntity;

/**
 * The arrays are static and not final, so reassigning an array or changing an element affects
 * every later request that reads it.
 */
public class RefuseSortingWebParam {
    /**
     * 发放垃圾袋
     */
    // 扫描二维码
    public static String[] paraGrantBags = {"QRCode", "bags", "familyId"};

    /**
     * 垃圾小知识列表
     */
    public static String[] paraGetDecide = {"gar"};

    /**
     * 参与任务
     */
    // 大家一起来推荐列表
    public static String[] paraGetGarbageRule = {"qrid", "pageSize", "lastGetTime"};
    // 积分任务列表
    public static String[] paraGetGarbageIntegral = {"ffid", "pageSize", "lastGetTime"};
    // 排行榜列表
    public static String[] paraGetRankList = {"pageSize", "lastGetTime"};
}
