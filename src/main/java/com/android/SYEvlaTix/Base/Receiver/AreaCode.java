/*
 * Result holder filled by CallUtil.GetSection: the original number, its leading part (Head), the
 * remainder (End), and a flag telling which splitting rule applied.
 */
package com.android.SYEvlaTix.Base.Receiver;

public class AreaCode {
    private String number;
    private String Head;
    private String End;

    /**
     * GetSection sets 1 for an 11-digit number, 2 for a number starting with 0, 3 for any other
     * number and 4 for null or empty; it stays 0 until set.
     */
    private int flag;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getHead() {
        return Head;
    }

    public void setHead(String head) {
        Head = head;
    }

    public String getEnd() {
        return End;
    }

    public void setEnd(String end) {
        End = end;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
