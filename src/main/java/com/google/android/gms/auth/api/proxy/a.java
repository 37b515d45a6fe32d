package com.google.android.gms.auth.api.proxy;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

/**
 * Marker interface.
 *
 */
@KeepForSdk
@ShowFirstParty
public interface a {

}
