/*
 * Holds the data for one recommended song as a Serializable bean, and each getter and setter only
 * reads or writes its own field.
 */
package com.android.SYEvlaTix.Extend.Country.music.bean;

import java.io.Serializable;

/**
 * Serializable bean for one recommended song. The setters store values as given, with no checks,
 * so any String field may be null and FType stays 0 until it is set.
 */
public class SongsRecommendList implements Serializable{

    /**
     * FSID and Id are separate String fields, and nothing here ties them together or requires them
     * to match.
     */
    private String FSID;
    private String FSName;
    private String FVName;
    private String FLyric;
    private String FImgs;
    private String FPUrl;
    private String Id;
    private int FType;
    private String FPath;

    public String getFSID() {
        return FSID;
    }

    public void setFSID(String FSID) {
        this.FSID = FSID;
    }

    public String getFSName() {
        return FSName;
    }

    public void setFSName(String FSName) {
        this.FSName = FSName;
    }

    public String getFVName() {
        return FVName;
    }

    public void setFVName(String FVName) {
        this.FVName = FVName;
    }

    public String getFLyric() {
        return FLyric;
    }

    public void setFLyric(String FLyric) {
        this.FLyric = FLyric;
    }

    public String getFImgs() {
        return FImgs;
    }

    public void setFImgs(String FImgs) {
        this.FImgs = FImgs;
    }

    public String getFPUrl() {
        return FPUrl;
    }

    public void setFPUrl(String FPUrl) {
        this.FPUrl = FPUrl;
    }

    public String getId() {
        return Id;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment already targets
     * the field without needing this.
     */
    public void setId(String id) {
        Id = id;
    }

    public int getFType() {
        return FType;
    }

    /**
     * Any int is accepted, including negatives, and the bean gives the value no meaning of its
     * own.
     */
    public void setFType(int FType) {
        this.FType = FType;
    }

    public String getFPath() {
        return FPath;
    }

    public void setFPath(String FPath) {
        this.FPath = FPath;
    }
}
