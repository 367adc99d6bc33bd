/*
 * Holds two lists side by side, one of OneVillageOneProductBean and one of MciHvSpecialBase. They
 * are stored and returned by reference and stay null until their setters are called.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean;

import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialBase;

import java.util.ArrayList;

public class AllBean {
    private ArrayList<OneVillageOneProductBean>  beanList;
    private ArrayList<MciHvSpecialBase> specialityList;


    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public ArrayList<OneVillageOneProductBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(ArrayList<OneVillageOneProductBean> beanList) {
        this.beanList = beanList;
    }

    public ArrayList<MciHvSpecialBase> getSpecialityList() {
        return specialityList;
    }

    public void setSpecialityList(ArrayList<MciHvSpecialBase> specialityList) {
        this.specialityList = specialityList;
    }

}
