/*
 * Names the columns of the user table as string constants, so UserSQLManager can build its SELECT,
 * UPDATE and REPLACE statements from one set of identifiers. Each value is placed into SQL text as
 * the literal column name, so it must match the table's schema exactly. UserInfo holds the whole
 * user object as JSON, while the other columns each hold a single field copied out of it.
 */
package com.android.SYEvlaTix.Extend.User.DataBase;

import com.android.SYEvlaTix.Base.DataBase.BaseColumn;

/**
 * Constant names do not always equal their values: Column_FUName maps to the column FUserName and
 * Column_FName maps to FName. Callers must use the constant and not derive the column name from
 * the constant's name.
 */
public class UserColumn extends BaseColumn{
    /**
     * 用户ID
     */
    public static final String Column_FUID = "FUID";

    /**
     * 用户名称
     */
    public static final String Column_FUName = "FUserName";

    /**
     * 用户名称
     */
    public static final String Column_FName = "FName";

    /**
     * 密码
     */
    public static final String Column_password = "Password";

    /**
     * 绑定手机号码
     */
    public static final String Column_FMobiPhone = "FMobiPhone";

    /**
     * 性别
     */
    public static final String Column_FSex = "FSex";

    /**
     * 用户头像
     */
    public static final String Column_FHeadURL = "FHeadURL";

    /**
     * 用户头像(大)
     */
    public static final String Column_FHeadURLBig = "FHeadURLBig";

    /**
     * 个人编号
     */
    public static final String Column_FRID = "FRID";
	
	/**
	 * 昵称
	 */
    public static final String Column_FNickName = "FNickName";


    /**
     * 关联公司
     */
    public static final String Column_LOrgan ="LOrgan";

    /**
     * 金币
     */
    public static final String Column_FCoin = "FCoin";

    /**
     * 积分
     */
    public static final String Column_FScore = "FScore";

    /**
     * 用户级别
     */
    public static final String Column_OUserGrade = "OUserGrade";

    /**
     * 上一条消息标题
     */
    public static final String Column_FLastMsgTitle = "FLastMsgTitle";

    /**
     * 收藏数
     */
    public static final String Column_FLocalCount = "FLocalCount";

    /**
     * 状态
     */
    public static final String Column_FStatusCode = "FStatusCode";

    /**
     * 机构消息数
     */
    public static final String Column_FUnReadOrgCount = "FUnReadOrgCount";

    /**
     * 系统消息数
     */
    public static final String Column_FUnReadSysCount = "FUnReadSysCount";

    /**
     * 用户消息数
     */
    public static final String Column_FUnReadUsrCount = "FUnReadUsrCount";

    /**
     * 任务
     */
    public static final String Column_FUnTaskCount = "FUnTaskCount";

    /**
     * cloud相关
     */
    public static final String Column_OUserCloAcc = "OUserCloAcc";

    /**
     * OUserTag 标签
     */
    public static final String Column_UserTag = "UserTag";

    /**
     * 用户信息
     */
    public static final String Column_UserInfo = "UserInfo";


}
