/*
 * Plain data holder for one record, with nine private fields and a getter and setter for each, so
 * values are stored and returned unchanged and nothing is checked; unset String fields read as
 * null and unset int fields as 0.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.bean;

public class MciHvGarbageIntegralRecord {
    private String Id;
    /**
     * Unlike the String FRID of MciHvGarbageActRecord, FRID here is an int, so callers must pass a
     * number.
     */
    private int FRID;
    private String RRName;
    private String FFID;
    private String FUID;
    private int FOInt;
    /**
     * The lower-case t in FOtype differs from the FOType spelling used elsewhere, and its
     * accessors keep that spelling.
     */
    private int FOtype;
    private String FCreateID;
    private String FCreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getFRID() {
        return FRID;
    }

    public void setFRID(int FRID) {
        this.FRID = FRID;
    }

    public String getRRName() {
        return RRName;
    }

    public void setRRName(String RRName) {
        this.RRName = RRName;
    }

    public String getFFID() {
        return FFID;
    }

    public void setFFID(String FFID) {
        this.FFID = FFID;
    }

    public String getFUID() {
        return FUID;
    }

    public void setFUID(String FUID) {
        this.FUID = FUID;
    }

    public int getFOInt() {
        return FOInt;
    }

    public void setFOInt(int FOInt) {
        this.FOInt = FOInt;
    }

    public int getFOtype() {
        return FOtype;
    }

    public void setFOtype(int FOtype) {
        this.FOtype = FOtype;
    }

    public String getFCreateID() {
        return FCreateID;
    }

    public void setFCreateID(String FCreateID) {
        this.FCreateID = FCreateID;
    }

    public String getFCreateTime() {
        return FCreateTime;
    }

    public void setFCreateTime(String FCreateTime) {
        this.FCreateTime = FCreateTime;
    }
}
