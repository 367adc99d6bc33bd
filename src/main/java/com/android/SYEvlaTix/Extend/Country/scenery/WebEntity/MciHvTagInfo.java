/*
 * Summarises one scenery tag: its id and name, story and image counts, and the users attached to
 * it. MciSceneryTagsInfo extends it with share details.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

import java.util.List;

public class MciHvTagInfo {
    //标签ID
    private String FTID;
    //标签名字
    private String ReTName;
    //故事数量
    private int FStoryCount;
    //摄影数量
    private int FImageCount;
    //标签人员列表
    public List<MciHvTagUsers> TagUsers;

    /**
     * TagUsers is public as well as having accessors, so code can change it either way; the getter
     * returns that same list, not a copy.
     */
    public List<MciHvTagUsers> getTagUsers() {
        return TagUsers;
    }

    public void setTagUsers(List<MciHvTagUsers> tagUsers) {
        TagUsers = tagUsers;
    }

    public String getFTID() {
        return FTID;
    }

    public void setFTID(String FTID) {
        this.FTID = FTID;
    }

    public String getReTName() {
        return ReTName;
    }

    public void setReTName(String reTName) {
        ReTName = reTName;
    }

    public int getFStoryCount() {
        return FStoryCount;
    }

    public void setFStoryCount(int FStoryCount) {
        this.FStoryCount = FStoryCount;
    }

    public int getFImageCount() {
        return FImageCount;
    }

    public void setFImageCount(int FImageCount) {
        this.FImageCount = FImageCount;
    }
}
