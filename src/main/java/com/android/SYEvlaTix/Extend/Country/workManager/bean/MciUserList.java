/*
 * A Serializable entry for one user: an id, a name, a head URL, FGName, two pinyin strings, a sort
 * letter and a selection flag, each with a getter and setter and no logic. The selection flag is
 * part of the serialized state, so an entry passed through an Intent keeps it.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.bean;

import java.io.Serializable;

public class MciUserList implements Serializable{
    private String FUID;
    private String FName;
    private String HeadUrl;
    private String FGName;
    private String FPinYin;
    private String FFirstPY;


    /**
     * 显示数据拼音的首字母
     */
    private String sortLetters;
    /**
     * 是否选择
     */
    private boolean isSelect=false;

    public String getFPinYin() {
        return FPinYin;
    }

    public void setFPinYin(String FPinYin) {
        this.FPinYin = FPinYin;
    }

    public String getFFirstPY() {
        return FFirstPY;
    }

    public void setFFirstPY(String FFirstPY) {
        this.FFirstPY = FFirstPY;
    }

    /**
     * Nothing here derives sortLetters from FFirstPY or FPinYin; it stays null until
     * setSortLetters is called.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFUID() {
        return FUID;
    }

    public void setFUID(String FUID) {
        this.FUID = FUID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        HeadUrl = headUrl;
    }

    public String getFGName() {
        return FGName;
    }

    public void setFGName(String FGName) {
        this.FGName = FGName;
    }
}
