/*
 * Exercises the crash logger end to end. buildExceptionEntry turns a thrown exception and its
 * thread into a payload, and toJson renders a hand-assembled CrashReport that the test reads back
 * key by key. LogCache holds saved logs until one takeLogs call empties it. HttpClient.post, given
 * a plain http URL, answers an empty object without reaching the server.
 */
package com.payu.crashlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.payu.crashlogger.cache.LogCache;
import com.payu.crashlogger.network.HttpClient;
import com.payu.crashlogger.request.AppInfo;
import com.payu.crashlogger.request.Contexts;
import com.payu.crashlogger.request.CrashAppInfo;
import com.payu.crashlogger.request.CrashDeviceInfo;
import com.payu.crashlogger.request.CrashEvent;
import com.payu.crashlogger.request.CrashEvents;
import com.payu.crashlogger.request.CrashExtras;
import com.payu.crashlogger.request.CrashPayload;
import com.payu.crashlogger.request.CrashReport;
import com.payu.crashlogger.request.CrashThreadInfo;
import com.payu.crashlogger.request.CrashUser;
import com.payu.crashlogger.request.EventId;
import com.payu.crashlogger.request.ExceptionValues;
import com.payu.crashlogger.request.OsInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * PayU crash logger: a thrown exception becomes a crash entry, the report becomes its JSON, and the
 * JSON waits in LogCache until taken once.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    /**
     * Throwing from a named helper puts closeVault at the top of the stack trace, where the
     * entry's first frame must report it.
     */
    private static void closeVault() {
        throw new IllegalStateException("vault closed");
    }

    @Test
    public void thrownExceptionBecomesAReportThatIsCachedAndTakenOnce() throws Exception {
        IllegalStateException thrown = null;
        try {
            closeVault();
        } catch (IllegalStateException e) {
            thrown = e;
        }
        // The entry splits the exception class into a simple name and a package, keeps the message
        // as tag, and lists frames innermost first, so entry 0 is the helper with this test class
        // as its target.
        CrashPayload entry = CrashReporter.INSTANCE.buildExceptionEntry(thrown, Thread.currentThread());
        assertEquals("IllegalStateException", entry.name);
        assertEquals("java.lang", entry.id);
        assertEquals("vault closed", entry.tag);
        CrashAppInfo top = entry.entries.entries.get(0);
        assertEquals(CrashReporterTest.class.getName(), top.target);
        assertEquals("closeVault", top.system);

        CrashReport report = new CrashReport();
        // The string form of this id must come back as event_id when the cached log is taken at
        // the end.
        report.reportId = new EventId(null).toString();
        // The assertions below read the third AppInfo argument as app_version "1.0" and the second
        // OsInfo argument as kernel_version "6.1".
        report.device = new Contexts(new AppInfo("7", "com.valmerix", "1.0"), new CrashDeviceInfo(),
                new OsInfo("AP3A", "6.1", "Android", "15"));
        report.exception = new ExceptionValues(Collections.singletonList(entry));
        // This single event marked crashed is rendered under threads.values[0], as checked further
        // down.
        CrashEvent main = new CrashEvent();
        main.crashed = true;
        main.name = "main";
        report.breadcrumbs = new CrashEvents();
        report.breadcrumbs.events = Collections.singletonList(main);
        report.extras = new CrashExtras();
        // The extras map appears in the JSON under tags, so sdk=payu is read back there.
        report.extras.values = new HashMap<>(Collections.singletonMap("sdk", "payu"));
        report.user = new CrashUser();
        report.thread = new CrashThreadInfo();

        JSONObject json = CrashReporter.INSTANCE.toJson(report);
        JSONObject exception = json.getJSONObject("exception").getJSONArray("values").getJSONObject(0);
        assertEquals("IllegalStateException", exception.getString("type"));
        JSONArray frames = exception.getJSONObject("stacktrace").getJSONArray("frames");
        assertEquals("closeVault", frames.getJSONObject(0).getString("function"));
        // Every frame of the real trace is rendered: the JSON frame count equals the length of
        // thrown.getStackTrace().
        assertEquals(thrown.getStackTrace().length, frames.length());
        assertEquals("1.0", json.getJSONObject("contexts").getJSONObject("app").getString("app_version"));
        assertEquals("6.1", json.getJSONObject("contexts").getJSONObject("os").getString("kernel_version"));
        assertTrue(json.getJSONObject("threads").getJSONArray("values").getJSONObject(0).getBoolean("crashed"));
        assertEquals("payu", json.getJSONObject("tags").getString("sdk"));

        // The first takeLogs returns the saved array and removes it, so a second take yields an
        // empty array.
        LogCache cache = LogCache.Companion.getInstance(RuntimeEnvironment.getApplication());
        cache.saveLogs(new JSONArray().put(json));
        assertEquals(report.reportId, cache.takeLogs().getJSONObject(0).getString("event_id"));
        assertEquals(0, cache.takeLogs().length());
    }

    @Test
    public void nativeFrameHasNoLineNumber() throws Exception {
        Throwable thrown = new UnsatisfiedLinkError("no libpayu");
        // A line number of -2 marks a native method; toJson must flag the frame native and leave
        // out lineno.
        thrown.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.payu.Native", "load", null, -2)});
        // With a null thread the rendered value carries no thread_id.
        CrashPayload entry = CrashReporter.INSTANCE.buildExceptionEntry(thrown, null);
        CrashReport report = new CrashReport();
        report.exception = new ExceptionValues(Collections.singletonList(entry));
        report.breadcrumbs = new CrashEvents();
        report.breadcrumbs.events = Collections.emptyList();
        report.extras = new CrashExtras();
        report.extras.values = new HashMap<>();

        JSONObject value = CrashReporter.INSTANCE.toJson(report).getJSONObject("exception").getJSONArray("values").getJSONObject(0);
        JSONObject frame = value.getJSONObject("stacktrace").getJSONArray("frames").getJSONObject(0);
        assertTrue(frame.getBoolean("native"));
        assertFalse(frame.has("lineno"));
        assertFalse(value.has("thread_id"));
    }

    @Test
    public void reportIsPostedOnlyOverHttps() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free loopback port, and the handler counts every request
        // it receives.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // An http URL: post must return an empty JSON object and the counter must stay 0, so
            // no request was sent at all.
            JSONObject answer = HttpClient.INSTANCE.post("http://127.0.0.1:" + server.getAddress().getPort() + "/api/store/",
                    new JSONObject().put("event_id", "e1"), 2000, "key");
            assertEquals(0, answer.length());
            assertEquals(0, requests.get());
        } finally {
            // stop(0) shuts the server down without a grace period, even when an assertion above
            // fails.
            server.stop(0);
        }
    }
}
