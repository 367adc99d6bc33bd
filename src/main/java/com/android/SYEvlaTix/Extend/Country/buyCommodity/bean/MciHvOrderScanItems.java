/*
 * Wraps a list of MciHvOrderItemModel in LBrandOrders, together with two int counts, FSpecialCount
 * and FBrandCount. The counts are stored on their own and never derived from the list, so they can
 * differ from LBrandOrders.size(). The list stays null until it is set.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

import java.util.List;

public class MciHvOrderScanItems {
    private List<MciHvOrderItemModel> LBrandOrders;
    private int FSpecialCount,FBrandCount;

    public int getFSpecialCount() {
        return FSpecialCount;
    }

    public void setFSpecialCount(int FSpecialCount) {
        this.FSpecialCount = FSpecialCount;
    }

    public int getFBrandCount() {
        return FBrandCount;
    }

    public void setFBrandCount(int FBrandCount) {
        this.FBrandCount = FBrandCount;
    }

    public List<MciHvOrderItemModel> getLBrandOrders() {
        return LBrandOrders;
    }

    public void setLBrandOrders(List<MciHvOrderItemModel> lBrandOrders) {
        LBrandOrders = lBrandOrders;
    }
}
