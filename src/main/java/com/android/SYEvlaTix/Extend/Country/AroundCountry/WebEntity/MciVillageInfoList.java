/*
 * Groups the items of one result into a single headline item plus three lists: head infos, ads and
 * general infos. It only holds the references it is given, and any of them stays null until set.
 */
package com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity;

import java.util.List;

public class MciVillageInfoList {
    /**
     * A single item, unlike the other three fields, which are lists.
     */
    private MciVillageInfoItem LHeadlines;
    private List<MciVillageInfoItem> LHeadInfos;
    private List<MciVillageInfoItem> LAds;
    private List<MciVillageInfoItem> LInfos;

    public MciVillageInfoItem getLHeadlines() {
        return LHeadlines;
    }

    public void setLHeadlines(MciVillageInfoItem lHeadlines) {
        LHeadlines = lHeadlines;
    }

    public List<MciVillageInfoItem> getLHeadInfos() {
        return LHeadInfos;
    }

    public void setLHeadInfos(List<MciVillageInfoItem> lHeadInfos) {
        LHeadInfos = lHeadInfos;
    }

    public List<MciVillageInfoItem> getLAds() {
        return LAds;
    }

    public void setLAds(List<MciVillageInfoItem> lAds) {
        LAds = lAds;
    }

    public List<MciVillageInfoItem> getLInfos() {
        return LInfos;
    }

    public void setLInfos(List<MciVillageInfoItem> lInfos) {
        LInfos = lInfos;
    }
}
