/*
 * Holds a member's check-in points and today's check-in flag; the flag is set as an int and any
 * nonzero value reads as checked.
 */
package com.android.SYEvlaTix.Extend.User.LocalBean;

public class MemberCheckInInfoView {
    private int FPoints;
    private int FIsTodayChecked;

    public int getFPoints() {
        return FPoints;
    }

    public void setFPoints(int FPoints) {
        this.FPoints = FPoints;
    }

    public boolean isFIsChecked() {
        return FIsTodayChecked != 0;
    }

    public void setFIsChecked(int FIsChecked) {
        this.FIsTodayChecked = FIsChecked;
    }
}
