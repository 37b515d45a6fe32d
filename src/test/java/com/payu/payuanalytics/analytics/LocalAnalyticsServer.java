package com.payu.payuanalytics.analytics;

import android.content.Context;

import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The analytics endpoint for the tests: one JDK HttpServer on 127.0.0.1 that answers {"status":true}
 * and keeps each posted body with the buffer file as it stood when the post came in. PayUAnalytics is
 * a singleton that keeps the first URL it is given, so TestMyApplication creates it here first, for
 * every test.
 */
public final class LocalAnalyticsServer {

    public static final BlockingQueue<String[]> POSTS = new LinkedBlockingQueue<>();
    private static HttpServer server;
    private static PayUAnalytics analytics;

    /** The buffer file: AnalyticsBufferManager is built from the first analytics, before its subclass names it. */
    public static File bufferFile(Context context) {
        return new File(context.getFilesDir(), "com.payu.payuanalytics.analytics.model.BaseAnalytics");
    }

    public static synchronized PayUAnalytics analytics(Context context) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "analytics-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/merchant/MobileAnalytics", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                File buffer = bufferFile(analytics.getContext());
                String file = buffer.exists() ? new String(Files.readAllBytes(buffer.toPath()), StandardCharsets.UTF_8) : null;
                POSTS.add(new String[]{body, file});
                byte[] answer = "{\"status\":true}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            });
            server.start();
            analytics = PayUAnalytics.Companion.getInstance(context,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/merchant/MobileAnalytics");
            analytics.setTimerDelay(200);
        }
        return analytics;
    }
}
