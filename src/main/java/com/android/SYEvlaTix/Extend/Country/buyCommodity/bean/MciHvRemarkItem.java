/*
 * Holds one remark entry as seven public strings, two public ints and a public list of image
 * strings, each also wrapped by a getter and setter. MciHvBrandDetail and MciHvRemarkScanItem each
 * keep a list of these. The same instance appears in both lists only if a caller adds it to both.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.bean;

import java.util.List;

public class MciHvRemarkItem {

    /**
     * Direct field writes and setter calls have the same effect, because the setters only assign.
     * Every string starts as null.
     */
    public String FSRID, FRemarkContent, FRemarkTime, FUserName, FHeadUrl, FBID, FName;
    /**
     * FUID is an int while the other identifiers are strings. Both ints default to 0, so an unset
     * score reads as 0, not as missing.
     */
    public int FUID, FRemarkScore;
    /**
     * Null until set; the setter stores the caller's list as given.
     */
    public List<String> LImages;

    public String getFSRID() {
        return FSRID;
    }

    public void setFSRID(String fSRID) {
        FSRID = fSRID;
    }

    public String getFRemarkContent() {
        return FRemarkContent;
    }

    public void setFRemarkContent(String fRemarkContent) {
        FRemarkContent = fRemarkContent;
    }

    public int getFRemarkScore() {
        return FRemarkScore;
    }

    public void setFRemarkScore(int fRemarkScore) {
        FRemarkScore = fRemarkScore;
    }

    public String getFRemarkTime() {
        return FRemarkTime;
    }

    public void setFRemarkTime(String fRemarkTime) {
        FRemarkTime = fRemarkTime;
    }

    public int getFUID() {
        return FUID;
    }

    public void setFUID(int fUID) {
        FUID = fUID;
    }

    public String getFUserName() {
        return FUserName;
    }

    public void setFUserName(String fUserName) {
        FUserName = fUserName;
    }

    public String getFHeadUrl() {
        return FHeadUrl;
    }

    public void setFHeadUrl(String fHeadUrl) {
        FHeadUrl = fHeadUrl;
    }

    public List<String> getLImages() {
        return LImages;
    }

    public void setLImages(List<String> lImages) {
        LImages = lImages;
    }

    public String getFBID() {
        return FBID;
    }

    public void setFBID(String fBID) {
        FBID = fBID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        FName = fName;
    }

}
