/*
 * Serializable holder for three private strings, FName, FPhone and FAddress, and a boolean
 * FIsDefault that is false until set. MciHvAddressItem extends it and adds FAID.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

import java.io.Serializable;

public class MciHvAddressee implements Serializable {

    /**
     * A fixed serialization version id; the subclass declares its own, also 1.
     */
    private static final long serialVersionUID = 1L;
    /**
     * All three strings start as null, and the setters store whatever they are given without
     * checks.
     */
    private String FName, FPhone, FAddress;
    private boolean FIsDefault;

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    public String getFPhone() {
        return FPhone;
    }

    public void setFPhone(String fPhone) {
        FPhone = fPhone;
    }

    public String getFAddress() {
        return FAddress;
    }

    public void setFAddress(String fAddress) {
        FAddress = fAddress;
    }

    public boolean isFIsDefault() {
        return FIsDefault;
    }

    public void setFIsDefault(boolean FIsDefault) {
        this.FIsDefault = FIsDefault;
    }


}
