/*
 * Adds a share QR code address and its text content to the tag summary inherited from
 * MciHvTagInfo.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.WebEntity;

public class MciSceneryTagsInfo extends MciHvTagInfo {
    //标签分享路径的二维码
    private String FUrl;
    //标签分享二维码的内容
    private String FContent;

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public String getFUrl() {
        return FUrl;
    }

    public void setFUrl(String FUrl) {
        this.FUrl = FUrl;
    }
}
