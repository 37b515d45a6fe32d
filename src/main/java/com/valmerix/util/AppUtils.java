/*
 * Collects static helpers used around the app. They include input filters for text fields,
 * build-type flags derived from isMainApp, cookie clearing, dp-to-pixel conversion, question-text
 * cleanup, a fixed list of sibling package names, search launching, sizing a ListView to fit all
 * its rows, and per-word capitalisation. The helpers share no state, so they can be called in any
 * order.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmerix.activity.EditorActivity;
import com.valmerix.activity.SearchResultActivity;

import java.util.ArrayList;

public class AppUtils {
    private static final String TAG = EditorActivity.class.getSimpleName();
    /**
     * Returning "" drops the typed or pasted text, and null keeps it. Only an insertion that is
     * exactly a single space, or empty, is contained in " ". Typing a space is therefore blocked,
     * but pasting "a b" passes.
     */
    public static InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int dStart, int dEnd) {
            if (cs != null && " ".contains("" + cs)) {
                return "";
            }
            return null;
        }
    };
    /**
     * Rejects the whole insertion if any character in it is not a letter or digit. Pasting "ab-1"
     * inserts nothing, not "ab1".
     */
    public static InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int dStart, int dEnd) {
            while (start < end) {
                if (!Character.isLetterOrDigit(cs.charAt(start))) {
                    return "";
                }
                start++;
            }
            return null;
        }
    };
    /**
     * Rejects insertions containing OTHER_SYMBOL characters or UTF-16 surrogates. Characters
     * outside the Basic Multilingual Plane arrive as surrogate pairs and are caught by the
     * surrogate test.
     */
    public static InputFilter symbolFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int dStart, int dEnd) {
            while (start < end) {
                int type = Character.getType(cs.charAt(start));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
                start++;
            }
            return null;
        }
    };

    public static boolean isOptionDisabled(){
        return false;
    }

    /**
     * This build is one of the single-exam apps (iitjamphysics, the app version AppUtils2 reports),
     * not the main com.valmerix app.
     */
    public static boolean isMainApp() {
        return false;
    }

    /**
     * Only the main app, with its many categories, asks for a course before sign-up.
     */
    public static boolean shouldChooseCourseFirst() {
        // False here because isMainApp returns false.
        return isMainApp();
    }

    /**
     * The exam apps can take over a sign-in from a sibling app (getAppPackageNames) through its
     * user-data provider; the main app is the one that shares, not the one that asks.
     */
    public static boolean isUserDataSharingSupported() {
        // True here because isMainApp returns false.
        return !isMainApp();
    }

    public static boolean isFeatureDisabled(){
        return false;
    }

    public static void clearCookies(Context context) {
        try {
            // From API 22, removeAllCookies runs with no callback and flush writes the change to
            // storage. Older releases clear the cookies inside a CookieSyncManager start, stop and
            // sync cycle. Any exception is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                DebugLog.debug(TAG, "Using clearCookies code for API >=22");
                CookieManager.getInstance()
                        .removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                DebugLog.debug(TAG, "Using clearCookies code for API <22");
                CookieSyncManager cookieSyncMngr = CookieSyncManager
                        .createInstance(context);
                cookieSyncMngr.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the system display density and truncates. For example, 10 dp at density 2.625 gives
     * 26.25, which becomes 26 px.
     */
    public static int dpToPxSystem(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }

    /**
     * Takes the density as horizontal dpi divided by 160 and rounds. For example, an xdpi of 320
     * gives 2.0, so 10 dp becomes 20 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round((getScreenDensity(context) * ((float) dp)));
    }

    public static String formatText(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = text.replaceAll("\\)\\s\n\n", "\\)\u00A0")
                    .replaceAll("\\)\n\n", "\\)\u00A0")
                    .replaceAll(":\\s\n\n", ":\u00A0")
                    .replaceAll(":\n\n", ":\u00A0")
                    .replaceAll("\n\n", "\n");
            return AppUtils2.trimSubstring(text, 0, text.length());
        } else
            return "";
    }

    /**
     * Returns a new list of 44 fixed package names on every call, so callers may change it.
     */
    public static ArrayList<String> getAppPackageNames() {

        ArrayList<String> packageNames = new ArrayList<>();

        packageNames.add("com.valmerix.bankpo");
        packageNames.add("com.valmerix.bcom");
        packageNames.add("com.valmerix.cacpt");
        packageNames.add("com.valmerix.cat");
        packageNames.add("com.valmerix.class1");
        packageNames.add("com.valmerix.class2");
        packageNames.add("com.valmerix.class3");
        packageNames.add("com.valmerix.class4");
        packageNames.add("com.valmerix.class5");
        packageNames.add("com.valmerix.class6");
        packageNames.add("com.valmerix.class7");
        packageNames.add("com.valmerix.class8");
        packageNames.add("com.valmerix.class9");
        packageNames.add("com.valmerix.class10");
        packageNames.add("com.valmerix.clat");
        packageNames.add("com.valmerix.com.valmerix.crackupscbook");
        packageNames.add("com.valmerix.commerce");
        packageNames.add("com.valmerix.ctet");
        packageNames.add("com.valmerix.defence");
        packageNames.add("com.valmerix.engineering");
        packageNames.add("com.valmerix.fullcircle");
        packageNames.add("com.valmerix.gate");
        packageNames.add("com.valmerix.gatecse");
        packageNames.add("com.valmerix.gateelec");
        packageNames.add("com.valmerix.gatemech");
        packageNames.add("com.valmerix.gmat");
        packageNames.add("com.valmerix.groupd");
        packageNames.add("com.valmerix.gst");
        packageNames.add("com.valmerix.humanities");
        packageNames.add("com.valmerix.iit");
        packageNames.add("com.valmerix.iitjam");
        packageNames.add("com.valmerix.iitjammaths");
        packageNames.add("com.valmerix.iitjamphysics");
        packageNames.add("com.valmerix.neet");
        packageNames.add("com.valmerix.ntpc");
        packageNames.add("com.valmerix.physics");
        packageNames.add("com.valmerix.rrbje");
        packageNames.add("com.valmerix.rpsc");
        packageNames.add("com.valmerix.selfhelp");
        packageNames.add("com.valmerix.sscje");
        packageNames.add("com.valmerix.ssccgl");
        packageNames.add("com.valmerix.startup");
        packageNames.add("com.valmerix.topshot");
        packageNames.add("com.valmerix.upsc");

        return packageNames;
    }

    private static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().xdpi / 160.0f;
    }

    public static void openSearch(Context context, String query) {
        // A null or empty query does nothing.
        if (query == null || query.isEmpty())
            return;
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Launched from a SearchResultActivity, the old results screen is finished so the new one
        // replaces it.
        if (context instanceof SearchResultActivity)
            ((Activity) context).finish();
    }

    /**
     * Sizes the ListView to show every row without scrolling. It adds the measured heights of the
     * visible rows plus one divider between each pair of rows. For example, three 100 px rows with
     * a 2 px divider give 304. An adapter with no rows gives a height of 0.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int listItemIndex = 0; listItemIndex < count; listItemIndex++) {
            View listItem = listAdapter.getView(listItemIndex, null, listView);
            // A spec value of 0 is UNSPECIFIED with size 0, so each row reports its natural size.
            listItem.measure(0, 0);
            if (listItem.getVisibility() == View.VISIBLE) {
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(count - 1, 0));
        listView.setLayoutParams(params);
    }

    /**
     * Upper-cases the first character and every character that follows a space, and lower-cases
     * the rest. "hELLO wORLD" becomes "Hello World". Only spaces split words, so "mary-jane"
     * becomes "Mary-jane". Null or empty input gives "".
     */
    public static String capitalizeWords(String s) {
        if (s == null || s.isEmpty())
            return "";
        char ch = Character.toUpperCase(s.charAt(0));
        String result = "" + ch;
        for (int i = 1; i < s.length(); i++) {
            char ch1 = s.charAt(i);
            if (s.charAt(i - 1) == ' ')
                result = result + Character.toUpperCase(ch1);
            else
                result = result + Character.toLowerCase(ch1);
        }
        return result;
    }
}
