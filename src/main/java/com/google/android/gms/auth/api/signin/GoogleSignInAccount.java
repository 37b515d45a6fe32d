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

  /**
   * Android's Parcelable contract reads instances back from parcels through this static field, the
   * counterpart of writeToParcel.
   */
  public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new zab();

  @SafeParcelable.Field(getter = "getId", id = 2)
  private String id;

  @SafeParcelable.Field(getter = "getIdToken", id = 3)
  private String idToken;

  @SafeParcelable.Field(getter = "getEmail", id = 4)
  private String email;

  @SafeParcelable.Field(getter = "getDisplayName", id = 5)
  private String displayName;

  @SafeParcelable.Field(getter = "getPhotoUrl", id = 6)
  private Uri photoUrl;

  @SafeParcelable.Field(getter = "getServerAuthCode", id = 7)
  private String serverAuthCode;

  /**
   * zac writes this as a JSON number under expirationTime, and zab parses it back from that key's
   * string form.
   */
  @SafeParcelable.Field(getter = "getExpirationTimeSecs", id = 8)
  private long expirationTimeSecs;

  @SafeParcelable.Field(getter = "getObfuscatedIdentifier", id = 9)
  private String obfuscatedIdentifier;

  @SafeParcelable.Field(getter = "getGivenName", id = 11)
  private String givenName;

  @SafeParcelable.Field(getter = "getFamilyName", id = 12)
  private String familyName;

  /**
   * Public, static and non-final, so one clock is shared by every instance and can be replaced.
   */
  @VisibleForTesting
  public static Clock clock = DefaultClock.getInstance();

  /**
   * Written first as field 1; zaa always sets it to 3.
   */
  @SafeParcelable.VersionField(id = 1)
  final int versionCode;

  /**
   * A list, so it may hold duplicates; equals and hashCode see it only as part of the set from
   * getRequestedScopes.
   */
  @SafeParcelable.Field(id = 10)
  List<Scope> grantedScopes;

  /**
   * Starts empty and is neither parcelled nor written to JSON, yet it joins the granted scopes in
   * getRequestedScopes and so affects equals and hashCode.
   */
  private Set<Scope> extraScopes = new HashSet<>();

  /**
   * Stores every argument as given, with no checks; the scopes list is kept by reference.
   */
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
    this.versionCode = versionCode;
    this.id = id;
    this.idToken = idToken;
    this.email = email;
    this.displayName = displayName;
    this.photoUrl = photoUrl;
    this.serverAuthCode = serverAuthCode;
    this.expirationTimeSecs = expirationTimeSecs;
    this.obfuscatedIdentifier = obfuscatedIdentifier;
    this.grantedScopes = scopes;
    this.givenName = givenName;
    this.familyName = familyName;
  }

  /**
   * Creates an instance with version 3 and no server auth code.
   */
  public static GoogleSignInAccount zaa(String id, String idToken,
      String email, String displayName, String givenName, String familyName, Uri photoUrl,
      Long expirationTimeSecs, String obfuscatedIdentifier, Set<Scope> scopes) {
    // Preconditions rejects a null or empty identifier and a null scope set, and the set is copied
    // into a new list so later changes to the caller's set do not reach the account. A null
    // expirationTimeSecs throws when unboxed to long.
    return new GoogleSignInAccount(3, id, idToken, email, displayName, photoUrl, null,
        expirationTimeSecs, Preconditions.checkNotEmpty(obfuscatedIdentifier),
        new ArrayList<>(Preconditions.checkNotNull(scopes)),
        givenName, familyName);
  }

  /**
   * Unmarshalls an instance from JSON
   */
  public static GoogleSignInAccount zab(String jsonString) throws JSONException {
    // A null or empty string yields null rather than an exception, so callers must check the
    // result.
    if (TextUtils.isEmpty(jsonString)) {
      return null;
    }
    JSONObject jsonObject = new JSONObject(jsonString);
    // optString returns an empty string for a missing key, which the next line treats the same as
    // no photo.
    String photoUrl = jsonObject.optString("photoUrl");
    Uri parsedPhotoUrl = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
    // The key is required: a missing key throws JSONException and a non-numeric value throws
    // NumberFormatException. getString turns a number such as 3600 into "3600", which parses back
    // to 3600.
    long expirationTime = Long.parseLong(jsonObject.getString("expirationTime"));
    Set<Scope> scopes = new HashSet<>();
    // This key is required; the HashSet drops repeated scope strings, so ["a","a"] gives one
    // scope.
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
    account.serverAuthCode = jsonObject.has("serverAuthCode")
        ? jsonObject.optString("serverAuthCode") : null;
    return account;
  }

  /**
   * Marshalls this instance to JSON; the server auth code is left out.
   */
  public final String zac() {
    JSONObject jsonObject = new JSONObject();
    try {
      // Null fields are left out, so zab reads them back as null, except id, which comes back
      // empty.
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
      // Written as a number; zab reads it back through getString and Long.parseLong.
      jsonObject.put("expirationTime", expirationTimeSecs);
      jsonObject.put("obfuscatedIdentifier", obfuscatedIdentifier);
      JSONArray scopeArray = new JSONArray();
      // Only grantedScopes is written, not extraScopes, so extra scopes are lost in a JSON round
      // trip.
      Scope[] scopeArrayAsArray = grantedScopes.toArray(new Scope[grantedScopes.size()]);
      // Sorting gives the scope array a fixed order whatever the order of grantedScopes, so equal
      // accounts produce the same JSON.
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
    // ignored. A null obfuscatedIdentifier throws here.
    return other.obfuscatedIdentifier.equals(obfuscatedIdentifier)
        && other.getRequestedScopes().equals(getRequestedScopes());
  }

  /**
   * Returns null when there is no email; otherwise the email becomes the name of an Account of
   * type com.google.
   */
  public Account getAccount() {
    if (email == null) {
      return null;
    }
    return new Account(email, "com.google");
  }

  @Override
  public int hashCode() {
    // This uses the same two fields as equals: (31 * 17 + obfuscatedIdentifier.hashCode()) * 31 +
    // scopeHash = (527 + obfuscatedIdentifier.hashCode()) * 31 + scopeHash.
    int result = 17;
    int tmp = obfuscatedIdentifier.hashCode();
    result = 31 * result + tmp;
    tmp = getRequestedScopes().hashCode();
    return result * 31 + tmp;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The position returned here is handed to finishObjectHeader to close the object, so every
    // field write must fall between the two calls.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, versionCode);
    // With writeNull false, a null value is left out of the parcel instead of being written as a
    // null entry.
    SafeParcelWriter.writeString(dest, 2, getId(), false);
    SafeParcelWriter.writeString(dest, 3, getIdToken(), false);
    SafeParcelWriter.writeString(dest, 4, getEmail(), false);
    SafeParcelWriter.writeString(dest, 5, getDisplayName(), false);
    SafeParcelWriter.writeParcelable(dest, 6, getPhotoUrl(), flags, false);
    // The server auth code is parcelled even though zac drops it from JSON.
    SafeParcelWriter.writeString(dest, 7, getServerAuthCode(), false);
    SafeParcelWriter.writeLong(dest, 8, expirationTimeSecs);
    SafeParcelWriter.writeString(dest, 9, obfuscatedIdentifier, false);
    // extraScopes is not parcelled, so an instance rebuilt from the parcel starts with empty extra
    // scopes.
    SafeParcelWriter.writeTypedList(dest, 10, grantedScopes, false);
    SafeParcelWriter.writeString(dest, 11, getGivenName(), false);
    SafeParcelWriter.writeString(dest, 12, getFamilyName(), false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }

  public String getFamilyName() {
    return familyName;
  }

  public String getServerAuthCode() {
    return serverAuthCode;
  }

  public String getGivenName() {
    return givenName;
  }

  public String getId() {
    return id;
  }

  public final String getObfuscatedIdentifier() {
    return obfuscatedIdentifier;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getIdToken() {
    return idToken;
  }

  public Uri getPhotoUrl() {
    return photoUrl;
  }

  public String getEmail() {
    return email;
  }

  /**
   * Returns a new set holding the granted scopes and the extra scopes.
   */
  @KeepForSdk
  public Set<Scope> getRequestedScopes() {
    // Builds a new set on each call, so changes to it never reach the account; a null
    // grantedScopes throws here.
    Set<Scope> scopeSet = new HashSet<>(grantedScopes);
    scopeSet.addAll(extraScopes);
    return scopeSet;
  }
}
