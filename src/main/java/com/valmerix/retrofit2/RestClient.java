/*
 * Builds the Retrofit interfaces the app calls its server through. The server's base URL is a
 * setting, not code: the system property "valmerix.api.url" when set, else "api.url" in the
 * api.properties resource beside this class. One Gson and one OkHttp client are shared; a call
 * with its own timeout, the RxJava interface and the upload interface get clients derived from it.
 */
package com.valmerix.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    public static final String BASE_URL_PROPERTY = "valmerix.api.url";
    private static final int DEFAULT_TIMEOUT = 30;
    private static final int UPLOAD_TIMEOUT = 120;

    private static final Gson gson = new GsonBuilder().setLenient().create();
    private static OkHttpClient okHttpClient;
    private static String defaultBaseUrl;

    public static ApiInterface getNewApiInterface() {
        return build(client(DEFAULT_TIMEOUT), false).create(ApiInterface.class);
    }

    /** The same interface with the given connect/read/write timeout in seconds. */
    public static ApiInterface getNewApiInterface(int timeoutSeconds) {
        return build(client(timeoutSeconds), false).create(ApiInterface.class);
    }

    public static RxApiInterface getNewApiInterfaceWithRxJava() {
        return build(client(DEFAULT_TIMEOUT), true).create(RxApiInterface.class);
    }

    public static UploadApiInterface getUploadApiInterface() {
        return build(client(UPLOAD_TIMEOUT), false).create(UploadApiInterface.class);
    }

    public static Gson getGson() {
        return gson;
    }

    /** The server's base URL, read on every build so that a changed setting takes effect. */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = getDefaultBaseUrl();
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static synchronized String getDefaultBaseUrl() {
        if (defaultBaseUrl == null) {
            Properties properties = new Properties();
            try (InputStream in = RestClient.class.getResourceAsStream("api.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            defaultBaseUrl = properties.getProperty("api.url", "");
        }
        return defaultBaseUrl;
    }

    private static synchronized OkHttpClient client(int timeoutSeconds) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        if (timeoutSeconds == DEFAULT_TIMEOUT) {
            return okHttpClient;
        }
        // newBuilder shares the connection pool and dispatcher of the base client
        return okHttpClient.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    private static Retrofit build(OkHttpClient client, boolean rx) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                // Callbacks (ResponseResolver) run on the main thread, as Retrofit does on a device
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create(gson));
        if (rx) {
            builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        }
        return builder.build();
    }
}
