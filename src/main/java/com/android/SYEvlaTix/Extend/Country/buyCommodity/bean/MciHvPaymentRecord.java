/*
 * Holds FOID and FIpAddress as private strings, PCode and CCode as public strings, and a private
 * int FPayType, each with a getter and setter. PCode and CCode can be written directly or through
 * their setters with the same effect. FPayType defaults to 0, and nothing limits its values. FOID
 * shares its name with MciHvOrderItemModel.FOID.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

public class MciHvPaymentRecord {
    private String FOID, FIpAddress;
    public String PCode, CCode;
    private int FPayType;

    public String getFIpAddress() {
        return FIpAddress;
    }

    public void setFIpAddress(String fIpAddress) {
        FIpAddress = fIpAddress;
    }

    public String getFOID() {
        return FOID;
    }

    public void setFOID(String fOID) {
        FOID = fOID;
    }

    public int getFPayType() {
        return FPayType;
    }

    public void setFPayType(int fPayType) {
        FPayType = fPayType;
    }

    public String getPCode() {
        return PCode;
    }

    public void setPCode(String pCode) {
        PCode = pCode;
    }

    public String getCCode() {
        return CCode;
    }

    public void setCCode(String cCode) {
        CCode = cCode;
    }

}
