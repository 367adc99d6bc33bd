/*
 * Smaller record than MciHvOrderDetail, holding FOID, FOrderNO, a float FAmount, an int FState,
 * ReCName, ReCImg and FGID, each behind a getter and setter. It shares six field names with
 * MciHvOrderDetail and adds FOID. No code here converts between the two classes.
 * MciHvOrderScanItems keeps a list of these.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

public class MciHvOrderItemModel {
    private String FOID,FOrderNO;
    private float FAmount;
    private int FState;
    private String ReCName, ReCImg,FGID;

    public String getFGID() {
        return FGID;
    }

    public void setFGID(String FGID) {
        this.FGID = FGID;
    }

    public String getReCName() {
        return ReCName;
    }

    public void setReCName(String reCName) {
        ReCName = reCName;
    }

    public String getReCImg() {
        return ReCImg;
    }

    public void setReCImg(String reCImg) {
        ReCImg = reCImg;
    }

    public String getFOID() {
        return FOID;
    }

    public void setFOID(String fOID) {
        FOID = fOID;
    }

    public String getFOrderNO() {
        return FOrderNO;
    }

    public void setFOrderNO(String fOrderNO) {
        FOrderNO = fOrderNO;
    }

    public float getFAmount() {
        return FAmount;
    }

    public void setFAmount(float fAmount) {
        FAmount = fAmount;
    }

    public int getFState() {
        return FState;
    }

    public void setFState(int fState) {
        FState = fState;
    }
}
