/*
 * writeToParcel writes uid and then uName, and CREATOR reads them back in that same order into a
 * new User. Both sides must change together, or the fields swap or shift.
 */
package com.android.SYEvlaTix.Extend.Country.workFlow.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A handler picked in SelectPerson4WebActivity: the user id and name that the work-flow page gets
 * back as JSON through appCommit.
 */
public class User implements Parcelable {
    private String uid;
    private String uName;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(uName);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            User user = new User();
            // Reads must follow the order writeToParcel wrote, uid first.
            user.uid = in.readString();
            user.uName = in.readString();
            return user;
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
