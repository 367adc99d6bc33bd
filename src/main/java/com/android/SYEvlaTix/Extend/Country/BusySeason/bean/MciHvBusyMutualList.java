/*
 * Adds the listing fields to MciHvBasic's head. The getters give read access to everything except
 * FType.
 */
package com.android.SYEvlaTix.Extend.Country.BusySeason.bean;

/**
 * One neighbourhood help post of the lists (BusyMutual/GetHvBusyMutualList): its text, author,
 * area, times and latest remark.
 */
public class MciHvBusyMutualList extends MciHvBasic {
    private String FContent;
    private int FUID;
    private String ReUserName;
    private String FSName;
    private String FPubTime;
    private String FValidDate;
    private int FType;
    private MciCcRemarkBase FRemark;

    /**
     * Only the inherited head fields are set here. Every field declared in this class keeps its
     * default of null or 0 until it is filled some other way.
     */
    public MciHvBusyMutualList(String id, String fName, int fState, int fSCode) {
        super(id, fName, fState, fSCode);
    }

    public String getFContent() {
        return FContent;
    }

    public int getFUID() {
        return FUID;
    }

    public String getReUserName() {
        return ReUserName;
    }

    public String getFSName() {
        return FSName;
    }

    public String getFPubTime() {
        return FPubTime;
    }

    public String getFValidDate() {
        return FValidDate;
    }

    public MciCcRemarkBase getFRemark() {
        return FRemark;
    }
}
