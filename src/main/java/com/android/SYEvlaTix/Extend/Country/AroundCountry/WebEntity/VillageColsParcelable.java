/*
 * Carries a site name, a column name and a column id through an Android Parcel. writeToParcel
 * writes the fields in the order siteName, FName, FSCID, and CREATOR reads them back in that same
 * order.
 */
package com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class VillageColsParcelable implements Parcelable{
    /**
     * Starts as an empty string, while FName and FSCID start as null; writeString and readString
     * pass null through unchanged.
     */
    private String siteName= "";
    private String FName;
    private String FSCID;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFSCID() {
        return FSCID;
    }

    public void setFSCID(String FSCID) {
        this.FSCID = FSCID;
    }

    /**
     * Returns the same CREATOR instance that the Parcelable mechanism uses.
     */
    public static Creator<VillageColsParcelable> getCreator() {
        return CREATOR;
    }

    public static final Creator<VillageColsParcelable> CREATOR = new Creator<VillageColsParcelable>() {

        @Override
        public VillageColsParcelable createFromParcel(Parcel source) {
            VillageColsParcelable parcelable = new VillageColsParcelable();
            // Must read in the order writeToParcel writes; changing the order on one side only
            // would put each value into the wrong field.
            parcelable.siteName=source.readString();
            parcelable.FName = source.readString();
            parcelable.FSCID = source.readString();
            return parcelable;
        }

        @Override
        public VillageColsParcelable[] newArray(int size) {
            return new VillageColsParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(siteName);
        dest.writeString(FName);
        dest.writeString(FSCID);
    }
}
