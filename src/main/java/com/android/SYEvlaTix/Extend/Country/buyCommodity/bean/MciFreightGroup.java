/*
 * Plain holder of a public FREID string, a private FName string and a private float FMoney behind
 * accessors. Because FMoney is a float, a value such as 0.1 is stored only approximately.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

public class MciFreightGroup {
    public String FREID;
    private String FName;
    private float FMoney;

    public String getFREID() {
        return FREID;
    }

    public void setFREID(String FREID) {
        this.FREID = FREID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public float getFMoney() {
        return FMoney;
    }

    public void setFMoney(float FMoney) {
        this.FMoney = FMoney;
    }
}
