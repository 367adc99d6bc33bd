/*
 * A plain record of nine strings and three ints, each private with one getter and one setter and
 * no validation or derived values. Unset strings read null and unset ints read 0.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.bean;

public class HvVOExRecord {
    private String FMID;
    private String FEXID;
    private String FEXName;
    private String FEXTime;
    /**
     * FEXResult, FState and FOType are primitive ints, so 0 is both the unset value and a possible
     * real value.
     */
    private int FEXResult;
    private int FState;
    private String FHeadUrl;
    private String FCreateTime;
    private int FOType;//审批畅通人
    private String FRemark;//留言
    /**
     * Id breaks the F-prefix pattern of the other fields; its accessors are getId and setId.
     */
    private String Id;//Id
    private String FExplain;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFMID() {
        return FMID;
    }

    public void setFMID(String FMID) {
        this.FMID = FMID;
    }

    public String getFEXID() {
        return FEXID;
    }

    public void setFEXID(String FEXID) {
        this.FEXID = FEXID;
    }

    public String getFEXName() {
        return FEXName;
    }

    public void setFEXName(String FEXName) {
        this.FEXName = FEXName;
    }

    public String getFEXTime() {
        return FEXTime;
    }

    public void setFEXTime(String FEXTime) {
        this.FEXTime = FEXTime;
    }

    public int getFEXResult() {
        return FEXResult;
    }

    public void setFEXResult(int FEXResult) {
        this.FEXResult = FEXResult;
    }

    public int getFState() {
        return FState;
    }

    public void setFState(int FState) {
        this.FState = FState;
    }

    public String getFHeadUrl() {
        return FHeadUrl;
    }

    public void setFHeadUrl(String FHeadUrl) {
        this.FHeadUrl = FHeadUrl;
    }

    public String getFCreateTime() {
        return FCreateTime;
    }

    public void setFCreateTime(String FCreateTime) {
        this.FCreateTime = FCreateTime;
    }

    public int getFOType() {
        return FOType;
    }

    /**
     * The parameter is named OType, not FOType, so the assignment needs no this.
     */
    public void setFOType(int OType) {
        FOType = OType;
    }

    public String getFRemark() {
        return FRemark;
    }

    public void setFRemark(String FRemark) {
        this.FRemark = FRemark;
    }

    public String getFExplain() {
        return FExplain;
    }

    public void setFExplain(String FExplain) {
        this.FExplain = FExplain;
    }
}
