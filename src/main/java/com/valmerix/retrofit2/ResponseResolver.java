/*
 * The Retrofit callback the app's screens give their server calls. It shows the progress dialog
 * while the call runs (showLoader), hands a successful answer's body to success(), and turns every
 * other outcome into an APIError for failure(): the server's error body (ErrorUtils), or status 900
 * with a message saying why no answer came (resolveNetworkError). Failures are also passed to
 * AppUtils2.reportApiError with the call's tag and parameters, and with showError the resolver shows
 * the error message itself, so such callers leave failure() empty.
 */
package com.valmerix.retrofit2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.util.AppUtils2;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseResolver<T> implements Callback<T> {

    private final Context context;
    private final Activity activity;
    private final boolean showLoader;
    private final boolean showError;
    private final String tag;
    private final String params;

    public ResponseResolver(Activity activity, String tag, String params) {
        this(activity, activity, false, false, tag, params);
    }

    public ResponseResolver(Activity activity, boolean showLoader, String tag, String params) {
        this(activity, activity, showLoader, false, tag, params);
    }

    public ResponseResolver(Activity activity, boolean showLoader, boolean showError, String tag, String params) {
        this(activity, activity, showLoader, showError, tag, params);
    }

    public ResponseResolver(Context context, Activity activity, boolean showLoader, boolean showError, String tag, String params) {
        this.context = context != null ? context : activity;
        this.activity = activity;
        this.showLoader = showLoader;
        this.showError = showError;
        this.tag = tag;
        this.params = params;
        if (showLoader && activity != null) {
            ProgressDialogHelper.show(activity);
        }
    }

    public abstract void success(T t);

    public abstract void failure(APIError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (showLoader) {
            ProgressDialogHelper.dismiss();
        }
        if (response.isSuccessful()) {
            success(response.body());
        } else {
            resolveError(ErrorUtils.parseError(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (showLoader) {
            ProgressDialogHelper.dismiss();
        }
        t.printStackTrace();
        resolveError(new APIError(APIError.NETWORK_ERROR, resolveNetworkError(t)));
    }

    private void resolveError(APIError error) {
        AppUtils2.reportApiError(context, error, tag, params);
        if (showError && activity != null && !activity.isFinishing() && !TextUtils.isEmpty(error.getMessage())) {
            CommonDialog.getInstance(activity).show(null, error.getMessage(), activity.getString(android.R.string.ok), true, () -> {
            });
        }
        failure(error);
    }

    /**
     * The message for a call that got no answer: no connection, a timeout, or anything else (an
     * answer that could not be read, for example), which gets the server-not-responding message.
     */
    public static String resolveNetworkError(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return APIError.TIMEOUT_MESSAGE;
        }
        if (t instanceof UnknownHostException || t instanceof ConnectException || t instanceof NoRouteToHostException) {
            return APIError.NO_INTERNET_MESSAGE;
        }
        return APIError.SERVER_ERROR_MESSAGE;
    }
}
