/*
 * Adds the fields kept for a site the user has joined to the shared site record: rights,
 * membership and feature flags, a status, a parent site code and a member count. A toString method
 * formats some of these as text.
 */
package com.android.SYEvlaTix.Extend.Contact.WebEntity;

/**
 * 已经加入过的圈子
 * 
 */
public class MciSiteInfoJoin extends MciSiteInfoBase {

    /**
     * Same value as MciSiteInfoBase's id. Each class in a serialized hierarchy is checked against
     * its own id, so the two values are independent.
     */
    private static final long serialVersionUID = -6919461967497580385L;

    // 集团下发的权限
    private int FGroupRightCode;
    private boolean FIsNeedRedown;
    /**
     * Two right codes sit side by side, FGroupRightCode from the group and FDataRightCode, and
     * each setter changes its own field alone.
     */
    private int FDataRightCode;
    private boolean FIsGroupUser;
    private boolean FIsOpenRemark;
    private boolean FIsVoiceUse;
    private int FStatusCode;
    /**
     * Parent site code, held as text with no check that it names a real site.
     */
    private String FUpSCode;
    private int FMembCount;

    public int getFGroupRightCode() {
        return FGroupRightCode;
    }

    public void setFGroupRightCode(int fGroupRightCode) {
        FGroupRightCode = fGroupRightCode;
    }

    public boolean isFIsNeedRedown() {
        return FIsNeedRedown;
    }

    public void setFIsNeedRedown(boolean fIsNeedRedown) {
        FIsNeedRedown = fIsNeedRedown;
    }

    public void setFDataRightCode(int fDataRightCode) {
        this.FDataRightCode = fDataRightCode;
    }

    public int getFDataRightCode() {
        return this.FDataRightCode;
    }

    public void setFIsGroupUser(boolean fIsGroupUser) {
        this.FIsGroupUser = fIsGroupUser;
    }

    public boolean getFIsGroupUser() {
        return this.FIsGroupUser;
    }

    public void setFIsOpenRemark(boolean fIsOpenRemark) {
        this.FIsOpenRemark = fIsOpenRemark;
    }

    public boolean getFIsOpenRemark() {
        return this.FIsOpenRemark;
    }

    public void setFIsVoiceUse(boolean fIsVoiceUse) {
        this.FIsVoiceUse = fIsVoiceUse;
    }

    public boolean getFIsVoiceUse() {
        return this.FIsVoiceUse;
    }

    public void setFStatusCode(int fStatusCode) {
        this.FStatusCode = fStatusCode;
    }

    public int getFStatusCode() {
        return this.FStatusCode;
    }

    public void setFUpSCode(String fUpSCode) {
        this.FUpSCode = fUpSCode;
    }

    public String getFUpSCode() {
        return this.FUpSCode;
    }

    public int getFMembCount() {
        return FMembCount;
    }

    public void setFMembCount(int fMembCount) {
        FMembCount = fMembCount;
    }

    @Override
    public String toString() {
        // Covers only fields declared in this class, not FGroupRightCode, FIsNeedRedown or
        // FMembCount, and none inherited from MciSiteInfoBase such as FSCode or FName.
        return "MciSiteInfoJoin [FDataRightCode=" + FDataRightCode + ", FIsGroupUser=" + FIsGroupUser
                + ", FIsOpenRemark=" + FIsOpenRemark + ", FIsVoiceUse=" + FIsVoiceUse + ", FStatusCode=" + FStatusCode
                + ", FUpSCode=" + FUpSCode + "FDataRightCode=" + FDataRightCode + "]";
    }
}
