/*
 * Flat record holding an order number FOrderNO, a float FAmount, the ints FState and FCount, the
 * public floats Freight and FPrice, and many strings for names, phones, times, address, merchant
 * and operator. It can be built empty and filled through setters, or built with the 18-argument
 * constructor. That constructor fills the first group but leaves Freight, FPrice, FGID and FRemark
 * at 0 or null, so they need their setters afterwards. No method derives one value from another;
 * for example, FAmount is never computed from FPrice, FCount or Freight.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

public class MciHvOrderDetail {
    private String FOrderNO;
    private float FAmount;
    /**
     * Public fields that also have accessors; both are floats that start at 0.
     */
    public float Freight,FPrice;
    private int FState;
    /**
     * Fifteen strings are declared here; the full constructor sets fourteen of them and leaves
     * FGID null.
     */
    private String ReCName, ReCImg, RePayType, RePayTime, FBookTime, FBookName, FBookPhone, FReceverName,
            FReceverPhone, FAddress, FMerchantName, FMConfirmTime, FOperatorName, FOperatorTime,FGID;
    private int FCount;
    /**
     * Like FGID, this field is set only through its setter.
     */
    private String FRemark;

    public float getFreight() {
        return Freight;
    }

    public void setFreight(float freight) {
        Freight = freight;
    }

    public float getFPrice() {
        return FPrice;
    }

    public void setFPrice(float FPrice) {
        this.FPrice = FPrice;
    }

    public String getFGID() {
        return FGID;
    }

    public void setFGID(String FGID) {
        this.FGID = FGID;
    }

    public String getFRemark() {
        return FRemark;
    }

    public void setFRemark(String FRemark) {
        this.FRemark = FRemark;
    }

    /**
     * Leaves every field at its default, with null strings and zero numbers, for callers that fill
     * the object field by field.
     */
    public MciHvOrderDetail() {
        super();
    }

    /**
     * Many neighbouring parameters are Strings, so swapping two of them, such as fBookName and
     * fReceverName, still compiles but stores each value in the other's field. For example,
     * passing 12.5f and 1 as the second and third arguments puts 12.5 in FAmount and 1 in FState.
     */
    public MciHvOrderDetail(String fOrderNO, float fAmount, int fState, String reCName, String reCImg, int fCount,
                            String rePayType, String rePayTime, String fBookTime, String fBookName, String fBookPhone,
                            String fReceverName, String fReceverPhone, String fAddress, String fMerchantName,
                            String fMConfirmTime, String fOperatorName, String fOperatorTime) {
        super();
        // The constructor only assigns references: strings are neither trimmed nor checked, and a
        // null argument is stored as null.
        FOrderNO = fOrderNO;
        FAmount = fAmount;
        FState = fState;
        ReCName = reCName;
        ReCImg = reCImg;
        FCount = fCount;
        RePayType = rePayType;
        RePayTime = rePayTime;
        FBookTime = fBookTime;
        FBookName = fBookName;
        FBookPhone = fBookPhone;
        FReceverName = fReceverName;
        FReceverPhone = fReceverPhone;
        FAddress = fAddress;
        FMerchantName = fMerchantName;
        FMConfirmTime = fMConfirmTime;
        FOperatorName = fOperatorName;
        FOperatorTime = fOperatorTime;
    }

    public String getFOrderNO() {
        return FOrderNO;
    }

    public void setFOrderNO(String fOrderNO) {
        FOrderNO = fOrderNO;
    }

    /**
     * A float holds about seven significant decimal digits, so large amounts cannot keep every
     * cent exactly.
     */
    public float getFAmount() {
        return FAmount;
    }

    public void setFAmount(float fAmount) {
        FAmount = fAmount;
    }

    /**
     * A plain int with no named constants here, and nothing limits the values it accepts.
     */
    public int getFState() {
        return FState;
    }

    public void setFState(int fState) {
        FState = fState;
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

    public int getFCount() {
        return FCount;
    }

    public void setFCount(int fCount) {
        FCount = fCount;
    }

    public String getRePayType() {
        return RePayType;
    }

    public void setRePayType(String rePayType) {
        RePayType = rePayType;
    }

    public String getRePayTime() {
        return RePayTime;
    }

    public void setRePayTime(String rePayTime) {
        RePayTime = rePayTime;
    }

    public String getFBookTime() {
        return FBookTime;
    }

    public void setFBookTime(String fBookTime) {
        FBookTime = fBookTime;
    }

    public String getFBookName() {
        return FBookName;
    }

    public void setFBookName(String fBookName) {
        FBookName = fBookName;
    }

    public String getFBookPhone() {
        return FBookPhone;
    }

    public void setFBookPhone(String fBookPhone) {
        FBookPhone = fBookPhone;
    }

    public String getFReceverName() {
        return FReceverName;
    }

    public void setFReceverName(String fReceverName) {
        FReceverName = fReceverName;
    }

    public String getFReceverPhone() {
        return FReceverPhone;
    }

    public void setFReceverPhone(String fReceverPhone) {
        FReceverPhone = fReceverPhone;
    }

    public String getFAddress() {
        return FAddress;
    }

    public void setFAddress(String fAddress) {
        FAddress = fAddress;
    }

    public String getFMerchantName() {
        return FMerchantName;
    }

    public void setFMerchantName(String fMerchantName) {
        FMerchantName = fMerchantName;
    }

    public String getFMConfirmTime() {
        return FMConfirmTime;
    }

    public void setFMConfirmTime(String fMConfirmTime) {
        FMConfirmTime = fMConfirmTime;
    }

    public String getFOperatorName() {
        return FOperatorName;
    }

    public void setFOperatorName(String fOperatorName) {
        FOperatorName = fOperatorName;
    }

    public String getFOperatorTime() {
        return FOperatorTime;
    }

    public void setFOperatorTime(String fOperatorTime) {
        FOperatorTime = fOperatorTime;
    }

}
