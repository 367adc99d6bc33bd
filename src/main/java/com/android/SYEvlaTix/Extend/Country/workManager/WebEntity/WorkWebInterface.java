package com.android.SYEvlaTix.Extend.Country.workManager.WebEntity;

/**
 * 工作圈中web接口的方法的记录
 *
 */
public class WorkWebInterface {

    /**
     * 获取我的任务列表
     */
    public static final String METHOD_GetMyMissonList = "WorkFlow/GetMyMissonList" ;

    /**
     * 添加任务
     */
    public static final String METHOD_AddMisson = "WorkFlow/AddMisson" ;

    /**
     * 获取联系人列表
     */
    public static final String METHOD_GetMemberList = "WorkFlow/GetMemberList" ;

    /**
     * 创建任务时提交数据
     */
    public static final  String METHOD_PostMisson="WorkFlow/PostMisson";

    /**
     * 提交任务已读
     */
    public static final  String METHOD_PostRead="WorkFlow/PostMissonRead";

    /**
     * 获取任务的操作记录
     */
    public static final String METHOD_GetWorkFlowRecord="WorkFlow/GetWorkFlowRecord";

    /**
     * 工作流获取到当前社区的ID
     */
    public static final String METHOD_GetTownId="WorkFlow/GetTownId";

    /**
     * 获取任务详情信息
     */
    public static final String METHOD_GetMissonById="WorkFlow/GetMissonById";


    /**
     * 判断版本接口
     */
    public static final String METHOD_GETLASTVERSINO = "H5ZipVersion/GetLastedVersion";
}
