/*
 * Holds one FVID string behind a getter and setter, nothing more.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.bean;

public class MciUserTown {
    private String FVID;

    public String getFVID() {
        return FVID;
    }

    public void setFVID(String FVID) {
        this.FVID = FVID;
    }
}
