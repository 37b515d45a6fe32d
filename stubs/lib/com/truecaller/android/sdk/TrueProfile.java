/*
 * Stand-in for the Truecaller SDK's TrueProfile (com.truecaller.android.sdk.TrueProfile): the profile
 * a user shares through Truecaller: phone number (with its country prefix), country code (ISO, e.g.
 * "IN"), name and email.
 */
package com.truecaller.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class TrueProfile implements Parcelable {

    public String phoneNumber;
    public String countryCode;
    public String firstName;
    public String lastName;
    public String email;

    public TrueProfile() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(countryCode);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
    }

    public static final Creator<TrueProfile> CREATOR = new Creator<TrueProfile>() {
        @Override
        public TrueProfile createFromParcel(Parcel in) {
            TrueProfile profile = new TrueProfile();
            profile.phoneNumber = in.readString();
            profile.countryCode = in.readString();
            profile.firstName = in.readString();
            profile.lastName = in.readString();
            profile.email = in.readString();
            return profile;
        }

        @Override
        public TrueProfile[] newArray(int size) {
            return new TrueProfile[size];
        }
    };
}
