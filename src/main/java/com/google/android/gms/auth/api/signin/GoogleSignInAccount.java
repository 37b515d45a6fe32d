package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data model for a signed-in Google account.
 *
 */
@SafeParcelable.Class(creator = "GoogleSignInAccountCreator")
public class GoogleSignInAccount extends AbstractSafeParcelable implements ReflectedParcelable {

  public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new zab();

  @SafeParcelable.Field(getter = "getId", id = 2)
  private String c;

  @SafeParcelable.Field(getter = "getIdToken", id = 3)
  private String d;

  @SafeParcelable.Field(getter = "getEmail", id = 4)
  private String e_3;

  @SafeParcelable.Field(getter = "getDisplayName", id = 5)
  private String f;

  @SafeParcelable.Field(getter = "getPhotoUrl", id = 6)
  private Uri g;

  @SafeParcelable.Field(getter = "getServerAuthCode", id = 7)
  private String h;

  @SafeParcelable.Field(getter = "getExpirationTimeSecs", id = 8)
  private long i;

  @SafeParcelable.Field(getter = "getObfuscatedIdentifier", id = 9)
  private String j;

  @SafeParcelable.Field(getter = "getGivenName", id = 11)
  private String l;

  @SafeParcelable.Field(getter = "getFamilyName", id = 12)
  private String m;

  @VisibleForTesting
  public static Clock a = DefaultClock.getInstance();

  @SafeParcelable.VersionField(id = 1)
  final int b;

  @SafeParcelable.Field(id = 10)
  List<Scope> k;

  /**
   * This set is never parcelled or written to JSON, so an account rebuilt from either starts with
   * it empty.
   */
  private Set<Scope> n = new HashSet<>();

  @SafeParcelable.Constructor
  GoogleSignInAccount(@SafeParcelable.Param(id = 1) int versionCode,
      @SafeParcelable.Param(id = 2) String id,
      @SafeParcelable.Param(id = 3) String idToken,
      @SafeParcelable.Param(id = 4) String email,
      @SafeParcelable.Param(id = 5) String displayName,
      @SafeParcelable.Param(id = 6) Uri photoUrl,
      @SafeParcelable.Param(id = 7) String serverAuthCode,
      @SafeParcelable.Param(id = 8) long expirationTimeSecs,
      @SafeParcelable.Param(id = 9) String obfuscatedIdentifier,
      @SafeParcelable.Param(id = 10) List<Scope> scopes,
      @SafeParcelable.Param(id = 11) String givenName,
      @SafeParcelable.Param(id = 12) String familyName) {
    this.b = versionCode;
    this.c = id;
    this.d = idToken;
    this.e_3 = email;
    this.f = displayName;
    this.g = photoUrl;
    this.h = serverAuthCode;
    this.i = expirationTimeSecs;
    this.j = obfuscatedIdentifier;
    this.k = scopes;
    this.l = givenName;
    this.m = familyName;
  }

  /**
   * Creates an instance with version 3 and no server auth code.
   */
  public static GoogleSignInAccount zaa(String id, String idToken,
      String email, String displayName, String givenName, String familyName, Uri photoUrl,
      Long expirationTimeSecs, String obfuscatedIdentifier, Set<Scope> scopes) {
    // The version is fixed at 3 and the server auth code at null. An empty identifier or null
    // scopes throw. A null expirationTimeSecs throws NullPointerException on unboxing. Scopes are
    // copied into a new list, so later changes to the caller's set do not reach the account.
    return new GoogleSignInAccount(3, id, idToken, email, displayName, photoUrl, null,
        expirationTimeSecs, Preconditions.checkNotEmpty(obfuscatedIdentifier),
        new ArrayList<>(Preconditions.checkNotNull(scopes)),
        givenName, familyName);
  }

  /**
   * Unmarshalls an instance from JSON
   */
  public static GoogleSignInAccount zab(String jsonString) throws JSONException {
    // Null or empty input returns null instead of throwing.
    if (TextUtils.isEmpty(jsonString)) {
      return null;
    }
    JSONObject jsonObject = new JSONObject(jsonString);
    String photoUrl = jsonObject.optString("photoUrl");
    Uri parsedPhotoUrl = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
    // A non-numeric expirationTime throws NumberFormatException.
    long expirationTime = Long.parseLong(jsonObject.getString("expirationTime"));
    Set<Scope> scopes = new HashSet<>();
    JSONArray scopeArray = jsonObject.getJSONArray("grantedScopes");
    int scopeCount = scopeArray.length();
    for (int i = 0; i < scopeCount; i++) {
      scopes.add(new Scope(scopeArray.getString(i)));
    }
    GoogleSignInAccount account = zaa(jsonObject.optString("id"),
        jsonObject.has("tokenId") ? jsonObject.optString("tokenId") : null,
        jsonObject.has("email") ? jsonObject.optString("email") : null,
        jsonObject.has("displayName") ? jsonObject.optString("displayName") : null,
        jsonObject.has("givenName") ? jsonObject.optString("givenName") : null,
        jsonObject.has("familyName") ? jsonObject.optString("familyName") : null,
        parsedPhotoUrl, expirationTime, jsonObject.getString("obfuscatedIdentifier"),
        scopes);
    // This is set after zaa because zaa always leaves the server auth code null.
    account.h = jsonObject.has("serverAuthCode")
        ? jsonObject.optString("serverAuthCode") : null;
    return account;
  }

  /**
   * Marshalls this instance to JSON; the server auth code is left out.
   */
  public final String zac() {
    JSONObject jsonObject = new JSONObject();
    try {
      if (getId() != null) {
        jsonObject.put("id", getId());
      }
      if (getIdToken() != null) {
        jsonObject.put("tokenId", getIdToken());
      }
      if (getEmail() != null) {
        jsonObject.put("email", getEmail());
      }
      if (getDisplayName() != null) {
        jsonObject.put("displayName", getDisplayName());
      }
      if (getGivenName() != null) {
        jsonObject.put("givenName", getGivenName());
      }
      if (getFamilyName() != null) {
        jsonObject.put("familyName", getFamilyName());
      }
      Uri photoUrl = getPhotoUrl();
      if (photoUrl != null) {
        jsonObject.put("photoUrl", photoUrl.toString());
      }
      if (getServerAuthCode() != null) {
        jsonObject.put("serverAuthCode", getServerAuthCode());
      }
      jsonObject.put("expirationTime", i);
      jsonObject.put("obfuscatedIdentifier", j);
      JSONArray scopeArray = new JSONArray();
      Scope[] scopeArrayAsArray = k.toArray(new Scope[k.size()]);
      // Sorting gives the scope array a fixed order whatever the order of k, so equal accounts
      // produce the same JSON.
      Arrays.sort(scopeArrayAsArray, (s1, s2) -> s1.getScopeUri().compareTo(s2.getScopeUri()));
      for (Scope scope : scopeArrayAsArray) {
        scopeArray.put(scope.getScopeUri());
      }
      jsonObject.put("grantedScopes", scopeArray);
    } catch (JSONException exception) {
      // The JSONException is wrapped as unchecked so that zac declares no checked exception.
      throw new RuntimeException(exception);
    }
    // Any serverAuthCode put above is removed here, so the output never carries it and zab reads it
    // back as null.
    jsonObject.remove("serverAuthCode");
    return jsonObject.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof GoogleSignInAccount)) {
      return false;
    }
    GoogleSignInAccount other = (GoogleSignInAccount) obj;
    // Only the identifier and the combined scope set are compared, and all other fields are
    // ignored. A null j throws here.
    return other.j.equals(j)
        && other.getRequestedScopes().equals(getRequestedScopes());
  }

  public Account getAccount() {
    // Without an email there is no Account. Otherwise the Account type is always "com.google".
    if (e_3 == null) {
      return null;
    }
    return new Account(e_3, "com.google");
  }

  @Override
  public int hashCode() {
    // This uses the same two fields as equals. For example, (31 * 17 + j.hashCode()) * 31 +
    // scopeHash = (527 + j.hashCode()) * 31 + scopeHash.
    int result = 17;
    int tmp = j.hashCode();
    result = 31 * result + tmp;
    tmp = getRequestedScopes().hashCode();
    return result * 31 + tmp;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // These ids must match the @SafeParcelable.Field ids, or the creator will read values into the
    // wrong fields.
    SafeParcelWriter.writeInt(dest, 1, b);
    SafeParcelWriter.writeString(dest, 2, getId(), false);
    SafeParcelWriter.writeString(dest, 3, getIdToken(), false);
    SafeParcelWriter.writeString(dest, 4, getEmail(), false);
    SafeParcelWriter.writeString(dest, 5, getDisplayName(), false);
    SafeParcelWriter.writeParcelable(dest, 6, getPhotoUrl(), flags, false);
    SafeParcelWriter.writeString(dest, 7, getServerAuthCode(), false);
    SafeParcelWriter.writeLong(dest, 8, i);
    SafeParcelWriter.writeString(dest, 9, j, false);
    SafeParcelWriter.writeTypedList(dest, 10, k, false);
    SafeParcelWriter.writeString(dest, 11, getGivenName(), false);
    SafeParcelWriter.writeString(dest, 12, getFamilyName(), false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }

  public String getFamilyName() {
    return m;
  }

  public String getServerAuthCode() {
    return h;
  }

  public String getGivenName() {
    return l;
  }

  public String getId() {
    return c;
  }

  public final String getObfuscatedIdentifier() {
    return j;
  }

  public String getDisplayName() {
    return f;
  }

  public String getIdToken() {
    return d;
  }

  public Uri getPhotoUrl() {
    return g;
  }

  public String getEmail() {
    return e_3;
  }

  /**
   * Returns a new set holding the granted scopes and the extra scopes.
   */
  @KeepForSdk
  public Set<Scope> getRequestedScopes() {
    // A fresh set is built on each call, so changing the result never changes this account.
    Set<Scope> scopeSet = new HashSet<>(k);
    scopeSet.addAll(n);
    return scopeSet;
  }
}
