/*
 * Adds four fields to MciHvBrandItem: a float FOCost, the string FUnit, a double FRemarkScore and
 * a list of MciHvTag. All four are public and also wrapped by accessors, so direct writes and
 * setter calls have the same effect. MciHvBrandDetail extends it.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

/**
 *
 * @describe 品牌商品
 *
 */
public class MciHvBrandList extends MciHvBrandItem {
    public float FOCost;
    public String FUnit;
    /**
     * A double here, while MciHvRemark keeps FRemarkScore as an int, so a fractional score such as
     * 4.5 fits only this one.
     */
    public double FRemarkScore;
    public List<MciHvTag> LTags;

    public float getFOCost() {
        return FOCost;
    }

    public void setFOCost(float FOCost) {
        this.FOCost = FOCost;
    }

    public String getFUnit() {
        return FUnit;
    }

    public void setFUnit(String FUnit) {
        this.FUnit = FUnit;
    }

    public double getFRemarkScore() {
        return FRemarkScore;
    }

    public void setFRemarkScore(double FRemarkScore) {
        this.FRemarkScore = FRemarkScore;
    }

    public List<MciHvTag> getLTags() {
        return LTags;
    }

    public void setLTags(List<MciHvTag> tags) {
        LTags = tags;
    }


}
