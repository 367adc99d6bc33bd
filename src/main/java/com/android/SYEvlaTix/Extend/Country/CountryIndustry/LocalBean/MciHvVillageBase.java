/*
 * Plain data holder with three public string fields, FVID, FName and FTitleImgUrl. Each has a
 * getter and setter, and because the fields are public they can also be read or written directly.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean;

public class MciHvVillageBase {
    public String FVID;
    public String FName;
    public String FTitleImgUrl;

    public String getFVID() {
        return FVID;
    }

    public void setFVID(String FVID) {
        this.FVID = FVID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFTitleImgUrl() {
        return FTitleImgUrl;
    }

    public void setFTitleImgUrl(String FTitleImgUrl) {
        this.FTitleImgUrl = FTitleImgUrl;
    }

}
