/*
 * Plain record for one list entry: ids, title, an optional title image URL, publish time and
 * publisher name, all as strings. The list adapter uses FNID for the read-flag key and shows a
 * text-only row when FTitleImgUrl is null or empty.
 */
package com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity;

public class MciVillageInfoItem {
    private String FNID;
    private String FSCID;
    private String FVID;
    private String FTitle;
    /**
     * A null or empty value makes the adapter hide the image and use the text-only row layout.
     */
    private String FTitleImgUrl;
    /**
     * Kept as text; the adapter passes it to DateUtil.getShortTimeForDate for display.
     */
    private String FPubTime;
    private String FPubName;

    public String getFVID() {
        return FVID;
    }

    public void setFVID(String FVID) {
        this.FVID = FVID;
    }

    public String getFNID() {
        return FNID;
    }

    public void setFNID(String fNID) {
        FNID = fNID;
    }

    public String getFSCID() {
        return FSCID;
    }

    public void setFSCID(String fSCID) {
        FSCID = fSCID;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String fTitle) {
        FTitle = fTitle;
    }

    public String getFTitleImgUrl() {
        return FTitleImgUrl;
    }

    public void setFTitleImgUrl(String fTitleImgUrl) {
        FTitleImgUrl = fTitleImgUrl;
    }

    public String getFPubTime() {
        return FPubTime;
    }

    public void setFPubTime(String fPubTime) {
        FPubTime = fPubTime;
    }

    public String getFPubName() {
        return FPubName;
    }

    public void setFPubName(String fPubName) {
        FPubName = fPubName;
    }
}
