/*
 * Extends the shared site record with the join, recommendation and verification fields of a
 * recommended site. It inherits Serializable from MciSiteInfoBase but declares no
 * serialVersionUID, so the runtime derives one from the class shape and any change to that shape
 * alters the id.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

/**
 *
 * 推荐圈子信息
 * 
 */
public class MciSiteInfoRec extends MciSiteInfoBase {
    private String FJoinNeedField; //与加入圈子相关
    private int FRecommCode; //推荐序号
    private int FVerifyCode; //验证相关
    private int FRecType; //推荐类型

    public void setFJoinNeedField(String fJoinNeedField) {
        this.FJoinNeedField = fJoinNeedField;
    }

    public String getFJoinNeedField() {
        return this.FJoinNeedField;
    }

    public void setFRecommCode(int fRecommCode) {
        this.FRecommCode = fRecommCode;
    }

    public int getFRecommCode() {
        return this.FRecommCode;
    }

    public void setFVerifyCode(int fVerifyCode) {
        this.FVerifyCode = fVerifyCode;
    }

    public int getFVerifyCode() {
        return this.FVerifyCode;
    }

    public void setFRecType(int fRecType) {
        this.FRecType = fRecType;
    }

    public int getFRecType() {
        return this.FRecType;
    }

}
