/*
 * Collects the server method paths for the scenery feature as constants, each written as
 * controller/action relative to a base address held elsewhere. Most sit under Scenery, but the
 * attention, present, activity and credential calls use the tour, MemberIntegral, Activity and sts
 * controllers. Scenery_shareUrl is the one value built at runtime. It is computed once, when the
 * class is first initialised, from Constant.getH5Url(), so later changes to that value are not
 * picked up. Callers append a post id after Id=.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

import com.android.SYEvlaTix.Constant;

public class SceneryWebInterface {


    /**
     * Changes the state of dynamic entries; its parameter array in SceneryWebParams holds only
     * idList.
     */
    public static final String METHOD_PostChangeDynamicState = "Scenery/PostChangeDynamicState";
    public static final String METHOD_GetSceneryDynamicCount = "Scenery/GetSceneryDynamicCount";
    //分享字符串
    public static final String Scenery_shareUrl = Constant.getH5Url() + "/Operate/Village/ShareSceneryScan?Id=";
    //途闻的接口
    public static final String METHOD_GetDynamicTourList = "Scenery/GetSceneryDynamicList";
    /**
     * The user page and user main calls both take umid in SceneryWebParams; GetUserPage adds page
     * and pageSize for paging.
     */
    public static final String METHOD_GetUserPage = "Scenery/GetUserPage";
    public static final String METHOD_GetUserMain = "Scenery/GetUserMain";
    /**
     * GetHvSceneryTags and GetNewHvSceneryTags are distinct endpoints, so moving a caller from one
     * to the other changes the server action it reaches.
     */
    public static final String METHOD_GET_HvSceneryTags = "Scenery/GetHvSceneryTags";

    /**
     * The recommended-special list takes no parameters (its array is empty), while the special
     * scenery list needs an id plus paging.
     */
    public static final String METHOD_Get_HvRecommendedSpecial_List = "Scenery/GetHvRecommendedSpecialList";
    public static final String METHOD_Get_HvScenery_List = "Scenery/GetHvSceneryList";
    public static final String METHOD_Get_HvSpecialScenery_List = "Scenery/GetHvSpecialSceneryList";
    //    风光片活动信息
    public static final String METHOD_GetActivity = "Activity/GetNewActivity";
    //    发布摄影风光
    public static final String METHOD_POST_HvAddScenery = "Scenery/PostHvAddScenery";
    //    发布
    public static final String METHOD_PostNewHvAddScenery = "Scenery/PostNewHvAddScenery";
    //    删除发布的摄影风光
    public static final String METHOD_Post_HvChangeState = "Scenery/PostHvChangeState";
    //    发布标记
    public static final String METHOD_POST_HvAddSceneryTag = "Scenery/PostHvAddSceneryTag";
    //    删除标签
    public static final String METHOD_Post_HvDeleteSceneryTag = "Scenery/PostHvDeleteSceneryTag";
    //   关注
    public static final String METHOD_PostFollow = "Scenery/PostFollow";
    //    收藏
    public static final String METHOD_PostHvSceneryAttention = "tour/PostHvSceneryAttention";
    //    个人收藏列表
    public static final String METHOD_GetLikeList = "Scenery/GetLikeList";
    //    获取风光大师列表页
    public static final String METHOD_GetMasterList = "Scenery/GetMasterList";
    //    获取全部大师接口
    public static final String METHOD_GetNewStarList = "Scenery/GetNewStarList";
    //    获取大师列表（根据标签点击取摄影风光大师列表）
    public static final String METHOD_GetMasterShow = "Scenery/GetMasterShow";
    //  新大师列表腾讯云
    public static final String METHOD_GetNewStarShow = "Scenery/GetNewStarShow";
    //    热门风光片列表
    public static final String METHOD_GetHotSceneryList = "Scenery/GetHotSceneryList";
    //    热门风光片标签
    public static final String METHOD_GetNewHvSceneryTags = "Scenery/GetNewHvSceneryTags";
    //    风光片打赏
    public static final String METHOD_PostThank = "MemberIntegral/PostPresent";
    //    风光片标签所有信息
    public static final String METHOD_GetSceneryTagsInfo = "Scenery/GetSceneryTagsInfo";
    /**
     * Sends uid and umid, as listed in paraGetFollowList.
     */
    public static final String METHOD_GetFollowList = "Scenery/GetFollowList";
    //腾讯云上传图片
    public static final String METHOD_getOSSWriteCredentials = "sts/getOSSWriteCredentials";
}
