/*
 * Holds the strings Id, FTitle and FTitleImgUrl and an int FCollections, all public and also
 * wrapped by accessors. It does not extend MciHvBrandBase, although both have Id and FTitleImgUrl.
 * Where MciHvBrandBase uses FName, this class uses FTitle.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

public class MciHvSpecialBase {
    public String Id, FTitle, FTitleImgUrl;
    public int FCollections;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public int getFCollections() {
        return FCollections;
    }

    public void setFCollections(int fCollections) {
        FCollections = fCollections;
    }
}
