/*
 * Holds the shared profile fields of a master entry: id, name, follow flag and avatar.
 * MciSceneryMasterList extends it with counts and posts.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class MciSceneryMasterBase {

    // 用户ID
    private String FUID;
    // 用户名称
    private String FUName;
    // 摄影风光大师头像
    private String headUrl;
    //  是否关注
    private int FIsFollow;
    /**
     * FHeadUrl and headUrl are separate fields with separate accessors. Setting one leaves the
     * other unchanged, so readers must use the one the payload fills.
     */
    private String FHeadUrl;

    public int getFIsFollow() {
        return FIsFollow;
    }

    public void setFIsFollow(int FIsFollow) {
        this.FIsFollow = FIsFollow;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getFUID() {
        return FUID;
    }

    public void setFUID(String FUID) {
        this.FUID = FUID;
    }

    public String getFUName() {
        return FUName;
    }

    public void setFUName(String FUName) {
        this.FUName = FUName;
    }

    public String getFHeadUrl() {
        return FHeadUrl;
    }

    public void setFHeadUrl(String FHeadUrl) {
        this.FHeadUrl = FHeadUrl;
    }

}
