/*
 * Builds j clients for the descriptor declared in b: buildClient passes the context, looper,
 * client settings and both connection listeners straight to j's constructor and keeps nothing
 * itself.
 */
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_api_phone.j;

/**
 * Client builder for SMS Retriever clients.
 *
 */
final class c extends Api.AbstractClientBuilder<j, Api.ApiOptions.NoOptions> {

  @Override
  public final j buildClient(
      Context context, Looper looper, ClientSettings clientSettings,
      Api.ApiOptions.NoOptions ignoredOptions, ConnectionCallbacks connectedListener,
      OnConnectionFailedListener connectionFailedListener) {
    // The NoOptions argument is not forwarded; j receives only the other five values.
    return new j(
            context, looper, clientSettings, connectedListener, connectionFailedListener);
  }
}
