/*
 * Pins small utility rules with Robolectric: relative and absolute feed dates, upcoming-test
 * dates, a tap on an option row, Base64 encoding of phone text, the stored language, app links,
 * and the network check before sign-in. Dates are built by serverDate in the server's format and
 * time zone relative to the current clock. Each bucket offset carries a small margin, so a result
 * does not change while the test runs.
 */
package com.valmerix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rules the feed dates, the OTP request encoding, the language switch, app links and a test's option rows rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Formats the moment millisAgo before now as server text; a negative offset gives a future
     * time, e.g. -10 days for an upcoming start.
     */
    private static String serverDate(long millisAgo) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        format.setTimeZone(FeedDateUtils.SERVER_TIME_ZONE);
        return format.format(new Date(System.currentTimeMillis() - millisAgo));
    }

    @Test
    public void feedDatesAreRelativeForAWeekThenAbsolute() {
        // Each offset sits inside its bucket with room to spare, e.g. 5 minutes plus 1 s, and 1
        // day plus 1 hour, which reads as "yesterday".
        long minute = 60_000L, hour = 60 * minute, day = 24 * hour;
        assertEquals("just now", FeedDateUtils.getRelativeTime(serverDate(10_000)));
        assertEquals("5 mins ago", FeedDateUtils.getRelativeTime(serverDate(5 * minute + 1000)));
        assertEquals("1 hour ago", FeedDateUtils.getRelativeTime(serverDate(hour + minute)));
        assertEquals("yesterday", FeedDateUtils.getRelativeTime(serverDate(day + hour)));
        assertEquals("3 days ago", FeedDateUtils.getRelativeTime(serverDate(3 * day + hour)));
        // past a week (and for text that isn't a server date) callers fall back to the absolute form
        assertNull(FeedDateUtils.getRelativeTime(serverDate(8 * day)));
        assertNull(FeedDateUtils.getRelativeTime(serverDate(-10 * day))); // an upcoming test's start
        assertNull(FeedDateUtils.getRelativeTime("yesterday-ish"));
        // The first field is the month: "03/05/2024" becomes "05 Mar 2024".
        assertEquals("05 Mar 2024", FeedDateUtils.formatDate("03/05/2024 11:30:00 PM"));
        // Text that does not parse comes back unchanged.
        assertEquals("yesterday-ish", FeedDateUtils.formatDate("yesterday-ish"));
    }

    @Test
    public void testDatesShowOnlyWhenUpcomingWithinAYear() {
        String inTenDays = serverDate(-10L * 24 * 3600 * 1000);
        assertFalse(FeedDateUtils.isPast(inTenDays));
        // The delta of 1 accepts 8 to 10 days, which covers rounding and the clock moving on.
        assertEquals(9, FeedDateUtils.getDaysDifference(inTenDays), 1);
        assertTrue(FeedDateUtils.isPast(serverDate(3600_000)));
        // Empty text gives Long.MAX_VALUE, so it falls outside any day window.
        assertEquals(Long.MAX_VALUE, FeedDateUtils.getDaysDifference(""));
    }

    @Test
    public void aShortTapOnAnOptionRowsContentClicksTheRowOnce() {
        TapAwareLinearLayout row = new TapAwareLinearLayout(context);
        View content = new View(context);
        content.setClickable(true); // takes the press, as an option's WebView does
        row.addView(content, 200, 60);
        // Measuring and laying out place the child under the point (20, 20), so the press reaches
        // it.
        row.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 200, 60);
        AtomicInteger clicks = new AtomicInteger();
        row.setOnClickListener(v -> clicks.incrementAndGet());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a short tap; the row's listener must
        // count exactly one click even though the clickable child took the press.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        assertEquals(1, clicks.get());
    }

    @Test
    public void phoneNumberIsSentAsBase64OfItsText() {
        String encoded = Encoder.encode("+91");
        assertEquals("Kzkx", encoded);
        // Decoding with NO_WRAP and UTF-8 must give back the digits unchanged.
        assertEquals("5550123456", new String(Base64.decode(Encoder.encode("5550123456"), Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedToTheNextContext() {
        // Before any choice is stored, the language reads as "en".
        assertEquals("en", LocaleHelper.getLanguage(context));
        // setLocale both stores "hi" and returns a context whose configuration already uses it;
        // onAttach later applies the stored choice to a new context.
        Context hindi = LocaleHelper.setLocale(context, "hi");
        assertEquals("hi", hindi.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("hi", LocaleHelper.getLanguage(context));
        Context attached = LocaleHelper.onAttach(context);
        assertEquals("hi", attached.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void appLinkOpensTheStoreForAnAppThatIsNotInstalled() {
        // The path "/ap/<package>" names the app; because that package is not installed, the
        // intent views its store page.
        Intent intent = AppLinkResolver.resolveLink(context, "https://app.example/ap/com.valmerix.neet");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.valmerix.neet", intent.getDataString());
        // With no package segment, there is nothing to resolve and null comes back.
        assertNull(AppLinkResolver.resolveLink(context, "https://app.example/ap"));
    }

    @Test
    public void signInButtonsWaitForANetwork() {
        // Robolectric starts with an active network, so sign-in may go ahead.
        assertTrue(LoginStateChecker.getInstance(context).canProceed());

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, canProceed is false and the user sees the connection toast.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(LoginStateChecker.from(context).canProceed());
        assertEquals("Please check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
    }
}
