/*
 * Plain holder of six private strings and two ints, FCount and FType, each behind a getter and
 * setter with no validation. The ints default to 0. FREID shares its name with the field in
 * MciFreightGroup, and FAID with MciHvAddressItem, but nothing here links them.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

public class MciHvOrder {
    /**
     * The remark string is named FRmark here and FRemark in MciHvOrderDetail, so any mapping by
     * name has to use each spelling exactly as it stands.
     */
    private String FREID, FAID, FBID, FBookName, FBookPhone, FRmark;
    private int FCount, FType;

    public String getFREID() {
        return FREID;
    }

    public void setFREID(String FREID) {
        this.FREID = FREID;
    }

    public String getFAID() {
        return FAID;
    }

    public void setFAID(String FAID) {
        this.FAID = FAID;
    }

    public String getFBID() {
        return FBID;
    }

    public void setFBID(String FBID) {
        this.FBID = FBID;
    }

    public int getFCount() {
        return FCount;
    }

    public void setFCount(int FCount) {
        this.FCount = FCount;
    }

    public int getFType() {
        return FType;
    }

    public void setFType(int FType) {
        this.FType = FType;
    }

    public String getFRmark() {
        return FRmark;
    }

    public void setFRmark(String FRmark) {
        this.FRmark = FRmark;
    }

    public String getFBookName() {
        return FBookName;
    }

    public void setFBookName(String FBookName) {
        this.FBookName = FBookName;
    }

    public String getFBookPhone() {
        return FBookPhone;
    }

    public void setFBookPhone(String FBookPhone) {
        this.FBookPhone = FBookPhone;
    }
}
