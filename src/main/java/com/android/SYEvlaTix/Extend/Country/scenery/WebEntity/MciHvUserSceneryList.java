/*
 * Describes one scenery post on a user's page: id, title, publish time, owner id, a date and a
 * year as text, its images as MciHvImage entries, a remark count and a follow flag. No grouping by
 * year or date happens here; the strings are kept as received.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

public class MciHvUserSceneryList {
    private String Id;

    // 游街标题
    private String FTitle;
    // 游街发布时间
    private String FPubTime;
    //  用户ID
    private String Fuid;
    /**
     * Held alongside FPubTime and FYear, with no code keeping the three consistent.
     */
    private String FDate;
    //  图片实体列表
    private List<MciHvImage> FimgList;
    //	年份
    private String FYear;
    //	收藏人数
    private int FRemarkCount;
    //	是否是关注
    private int IsAttented;

    public int getFRemarkCount() {
        return FRemarkCount;
    }

    public void setFRemarkCount(int FRemarkCount) {
        this.FRemarkCount = FRemarkCount;
    }

    /**
     * IsAttented is an int flag. If fields are filled by matching payload keys to names, this
     * spelling must match the key, so renaming it can break parsing.
     */
    public int getIsAttented() {
        return IsAttented;
    }

    public void setIsAttented(int isAttented) {
        IsAttented = isAttented;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFPubTime() {
        return FPubTime;
    }

    public void setFPubTime(String FPubTime) {
        this.FPubTime = FPubTime;
    }

    public String getFuid() {
        return Fuid;
    }

    public void setFuid(String fuid) {
        Fuid = fuid;
    }

    public String getFDate() {
        return FDate;
    }

    public void setFDate(String FDate) {
        this.FDate = FDate;
    }

    /**
     * Returns the stored image list itself, which is null until a list is set.
     */
    public List<MciHvImage> getFimgList() {
        return FimgList;
    }

    public void setFimgList(List<MciHvImage> fimgList) {
        FimgList = fimgList;
    }

    public String getFYear() {
        return FYear;
    }

    public void setFYear(String FYear) {
        this.FYear = FYear;
    }
}
