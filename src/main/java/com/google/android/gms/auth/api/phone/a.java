package com.google.android.gms.auth.api.phone;

import android.app.Activity;
import android.content.Context;

/**
 * The main entry point for SMS Retriever API.
 *
 */
public final class a {

  /**
   * Returns a {@link b} to pass calls to {@link b} APIs through.
   *
   * @param activity The activity host instance.
   * @return The {@link b} to use.
   */
  public static b getClient(Activity activity) {
    // Builds a new client on every call and caches nothing, so a caller that wants one shared
    // client must keep the result.
    return new com.google.android.gms.internal.auth_api_phone.c(activity);
  }

  /**
   * Returns a {@link b} to pass calls to {@link b} APIs through.
   *
   * @param context The context to bind the client to.
   * @return The {@link b} to use.
   */
  public static b getClient(Context context) {
    return new com.google.android.gms.internal.auth_api_phone.c(context);
  }
}
