/*
 * Extends MciHvAddressee with one more private string, FAID, so it carries the addressee fields
 * plus FAID and stays Serializable.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

public class MciHvAddressItem extends MciHvAddressee {

    private static final long serialVersionUID = 1L;
    private String FAID;

    public String getFAID() {
        return FAID;
    }

    public void setFAID(String fAID) {
        FAID = fAID;
    }
}
