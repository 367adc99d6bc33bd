/*
 * Pairs a list of MciHvVillageBase with a list of MciHvSpecialBase, using public fields plus
 * getters and setters. The lists are stored by reference and stay null until assigned.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean;

import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialBase;

import java.util.List;

public class MciHvVillageSpecialModel {
    public List<MciHvVillageBase> LVillages;
    public List<MciHvSpecialBase> LSpecials;

    public List<MciHvVillageBase> getLVillages() {
        return LVillages;
    }

    public void setLVillages(List<MciHvVillageBase> LVillages) {
        this.LVillages = LVillages;
    }

    public List<MciHvSpecialBase> getLSpecials() {
        return LSpecials;
    }

    public void setLSpecials(List<MciHvSpecialBase> LSpecials) {
        this.LSpecials = LSpecials;
    }
}
