/*
 * Carries one entry of a follow list: a user id, name and avatar address, plus two integer codes,
 * IsFollow and FType, whose values no code here interprets.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class FollowList {

    private String FHeadUrl;

    private String Fuid;

    private String FName;

    /**
     * Kept as an int rather than a boolean, so whatever number the payload holds is stored
     * unchanged.
     */
    private int IsFollow;

    private int FType;

    public String getFHeadUrl() {
        return FHeadUrl;
    }

    public void setFHeadUrl(String FHeadUrl) {
        this.FHeadUrl = FHeadUrl;
    }

    public String getFuid() {
        return Fuid;
    }

    public void setFuid(String fuid) {
        Fuid = fuid;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        IsFollow = isFollow;
    }

    public int getFType() {
        return FType;
    }

    public void setFType(int FType) {
        this.FType = FType;
    }

}
