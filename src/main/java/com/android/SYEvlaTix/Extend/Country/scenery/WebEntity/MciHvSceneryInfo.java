/*
 * Holds one scenery photo entry (title, image address, travel-note id and publish time) as plain
 * strings with matching getters and setters; nothing checks or converts the values, so null passes
 * straight through.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class MciHvSceneryInfo {
    //标题
    private String FTitle;
    //图片地址
    private String FImgData;
    //游记ID
    private String FBID;
    //摄影风光发布时间
    private String FPubTime;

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

    public String getFBID() {
        return FBID;
    }

    public void setFBID(String FBID) {
        this.FBID = FBID;
    }

    public String getFImgData() {
        return FImgData;
    }

    public void setFImgData(String FImgData) {
        this.FImgData = FImgData;
    }
}
