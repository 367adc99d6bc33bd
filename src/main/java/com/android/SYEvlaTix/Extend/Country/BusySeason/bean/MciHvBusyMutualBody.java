package com.android.SYEvlaTix.Extend.Country.BusySeason.bean;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvBasicPost;

/**
 * Body of a new help post (BusyMutual/PostHvAddBusyMutual): the post fields of MciHvBasicPost with
 * how long it stays valid, the contact and whether it is open to all.
 */
public class MciHvBusyMutualBody extends MciHvBasicPost {
    private String FValidTime;
    private String FContact;
    private int FIsOpen;

    public MciHvBusyMutualBody(String fSCode, String fTitle, String fContent, int fType, int fState,
                               String fRID, String reRName, String fValidTime, String fContact, int isOpen) {
        setFSCode(fSCode);
        setFTitle(fTitle);
        setFContent(fContent);
        setFType(fType);
        setFState(fState);
        setFRID(fRID);
        setReRName(reRName);
        this.FValidTime = fValidTime;
        this.FContact = fContact;
        this.FIsOpen = isOpen;
    }
}
