/*
 * Defines the request parameter names for the scenery calls, one array per method, named after the
 * matching constants in SceneryWebInterface. An empty array means the call sends no named
 * parameters. The arrays are public, static and not final, so any change to them affects every
 * later request that reads them.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class SceneryWebParams {

    public static String[] paraPostChangeDynamicState = {"idList"};
    public static String[] paraGetSceneryDynamicCount = {};
    public static String[] paraGetDynamicTourList = {"lastGetTime"};
    /**
     * Paged calls take page and pageSize alongside their filter keys, for example umid here.
     */
    public static String[] paraGetUserPage = {"umid", "page", "pageSize"};
    public static String[] paraGetUserMain = {"umid"};
    public static String[] paraGetHvSceneryTags = {"type", "page", "pageSize"};
    public static String[] paraGetHvRecommendedSpecialList = {};
    public static String[] paraGetHvSceneryList = {"umid", "type", "queryName", "page", "pageSize"};
    public static String[] paraGetHvSpecialSceneryList = {"id", "page", "pageSize"};
    public static String[] paraGetActiveDetails = {"id", "lastGetTime"};
    /**
     * Goes with METHOD_Post_HvChangeState; the doubled prefix is part of the name, so callers must
     * spell it this way.
     */
    public static String[] paraparaPostHvChangeState = {"id", "type"};

    /**
     * PostHvAddScenery sends the body with imgData, while PostNewHvAddScenery sends uid, body and
     * imgUrlList.
     */
    public static String[] paraPostHvAddScenery = {"body", "imgData"};
    public static String[] paraPostNewHvAddScenery = {"uid", "body", "imgUrlList"};
    public static String[] paraPostHvAddSceneryTag = {"name"};

    public static String[] paraPostHvDeleteAddress = {"id"};

    public static String[] paraPostFollow = {"uid", "followuid"};

    public static String[] paraGetFollowList = {"uid", "umid"};

    public static String[] paraGetMasterList = {"type", "page", "pageSize"};
    public static String[] paraGetNewStarList = {"page", "pageSize"};
}
