/*
 * Groups a double FRemarkScore, an int FRemarkCount and a list of MciHvRemarkItem. The score and
 * count are set independently and never computed from the list, so a count of 20 can come with a
 * list of 5 items.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

import java.util.List;

public class MciHvRemarkScanItem {
    public double FRemarkScore;
    public int FRemarkCount;
    public List<MciHvRemarkItem> LRemarkItems;

    public double getFRemarkScore() {
        return FRemarkScore;
    }

    public void setFRemarkScore(double fRemarkScore) {
        FRemarkScore = fRemarkScore;
    }

    public int getFRemarkCount() {
        return FRemarkCount;
    }

    public void setFRemarkCount(int fRemarkCount) {
        FRemarkCount = fRemarkCount;
    }

    public List<MciHvRemarkItem> getLRemarkItems() {
        return LRemarkItems;
    }

    public void setLRemarkItems(List<MciHvRemarkItem> lRemarkItems) {
        LRemarkItems = lRemarkItems;
    }

}
