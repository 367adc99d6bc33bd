/*
 * Describes one hot scenery post. It extends MciHvBasic with the post's text, title image, tag
 * list, remark list, author id and avatar, image count, state and publish time. Lists are held by
 * reference: getters return the stored list and setters keep the caller's list, so both sides see
 * later changes. This Count belongs to a single item and is separate from the Count on the
 * wrapping MciHotSceneryList.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

import com.android.SYEvlaTix.Extend.Country.BusySeason.bean.MciCcRemarkBase;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvBasic;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

public class MciHvHotSceneryList extends MciHvBasic {
    private int Count;
    private String FName;
    private String url;
    private String FContent;
    private String FTID;
    /**
     * Tags attached to the post; no default list is created, so this stays null when it is never
     * set.
     */
    private List<MciHvTag> FTags;
    private String FTitleImg;
    private int IsFollow;
    /**
     * FUID is an int here, while other entities in this package keep user ids as strings, so
     * comparing them needs a conversion first.
     */
    private int FUID;
    private String FHeadPicUrl;
    private int FImgCount;

    /**
     * Remarks use MciCcRemarkBase from the busy-season package, not MciScencryRemark from this
     * package.
     */
    private List<MciCcRemarkBase> FRemarkList;
    /**
     * Stored as a raw int; the meaning of each value is decided by the code that reads it.
     */
    private int FState;
    /**
     * Publish time is kept as text and not parsed here, so any date handling is left to callers.
     */
    private String FPubTime;


    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public String getFTID() {
        return FTID;
    }

    public void setFTID(String FTID) {
        this.FTID = FTID;
    }

    public List<MciHvTag> getFTags() {
        return FTags;
    }

    public void setFTags(List<MciHvTag> FTags) {
        this.FTags = FTags;
    }

    public String getFTitleImg() {
        return FTitleImg;
    }

    public void setFTitleImg(String FTitleImg) {
        this.FTitleImg = FTitleImg;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int IsFollow) {
        this.IsFollow = IsFollow;
    }

    public int getFUID() {
        return FUID;
    }

    public void setFUID(int FUID) {
        this.FUID = FUID;
    }

    public String getFHeadPicUrl() {
        return FHeadPicUrl;
    }

    public void setFHeadPicUrl(String FHeadPicUrl) {
        this.FHeadPicUrl = FHeadPicUrl;
    }

    public int getFImgCount() {
        return FImgCount;
    }

    public void setFImgCount(int FImgCount) {
        this.FImgCount = FImgCount;
    }

    public List<MciCcRemarkBase> getFRemarkList() {
        return FRemarkList;
    }

    public void setFRemarkList(List<MciCcRemarkBase> FRemarkList) {
        this.FRemarkList = FRemarkList;
    }

    public int getFState() {
        return FState;
    }
    public void setFState(int FState) {
        this.FState = FState;
    }
    public String getFPubTime() {
        return FPubTime;
    }

    public void setFPubTime(String FPubTime) {
        this.FPubTime = FPubTime;
    }
}
