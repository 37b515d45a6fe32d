/*
 * Runs app-level flows for a signed-in user against a freshly reset ServerStandIn server: the
 * launch update check through DownloadApkActivity to the installer, a failed download, the
 * no-update case, sharing a question link, the invite link, RefreshCoursesTask's broadcast,
 * CourseDownloadTask's offline cache, WebViewActivity and the e-book store. Tests edit server
 * tables or add routes before starting the screen under test, then poll with the local waitFor
 * until an asynchronous result shows. The server is reset again after each test as well as before.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.valmerix.R;
import com.valmerix.Tap;
import com.valmerix.TestApp;
import com.valmerix.asynctask.CourseDownloadTask;
import com.valmerix.asynctask.RefreshCoursesTask;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.server.ServerStandIn;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** App update from the launch check to the downloaded package, sharing, the user refresh, the course download, the web page screen and the e-book store. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAppTest {

    private Application app;
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestApp.freshServer();
        TestApp.signIn(app);
    }

    /** What a test wrote stays out of the next test class's server. */
    @After
    public void tearDown() throws Exception {
        TestApp.freshServer();
    }

    /**
     * Polls up to 100 times, each with a 50 ms sleep and an idle of the main looper, so at most
     * about 5 seconds. The sleep gives background threads time to run and the idle runs what they
     * posted to the main thread. On timeout it returns without failing, so each caller asserts
     * afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void updateFoundAtLaunchIsOfferedAndDownloaded() throws Exception {
        // The update row is pointed at a file the server itself serves, so the download runs
        // against the same server.
        String apkUrl = server.baseUrl() + "valmerix-360.apk";
        server.table("appUpdates").get(0).getAsJsonObject().addProperty("Url", apkUrl);
        // The route answers with a JSON string, so the downloaded body is the five characters
        // "APK" including the quotes, as asserted at the end.
        server.route("valmerix-360.apk", (fields, user) -> new ServerStandIn.Reply(200, new JsonPrimitive("APK")));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        // The splash screen's update check runs in the background and records its findings in the
        // preferences, so the test polls for update_found.
        waitFor(() -> prefs.getBoolean("update_found", false));
        assertEquals(360, prefs.getInt("update_version", 0));

        // the sheet HomeActivity shows from what the check stored
        AppUtils2.showUpdateDialog(splash);
        // showUpdateDialog builds its bottom sheet from the stored values; the message comes from
        // the server's update row.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 3.6 is here: faster tests and offline notes.", ((TextView) sheet.findViewById(R.id.tvMessage)).getText().toString());
        Tap.on(sheet.findViewById(R.id.tvUpdate));
        Intent download = shadowOf(splash).getNextStartedActivity();
        assertEquals(DownloadApkActivity.class.getName(), download.getComponent().getClassName());
        // The download screen gets the apk URL from the server row as its url extra.
        assertEquals(apkUrl, download.getStringExtra("url"));

        Tap.assertRequested(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granted before the screen starts, so its permission check passes when the grant is
        // answered below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadApkActivity activity = Robolectric.buildActivity(DownloadApkActivity.class, download).setup().get();
        // the host answers the storage permission request
        activity.onRequestPermissionsResult(17, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TextView progress = activity.findViewById(R.id.tvProgress);
        // Completion is read from the progress text, which switches to download_completed once the
        // file is written.
        waitFor(() -> progress.getText().toString().equals(activity.getString(R.string.download_completed)));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // handed to the installer through the app's FileProvider, with a read grant
        assertEquals("com.valmerix.iitjamphysics.provider", install.getData().getAuthority());
        // Without the read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver shows the provider serves the downloaded bytes.
        try (InputStream apk = app.getContentResolver().openInputStream(install.getData())) {
            assertEquals("\"APK\"", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aFailedUpdateDownloadInstallsNothing() throws Exception {
        // The server has no route for this file here, so the download fails.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent download = new Intent(app, DownloadApkActivity.class).putExtra("url", server.baseUrl() + "valmerix-360.apk");
        DownloadApkActivity activity = Robolectric.buildActivity(DownloadApkActivity.class, download).setup().get();
        // the host answers the storage permission request; the server has no such file
        activity.onRequestPermissionsResult(17, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TextView progress = activity.findViewById(R.id.tvProgress);
        // Failure shows something_went_wrong in the same progress text that success uses.
        waitFor(() -> progress.getText().toString().equals(activity.getString(R.string.something_went_wrong)));
        assertEquals(activity.getString(R.string.something_went_wrong), progress.getText().toString());
        // Drains every started activity to show that none of them is an install.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_INSTALL_PACKAGE.equals(started.getAction()));
        }
    }

    @Test
    public void noNewerVersionOffersNothing() throws Exception {
        // The server's version is set to 349, and the preferences are seeded with a stale update
        // to 350 that the check must clear.
        server.table("appUpdates").get(0).getAsJsonObject().addProperty("Version", 349);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("update_found", true).putInt("update_version", 350).apply();

        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        // The default in the condition is true, so the poll ends only once update_found is written
        // as false; update_version then reads 0.
        waitFor(() -> !prefs.getBoolean("update_found", true));
        assertEquals(0, prefs.getInt("update_version", 0));
    }

    @Test
    public void sharedQuestionLinkLeadsBackToTheQuestionAndGoesOutWithAScreenshot() throws Exception {
        // Builds the same parameters the app sends to create a question link, with linkType 24 and
        // the signed-in user's token and id.
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", new UserSession(app).getToken())
                .add("Id", "77").add("type", 7).add("userId", new UserSession(app).getUserId()).add("linkType", 24).build();
        // The call runs synchronously with execute(); the URL in the body is then parsed back the
        // way an incoming link is.
        String url = RestClient.getNewApiInterface().createWebUrl(params.getMap()).execute().body().getUrl();
        // The deep link maps to an intent for QuestionActivity.
        assertEquals(QuestionActivity.class.getName(), AppUtils2.parseDeepLinkIntent(Uri.parse(url), app).getComponent().getClassName());

        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)).setup().get();
        AppUtils2.shareScreenshot(screen, "Please help out by answering this question. " + url);
        // shareScreenshot starts a chooser, and the actual ACTION_SEND intent is wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Please help out by answering this question. https://learnco.example/question/77", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri screenshot = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot goes out as a FileProvider URI from the app's provider, like the apk, not
        // as a file path.
        assertEquals("com.valmerix.iitjamphysics.provider", screenshot.getAuthority());
        assertTrue(screenshot.getPath().endsWith("screenshot.jpeg"));
    }

    @Test
    public void inviteLinkCarriesTheUsersCode() {
        UserSession session = new UserSession(app);
        UserData user = session.getUserData();
        // The coupon code is written into the stored user, because shareInviteLink reads it from
        // the session.
        user.setCouponCode("ASHA101");
        session.saveUserData(user);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)).setup().get();
        AppUtils2.shareInviteLink(screen);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The invite text ends with the code as the referrer parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=ASHA101"));
    }

    @Test
    public void refreshAfterEnrolmentStoresTheServersUserAndTellsTheScreens() throws Exception {
        // The server's user is made subscribed so the refresh has a visible change to carry into
        // the session.
        server.table("users").get(0).getAsJsonObject().addProperty("isSubscribed", true);
        List<Intent> updates = new ArrayList<>();
        // A local receiver records every "profile_updated" broadcast so the test can wait for the
        // first one.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("profile_updated"));

        // as JoinNewCourseActivity, SearchActivity and CourseCatalogFragment run it after an enrolment
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)).setup().get();
        new RefreshCoursesTask(screen).execute();
        waitFor(() -> !updates.isEmpty());
        // The refresh stored the server's user, so the session now reports it as subscribed.
        assertTrue(new UserSession(app).getUserData().isSubscribed());
        // The default is true, so this checks that the extra was sent and is false.
        assertFalse(updates.get(0).getBooleanExtra("switchTab", true));
    }

    @Test
    public void courseDownloadKeepsACourseAndItsChaptersOffline() throws Exception {
        // as LearnFragment runs it for the enrolled courses
        new CourseDownloadTask(app, new UserSession(app).getToken()).execute("501");
        // Querying by id returns a cursor positioned before the first row; moveToFirst is true
        // only once the course is stored. The cursor is closed by try-with-resources.
        BooleanSupplier cached = () -> {
            try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(CourseContract.CourseEntry.CONTENT_URI, "501"),
                    new String[]{"course_id", "course_string"}, null, null, null)) {
                return c != null && c.moveToFirst();
            }
        };
        // The chapters are checked only after course 501 shows up in the cache.
        waitFor(cached);
        // The course and its two chapters, 511 and 512, are each cached on their own row.
        for (String id : new String[]{"501", "511", "512"}) {
            try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(CourseContract.CourseEntry.CONTENT_URI, id),
                    new String[]{"course_id", "course_string"}, null, null, null)) {
                assertTrue(id, c.moveToFirst());
                // course_string holds the course JSON, parsed back here to check its id.
                CourseDetailsObject course = new Gson().fromJson(c.getString(1), CourseDetailsObject.class);
                assertEquals(id, course.getCourseDetails().getCourseId());
            }
        }
    }

    @Test
    public void webPageShowsItsUrlAndKeepsLinksOnIt() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "https://learnco.example/privacy");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The url extra is the page the WebView loads first.
        assertEquals("https://learnco.example/privacy", shadowOf(webView).getLastLoadedUrl());
        // For a URL on another host the client returns true, so the WebView does not load it by
        // itself and the client decides how the link is handled.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
    }

    @Test
    public void eBookStoreOpensForTheSignedInUser() {
        // from Home's drawer
        HomeActivity home = HomeActivityTest.startHome(new Intent(app, HomeActivity.class));
        // assertStarts opens the drawer item and returns the intent it started.
        Intent ebooks = HomeActivityTest.assertStarts(home, home.findViewById(R.id.nav_drawer), R.id.tvEbooks, EbooksMainActivity.class);
        EbooksMainActivity activity = Robolectric.buildActivity(EbooksMainActivity.class, ebooks).setup().get();
        // The store fragment is looked up by its "Ebooks" tag; its root view is a TextView.
        TextView store = (TextView) activity.getSupportFragmentManager().findFragmentByTag("Ebooks").getView();
        // The text lists the store's title, then the signed-in user's name and email from the
        // session.
        assertEquals("E-books\nAsha Verma\nasha.verma@example.com", store.getText().toString());
    }
}
