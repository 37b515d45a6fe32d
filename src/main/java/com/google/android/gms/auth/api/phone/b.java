/*
 * Abstract client base for the SmsRetriever.API: both constructors pass GoogleApi the same static
 * descriptor with no options and default settings, and subclasses supply the two start methods,
 * each returning a Task with no result value.
 */
package com.google.android.gms.auth.api.phone;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.internal.auth_api_phone.j;
import com.google.android.gms.tasks.Task;

/**
 * SMS Retriever API.
 *
 */
public abstract class b extends GoogleApi<Api.ApiOptions.NoOptions> {
  private static final Api.ClientKey<j> a =
      new Api.ClientKey<>();
  private static final Api.AbstractClientBuilder<j, Api.ApiOptions.NoOptions>
      b = new c();
  /**
   * The one descriptor both constructors pass, pairing the builder c with the client key a under
   * the name SmsRetriever.API.
   */
  private static final Api<Api.ApiOptions.NoOptions> c =
      new Api<>("SmsRetriever.API",
          b,
          a);

  public b(Activity activity) {
    super(activity, c, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  public b(Context context) {
    super(context, c, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

  public abstract Task<Void> startSmsUserConsent(String senderPhoneNumber);

  public abstract Task<Void> startSmsRetriever();
}
