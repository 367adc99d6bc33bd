package com.android.SYEvlaTix.Extend.Country.BusySeason.bean;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

/**
 * One help post in full (BusyMutual/GetHvBusyMutualInfo): the list fields with the contact and
 * the pictures. The detail page hands the whole record to its script as JSON.
 */
public class MciHvBusyMutualInfo extends MciHvBusyMutualList {
    private String FContact;
    private List<MciHvImage> FImages;

    public MciHvBusyMutualInfo(String id, String fName, int fState, int fSCode) {
        super(id, fName, fState, fSCode);
    }

    public String getFContact() {
        return FContact;
    }

    public List<MciHvImage> getFImages() {
        return FImages;
    }
}
