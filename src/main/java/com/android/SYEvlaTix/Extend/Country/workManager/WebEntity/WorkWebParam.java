package com.android.SYEvlaTix.Extend.Country.workManager.WebEntity;

/**
 * 工作圈中webservice接口的参数记录
 *
 */
public class WorkWebParam {

    /**
     * 获取我的任务列表接口
     */
    public static String[] paraGetMyMissonList = { "uid","source","type","lastGetTime","serchType","pageSize"};

    /**
     * 添加任务接口
     */
    public static String[] paraAddMisson = { "uid","misson" };

    /**
     * 获取联系人列表接口
     */
    public static String[] paraGetMemberList = { "uid" };

    /**
     * 提交任务接口
     */
    public static String[] paraPostMisson = {"uid" ,"postMisson" };


    /**
     * 提交任务已读接口
     */
    public static String[] paraPostRead = { "fmid" };

    /**
     * 获取任务操作记录接口
     */
    public static String[] paraGetWorkFlowRecord = { "fmid" };



    /**
     * 当前社区ID的接口
     */
    public static String[] paraGetTownId={"uid"};

    /**
     * 获取任务详情信息的接口
     */
    public static String[] paraGetMissonById={"fmid"};

}
