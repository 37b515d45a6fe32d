/*
 * Stand-in for One Tap's SignInCredential (com.google.android.gms.auth.api.identity.SignInCredential):
 * what the One Tap sheet hands back: the account's id (its email) and either a Google ID token or a
 * saved password.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the id, Google ID token and password; unlike the Play services class, it has no
 * display name, given or family name, phone number or profile picture.
 */
public class SignInCredential implements Parcelable {

    private final String id;
    private final String googleIdToken;
    private final String password;

    public SignInCredential(String id, String googleIdToken, String password) {
        this.id = id;
        this.googleIdToken = googleIdToken;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(googleIdToken);
        dest.writeString(password);
    }

    public static final Creator<SignInCredential> CREATOR = new Creator<SignInCredential>() {
        @Override
        public SignInCredential createFromParcel(Parcel in) {
            return new SignInCredential(in.readString(), in.readString(), in.readString());
        }

        @Override
        public SignInCredential[] newArray(int size) {
            return new SignInCredential[size];
        }
    };
}
