/*
 * Extends the shared site record with the fields a search result adds: recommendation data,
 * whether the user has joined the site or may join by verification, and join requirements. Listing
 * Serializable again changes nothing, as MciSiteInfoBase already implements it.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

import java.io.Serializable;

/**
 * 
 * 搜索圈子时返回的圈子信息
 * 
 */
public class MciSiteInfoSearch extends MciSiteInfoBase implements Serializable {
    
    private static final long serialVersionUID = 6252135163224710914L;

    private int     FRecType ;  //推荐类型
    private int     FRecommCode ;  //该字段与推荐相关
    /**
     * The two join flags are independent booleans, both false until set, so a result may carry
     * either, both or neither.
     */
    private boolean FIsAllowVerifyJoin ;//是否可以验证加入
    private boolean FIsJoined ;//是否是已经加入的圈子
    private String  FJoinNeedField ; //与加入圈子相关
    /**
     * Int verify code with no comment of its own; it reads 0 until set.
     */
    private int     FVerifyCode ;

    public int getFRecType() {
        return FRecType;
    }

    public void setFRecType(int fRecType) {
        FRecType = fRecType;
    }

    public int getFRecommCode() {
        return FRecommCode;
    }

    public void setFRecommCode(int fRecommCode) {
        FRecommCode = fRecommCode;
    }

    public boolean isFIsAllowVerifyJoin() {
        return FIsAllowVerifyJoin;
    }

    public void setFIsAllowVerifyJoin(boolean fIsAllowVerifyJoin) {
        FIsAllowVerifyJoin = fIsAllowVerifyJoin;
    }

    public boolean isFIsJoined() {
        return FIsJoined;
    }

    public void setFIsJoined(boolean fIsJoined) {
        FIsJoined = fIsJoined;
    }

    public String getFJoinNeedField() {
        return FJoinNeedField;
    }

    public void setFJoinNeedField(String fJoinNeedField) {
        FJoinNeedField = fJoinNeedField;
    }

    public int getFVerifyCode() {
        return FVerifyCode;
    }

    public void setFVerifyCode(int fVerifyCode) {
        FVerifyCode = fVerifyCode;
    }

}
