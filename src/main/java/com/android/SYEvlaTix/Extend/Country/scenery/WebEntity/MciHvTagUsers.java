/*
 * Represents one user listed under a tag in MciHvTagInfo.TagUsers, with an id, name, avatar path
 * and the tag name repeated for each user.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class MciHvTagUsers {

    //用户ID
    private String FUID;
    //用户名称
    private String FName;
    //头像路径
    private String FHeadUrl;
    //标签名字
    private String FTagName;

    /**
     * FUID is a string here, unlike the int FUID in MciHvHotSceneryList.
     */
    public String getFUID() {
        return FUID;
    }

    public void setFUID(String FUID) {
        this.FUID = FUID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFTagName() {
        return FTagName;
    }

    public void setFTagName(String FTagName) {
        this.FTagName = FTagName;
    }

    public String getFHeadUrl() {
        return FHeadUrl;
    }

    public void setFHeadUrl(String FHeadUrl) {
        this.FHeadUrl = FHeadUrl;
    }

}
