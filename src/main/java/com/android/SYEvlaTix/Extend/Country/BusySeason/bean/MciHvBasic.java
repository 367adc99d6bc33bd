package com.android.SYEvlaTix.Extend.Country.BusySeason.bean;

import java.io.Serializable;

/**
 * The common head of a listed post (help posts, tours): id, title, name, state, area code and the
 * attention and remark counts. Unlike CulturalHall's MciHvBasic it carries no attention flag, so
 * subclasses that declare IsAttented keep a single JSON field of that name.
 */
public class MciHvBasic implements Serializable {
    private static final long serialVersionUID = 1L;
    private String Id;
    private String FTitle;
    private String FName;
    private int FState;
    private int FSCode;
    private int FAttentionCount;
    private int FRemarkCount;

    public MciHvBasic(String id, String fName, int fState, int fSCode) {
        this.Id = id;
        this.FName = fName;
        this.FState = fState;
        this.FSCode = fSCode;
    }

    public String getId() {
        return Id;
    }

    public String getFTitle() {
        return FTitle;
    }

    public String getFName() {
        return FName;
    }

    public int getFState() {
        return FState;
    }

    public int getFSCode() {
        return FSCode;
    }

    public int getFAttentionCount() {
        return FAttentionCount;
    }

    public int getFRemarkCount() {
        return FRemarkCount;
    }
}
