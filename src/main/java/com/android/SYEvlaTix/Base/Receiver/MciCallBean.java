/*
 * Plain data holder for one contact: an ID that stays 0 until set, a name, a list of MciJobList
 * entries and an image URL. The getters return the stored references as they are, so jobList is
 * null until setJobList is called.
 */
package com.android.SYEvlaTix.Base.Receiver;

import java.util.ArrayList;

public class MciCallBean {
    private int contactId = 0;
    private String FName;
    private ArrayList<MciJobList> jobList;
    private String FImageUrl;

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public ArrayList<MciJobList> getJobList() {
        return jobList;
    }

    public void setJobList(ArrayList<MciJobList> jobList) {
        this.jobList = jobList;
    }

    public String getFImageUrl() {
        return FImageUrl;
    }

    public void setFImageUrl(String FImageUrl) {
        this.FImageUrl = FImageUrl;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }
}
