/*
 * Carries the rights and type of one joined site as a plain bean, with a getter and a setter per
 * field and no logic.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

/**
 *
 * 用户加入圈子信息
 * 
 */
public class MciJoinedSiteParam {

    /**
     * Kept apart from FJoinedRightCode, so the rights handed down by the group and the original
     * join rights can be read separately; both read 0 until set.
     */
    private int    FGroupRightCode;        //集团下发的权限
    /**
     * False by default, like an unset response field.
     */
    private boolean FIsGroupUser;           //是否是集团用户
    private int     FJoinedRightCode;       //加入圈子原始权限
    private String  FSCode;                 //圈子 加密编码
    private int     FType;                  //圈子类型

    public int getFGroupRightCode() {
        return FGroupRightCode;
    }

    public void setFGroupRightCode(int fGroupRightCode) {
        FGroupRightCode = fGroupRightCode;
    }

    public boolean isFIsGroupUser() {
        return FIsGroupUser;
    }

    public void setFIsGroupUser(boolean fIsGroupUser) {
        FIsGroupUser = fIsGroupUser;
    }

    public int getFJoinedRightCode() {
        return FJoinedRightCode;
    }

    public void setFJoinedRightCode(int fJoinedRightCode) {
        FJoinedRightCode = fJoinedRightCode;
    }

    public String getFSCode() {
        return FSCode;
    }

    public void setFSCode(String fSCode) {
        FSCode = fSCode;
    }

    public int getFType() {
        return FType;
    }

    public void setFType(int fType) {
        FType = fType;
    }
}
