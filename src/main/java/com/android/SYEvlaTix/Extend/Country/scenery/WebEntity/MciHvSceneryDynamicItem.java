/*
 * Holds one dynamic feed entry for the scenery feature: an id, image address, title, poster name
 * and avatar, time text, content, two integer codes (FType and FSubType) and FIID. Every value is
 * stored as given, with no checks or defaults, so strings stay null and ints stay 0 when never
 * set.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class MciHvSceneryDynamicItem {

    /**
     * Id and FIID are separate strings, and nothing here links one to the other.
     */
    private String Id;
    //图片地址
    private String FImgUrl;
    //标题
    private String FTitle;
    //用户名
    private String FUName;
    //用户头像
    private String FUHeadUrl;
    //时间
    private String FTime;
    //内容
    private String FContent;
    //点赞数
    private int FType;
    //是否是封面
    private int FSubType;
    //时间id
    private String FIID;

    public String getFIID() {
        return FIID;
    }

    public void setFIID(String FIID) {
        this.FIID = FIID;
    }

    public int getFSubType() {
        return FSubType;
    }

    public void setFSubType(int FSubType) {
        this.FSubType = FSubType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFImgUrl() {
        return FImgUrl;
    }

    public void setFImgUrl(String FImgUrl) {
        this.FImgUrl = FImgUrl;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFUName() {
        return FUName;
    }

    public void setFUName(String FUName) {
        this.FUName = FUName;
    }

    public String getFUHeadUrl() {
        return FUHeadUrl;
    }

    public void setFUHeadUrl(String FUHeadUrl) {
        this.FUHeadUrl = FUHeadUrl;
    }

    public String getFTime() {
        return FTime;
    }

    public void setFTime(String FTime) {
        this.FTime = FTime;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    /**
     * Returns the raw int from the payload; no code here checks its range or meaning.
     */
    public int getFType() {
        return FType;
    }

    public void setFType(int FType) {
        this.FType = FType;
    }
}
