/*
 * A mutable holder of a title, content, an FFType code, FOID and FVID strings, two string lists
 * and a plan-time string, with getters and setters only. It does not implement Serializable, so
 * unlike MciHvVOMisson it cannot be placed in an Intent as a Serializable extra.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.bean;

import java.util.List;

public class MciMissonInfo {
    private String FTitle;
    private String FContent;
    private int FFType;
    private String FOID;
    private String FVID;
    /**
     * Both list setters keep the given reference, and nothing pairs FuidList with FuNameList by
     * length or order.
     */
    private List<String> FuidList;
    private List<String> FuNameList;
    private String FPlanTime;//计划时间

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public int getFFType() {
        return FFType;
    }

    public void setFFType(int FFType) {
        this.FFType = FFType;
    }

    public String getFOID() {
        return FOID;
    }

    public void setFOID(String FOID) {
        this.FOID = FOID;
    }

    public String getFVID() {
        return FVID;
    }

    public void setFVID(String FVID) {
        this.FVID = FVID;
    }

    public List<String> getFuidList() {
        return FuidList;
    }

    public void setFuidList(List<String> fuidList) {
        FuidList = fuidList;
    }

    public List<String> getFuNameList() {
        return FuNameList;
    }

    public void setFuNameList(List<String> fuNameList) {
        FuNameList = fuNameList;
    }

    public String getFPlanTime() {
        return FPlanTime;
    }

    public void setFPlanTime(String FPlanTime) {
        this.FPlanTime = FPlanTime;
    }
}
