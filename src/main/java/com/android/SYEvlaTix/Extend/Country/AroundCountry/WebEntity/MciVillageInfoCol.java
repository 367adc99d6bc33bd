/*
 * Holds one column record: id, name, a deleted flag and an order number. compareTo sorts instances
 * by FOrder, smallest first.
 */
package com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity;

public class MciVillageInfoCol implements Comparable<MciVillageInfoCol>{
    private String FSCID;
    private String FName;
    private boolean FIsDeleted;
    private Integer FOrder;

    public String getFSCID() {
        return FSCID;
    }

    public void setFSCID(String fSCID) {
        FSCID = fSCID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    public boolean isFIsDeleted() {
        return FIsDeleted;
    }

    public void setFIsDeleted(boolean fIsDeleted) {
        FIsDeleted = fIsDeleted;
    }

    public Integer getFOrder() {
        return FOrder;
    }

    /**
     * Takes an int that is boxed into FOrder, which stays null until this is called.
     */
    public void setFOrder(int fOrder) {
        FOrder = fOrder;
    }

    @Override
    public int compareTo(MciVillageInfoCol tmp) {
        // Both objects need FOrder set; a null order on either side makes this throw
        // NullPointerException.
        return this.getFOrder().compareTo(tmp.getFOrder());
    }
}
