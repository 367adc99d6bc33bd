/*
 * A mutable holder of FMID and FEID strings, a remark and four int codes, with getters and setters
 * only.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.bean;

public class MciPostMissonView {
    private String FMID;
    private String FEID;//计划任务ID
    /**
     * These codes are primitive ints, so a new instance already holds 0 for FEXState, FOType and
     * FFType. FCType likewise reads 0 rather than null when left unset.
     */
    private int FEXState;//发表留言时状态：成功（0）或者退活（-1）
    private int FOType;//转发关注类型：默认0，0：临时 1：转发 2：关注
    private int FFType;//操作类型：默认0,-1：关注-1,-2：删除落地计划 1：完成任务
    private String FRemark;//留言
    private int FCType;//完成的百分比 只有任务完成时传该参数 其余情况null

    public String getFEID() {
        return FEID;
    }

    public String getFMID() {
        return FMID;
    }

    public void setFMID(String FMID) {
        this.FMID = FMID;
    }

    public void setFEID(String FEID) {
        this.FEID = FEID;
    }

    public int getFEXState() {
        return FEXState;
    }

    public void setFEXState(int FEXState) {
        this.FEXState = FEXState;
    }

    public int getFOType() {
        return FOType;
    }

    public void setFOType(int FOType) {
        this.FOType = FOType;
    }

    public int getFFType() {
        return FFType;
    }

    public void setFFType(int FFType) {
        this.FFType = FFType;
    }

    public String getFRemark() {
        return FRemark;
    }

    public void setFRemark(String FRemark) {
        this.FRemark = FRemark;
    }

    public int getFCType() {
        return FCType;
    }

    public void setFCType(int FCType) {
        this.FCType = FCType;
    }
}
