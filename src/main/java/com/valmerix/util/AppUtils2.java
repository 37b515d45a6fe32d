/*
 * Static helpers shared by the app's screens, grouped around a few flows. Deep-link URIs are
 * routed by their first path segment: parseDeepLinkIntent only builds the Intent, while
 * handleDeepLink starts it and closes a SplashActivity caller. The login paths (password, Google
 * One Tap and Google button, social login) save the session, upload device facts, pull
 * server-stored demo flags in syncDemoPrefs and end in navigateAfterLogin, which can replay a
 * stored clicked link through handleDeepLink. Other helpers keep rotating card indices and flags
 * in default SharedPreferences and in the "ValmerixPreferences" and "show_demo" files, record
 * daily streaks through a content provider, schedule or cancel AlarmManager reminders by fixed
 * request codes, and build PayU hashes. Server calls go through RestClient with CommonParams, and
 * several send failures to reportApiError.
 */
package com.valmerix.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.CourseAnalysisActivity;
import com.valmerix.activity.DownloadApkActivity;
import com.valmerix.activity.FeedbackActivity;
import com.valmerix.activity.GroupChatActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.ImageViewerActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.LoginOtpActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.NewSignUpActivity;
import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.activity.StreakDetailActivityNew;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.callback.ShareCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.BottomSheetLoginBinding;
import com.valmerix.databinding.DialogInfoBinding;
import com.valmerix.databinding.StreakToastBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.DemoPref;
import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.datamodels.ForceUpdateResponse;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ErrorUtils;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.ContinueLearningReminder;
import com.valmerix.service.LoginReminder;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.StreakContract;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.payu.india.Extras.PayUChecksum;
import com.payu.india.Model.PayuHashes;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSDK;
import com.truecaller.android.sdk.TruecallerSdkScope;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtils2 {

    /**
     * Lookup table for formatCount: keys are powers of 1000 from 10^3 to 10^18, each mapped to its
     * suffix letter. A value below 1000 has no floor entry, which is why formatCount returns such
     * counts before it reaches the lookup.
     */
    private static final NavigableMap<Long, String> suffixByMagnitude = new TreeMap<>();
    /**
     * Holds only the checksum builder of the most recent hash; buildPayuHashes and
     * buildPayuPostData each create a fresh instance before setting fields, so no value carries
     * over from one hash to the next.
     */
    private static PayUChecksum payuChecksum;

    static {
        // Filled once at class load. The TreeMap keeps keys sorted, so floorEntry returns the
        // largest magnitude that does not exceed the value.
        suffixByMagnitude.put(1000L, "k");
        suffixByMagnitude.put(1000000L, "M");
        suffixByMagnitude.put(1000000000L, "G");
        suffixByMagnitude.put(1000000000000L, "T");
        suffixByMagnitude.put(1000000000000000L, "P");
        suffixByMagnitude.put(1000000000000000000L, "E");
    }

    /**
     * Removes every key of the private "ValmerixPreferences" file, the file saveBooleanPreference
     * writes and getBooleanPreference reads; default SharedPreferences (dark mode, rotation
     * indices, install referrer) are left as they are. apply() commits in the background.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ValmerixPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Turns a Truecaller failure into a long toast. Codes without a case keep the generic
     * something_went_wrong text. Code 2 returns with no message, and code 14 opens
     * PhoneInputActivity instead of toasting.
     */
    public static void showTruecallerError(Activity activity, TrueError error) {
        String errorMessage = activity.getString(R.string.something_went_wrong);
        switch (error.getErrorType()) {
            case 0:
                errorMessage = "Internal error in Truecaller app";
                break;
            case 1:
                errorMessage = activity.getString(R.string.error_internet_connection);
                break;
            case 2:
                return;
            case 3:
                errorMessage = "Incorrect partner key";
                break;
            case 4:
                errorMessage = "User not verified on Truecaller";
                break;
            case 5:
                errorMessage = "Internal error in Truecaller app";
                break;
            case 10:
                errorMessage = "User not verified on Truecaller";
                break;
            case 13:
                errorMessage = "You pressed the back button unexpectedly";
                break;
            case 14:
                // Code 14 hands over to manual phone entry and returns, so no toast follows.
                activity.startActivity(new Intent(activity, PhoneInputActivity.class));
                return;
            default:
                break;
        }
        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing below Android 8, where channels do not exist. Creating a channel whose id
     * already exists does not reset the importance the user picked, so repeat calls leave user
     * settings in place.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications must be posted with this same channel id "6432" to use the high
            // importance, lights and badge set here.
            NotificationChannel mChannel = new NotificationChannel("6432", "General Notifications", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);

            mChannel.setShowBadge(true);

            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }

        }
    }

    /**
     * Builds, but does not start, the Intent a deep link leads to; the lower-cased first path
     * segment picks the screen, and most routes copy the whole URI into "sourceUrl". It returns
     * null for a few incomplete links (group Report without groupId, empty package segment,
     * courses with empty last segment). Any exception, such as a missing segment or a non-numeric
     * id, is caught: a toast is shown and the method returns what intent holds then, null unless
     * the failure came after a branch assigned it.
     */
    public static Intent parseDeepLinkIntent(Uri uri, Context context) {
        Intent intent = null;
        try {
            List<String> pathSegments = uri.getPathSegments();

            // The referrer code is stored as "install_referrer" before routing, so it is kept even
            // when the route below fails; socialLogin2 and signIn3 send it as registrationUrl.
            if (!TextUtils.isEmpty(uri.getQueryParameter("referrercode"))) {
                String referrerCode = uri.getQueryParameter("referrercode");
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                preferences.edit().putString("install_referrer", referrerCode).apply();
            }

            // A URI with no path makes get(0) throw; the catch below turns that into the toast and
            // a null result.
            String startSegment = pathSegments.get(0);

            // Segment names are compared in lower case, so "/Home" and "/home" take the same
            // route.
            switch (startSegment.toLowerCase()) {
                case "android":
                    // Wrapper link: "q" carries a URL-encoded full link that is decoded and routed
                    // again, e.g. "/android?q=https%3A%2F%2Fhost%2Fhome" becomes ".../home" and
                    // takes the "home" case. A missing "q" makes URLDecoder.decode throw, which
                    // the catch handles.
                    String link = uri.getQueryParameter("q");
                    link = URLDecoder.decode(link, "utf-8");
                    return parseDeepLinkIntent(Uri.parse(link), context);
                case "group":
                case "forum":
                    String uriGroup = uri.toString();
                    // The second segment picks the variant: "invite" exactly, "Report" in any
                    // case, and anything else is taken as a chat group id.
                    String secondSegment = pathSegments.get(1);
                    if (secondSegment.equals("invite")) {
                        String token = uri.getQueryParameter("token");
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        bundle.putString("sourceUrl", uriGroup);
                        // The clear-task flags make Home the only activity of a fresh task, with
                        // the invite token and source URL as extras.
                        intent = new Intent(context, HomeActivity.class);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        return intent;
                    }
                    else if (secondSegment.equalsIgnoreCase("Report")) {
                        String classIdStr = uri.getQueryParameter("groupId");
                        if (!TextUtils.isEmpty(classIdStr)) {
                            Bundle bundle = new Bundle();
                            // parseInt throws on a non-numeric groupId; the outer catch then
                            // toasts and returns null.
                            bundle.putInt("classId", Integer.parseInt(classIdStr));
                            bundle.putString("sourceUrl", uriGroup);

                            intent = new Intent(context, LeaderBoardGroupActivity.class);
                            intent.putExtras(bundle);
                            return intent;
                        }
                        return null;
                    }
                    else {
                        Bundle bundle = new Bundle();
                        String groupName = "";
                        // A group name is taken only when there are exactly three segments:
                        // "/group/123/physics" gives id "123" and name "physics", "/group/123"
                        // gives an empty name.
                        if (pathSegments.size() == 3) {
                            groupName = pathSegments.get(2);
                        }
                        bundle.putString("chat_group_id", secondSegment);
                        bundle.putString("chat_group_name", groupName);
                        bundle.putString("sourceUrl", uriGroup);

                        intent = new Intent(context, GroupChatActivity.class);
                        intent.putExtras(bundle);
                        return intent;
                    }
                case "hindi":
                case "studytube":
                    String uriLink = uri.toString();
                    // Needs at least three segments; the third holds the content guid with its
                    // type letter at the end.
                    String guidWithType = pathSegments.get(2);
                    Bundle bundle = new Bundle();
                    bundle.putString("guidWithType", guidWithType);
                    // The content type is the last character of that segment, e.g. "ab12v" gives
                    // "v".
                    bundle.putString("contentType", String.valueOf(guidWithType.charAt(guidWithType.length() - 1)));
                    bundle.putString("sourceUrl", uriLink);

                    intent = new Intent(context, ContentPageActivity.class);
                    intent.putExtras(bundle);
                    return intent;
                case "s":
                case "share":
                    // Same unwrapping as the "android" case: decode "q" and route the inner link.
                    link = uri.getQueryParameter("q");
                    link = URLDecoder.decode(link, "utf-8");
                    return parseDeepLinkIntent(Uri.parse(link), context);

                case "question":
                    String uriQues = uri.toString();
                    // uid is added to the extras only when the link carries a non-empty value.
                    String uid = "";
                    if (!TextUtils.isEmpty(uri.getQueryParameter("uid"))) {
                        uid = uri.getQueryParameter("uid");
                    }
                    String forumId = pathSegments.get(1);

                    intent = new Intent(context, QuestionActivity.class);
                    bundle = new Bundle();
                    bundle.putString("forum_id", forumId);
                    bundle.putString("sourceUrl", uriQues);

                    if (!TextUtils.isEmpty(uid)) {
                        bundle.putString("uid", uid);
                    }
                    intent.putExtras(bundle);

                    // REORDER_TO_FRONT brings an existing instance of the screen forward instead
                    // of stacking a new one; the flag is set only when the REORDER_TASKS
                    // permission is held.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    return intent;

                case "study":
                    String uriStudy = uri.toString();
                    String conId = pathSegments.get(1);
                    bundle = new Bundle();
                    // The second segment must parse as a long; here the click source is fixed to
                    // "Notifications", while handleDeepLink passes the caller's value.
                    bundle.putLong("conId", Long.parseLong(conId));
                    bundle.putString("click_src_name", "Notifications");
                    bundle.putString("sourceUrl", uriStudy);

                    intent = new Intent(context, ContentPageActivity.class);
                    intent.putExtras(bundle);
                    return intent;
                case "user":
                    String userProfileUri = uri.toString();
                    String userId = pathSegments.get(1);
                    Bundle args = new Bundle();
                    args.putString("user_id", userId);
                    args.putString("sourceUrl", userProfileUri);

                    // setFlags replaces all flags, so with the permission this intent carries only
                    // REORDER_TO_FRONT.
                    intent = new Intent(context, NewProfileActivity.class);

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    intent.putExtras(args);
                    return intent;
                // Home opens as a fresh cleared task, the same as unknown segments in the default
                // case.
                case "home":
                    String homeUri = uri.toString();
                    intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("sourceUrl", homeUri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    return intent;
                case "search":
                    String searchUri = uri.toString();
                    String queryStr = pathSegments.get(1);
                    // The second segment is the search text and the URI fragment names the
                    // starting tab.
                    String shareTab = uri.getFragment();

                    intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("sourceUrl", searchUri);
                    intent.putExtra("query", queryStr);

                    if (!TextUtils.isEmpty(shareTab)) {
                        shareTab = shareTab.toLowerCase();
                        int tabInt = 0;
                        // Tab numbers: course 1, test 2, people 3, anything else 0, e.g. "#Test"
                        // is lower-cased and gives 2. default_tab is added only when a fragment
                        // exists.
                        switch (shareTab) {
                            case "course":
                                tabInt = 1;
                                break;
                            case "test":
                                tabInt = 2;
                                break;
                            case "people":
                                tabInt = 3;
                                break;
                        }
                        intent.putExtra("default_tab", tabInt);
                    }
                    return intent;
                // Every campaign value is passed on unchanged and stays null when the parameter is
                // absent; the full link goes under "url".
                case "payment":
                case "subscription":
                    String url = uri.toString();
                    String inviteCode = uri.getQueryParameter("invite");
                    String catId = uri.getQueryParameter("catid");
                    String catName = uri.getQueryParameter("catname");
                    String source = uri.getQueryParameter("utm_source");
                    String medium = uri.getQueryParameter("utm_medium");
                    String campaign = uri.getQueryParameter("utm_campaign");
                    String referrer = uri.getQueryParameter("referrer");
                    // getQueryParameter already decodes once; this second decode turns '+' into
                    // spaces and resolves any percent escapes left in the name.
                    if (!TextUtils.isEmpty(catName)) {
                        catName = URLDecoder.decode(catName, "utf-8");
                    }
                    String contactUs = uri.getQueryParameter("contactus");
                    // contactUs defaults to "0" when missing.
                    if (TextUtils.isEmpty(contactUs)) {
                        contactUs = "0";
                    }
                    String courseId = uri.getQueryParameter("course");

                    // bundleId stays 0 without the parameter; a non-numeric value throws and the
                    // catch returns null.
                    int bundleId = 0;
                    if (!TextUtils.isEmpty(uri.getQueryParameter("bundleId"))) {
                        bundleId = Integer.parseInt(uri.getQueryParameter("bundleId"));
                    }

                    Bundle args2 = new Bundle();
                    args2.putString("catId", catId);
                    args2.putString("catName", catName);
                    args2.putString("courseId", courseId);
                    args2.putString("inviteCode", inviteCode);
                    args2.putString("url", url);
                    args2.putString("source", source);
                    args2.putString("medium", medium);
                    args2.putString("campaign", campaign);
                    args2.putString("referrer", referrer);
                    args2.putString("contactUs", contactUs);
                    args2.putInt("bundleId", bundleId);

                    intent = new Intent(context, SubscriptionPaymentActivity.class);
                    intent.putExtras(args2);
                    return intent;
                case "package":
                    url = uri.toString();
                    // The segment's part before the first underscore is the bundle id, e.g.
                    // "12_physics" gives 12; with no underscore the whole segment must be numeric.
                    String courseStr = pathSegments.get(1);
                    if (!TextUtils.isEmpty(courseStr)) {
                        String[] split = courseStr.split("_");
                        bundleId = Integer.parseInt(split[0]);

                        // Category id and name come from the stored selection, "0" when nothing is
                        // stored, not from the link; courseId is fixed to "0".
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        catId = preferences.getString("catId", "0");
                        catName = preferences.getString("catName", "0");

                        Bundle args3 = new Bundle();
                        args3.putString("catId", catId);
                        args3.putString("catName", catName);
                        args3.putInt("bundleId", bundleId);
                        args3.putString("courseId", "0");
                        args3.putString("sourceUrl", url);

                        intent = new Intent(context, SubscriptionPaymentActivity.class);
                        intent.putExtras(args3);
                        return intent;
                    }
                    return null;
                case "partnercourses":
                    url = uri.toString();
                    intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("tab_index", 3);
                    intent.putExtra("sourceUrl", url);
                    return intent;
                // Links under "ap" are resolved by AppLinkResolver, and its result, null included,
                // is returned as is.
                case "ap":
                    return AppLinkResolver.resolveLink(context, uri.toString());
                case "courses":
                    url = uri.toString();
                    // A bare "/courses" opens the full course list; longer paths open one course.
                    int size = pathSegments.size();
                    if (size == 1) {
                        intent = new Intent(context, JoinNewCourseActivity.class);
                        intent.putExtra("show_all_courses", true);
                        intent.putExtra("sourceUrl", url);
                        return intent;
                    }
                    else {
                        String securedStr = uri.getLastPathSegment();
                        if (securedStr == null || securedStr.isEmpty()) {
                            return null;
                        }
                        // The course id is the last segment's text before its first underscore,
                        // e.g. "5_physics" gives "5"; without an underscore indexOf returns -1,
                        // substring throws and the catch returns null.
                        String cid = securedStr.substring(0, securedStr.indexOf("_"));
                        String chapterId = uri.getQueryParameter("chapter");
                        // With a "chapter" parameter the chapter screen opens with the base course
                        // id; without one the course screen opens with isSubTopic set.
                        if (!TextUtils.isEmpty(chapterId)) {
                            args = new Bundle();
                            args.putString("courseId", chapterId);
                            args.putString("baseCourseId", cid);
                            args.putString("sourceUrl", url);

                            intent = new Intent(context, SubCourseActivity.class);
                            intent.putExtras(args);
                            return intent;
                        }
                        else {
                            args = new Bundle();
                            args.putString("courseId", cid);
                            args.putString("baseCourseId", cid);
                            args.putBoolean("isSubTopic", true);
                            args.putString("sourceUrl", url);

                            intent = new Intent(context, CourseActivity.class);
                            intent.putExtras(args);
                            return intent;
                        }
                    }
                case "course":
                    url = uri.toString();

                    String courseIdStr, quizGuid;
                    // Three path shapes, each needing enough segments:
                    // ".../attempt/{courseId_x}/{quizGuid}", ".../result/{courseId_x_quizGuid}"
                    // where the guid is the third underscore part, or
                    // ".../{courseId_x}/{quizGuid}". Too few segments or parts throw and are
                    // caught.
                    if (pathSegments.get(2).equalsIgnoreCase("attempt")) {
                        courseIdStr = pathSegments.get(3).split("_")[0];
                        quizGuid = pathSegments.get(4);
                    }
                    else if (pathSegments.get(2).equalsIgnoreCase("result")) {
                        String[] split = pathSegments.get(3).split("_");
                        courseIdStr = split[0];
                        quizGuid = split[2];
                    }
                    else {
                        courseIdStr = pathSegments.get(2);
                        int len = courseIdStr.indexOf("_");
                        courseIdStr = courseIdStr.substring(0, len);
                        quizGuid = pathSegments.get(3);
                    }

                    intent = new Intent(context, TestInstructionsActivity.class);
                    intent.putExtra("quizGuid", quizGuid);
                    intent.putExtra("courseId", courseIdStr);
                    intent.putExtra("sourceUrl", url);

                    return intent;
                // Any other first segment opens Home as a fresh task with the link kept as
                // sourceUrl.
                default:
                    url = uri.toString();
                    intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("sourceUrl", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "This link is not supported yet!", Toast.LENGTH_LONG).show();
        }
        return intent;
    }

    /**
     * One-time explanation shown before the report dialog. Because the dialog is cancelable, the
     * dismiss listener runs for OK, back and outside taps alike, so each dismissal stores the
     * "demo_report" flag in "show_demo" and then opens showReportDialog.
     */
    public static void showDemoReportDialog(Activity activity, boolean isQuestion, String postId) {
        new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(R.string.valmerix).setIcon(R.drawable.ic_valmerix_50dp).setMessage(R.string.demo_report_button)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .setOnDismissListener(dialog -> {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("demo_report", true).apply();
                    showReportDialog(activity, isQuestion, postId);
                })
                .show();
    }

    /**
     * Counterpart of parseDeepLinkIntent that starts the screen itself and adds "feedback",
     * "requestcallback", "chapter", a "reports" page and public pages. Most branches finish the
     * caller when it is SplashActivity, so the splash screen is not left under the opened screen.
     * clickSrc is forwarded to content screens as "click_src_name" and through the wrapper
     * recursions.
     */
    public static void handleDeepLink(Uri uri, Activity activity, String clickSrc) {
        try {
            List<String> pathSegments = uri.getPathSegments();
            int size = pathSegments.size();
            // An empty path opens Home with no flags; checking the size first keeps get(0) below
            // from throwing.
            if (size == 0) {
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
                return;
            }

            // As in parseDeepLinkIntent, the referrer code is saved before routing, so a failed
            // route still keeps it.
            if (!TextUtils.isEmpty(uri.getQueryParameter("referrercode"))) {
                String referrerCode = uri.getQueryParameter("referrercode");

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                preferences.edit().putString("install_referrer", referrerCode).apply();
            }

            switch (pathSegments.get(0).toLowerCase()) {
                case "android":
                    String link = uri.getQueryParameter("q");
                    link = URLDecoder.decode(link, "utf-8");
                    // The inner link is routed with the same activity and click source; the return
                    // skips the splash check because the inner call does its own.
                    handleDeepLink(Uri.parse(link), activity, clickSrc);
                    return;
                case "group":
                case "forum":
                    String uriGroup = uri.toString();
                    String secondSegment = pathSegments.get(1);
                    // Invite links reset the task to Home, carrying the token.
                    if (secondSegment.equals("invite")) {
                        String token = uri.getQueryParameter("token");
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        bundle.putString("sourceUrl", uriGroup);
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                    else if (secondSegment.equalsIgnoreCase("Report")) {
                        // Without a groupId nothing is started, though a splash caller is still
                        // finished below.
                        String classIdStr = uri.getQueryParameter("groupId");
                        if (!TextUtils.isEmpty(classIdStr)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("classId", Integer.parseInt(classIdStr));
                            bundle.putString("sourceUrl", uriGroup);

                            Intent intent = new Intent(activity, LeaderBoardGroupActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                    else {
                        Bundle bundle = new Bundle();
                        String groupName = "";
                        if (pathSegments.size() == 3) {
                            groupName = pathSegments.get(2);
                        }
                        bundle.putString("chat_group_id", secondSegment);
                        bundle.putString("chat_group_name", groupName);
                        bundle.putString("sourceUrl", uriGroup);

                        Intent intent = new Intent(activity, GroupChatActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                    // Runs after all three group branches.
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                // Opens Home with tab_index 3 on top of the current stack; no clear-task flags
                // here.
                case "partnercourses":
                    String url = uri.toString();
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("tab_index", 3);
                    intent.putExtra("sourceUrl", url);
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                // Same parameter handling as the subscription case of parseDeepLinkIntent,
                // including the second decode of catname and the "0" default for contactUs.
                case "subscription":
                case "payment":
                    url = uri.toString();
                    String inviteCode = uri.getQueryParameter("invite");
                    String catId = uri.getQueryParameter("catid");
                    String catName = uri.getQueryParameter("catname");
                    String source = uri.getQueryParameter("utm_source");
                    String medium = uri.getQueryParameter("utm_medium");
                    String campaign = uri.getQueryParameter("utm_campaign");
                    String referrer = uri.getQueryParameter("referrer");
                    if (!TextUtils.isEmpty(catName)) {
                        catName = URLDecoder.decode(catName, "utf-8");
                    }
                    String contactUs = uri.getQueryParameter("contactus");
                    if (TextUtils.isEmpty(contactUs)) {
                        contactUs = "0";
                    }

                    String courseId = uri.getQueryParameter("course");

                    int bundleId = 0;
                    if (!TextUtils.isEmpty(uri.getQueryParameter("bundleId"))) {
                        bundleId = Integer.parseInt(uri.getQueryParameter("bundleId"));
                    }

                    Bundle args2 = new Bundle();
                    args2.putString("catId", catId);
                    args2.putString("catName", catName);
                    args2.putString("courseId", courseId);
                    args2.putString("inviteCode", inviteCode);
                    args2.putString("url", url);
                    args2.putString("source", source);
                    args2.putString("medium", medium);
                    args2.putString("campaign", campaign);
                    args2.putString("referrer", referrer);
                    args2.putString("contactUs", contactUs);
                    args2.putInt("bundleId", bundleId);

                    intent = new Intent(activity, SubscriptionPaymentActivity.class);
                    intent.putExtras(args2);
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }

                    break;
                case "ap":
                    url = uri.toString();
                    // AppLinkResolver starts its own target, so only the splash cleanup remains
                    // here.
                    AppLinkResolver.openApp(activity, url);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                case "hindi":
                case "studytube":
                    url = uri.toString();
                    // Needs at least three segments; the last character of the third is the
                    // content type, e.g. "ab12v" gives "v".
                    String guidWithType = pathSegments.get(2);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("guidWithType", guidWithType);
                    bundle2.putString("contentType", String.valueOf(guidWithType.charAt(guidWithType.length() - 1)));
                    bundle2.putString("click_src_name", clickSrc);
                    bundle2.putString("sourceUrl", url);

                    intent = new Intent(activity, ContentPageActivity.class);
                    intent.putExtras(bundle2);
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }

                    break;
                case "s":
                case "share":
                    link = uri.getQueryParameter("q");
                    link = URLDecoder.decode(link, "utf-8");
                    handleDeepLink(Uri.parse(link), activity, clickSrc);
                    return;
                case "question":
                    // Extras are put straight on the intent here rather than through a Bundle; the
                    // result is the same.
                    url = uri.toString();
                    String uid = "";
                    if (!TextUtils.isEmpty(uri.getQueryParameter("uid"))) {
                        uid = uri.getQueryParameter("uid");
                    }
                    String forumId = pathSegments.get(1);
                    intent = new Intent(activity, QuestionActivity.class);
                    intent.putExtra("forum_id", forumId);
                    intent.putExtra("sourceUrl", url);

                    if (!TextUtils.isEmpty(uid)) {
                        intent.putExtra("uid", uid);
                    }
                    // setFlags replaces any flags, so the intent carries only REORDER_TO_FRONT
                    // when the permission is held.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;

                case "study":
                    String uriStudy = uri.toString();
                    String conId = pathSegments.get(1);
                    Bundle bundle = new Bundle();
                    // A non-numeric id throws NumberFormatException, which the outer catch turns
                    // into the unsupported-link toast.
                    bundle.putLong("conId", Long.parseLong(conId));
                    bundle.putString("click_src_name", clickSrc);

                    bundle.putString("sourceUrl", uriStudy);

                    intent = new Intent(activity, ContentPageActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                case "home":
                    url = uri.toString();
                    intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("sourceUrl", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                // Opens the feedback screen without extra flags.
                case "feedback":
                    url = uri.toString();
                    intent = new Intent(activity, FeedbackActivity.class);
                    intent.putExtra("sourceUrl", url);
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                // Opens Home with isScheduleCallbackRequest set; unlike "home", no clear-task
                // flags are used.
                case "requestcallback":
                    url = uri.toString();
                    intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("isScheduleCallbackRequest", true);
                    intent.putExtra("sourceUrl", url);
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                case "search":
                    url = uri.toString();

                    String queryStr = pathSegments.get(1);
                    // The second segment is the search text; the fragment selects a tab.
                    String shareTab = uri.getFragment();

                    intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("sourceUrl", url);
                    intent.putExtra("query", queryStr);

                    if (!TextUtils.isEmpty(shareTab)) {
                        shareTab = shareTab.toLowerCase();
                        int tabInt = 0;
                        // "content" maps to 0 explicitly, the same value any unlisted fragment
                        // gets; course 1, test 2, people 3.
                        switch (shareTab) {
                            case "content":
                                tabInt = 0;
                                break;
                            case "course":
                                tabInt = 1;
                                break;
                            case "test":
                                tabInt = 2;
                                break;
                            case "people":
                                tabInt = 3;
                                break;
                        }
                        intent.putExtra("default_tab", tabInt);
                    }
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                case "user":
                    url = uri.toString();
                    String userId = pathSegments.get(1);
                    Bundle args = new Bundle();
                    args.putString("user_id", userId);
                    args.putString("sourceUrl", url);

                    intent = new Intent(activity, NewProfileActivity.class);

                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    intent.putExtras(args);
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                // Same bundle-id rule as parseDeepLinkIntent, "12_x" gives 12; here the link goes
                // under "url".
                case "package":
                    url = uri.toString();
                    String courseStr = pathSegments.get(1);
                    // An empty segment starts nothing, but a splash caller is still finished.
                    if (!TextUtils.isEmpty(courseStr)) {
                        String[] split = courseStr.split("_");
                        bundleId = Integer.parseInt(split[0]);

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                        catId = preferences.getString("catId", "0");
                        catName = preferences.getString("catName", "0");

                        Bundle args3 = new Bundle();
                        args3.putString("catId", catId);
                        args3.putString("catName", catName);
                        args3.putInt("bundleId", bundleId);
                        args3.putString("courseId", "0");
                        args3.putString("url", url);

                        intent = new Intent(activity, SubscriptionPaymentActivity.class);
                        intent.putExtras(args3);
                        activity.startActivity(intent);
                    }
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                // "/courses" alone shows the full list and returns; a longer path opens one
                // course.
                case "courses":
                    url = uri.toString();
                    if (size == 1) {
                        intent = new Intent(activity, JoinNewCourseActivity.class);
                        intent.putExtra("show_all_courses", true);
                        intent.putExtra("sourceUrl", url);
                        activity.startActivity(intent);
                        if(activity instanceof SplashActivity){
                            activity.finish();
                        }
                        return;
                    }
                    else {
                        String securedStr = uri.getLastPathSegment();
                        // The text before the first underscore of the last segment is the course
                        // id, e.g. "5_physics" gives "5"; with no underscore substring throws and
                        // the catch shows the toast.
                        String cid = securedStr.substring(0, securedStr.indexOf("_"));
                        // The course screen is opened first, so a chapter screen started below
                        // sits on top of it and back returns to the course.
                        ForumNavigator.openCourse(activity, cid, url);

                        String chapterId = uri.getQueryParameter("chapter");
                        // isNumeric accepts any number text, so "12", "1.5" or "0x1p3" all pass,
                        // while a non-numeric chapter skips the chapter screen.
                        if (!TextUtils.isEmpty(chapterId) && isNumeric(chapterId)) {
                            args = new Bundle();
                            args.putString("courseId", chapterId);
                            args.putString("baseCourseId", cid);
                            args.putString("baseCourseId", cid);
                            args.putString("sourceUrl", url);

                            intent = new Intent(activity, SubCourseActivity.class);
                            intent.putExtras(args);
                            activity.startActivity(intent);
                        }
                    }
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                // Same list-or-one rule as "courses"; the id comes from the last segment before
                // its first underscore.
                case "chapter":
                    url = uri.toString();
                    if (size == 1) {
                        intent = new Intent(activity, JoinNewCourseActivity.class);
                        intent.putExtra("show_all_courses", true);
                        intent.putExtra("sourceUrl", url);
                        activity.startActivity(intent);
                        if(activity instanceof SplashActivity){
                            activity.finish();
                        }
                        return;
                    }
                    else {
                        String securedStr = uri.getLastPathSegment();
                        String cid = securedStr.substring(0, securedStr.indexOf("_"));

                        // Both branches open the chapter screen with isSubTopic set: with a
                        // chapter parameter it is the chapter id, otherwise the course id itself.
                        if (!TextUtils.isEmpty(uri.getQueryParameter("chapter"))) {
                            String chapterId = uri.getQueryParameter("chapter");
                            args = new Bundle();
                            args.putString("courseId", chapterId);
                            args.putString("baseCourseId", cid);
                            args.putBoolean("isSubTopic", true);
                            args.putString("sourceUrl", url);

                            intent = new Intent(activity, SubCourseActivity.class);
                            intent.putExtras(args);
                            activity.startActivity(intent);
                        }
                        else {
                            args = new Bundle();
                            args.putString("courseId", cid);
                            args.putString("baseCourseId", cid);
                            args.putBoolean("isSubTopic", true);
                            args.putString("sourceUrl", url);

                            intent = new Intent(activity, SubCourseActivity.class);
                            intent.putExtras(args);
                            activity.startActivity(intent);
                        }
                    }
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
                // Path shapes as in parseDeepLinkIntent: attempt, result (guid is the third
                // underscore part) or plain. This branch does not finish a splash caller.
                case "course":
                    url = uri.toString();

                    String courseIdStr, quizGuid;
                    if (pathSegments.get(2).equalsIgnoreCase("attempt")) {
                        courseIdStr = pathSegments.get(3).split("_")[0];
                        quizGuid = pathSegments.get(4);
                    }
                    else if (pathSegments.get(2).equalsIgnoreCase("result")) {
                        String[] split = pathSegments.get(3).split("_");
                        courseIdStr = split[0];
                        quizGuid = split[2];
                    }
                    else {
                        courseIdStr = pathSegments.get(2);
                        int len = courseIdStr.indexOf("_");
                        courseIdStr = courseIdStr.substring(0, len);
                        quizGuid = pathSegments.get(3);
                    }
                    // The test attempt is opened through ForumNavigator with an empty first
                    // argument.
                    ForumNavigator.openTestAttempt(activity, "", quizGuid, courseIdStr, url);

                    break;
                // Unknown first segments: a "reports" second segment opens course analysis, a
                // "public" parameter opens a public page, anything else opens Home.
                default:
                    url = uri.toString();
                    String thirdSegment = "";

                    // thirdSegment holds the path's second segment (index 1) and stays empty for
                    // one-segment paths.
                    if (size > 1) {
                        thirdSegment = pathSegments.get(1);
                    }

                    // Matches "reports" in any case; "days" is the raw "d" parameter, possibly
                    // null, and courseId is the int 0.
                    if (!TextUtils.isEmpty(thirdSegment) && thirdSegment.equalsIgnoreCase("reports")) {
                        String analysisDays = uri.getQueryParameter("d");
                        intent = new Intent(activity, CourseAnalysisActivity.class);
                        intent.putExtra("days", analysisDays);
                        intent.putExtra("courseId", 0);
                        intent.putExtra("sourceUrl", url);

                        activity.startActivity(intent);
                        if(activity instanceof SplashActivity){
                            activity.finish();
                        }
                        return;
                    }
                    else if(!TextUtils.isEmpty(uri.getQueryParameter("public"))){
                        // The first path segment names the public page to open.
                        ForumNavigator.openPublicPage(activity, pathSegments.get(0), url);
                        if(activity instanceof SplashActivity){
                            activity.finish();
                        }
                        return;
                    }
                    // Home is opened on top of the stack with no flags in this fallback.
                    intent = new Intent(activity, HomeActivity.class)
                            .putExtra("sourceUrl", url);
                    activity.startActivity(intent);
                    if(activity instanceof SplashActivity){
                        activity.finish();
                    }
                    break;
            }
        } catch (Exception e) {
            // Any failure is reported as an unsupported link; a splash caller is finished here
            // too, as on the success paths.
            e.printStackTrace();
            Toast.makeText(activity, "This link is not supported yet!", Toast.LENGTH_LONG).show();
            if(activity instanceof SplashActivity){
                activity.finish();
            }
        }
    }

    /**
     * Sends an error report through the feedback API, but only for HTTP 500 or when the message
     * equals the fixed server-not-responding text; other errors send nothing. The report combines
     * device facts, session name and id, the error text, and the API name and parameters supplied
     * by the caller.
     */
    public static void reportApiError(final Context context, final APIError error, final String apiName, final String apiParams) {
        // A null context means nothing is sent.
        if (context != null) {
            if (error.getStatusCode() == 500 || error.getMessage().equalsIgnoreCase("Hey this seems unusual, our server is not responding. We are notifying our engineers to look into this right away. If the problem comes for more than a few hours, please send an email to support@app.example"))
            {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without a TelephonyManager the carrier name is empty.
                String carrierName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
                // Connection text such as "WiFi" or "LTE" comes from getConnectionType.
                String mode = getConnectionType(context);
                UserSession session = new UserSession(context);
                final String appVersion = "3.4.9_iitjamphysics";
                String deviceInfo = "Model: " + Build.MODEL + " \n" +
                        "Manufacturer: " + Build.MANUFACTURER + " \n" +
                        "Brand: " + Build.BRAND + " \n" +
                        "App Version: " + appVersion + " \n" +
                        "Android Version: " + Build.VERSION.RELEASE + " \n" +
                        "CarrierName: " + carrierName + " \n" +
                        "Mode: " + mode;
                // The long fixed server message is shortened to "Server not responding" in the
                // report; other messages are sent as they are.
                String errorMsg = "--Name: " + session.getName() + " \n" +
                        "--UserId: " + session.getUserId() + " \n" +
                        "--Error: " + (error.getMessage().equalsIgnoreCase("Hey this seems unusual, our server is not responding. We are notifying our engineers to look into this right away. If the problem comes for more than a few hours, please send an email to support@app.example") ? "Server not responding" : error.getMessage()) + " \n" +
                        "--ApiName: " + apiName + " \n" +
                        "--ApiParams: " + apiParams;

                // A logged-out user has no token, so a fixed fallback token is sent instead;
                // rating 6 is sent as a constant with each error report.
                CommonParams commonParams = new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", !TextUtils.isEmpty(session.getToken()) ? session.getToken() : "IgVZE0UyJuo=")
                        .add("message", errorMsg)
                        .add("rating", 6)
                        .add("deviceInfo", deviceInfo)
                        .build();

                // Both callbacks are empty, so a failed report is dropped and never leads to
                // another call of this method.
                RestClient.getNewApiInterface().sendFeedback(commonParams.getMap()).enqueue(new Callback<StatusMessage>() {
                    @Override
                    public void onResponse(@NonNull Call<StatusMessage> call, @NonNull Response<StatusMessage> response) {
                    }

                    @Override
                    public void onFailure(@NonNull Call<StatusMessage> call, @NonNull Throwable t) {
                    }
                });
            }
        }
    }

    /**
     * Deletes every "<...>" span, working from the first "<" to the next ">" after it, e.g.
     * "a<b>c</b>" gives "ac". Null or empty input gives "". A "<" with no later ">" ends the loop
     * and stays in the text, and entities such as "&amp;" are not decoded.
     */
    public static String stripHtmlTags(String text) {
        String strippedText = "";
        if (TextUtils.isEmpty(text)) return strippedText;
        else strippedText = text;
        int startPos = 0, endPos = 0;
        // Each pass removes one tag; the loop ends once no "<" or no following ">" is found.
        while (startPos != -1 && endPos != -1) {
            startPos = strippedText.indexOf("<");
            // The search for ">" starts at the "<", so a ">" before it is ignored.
            endPos = strippedText.indexOf(">", startPos);

            if (startPos != -1 && endPos != -1) {
                String temp = strippedText.substring(0, startPos);
                temp += strippedText.substring(endPos + 1);
                strippedText = temp;
            }
        }

        return strippedText;
    }

    /**
     * Shortens a count to at most three significant figures with a suffix, e.g. 999 gives "999",
     * 1234 gives "1.2k", 15000 gives "15k", 999999 gives "1M". Negative counts get a leading
     * minus.
     */
    public static String formatCount(long count) {
        // -Long.MIN_VALUE overflows back to itself, so the value is first moved one step toward
        // zero.
        if (count == Long.MIN_VALUE) {
            return formatCount(Long.MIN_VALUE + 1);
        }
        // Negative values format their absolute value behind a minus, e.g. -1234 gives "-1.2k".
        if (count < 0) {
            return "-" + formatCount(-count);
        }
        if (count < 1000) {
            return Long.toString(count); //deal with easy case
        }

        // e ends as the smallest power of ten not below the count: 1234 gives e = 4 (10^4 =
        // 10000), 1000 gives e = 3 since 1000 is not greater than 10^3.
        int e = 0;
        double count1 = count;
        while(count1 > Math.pow(10, e)){
            e++;
        }
        // After subtracting 3, 10^e is the place value three digits below the leading digit's
        // order, 10 for 1234.
        e -= 3;
        // Adds 0.49 of that place value, then truncates, e.g. 1234 + 4.9 gives 1238, and 999999 +
        // 490 gives 1000489, which moves into the next suffix. The divide and multiply by 1000.0
        // cancel out.
        long rounded = (long) ((long) (count1 + Math.pow(10, e) * .49) / 1000.0 * 1000.0);

        // rounded is at least 1000 here, so a floor entry always exists: 1238 maps to 1000 "k",
        // 1000489 to 10^6 "M".
        Map.Entry<Long, String> suffixEntry = suffixByMagnitude.floorEntry(rounded);
        Long divideBy = suffixEntry.getKey();
        String suffix = suffixEntry.getValue();

        // Divides by a tenth of the magnitude to keep one decimal: 1238 / 100 = 12, read as 1.2.
        long truncated = rounded / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and when the tenth digit is non-zero: 12 gives
        // "1.2k", 10 gives "1M", 150 gives "15k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Sends the link that opened the app, with the given token; failures go to reportApiError,
     * which forwards only server errors or the fixed server message.
     */
    public static void saveAppOpenLink2(final Context context, final String appOpenLink, final String token) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .add("appOpenLink", appOpenLink)
                .build();

        // A non-2xx reply is parsed into an APIError and passed on with the request parameters for
        // the report.
        RestClient.getNewApiInterface().saveAppOpenLink(commonParams.getMap()).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(@NonNull Call<StatusMessage> call, @NonNull Response<StatusMessage> response) {
                if(!response.isSuccessful()) {
                    APIError error = ErrorUtils.parseError(response);
                    AppUtils2.reportApiError(context, error, "SaveAppOpenLink", commonParams.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<StatusMessage> call, @NonNull Throwable t) {
                // Network failures use code 900 with ResponseResolver's message, so reportApiError
                // forwards them only when that message equals the fixed server text.
                APIError error = new APIError(900, ResponseResolver.resolveNetworkError(t));
                AppUtils2.reportApiError(context, error, "SaveAppOpenLink", commonParams.toString());
            }
        });
    }

    /**
     * Parses HTML into styled text; null or empty input returns an empty SpannableString rather
     * than null.
     */
    public static Spanned toSpanned(String html) {
        if (TextUtils.isEmpty(html)) {
            return new SpannableString("");
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Writes into the private "ValmerixPreferences" file, which getBooleanPreference reads and
     * clearPreferences wipes; any exception, a null activity for example, is printed and ignored.
     */
    public static void saveBooleanPreference(Activity activity, String prefKey, boolean prefValue) {
        try {
            SharedPreferences preferences = activity.getSharedPreferences("ValmerixPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(prefKey, prefValue);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the PayU hash set for a payment: a payment hash over amount, key, transaction id,
     * email, product info, first name, udf1 to udf5 and the salt, then command hashes over key,
     * command, one variable and the salt. A hash whose PostData code is not 0 stays unset in the
     * result. Card hashes are added only with real user credentials, and offer hashes only when an
     * offer key exists.
     */
    public static PayuHashes buildPayuHashes(PaymentParams mPaymentParams, String salt) {
        PayuHashes payuHashes = new PayuHashes();

        PostData postData;
        payuChecksum = null;

        // hash for the transaction itself
        payuChecksum = new PayUChecksum();
        // Every field must be set before getHash, since the hash covers all of them.
        payuChecksum.setAmount(mPaymentParams.getAmount());
        payuChecksum.setKey(mPaymentParams.getKey());
        payuChecksum.setTxnid(mPaymentParams.getTxnId());
        payuChecksum.setEmail(mPaymentParams.getEmail());
        payuChecksum.setSalt(salt);
        payuChecksum.setProductinfo(mPaymentParams.getProductInfo());
        payuChecksum.setFirstname(mPaymentParams.getFirstName());
        payuChecksum.setUdf1(mPaymentParams.getUdf1());
        payuChecksum.setUdf2(mPaymentParams.getUdf2());
        payuChecksum.setUdf3(mPaymentParams.getUdf3());
        payuChecksum.setUdf4(mPaymentParams.getUdf4());
        payuChecksum.setUdf5(mPaymentParams.getUdf5());

        // Code 0 marks success; any other code leaves the payment hash unset.
        postData = payuChecksum.getHash();
        if (postData.getCode() == 0) {
            payuHashes.setPaymentHash(postData.getResult());
        }

        // "default" stands in when there are no user credentials and also turns off the card-hash
        // block below.
        String userCredentials;
        if (mPaymentParams.getUserCredentials() == null) {
            userCredentials = "default";
        } else {
            userCredentials = mPaymentParams.getUserCredentials();
        }

        String key = mPaymentParams.getKey();

        // lookup
        postData = buildPayuPostData(key, "payment_related_details_for_mobile_sdk", userCredentials, salt);
        // buildPayuPostData returns getHash's result; the null checks skip a command whose hash
        // could not be built.
        if (postData != null) {
            if (postData.getCode() == 0) {
                payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult());
            }
        }

        // vas
        postData = buildPayuPostData(key, "vas_for_mobile_sdk", "default", salt);
        if (postData != null) {
            if (postData.getCode() == 0) {
                payuHashes.setVasForMobileSdkHash(postData.getResult());
            }
        }

        // getIbiboCodes
        postData = buildPayuPostData(key, "get_merchant_ibibo_codes", "default", salt);
        if (postData != null) {
            if (postData.getCode() == 0) {
                payuHashes.setMerchantIbiboCodesHash(postData.getResult());
            }
        }

        // Saved-card hashes (get, save, delete, edit) are computed only for a real credentials
        // value.
        if (!userCredentials.contentEquals("default")) {
            // get user card
            postData = buildPayuPostData(key, "get_user_cards", userCredentials, salt);
            if (postData != null) {
                if (postData.getCode() == 0) {
                    payuHashes.setStoredCardsHash(postData.getResult());
                }
            }

            // save user card
            postData = buildPayuPostData(key, "save_user_card", userCredentials, salt);
            if (postData != null) {
                if (postData.getCode() == 0) {
                    payuHashes.setSaveCardHash(postData.getResult());
                }
            }

            // delete user card
            postData = buildPayuPostData(key, "delete_user_card", userCredentials, salt);
            if (postData != null) {
                if (postData.getCode() == 0) {
                    payuHashes.setDeleteCardHash(postData.getResult());
                }
            }

            // edit user card
            postData = buildPayuPostData(key, "edit_user_card", userCredentials, salt);
            if (postData != null) {
                if (postData.getCode() == 0) {
                    payuHashes.setEditCardHash(postData.getResult());
                }
            }
        }

        // get offers
        if (mPaymentParams.getOfferKey() != null) {
            // The result of this command is also stored with setCheckOfferStatusHash; when an
            // offer key exists, the check_offer_status block below runs last, so its hash is the
            // one kept.
            postData = buildPayuPostData(key, "offer_key", mPaymentParams.getOfferKey(), salt);

            if (postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }


        // check offer status
        if (mPaymentParams.getOfferKey() != null) {
            // Uses the offer key as the command variable.
            postData = buildPayuPostData(key, "check_offer_status", mPaymentParams.getOfferKey(), salt);

            if (postData != null) {
                if (postData.getCode() == 0) {
                    payuHashes.setCheckOfferStatusHash(postData.getResult());
                }
            }
        }

        return payuHashes;
    }

    /**
     * Registers the push token for this install with deviceType "1"; errors are passed to
     * reportApiError.
     */
    public static void updateDeviceToken2(final Context context, final String deviceToken, final String token) {
        // The version code is parsed from the fixed text "50", which is above 46, so
        // DEVICE_APP_NAME is always 2 here.
        int versionCode = Integer.parseInt("50");
        final int DEVICE_APP_NAME;
        if (versionCode == 40 || versionCode == 41 || versionCode == 42 || versionCode == 43 || versionCode > 46) {
            DEVICE_APP_NAME = 2;
        } else {
            DEVICE_APP_NAME = 1;
        }

        // The app-name value travels as "deviceToken_AppName" next to the token.
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .add("deviceToken", deviceToken)
                .add("deviceType", "1")
                .add("deviceToken_AppName", DEVICE_APP_NAME)
                .build();

        // Only failures are handled; a successful reply needs no action.
        RestClient.getNewApiInterface().updateDeviceToken(commonParams.getMap()).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(@NonNull Call<StatusMessage> call, @NonNull Response<StatusMessage> response) {
                if (!response.isSuccessful()) {
                    APIError error = ErrorUtils.parseError(response);
                    AppUtils2.reportApiError(context, error, "UpdateDeviceToken", commonParams.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<StatusMessage> call, @NonNull Throwable t) {
                APIError error = new APIError(900, ResponseResolver.resolveNetworkError(t));
                AppUtils2.reportApiError(context, error, "UpdateDeviceToken", commonParams.toString());
            }
        });
    }

    /**
     * Reads from "ValmerixPreferences"; a key never written reads as false.
     */
    public static boolean getBooleanPreference(Context context, String prefKey) {
        SharedPreferences preferences = context.getSharedPreferences("ValmerixPreferences", Context.MODE_PRIVATE);
        return preferences.getBoolean(prefKey, false);
    }


    /**
     * Sets a one-off reminder two hours from now that broadcasts to MyNotificationPublisher with a
     * Home intent, title and text. Request code 8423 matches cancelDailyStreakReminder, so later
     * calls replace this alarm rather than add one.
     */
    public static void scheduleStreakReminder(Context context, int minutesLeft) {
        Intent mainIntent = new Intent(context, HomeActivity.class);

        Intent intent = new Intent(context, MyNotificationPublisher.class);
        intent.putExtra("intent", mainIntent);
        intent.putExtra("title", "Got a minute?");
        // Zero or negative minutes still read "Only 1 minute left"; e.g. 7 gives "Only 7 minutes
        // left". The delay is two hours regardless of minutesLeft.
        String message = minutesLeft <= 0 ? "Only " + 1 + " minute left to complete your daily streak!"
                : "Only " + minutesLeft + " minutes left to complete your daily streak!";
        intent.putExtra("text", message);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // code, so the newest text is shown; FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                8423,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // From Android 12 exact alarms need the user's grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                // Cancel any existing alarm
                alarmManager.cancel(pendingIntent);
                // Schedule new exact alarm two hours from now
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 7200000L, pendingIntent);
            }
            else {
                // Prompt user to grant permission
                Intent settingsIntent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                // Without the grant no alarm is set at all; the user is sent to the system screen
                // for the exact-alarm permission instead.
                context.startActivity(settingsIntent);
            }
        }
        else {
            // Below Android 12 exact alarms need no grant; 7,200,000 ms is two hours.
            if (alarmManager != null) {
                // Cancel any existing alarm
                alarmManager.cancel(pendingIntent);
                // Schedule new exact alarm two hours from now
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 7200000L, pendingIntent);
            }
        }
    }

    /**
     * Returns the stored choice from default SharedPreferences, "dark_mode_no" when unset or when
     * the context is null; setDarkMode writes the same key.
     */
    public static String getDarkMode(Context context) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String day = preferences.getString("dark_mode", "dark_mode_no");
            return day;
        }
        return "dark_mode_no";
    }

    /**
     * Puts the stored dark-mode choice into effect before the activity creates its window, as
     * MyApplication does at start. A value other than the three known ones changes nothing.
     */
    public static void applyTheme(Activity activity) {
        // setDefaultNightMode applies to the whole process, and AppCompat recreates started
        // activities whose night mode changes.
        switch (getDarkMode(activity)) {
            case "dark_mode_system":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case "dark_mode_yes":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "dark_mode_no":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a "Includes: ..." line from three count strings. A null, empty or "0" count is left
     * out, "1" uses the singular and other values are used verbatim with a plural, e.g. ("3", "1",
     * "0") gives "Includes: 3 Docs and 1 Test" and ("2", "4", "5") gives "Includes: 2 Docs, 4
     * Tests and 5 Videos". All three empty give "".
     */
    public static String buildIncludesText(String docs, String tests, String videos) {
        String finalText = "";
        // Counts are compared as text, so "01" or " 1" get the plural form.
        if (docs != null && !docs.isEmpty() && !docs.equals("0")) {
            if (docs.equals("1")) {
                docs = "1 Doc";
            } else {
                docs = docs + " Docs";
            }
        } else {
            docs = "";
        }
        if (tests != null && !tests.isEmpty() && !tests.equals("0")) {
            if (tests.equals("1")) {
                tests = "1 Test";
            } else {
                tests = tests + " Tests";
            }
        } else {
            tests = "";
        }
        if (videos != null && !videos.isEmpty() && !videos.equals("0")) {
            if (videos.equals("1")) {
                videos = "1 Video";
            } else {
                videos = videos + " Videos";
            }
        } else {
            videos = "";
        }
        // Three parts join as "a, b and c", two as "a and b", one stands alone.
        if (!docs.isEmpty() && !tests.isEmpty() && !videos.isEmpty()) {
            finalText = "Includes: " + docs + ", " + tests + " and " + videos;
        } else if (docs.isEmpty() && !tests.isEmpty() && !videos.isEmpty()) {
            finalText = "Includes: " + tests + " and " + videos;
        } else if (!docs.isEmpty() && tests.isEmpty() && !videos.isEmpty()) {
            finalText = "Includes: " + docs + " and " + videos;
        } else if (!docs.isEmpty() && !tests.isEmpty() && videos.isEmpty()) {
            finalText = "Includes: " + docs + " and " + tests;
        } else if (!docs.isEmpty() && tests.isEmpty() && videos.isEmpty()) {
            finalText = "Includes: " + docs;
        } else if (docs.isEmpty() && !tests.isEmpty() && videos.isEmpty()) {
            finalText = "Includes: " + tests;
        } else if (docs.isEmpty() && tests.isEmpty() && !videos.isEmpty()) {
            finalText = "Includes: " + videos;
        } else if (!docs.isEmpty() || !tests.isEmpty() || !videos.isEmpty()) {
            finalText = "Includes: ";
        }
        return finalText;
    }

    /**
     * Shrinks only the first character to 80%, e.g. a currency sign before a price; the text needs
     * at least one character or setSpan throws.
     */
    public static SpannableString makeSmallText(String text){
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, 0);
        return spannableString;
    }

    /**
     * Returns the text after the last '/': "a/b/c.pdf" gives "c.pdf", a path without '/' is
     * returned whole, and a trailing '/' gives "".
     */
    public static String getFileName(String fullPath) {
        int slash = fullPath.lastIndexOf('/') + 1;
        String fileName = fullPath.substring(slash);
        return fileName;
    }

    /**
     * Only stores the choice that getDarkMode reads; applyTheme must run to put it into effect.
     */
    public static void setDarkMode(Context context, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("dark_mode", value);
        editor.apply();
    }

    /**
     * Returns the first space-separated word of the stored name, the whole name when it has no
     * space, and "User" when there is no user data or the name is empty.
     */
    public static String getUserFirstName(Context context) {
        UserSession userSession = new UserSession(context);
        UserData userData = userSession.getUserData();
        String firstName = "User";
        if (userData != null && !TextUtils.isEmpty(userData.getName())) {
            String fullname = userData.getName();
            // A two-word name such as "first second" gives "first".
            if (fullname.split(" ").length > 1) {
                firstName = fullname.split(" ")[0];
            } else {
                firstName = fullname;
            }
        }
        return firstName;
    }

    /**
     * Loads a content thumbnail with Glide. For type "v" it prefers image, then treats thumbnail
     * as a YouTube video id, then falls back to the video icon; for type "t" thumbnail is a full
     * URL; other types get the document icon. The rounded flag adds centerCrop and dontAnimate.
     * Afterwards, a thumbnail or image holding both "youtube" and "ContentImages" is reported with
     * the call stack.
     */
    public static void loadThumbnail(Context context, ImageView imageView, String thumbnail, String image, String contentType, boolean isRounded) {
        if (context == null) {
            return;
        }
        // A null context returns before Glide is called.
        if (isRounded) {
            if (contentType.equalsIgnoreCase("v")) {
                if (!TextUtils.isEmpty(image)) {
                    Glide.with(context).load(image).placeholder(R.drawable.icon_vimeo_video).centerCrop().dontAnimate().into(imageView);
                } else if (!TextUtils.isEmpty(thumbnail)) {
                    // The thumbnail is used as a YouTube video id inside a still-image URL.
                    String url = "http://img.youtube.com/vi/" + thumbnail + "/0.jpg";
                    Glide.with(context).load(url).placeholder(R.drawable.icon_vimeo_video).centerCrop().dontAnimate().into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.icon_vimeo_video);
                }
            } else if (contentType.equalsIgnoreCase("t")) {
                // Each load passes a placeholder, so the icon shows until the image arrives or
                // when the load fails.
                if (!TextUtils.isEmpty(thumbnail)) {
                    Glide.with(context).load(thumbnail).placeholder(R.drawable.ic_doc_new_content_big).centerCrop().dontAnimate().into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_doc_new_content_big);
                }
            } else {
                imageView.setImageResource(R.drawable.ic_doc_new_content_big);
            }
        } else {
            if (contentType.equalsIgnoreCase("v")) {
                if (!TextUtils.isEmpty(image)) {
                    Glide.with(context).load(image).placeholder(R.drawable.icon_vimeo_video).into(imageView);
                } else if (!TextUtils.isEmpty(thumbnail)) {
                    String url = "http://img.youtube.com/vi/" + thumbnail + "/0.jpg";
                    Glide.with(context).load(url).placeholder(R.drawable.icon_vimeo_video).into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.icon_vimeo_video);
                }
            } else if (contentType.equalsIgnoreCase("t")) {
                if (!TextUtils.isEmpty(thumbnail)) {
                    Glide.with(context).load(thumbnail).placeholder(R.drawable.ic_doc_new_content_big).into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.ic_doc_new_content_big);
                }
            } else {
                imageView.setImageResource(R.drawable.ic_doc_new_content_big);
            }
        }

        // The check runs after loading; thumbnail is checked first, so one call sends at most one
        // report.
        if (!TextUtils.isEmpty(thumbnail) && thumbnail.contains("youtube") && thumbnail.contains("ContentImages")) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            DebugLog.log("stackTraceElements>>11", "" + Arrays.toString(stackTraceElements));
            sendImageErrorFeedback(context, Arrays.toString(stackTraceElements), thumbnail);
        }
        else if (!TextUtils.isEmpty(image) && image.contains("youtube") && image.contains("ContentImages")) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            DebugLog.log("stackTraceElements>>22", "" + Arrays.toString(stackTraceElements));
            sendImageErrorFeedback(context, Arrays.toString(stackTraceElements), image);
        }
    }

    /**
     * Returns the first signature hash from AppSignatureHelper, which computes the list twice
     * (once for the log); an empty list makes get(0) throw.
     */
    public static String getAppSignature(Context context) {
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(context);
        Log.e(" getAppSignatures ", "" + appSignatureHelper.getAppSignatures());
        return appSignatureHelper.getAppSignatures().get(0);
    }

    /**
     * Shows the next card of a rotating promotion built from parallel resource arrays (text,
     * image, background, colour, sub texts, button). The position is "message_index" in default
     * SharedPreferences, advanced on every call and reset to 0 after the last entry, so each call
     * shows the next card. An entry "-" hides the card for that turn. commit() writes
     * synchronously, hence the suppressed lint warning.
     */
    @SuppressLint("ApplySharedPref")
    public static void showAdMessage(Context context, CardView cardView, View layout, TextView mainText, TextView subText, TextView subText2, ImageView adImage, View closeAdMessage, TextView buttonText, String userName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored index beyond the array, after the array shrank for example, skips the display
        // and is reset to 0 at the end.
        int index = preferences.getInt("message_index", 0);
        String[] adArrayMainText = context.getResources().getStringArray(R.array.ad_main_text);
        DebugLog.log("adMessageIndex", ""+index);
        if (index <= adArrayMainText.length-1) {
            // "-" marks a turn with no card; the index still advances below.
            if (adArrayMainText[index].equalsIgnoreCase("-")) {
                layout.setVisibility(View.GONE);
                closeAdMessage.setVisibility(View.GONE);
            }
            else {
                if (adArrayMainText[index].equalsIgnoreCase("-")) {
                    if(index == adArrayMainText.length - 1) {
                        index = 0;
                    } else {
                        index++;
                    }
                }
                closeAdMessage.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);

                // Resource ids are copied out so the TypedArray can be recycled at once.
                TypedArray adArray = context.getResources().obtainTypedArray(R.array.ad_image);
                int[] adArrayImage = new int[adArray.length()];
                for(int i = 0; i < adArrayImage.length; i++) {
                    adArrayImage[i] = adArray.getResourceId(i, 0);
                }
                adArray.recycle();
                // The index is clamped to the image array only; the other arrays must have at
                // least as many entries as the text array.
                if(index >= adArrayImage.length) {
                    index = adArrayImage.length - 1;
                }
                // A missing image resource leaves the previous image in place rather than failing
                // the card.
                try { adImage.setImageResource(adArrayImage[index]); } catch (Exception e) { }

                adArray = context.getResources().obtainTypedArray(R.array.ad_background);
                int[] adArrayBackground = new int[adArray.length()];
                for(int i = 0; i < adArrayBackground.length; i++) {
                    adArrayBackground[i] = adArray.getResourceId(i, 0);
                }
                adArray.recycle();
                // The background array holds colour resource ids that are resolved here.
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, adArrayBackground[index]));

                adArray = context.getResources().obtainTypedArray(R.array.ad_main_text_color);
                int[] adArrayMainTextColor = new int[adArray.length()];
                for(int i = 0; i < adArrayMainTextColor.length; i++) {
                    adArrayMainTextColor[i] = adArray.getResourceId(i, 0);
                }
                adArray.recycle();
                if (mainText != null) {
                    mainText.setTextColor(ContextCompat.getColor(context, adArrayMainTextColor[index]));
                    // The text is a format string; the name's spaces become non-breaking so the
                    // name is not split across lines, e.g. "first second" stays on one line.
                    mainText.setText(String.format(adArrayMainText[index], userName.replace(" ", "\u00A0")));
                }


                String[] adArraySubText2 = context.getResources().getStringArray(R.array.ad_sub_text_2);
                // An empty second sub text hides its view; other entries are formatted with the
                // name like the main text.
                if(!TextUtils.isEmpty(adArraySubText2[index])) {
                    subText2.setVisibility(View.VISIBLE);
                    subText2.setText(String.format(adArraySubText2[index], userName.replace(" ", "\u00A0")));
                } else {
                    subText2.setVisibility(View.GONE);
                }

                String[] adArraySubText = context.getResources().getStringArray(R.array.ad_sub_text);
                if(!TextUtils.isEmpty(adArraySubText[index])) {
                    subText.setVisibility(View.VISIBLE);
                    subText.setText(adArraySubText[index]);
                } else {
                    subText.setVisibility(View.GONE);
                }

                String[] adArrayButton = context.getResources().getStringArray(R.array.ad_button_text);
                buttonText.setText(adArrayButton[index]);
            }
        }

        // Advancing the index: with 4 entries, index 3 wraps to 0 and index 1 becomes 2.
        if(index == adArrayMainText.length - 1 || index > adArrayMainText.length - 1) {
            preferences.edit().putInt("message_index", 0).commit();
        } else {
            preferences.edit().putInt("message_index", index + 1).commit();
        }
    }

    /**
     * Counts how many of the five activation flags are true in default SharedPreferences, a value
     * from 0 to 5. The loop reads each key again from preferences rather than the map values, with
     * the same result.
     */
    public static int countActivatedSteps(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, Boolean> map = new LinkedHashMap<>();
        map.put("user_activation_read_doc", preferences.getBoolean("user_activation_read_doc", false));
        map.put("user_activation_attempt_test", preferences.getBoolean("user_activation_attempt_test", false));
        map.put("user_activation_watch_video", preferences.getBoolean("user_activation_watch_video", false));
        map.put("user_activation_dynamic_test", preferences.getBoolean("user_activation_dynamic_test", false));
        map.put("user_activation_explore_course", preferences.getBoolean("user_activation_explore_course", false));
        int count = 0;
        for (String k : map.keySet()) {
            if (preferences.getBoolean(k, false)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same rotation as showAdMessage over the same resource arrays, but the position is kept in
     * "message_index_group_chat", so the group-chat card and the other card advance independently.
     */
    @SuppressLint("ApplySharedPref")
    public static void showGroupChatAdMessage(Context context, CardView cardView, LinearLayout layout, TextView mainText, TextView subText, TextView subText2, ImageView adImage, ImageView closeAdMessage, TextView buttonText, String userName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An index past the end skips the display and is reset to 0 below.
        int index = preferences.getInt("message_index_group_chat", 0);
        String[] adArrayMainText = context.getResources().getStringArray(R.array.ad_main_text);
        if (index <= adArrayMainText.length-1) {
            if (adArrayMainText[index].equalsIgnoreCase("-")) {
                layout.setVisibility(View.GONE);
                closeAdMessage.setVisibility(View.GONE);
            }
            else {
                if (adArrayMainText[index].equalsIgnoreCase("-")) {
                    if(index == adArrayMainText.length - 1) {
                        index = 0;
                    } else {
                        index++;
                    }
                }
                closeAdMessage.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);

                TypedArray adArray = context.getResources().obtainTypedArray(R.array.ad_image);
                int[] adArrayImage = new int[adArray.length()];
                for(int i = 0; i < adArrayImage.length; i++) {
                    adArrayImage[i] = adArray.getResourceId(i, 0);
                }
                adArray.recycle();
                if(index >= adArrayImage.length) {
                    index = adArrayImage.length - 1;
                }
                try { adImage.setImageResource(adArrayImage[index]); } catch (Exception e) { }

                adArray = context.getResources().obtainTypedArray(R.array.ad_background);
                int[] adArrayBackground = new int[adArray.length()];
                for(int i = 0; i < adArrayBackground.length; i++) {
                    adArrayBackground[i] = adArray.getResourceId(i, 0);
                }
                adArray.recycle();
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, adArrayBackground[index]));

                adArray = context.getResources().obtainTypedArray(R.array.ad_main_text_color);
                int [] adArrayMainTextColor = new int[adArray.length()];
                for(int i = 0; i < adArrayMainTextColor.length; i++) {
                    adArrayMainTextColor[i] = adArray.getResourceId(i, 0);
                }
                adArray.recycle();
                if (mainText != null) {
                    mainText.setTextColor(ContextCompat.getColor(context, adArrayMainTextColor[index]));
                    mainText.setText(String.format(adArrayMainText[index], userName.replace(" ", "\u00A0")));
                }


                String[] adArraySubText2 = context.getResources().getStringArray(R.array.ad_sub_text_2);
                if(!TextUtils.isEmpty(adArraySubText2[index])) {
                    subText2.setVisibility(View.VISIBLE);
                    subText2.setText(String.format(adArraySubText2[index], userName.replace(" ", "\u00A0")));
                } else {
                    subText2.setVisibility(View.GONE);
                }

                String[] adArraySubText = context.getResources().getStringArray(R.array.ad_sub_text);
                if(!TextUtils.isEmpty(adArraySubText[index])) {
                    subText.setVisibility(View.VISIBLE);
                    subText.setText(adArraySubText[index]);
                } else {
                    subText.setVisibility(View.GONE);
                }

                String[] adArrayButton = context.getResources().getStringArray(R.array.ad_button_text);
                buttonText.setText(adArrayButton[index]);
            }
        }

        if(index == adArrayMainText.length - 1 || index > adArrayMainText.length - 1) {
            preferences.edit().putInt("message_index_group_chat", 0).commit();
        } else {
            preferences.edit().putInt("message_index_group_chat", index + 1).commit();
        }
    }

    /**
     * Returns the quote at "quote_index" and stores the next index, wrapping to 0 after the last
     * quote. Any failure, such as a stored index beyond the array, returns "Loading…" and leaves
     * the stored index unchanged.
     */
    public static String nextQuote(Context context) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            int quoteIndex = preferences.getInt("quote_index", 0);
            String[] quotes = context.getResources().getStringArray(R.array.quotes);
            // Throws ArrayIndexOutOfBoundsException when the index is outside the array, which the
            // catch below handles.
            String quote = quotes[quoteIndex];
            // The index is stored before returning, so each call moves to the next quote.
            if (quoteIndex == quotes.length - 1) {
                preferences.edit().putInt("quote_index", 0).apply();
            } else {
                preferences.edit().putInt("quote_index", quoteIndex + 1).apply();
            }
            return quote;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Loading\u2026";
    }

    /**
     * Shows one entry of a rotating referral promotion, position kept in "referral_ad_index". The
     * reward shown is five times the stored "invite_amount", and the fixed words "250" and "NEET"
     * in the title and text are replaced by that reward and the stored course name. Nothing is
     * shown, and the index does not advance, when no course name is stored.
     */
    public static void showReferralAd(Context context, TextView referralTitle, TextView referralText, TextView shareInviteButton, ImageView referralAdImage, boolean skipHowItWork) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String[] titles = context.getResources().getStringArray(R.array.referral_title);
        String[] texts = context.getResources().getStringArray(R.array.referral_text);
        String[] buttons = context.getResources().getStringArray(R.array.referral_button);
        TypedArray imageArray = context.getResources().obtainTypedArray(R.array.referral_image);
        int[] images = new int[imageArray.length()];
        for (int i = 0; i < images.length; i++) {
            images[i] = imageArray.getResourceId(i, 0);
        }
        imageArray.recycle();
        int index = preferences.getInt("referral_ad_index", 0);
        // With skipHowItWork, entry 1 is passed over, so index 1 shows entry 2 and the next stored
        // index is 3.
        if (skipHowItWork && index == 1) {
            index += 1;
        }
        // The index is clamped to the image array; titles, texts and buttons must have at least as
        // many entries.
        if (index >= images.length) {
            index = images.length - 1;
        }


        // An empty amount falls back to "50"; a non-numeric stored value makes parseInt throw, and
        // nothing here catches it.
        String inviteAmountStr = preferences.getString("invite_amount", "");
        if (TextUtils.isEmpty(inviteAmountStr)) {
            inviteAmountStr = "50";
        }
        // Example: "50" gives 250, "100" gives 500.
        int inviteAmount = Integer.parseInt(inviteAmountStr);
        inviteAmount *= 5;

        // Without a selected course the views stay unchanged and the index is not advanced.
        String courseName = preferences.getString("catName", "");
        if (TextUtils.isEmpty(courseName)) {
            return;
        }


        // replaceAll takes "NEET" as a regular expression; a course name with '$' or '\' would be
        // read as a replacement pattern.
        referralTitle.setText(titles[index].replace("250", String.valueOf(inviteAmount)).replaceAll("NEET", courseName));
        referralText.setText(texts[index].replace("250", String.valueOf(inviteAmount)).replaceAll("NEET", courseName));
        shareInviteButton.setText(buttons[index]);
        try {
            referralAdImage.setImageResource(images[index]);
        } catch (Exception e) { }

        // The wrap uses the titles array length, e.g. with 4 titles index 3 goes back to 0.
        if (index == titles.length - 1) {
            preferences.edit().putInt("referral_ad_index", 0).apply();
        } else {
            preferences.edit().putInt("referral_ad_index", index + 1).apply();
        }
    }

    /**
     * True when the whole text is a number in any Java floating-point form: optional sign,
     * decimals, exponent, hex float, "NaN", "Infinity", an optional f/F/d/D suffix, and control or
     * space characters around it. "12", " -3.5e2 ", "0x1p3" and "7d" match; "", "1,000" and
     * "12abc" do not. Null input throws.
     */
    public static boolean isNumeric(String text) {
        // [\x00-\x20]* allows leading and trailing whitespace and control characters.
        String pattern = "[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*";
        return Pattern.matches(pattern, text);
    }

    /**
     * Returns the video id from a YouTube link, or "error" when no known marker is found.
     */
    public static String extractYoutubeId(String youtubeUrl) {
        String videoId = "error";
        DebugLog.log("youtubeUrl", youtubeUrl);
        // The lookbehind needs one of "youtu.be/", "watch?v=", "/videos/" or "embed/" (its '.'
        // matches any character); the id runs until '#', '&' or '?', e.g. "watch?v=abc123&t=5"
        // gives "abc123".
        String regex = "(?<=youtu.be/|watch\\?v=|/videos/|embed/)[^#&?]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(youtubeUrl);
        if (matcher.find()){
            videoId = matcher.group();
            DebugLog.log("youtubeId", videoId);
        }
        return videoId;
    }

    /**
     * Scales characters 0 up to end by factor; end must not exceed the text length.
     */
    public static void setPartialRelativeSize(String text, TextView textView, int end, float factor){
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(factor), 0, end, 0);
        textView.setText(spannableString);
    }

    /**
     * Hides the keyboard using the view's window token; an exception, a null view for example, is
     * printed and ignored.
     */
    public static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // A flags value of 0 hides the keyboard even when it was shown explicitly.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shares the invite text plus "&referrer=" and the user's coupon code through the chooser. The
     * invite_link string must already contain a query, since the code is appended with '&'. The
     * code comes from cached user data when present, otherwise from the server.
     */
    public static void shareInviteLink(Activity activity) {
        UserSession session = new UserSession(activity);
        UserData userData = session.getUserData();
        // Cached coupon code: share at once, with no request.
        if (userData != null && !TextUtils.isEmpty(userData.getCouponCode())) {
            String text = activity.getString(R.string.invite_link) + "&referrer=" + userData.getCouponCode();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);

            activity.startActivity(Intent.createChooser(intent, "Share using"));
            return;
        }

        // The server returns the coupon code in the message field; an empty message shows the
        // generic error toast.
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
                    @Override
                    public void success(final StatusMessage statusMessage) {
                        if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                            String text = activity.getString(R.string.invite_link) + "&referrer=" + statusMessage.getMessage();

                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, text);

                            activity.startActivity(Intent.createChooser(intent, "Share using"));
                        } else {
                            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * requestWindowFeature must run before setContentView, or Android throws; the flags then hide
     * the status bar.
     */
    public static void setFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    /**
     * Shows a bottom-sheet tip once per key, tracked in the "show_demo" file. The key is set right
     * after show(), so the tip is not shown again however it is closed. Any failure, including a
     * missing font asset, is printed, and the key then stays unset.
     */
    public static void showDemoDialog(String sharedPrefKey, int titleID, int messageID, Context context) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
            boolean isDemoQAShown = sharedPref.getBoolean(sharedPrefKey, false);

            if (!isDemoQAShown) {
                // Fonts are loaded from assets on each showing; a missing file throws and the
                // catch skips the tip.
                Typeface fontRegular = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
                Typeface fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");

                @SuppressLint("InflateParams") View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_demo, null);
                TextView title = sheetView.findViewById(R.id.tvTitle);
                TextView message = sheetView.findViewById(R.id.tvMessage);
                title.setText(titleID);
                message.setText(messageID);
                title.setTypeface(fontBold);
                message.setTypeface(fontRegular);
                Button btnOk = sheetView.findViewById(R.id.btnOk);
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                bottomSheetDialog.setContentView(sheetView);
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.setCanceledOnTouchOutside(true);

                bottomSheetDialog.show();
                btnOk.setOnClickListener(v -> bottomSheetDialog.dismiss());

                // Written after show(), so a tip that failed to show earlier is not marked as
                // seen.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean(sharedPrefKey, true);
                editor.apply();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets up Truecaller with a callback that sends the shared phone number and country code to
     * the server, or shows the mapped error; the verification-required callback does nothing.
     * Options are the same as initTruecallerSdk.
     */
    public static void initTruecaller(Activity activity) {
        ITrueCallback sdkCallback = new ITrueCallback() {
            @Override
            public void onSuccessProfileShared(@NonNull TrueProfile trueProfile) {
                AppUtils2.updateUserPhoneTrueCaller2(activity, trueProfile.phoneNumber, trueProfile.countryCode);
            }

            @Override
            public void onFailureProfileShared(@NonNull TrueError trueError) {
                AppUtils2.showTruecallerError(activity, trueError);
            }

            @Override
            public void onVerificationRequired(@Nullable TrueError trueError) {

            }
        };
        // The numeric scope options are passed as is to the SDK builder.
        TruecallerSDK.init(new TruecallerSdkScope.Builder(activity, sdkCallback)
                .consentMode(128)
                .buttonColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .buttonTextColor(ContextCompat.getColor(activity, R.color.white))
                .loginTextPrefix(11)
                .loginTextSuffix(0)
                .ctaTextPrefix(0)
                .buttonShapeOptions(1024)
                .privacyPolicyUrl("https://app.example/privacypolicy")
                .termsOfServiceUrl("https://app.example/termsandconditions")
                .footerType(512)
                .consentTitleOption(3)
                .sdkOptions(16)
                .build());
    }

    /**
     * Shows DialogInfoBinding's layout in an AlertDialog whose close button dismisses it; back and
     * outside taps also close it, since cancelable is left at its default.
     */
    public static void showCloseableDialog(Activity activity) {
        DialogInfoBinding binding = DialogInfoBinding.inflate(activity.getLayoutInflater());

        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).setView(binding.getRoot()).create();

        // dialog is assigned before the click listener can run, so it is never null inside the
        // listener.
        binding.closeButton.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Same SDK configuration as initTruecaller, but with the caller's own callback; any Context is
     * accepted, the parameter name notwithstanding.
     */
    public static void initTruecallerSdk(Context activity, ITrueCallback sdkCallback) {
        TruecallerSDK.init(new TruecallerSdkScope.Builder(activity, sdkCallback)
                .consentMode(128)
                .buttonColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .buttonTextColor(ContextCompat.getColor(activity, R.color.white))
                .loginTextPrefix(11)
                .loginTextSuffix(0)
                .ctaTextPrefix(0)
                .buttonShapeOptions(1024)
                .privacyPolicyUrl("https://app.example/privacypolicy")
                .termsOfServiceUrl("https://app.example/termsandconditions")
                .footerType(512)
                .consentTitleOption(3)
                .sdkOptions(16)
                .build());
    }

    /**
     * Hides the view every time. For a CardView whose demo key is not yet set, it also counts
     * hides in "<key>_count" in "show_demo", stopping at 3, e.g. 2 becomes 3 and further calls
     * leave 3.
     */
    public static void hideDemoCard(Context context, View view, String sharedPrefKey) {
        SharedPreferences sharedPref = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        if (view instanceof CardView) {
            int count = sharedPref.getInt(sharedPrefKey + "_count", 0);
            boolean isDemoQAShown = sharedPref.getBoolean(sharedPrefKey, false);

            // Pre-increment stores the new value, so the first hide writes 1.
            if (!isDemoQAShown && count < 3) {
                sharedPref.edit().putInt(sharedPrefKey + "_count", ++count).apply();
            }
        }
        // Hiding happens whatever type the view is.
        view.setVisibility(View.GONE);
    }

    /**
     * Upsert of a named list into the offline store: update the row when one exists for this name,
     * insert otherwise. Any exception is printed and ignored.
     */
    public static void saveListToDb(Context context, String listName, String listData) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("list_name", listName);
            contentValues.put("list_data", listData);

            String[] projection = {"list_name"};
            // The row URI is the contract URI with the list name appended; the insert below uses
            // the base URI with the name in the values.
            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, listName);

            Cursor offlineCursor = context.getContentResolver()
                    .query(uri, projection, null, null, null);

            // The cursor is closed before writing so it is not left open on either path.
            if (offlineCursor != null && offlineCursor.getCount() != 0) {
                offlineCursor.close();
                context.getContentResolver().update(uri, contentValues, null, null);
            } else {
                if (offlineCursor != null) offlineCursor.close();
                context.getContentResolver().insert(ContentPageContract.DiscussOfflineContract.CONTENT_URI, contentValues);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts each call in "rating_count" in the given preferences, then asks Play for a review
     * flow and launches it when the request succeeds. Play decides whether the review sheet
     * actually appears.
     */
    public static void requestInAppReview(Activity activity, SharedPreferences preferences, int maxCount) {
        int ratingCount = preferences.getInt("rating_count", 0);
        // The count is stored before the request, so it rises whether or not a review is shown.
        preferences.edit().putInt("rating_count", ++ratingCount).apply();
        com.google.android.play.core.review.ReviewManager manager = com.google.android.play.core.review.ReviewManagerFactory.create(activity);
        com.google.android.play.core.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
        try {
            // launchReviewFlow is called only after a successful request, since it needs the
            // ReviewInfo the request returns.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    com.google.android.play.core.tasks.Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(result -> {
                    });
                }
            });
            request.addOnCompleteListener(unused -> {
            });
            request.addOnFailureListener(result -> {
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Compares the package of the top activity of the first running task with this app's package;
     * it returns true when there is no manager or no task to inspect.
     */
    public static boolean isAppInForeground(Context context) {
        boolean isInForeground = true;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // getRunningTasks(1) returns at most one task, the most recent one.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName componentName = tasks.get(0).topActivity;
                isInForeground = componentName.getPackageName().equals(context.getPackageName());
            }
        }
        return isInForeground;
    }

    /**
     * Focuses the view, then toggles the soft keyboard; toggleSoftInput flips its state rather
     * than only opening it, so call this when the keyboard is hidden. A null activity does
     * nothing.
     */
    public static void showKeyboard(Activity context, View view) {
        if (context != null) {
            if (view != null)
                view.requestFocus();
            // The IME is found through the activity, and a missing service is skipped.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * True only for a logged-in user with an active subscription whose course id, as text, equals
     * courseId; an empty courseId always gives false. Logged-in sessions must have user data,
     * since getUserData is not null-checked.
     */
    public static boolean hasSubscriptionForCourse(UserSession session, String courseId) {
        boolean hasSubscription = false;
        boolean isLoggedIn = session.isLoggedIn();
        if (isLoggedIn) {
            List<ActiveSubscription> activeSubscriptions = session.getUserData().getActiveSubscriptions();
            for (int i = 0; i < activeSubscriptions.size(); i++) {
                // Course ids are compared as strings, so "05" does not match 5.
                if (!TextUtils.isEmpty(courseId) && String.valueOf(activeSubscriptions.get(i).getCourseId()).equals(courseId)) {
                    hasSubscription = true;
                    break;
                }
            }
        }
        return hasSubscription;
    }

    /**
     * Starts Google One Tap sign-in limited to accounts already used with the app, with password
     * credentials also offered. After three cancellations stored in "one_tap_cancel_count", it
     * goes straight to the login bottom sheet. On failure it tries the sign-up variant, which
     * hides the progress dialog shown here.
     */
    public static void startOneTapSignIn(Activity activity) {
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        int oneTapCancelCount = preferences.getInt("one_tap_cancel_count", 0);

        // Counts 0 to 2 try One Tap; 3 or more skip it.
        if (oneTapCancelCount < 3) {
            com.google.android.gms.auth.api.identity.SignInClient client = com.google.android.gms.auth.api.identity.Identity.getSignInClient(activity);
            ProgressDialogHelper.show(activity);
            // Auto-select is off, so the user always picks an account.
            BeginSignInRequest request = BeginSignInRequest.builder()
                    .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build())
                    .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true).setServerClientId(activity.getString(R.string.default_web_client_id)).setFilterByAuthorizedAccounts(true).build())
                    .setAutoSelectEnabled(false).build();
            client.beginSignIn(request).addOnSuccessListener(activity, new com.google.android.gms.tasks.OnSuccessListener<BeginSignInResult>() {
                @Override
                public void onSuccess(BeginSignInResult result) {
                    ProgressDialogHelper.hide();
                    try {
                        mFirebaseAnalytics.logEvent("Google_onetap_triggered", null);
                        IntentSender intentSender = result.getPendingIntent().getIntentSender();
                        // Request code 3338 is shared with startOneTapSignUp, so the activity's
                        // result handler reads both flows in one place.
                        activity.startIntentSenderForResult(intentSender, 3338, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        DebugLog.log(activity.getClass().getSimpleName(), "Couldn't start One Tap UI: " + e.getLocalizedMessage());
                    }
                }
            }).addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) { // No saved credentials found, so try the sign-up flow
                    // The sign-up attempt also shows any Google account, and it hides the progress
                    // dialog on both its outcomes.
                    startOneTapSignUp(activity);
                    DebugLog.logError(activity.getClass().getSimpleName(), e.getLocalizedMessage());
                }
            });
        } else {
            showLoginBottomSheet(activity);
        }
    }

    /**
     * Lets a user with a verified mobile number report a forum post with one reason from
     * AppConstants.reportTypes; other users get CacheUtils.showMessage with an empty text. The
     * reply's status 406 shows the server message in a warning dialog, 200 shows a thank-you
     * toast.
     */
    public static void showReportDialog(final Activity activity, boolean isQuestion, String postId) {
        UserSession session = new UserSession(activity);
        UserData userData = session.getUserData();
        // A missing user data object is treated like an unverified number.
        if (userData != null && userData.isMobileVerified()) {
            // The title depends on whether the post is a question or an answer; no reason is
            // preselected (-1).
            Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle(isQuestion ? R.string.report_forum_question_message : R.string.report_forum_answer_message)
                    .setSingleChoiceItems(AppConstants.reportTypes, -1, null)
                    .setPositiveButton("Submit", (dialog1, which) -> {
                        androidx.appcompat.app.AlertDialog actualDialog = (androidx.appcompat.app.AlertDialog) dialog1;
                        ListView lw = actualDialog.getListView();
                        // The chosen reason is read from the dialog's list when Submit is pressed.
                        int selectedPos = lw.getCheckedItemPosition();

                        // Submit with nothing chosen just closes the dialog and sends nothing.
                        if (selectedPos >= 0) {

                            CommonParams commonParams = new CommonParams.Builder()
                                    .add("token", session.getToken())
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("ForumId", postId)
                                    .add("ForumReportType", AppConstants.reportTypes[selectedPos])
                                    .build();
                            RestClient.getNewApiInterface().reportForumPost(commonParams.getMap())
                                    .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "Forum_SaveErrorReports", commonParams.toString()) {
                                        @Override
                                        public void success(final StatusMessage statusMessage) {
                                            // Replies with other statuses are shown nothing.
                                            if (statusMessage.getStatus() == 406) {
                                                CommonDialog
                                                        .with(activity)
                                                        .show(activity.getString(R.string.warning), statusMessage.getMessage(), activity.getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                                            @Override
                                                            public void onOkClick() {

                                                            }
                                                        });
                                            } else if (statusMessage.getStatus() == 200) {
                                                Toast.makeText(activity, "Thank You for your feedback!", Toast.LENGTH_LONG).show();
                                            }

                                        }

                                        @Override
                                        public void failure(APIError error) {

                                        }
                                    });

                        }
                    })
                    .setNegativeButton("Cancel", (dialog12, i) -> dialog12.dismiss())
                    .setCancelable(false)
                    .create();

            try {
                // Showing a dialog for a finishing or destroyed activity would fail, so it is
                // skipped then.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }
            } catch (Exception ignored) {
            }
        }
        else {
            CacheUtils.showMessage(activity, "");
        }
    }

    /**
     * True only when Google Play services are usable; for a problem the user can fix, the system
     * dialog is shown with request code 2404, and the method still returns false.
     */
    public static boolean checkPlayServices(Activity activity) {
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 2404;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the login bottom sheet: a coloured sign-in link, a sign-up button, and a Google
     * button only when Play services are usable. The sheet is shown only for an activity that is
     * not finishing or destroyed. Starting login or sign-up does not dismiss the sheet.
     */
    public static void showLoginBottomSheet(Activity activity) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);

        BottomSheetLoginBinding binding = BottomSheetLoginBinding.inflate(activity.getLayoutInflater());

        // The primary colour is masked to its RGB part and written as six hex digits, e.g.
        // 0xFF1A73E8 becomes "#1a73e8", for the HTML font tag.
        binding.signInLink.setText(toSpanned("Already have an account? <font color='" + String.format("#%06x", ContextCompat.getColor(activity, R.color.colorPrimary) & 0xffffff) + "'><b>Sign In</b></font>"));
        binding.signInLink.setOnClickListener(v -> {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        });
        binding.signUpButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, NewSignUpActivity.class);
            activity.startActivity(intent);
        });

        // Without Play services the Google button is hidden instead of getting a listener.
        boolean isAvailable = AppUtils2.checkPlayServices(activity);
        if (isAvailable) {
            // The version code is parsed from "50", so the first branch, client id set B, is the
            // one taken.
            int versionCode = Integer.parseInt("50");

            final com.google.android.gms.auth.api.signin.GoogleSignInClient googleClient;
            if (versionCode == 40 || versionCode == 41 || versionCode == 42 || versionCode == 43 || versionCode > 46) {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().requestIdToken("YOUR_CLIENT_ID_B.apps.googleusercontent.com").build();
                googleClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity, gso);
            } else {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile().requestIdToken("YOUR_CLIENT_ID_A.apps.googleusercontent.com").build();
                googleClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity, gso);
            }

            binding.googleButton.setOnClickListener(v -> {
                // The sign-in intent starts only when LoginStateChecker reports ready; otherwise
                // the click does nothing.
                boolean isReady = LoginStateChecker.from(activity).isReady();
                if (isReady) {
                    try {
                        ProgressDialogHelper.show(activity);
                        Intent intent = googleClient.getSignInIntent();
                        // Request code 810 identifies this Google sign-in result in the activity.
                        activity.startActivityForResult(intent, 810);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            binding.googleButton.setVisibility(View.GONE);
        }

        binding.cancelButton.setOnClickListener(v -> bottomSheetDialog.cancel());
        bottomSheetDialog.setContentView(binding.getRoot());
        try {
            // Showing a dialog for a finishing or destroyed activity fails, so it is skipped then.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                bottomSheetDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the file name's extension alone, e.g. "a.png" gives "image/png" and true;
     * nothing is fetched, and a name without a known extension gives false.
     */
    public static boolean isImageUrl(String url) {
        String mimeType = URLConnection.guessContentTypeFromName(url);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Shows a custom toast at the top with points text, a rotating heading with the user's first
     * name, and a matching icon; the position is kept in "streak_toast_index" and wraps after the
     * last heading.
     */
    public static void showStreakToast(Activity activity, long duration) {
        final StreakToastBinding binding = StreakToastBinding.inflate(activity.getLayoutInflater());

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(binding.getRoot());
        // Example: duration 2 gives "+2 for 20 minutes of learning". The fixed locale keeps the
        // digits in the same form on every device.
        binding.pointsText.setText(String.format(Locale.UK, "+%d for %d minutes of learning", duration, duration * 10));

        // Heading text, personalised with the user's first name
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The stored index must be inside the heading array, or the lookup below throws.
        int index = preferences.getInt("streak_toast_index", 0);
        String[] headings = activity.getResources().getStringArray(R.array.streak_toast_heading);
        String headingText = headings[index];
        String userName = getUserFirstName(activity);
        // The literal word "Name" in a heading is replaced by the user's first name, "User" when
        // unknown.
        headingText = headingText.replace("Name", userName);
        binding.headingText.setText(headingText);

        // Load Images
        TypedArray imageArray = activity.getResources().obtainTypedArray(R.array.streak_toast_icons);
        int[] images = new int[imageArray.length()];
        for (int i = 0; i < images.length; i++) {
            images[i] = imageArray.getResourceId(i, 0);
        }
        imageArray.recycle();
        // The index is clamped for the icon array only.
        if (index >= images.length) {
            index = images.length - 1;
        }
        try {
            binding.iconImage.setImageResource(images[index]);
        } catch (Exception e) {
        }
        toast.show();
        // The wrap uses the heading count, e.g. 5 headings: index 4 goes back to 0.
        if (index == headings.length - 1) {
            preferences.edit().putInt("streak_toast_index", 0).apply();
        } else {
            preferences.edit().putInt("streak_toast_index", index + 1).apply();
        }
    }

    /**
     * From Android 8 the given channel must exist and not be set to IMPORTANCE_NONE, and a null or
     * empty id gives false. Below Android 8 the app-wide notification setting is returned.
     */
    public static boolean isNotificationChannelEnabled(Context context, @Nullable String channelId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Empty ids are rejected before any system call.
            if (TextUtils.isEmpty(channelId))
                return false;

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = manager.getNotificationChannel(channelId);
                // A channel that was never created counts as disabled.
                return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }

            return false;
        }

        // Before channels existed only the app-wide switch applies.
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Shows the update bottom sheet when an update was found and the stored "update_version" is
     * above 349, the same number the login requests send as AppVersion. The message comes from the
     * cached ForceUpdateResponse JSON. With "force_update" set, the cancel option is hidden and
     * the sheet cannot be closed, because it is not cancelable.
     */
    public static void showUpdateDialog(Activity activity) {
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        int updateVersion = preferences.getInt("update_version", 0);
        boolean updateFound = preferences.getBoolean("update_found", false);

        View alertLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_update_app, null);
        TextView tvMessage = alertLayout.findViewById(R.id.tvMessage);
        TextView tvCancel = alertLayout.findViewById(R.id.tvCancel);
        TextView tvUpdate = alertLayout.findViewById(R.id.tvUpdate);

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(alertLayout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Without a newer version nothing is shown and the analytics event is not logged.
        if (updateFound && updateVersion > 349) {
            mFirebaseAnalytics.logEvent("App_update_popup_view", null);
            dialog.show();

            // When nothing is cached, the default is the JSON of an empty response, so parsing
            // still gives an object and the layout's own text stays.
            String responseJson = preferences.getString("forceUpdateResponse", new Gson().toJson(new ForceUpdateResponse()));
            final ForceUpdateResponse forceUpdateResponse = new Gson().fromJson(responseJson, new TypeToken<ForceUpdateResponse>() {
            }.getType());

            if (forceUpdateResponse != null && !TextUtils.isEmpty(forceUpdateResponse.getMessage())) {
                tvMessage.setText(forceUpdateResponse.getMessage());
            }

            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFirebaseAnalytics.logEvent("App_update_popup_click", null);
                    // openUpdateLink finishes the activity after starting the store or download
                    // screen.
                    if (forceUpdateResponse != null) {
                        AppUtils2.openUpdateLink(activity, forceUpdateResponse);
                    }
                }
            });

            // A forced update keeps the space of the cancel view but hides it, leaving only the
            // update button.
            boolean force = preferences.getBoolean("force_update", false);
            if (force) {
                tvCancel.setVisibility(View.INVISIBLE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * True when the package manager knows the package; the exception for an unknown package turns
     * into false.
     */
    public static boolean isPackageInstalled(Activity activity, String packageName){

        try{
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        }
        catch(PackageManager.NameNotFoundException ex){
        }

        return false;
    }

    /**
     * Makes the shimmer placeholder visible and starts its animation; hideShimmer reverses both.
     */
    public static void showShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    /**
     * Sign-up variant of One Tap: offers any Google account on the device (no authorized-account
     * filter) and no passwords. On failure it hides the progress dialog and falls back to the
     * login bottom sheet.
     */
    private static void startOneTapSignUp(Activity activity) {
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        com.google.android.gms.auth.api.identity.SignInClient client = com.google.android.gms.auth.api.identity.Identity.getSignInClient(activity);
        // setFilterByAuthorizedAccounts(false) is what lets new accounts appear here.
        BeginSignInRequest request = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true)
                        .setServerClientId(activity.getString(R.string.default_web_client_id)).setFilterByAuthorizedAccounts(false).build())
                .build();

        client.beginSignIn(request).addOnSuccessListener(activity, new com.google.android.gms.tasks.OnSuccessListener<BeginSignInResult>() {
            @Override
            public void onSuccess(BeginSignInResult result) {
                ProgressDialogHelper.hide();
                try {
                    mFirebaseAnalytics.logEvent("Google_onetap_triggered", null);
                    IntentSender intentSender = result.getPendingIntent().getIntentSender();
                    // Uses the same request code 3338 as startOneTapSignIn, so one result handler
                    // covers both.
                    activity.startIntentSenderForResult(intentSender, 3338,
                            null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    DebugLog.log(activity.getClass().getSimpleName(), "Couldn't start One Tap UI: " + e.getLocalizedMessage());
                }
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // No Google Accounts found. Just continue presenting the signed-out UI.
                ProgressDialogHelper.hide();
                DebugLog.logError(activity.getClass().getSimpleName(), e.getLocalizedMessage());
                showLoginBottomSheet(activity);
            }
        });
    }

    /**
     * Stops the animation and removes the placeholder from layout with GONE.
     */
    public static void hideShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }


    /**
     * Captures the whole window, stamps a watermark, saves it as JPEG in the external cache and
     * shares it with the given text through a FileProvider URI. Any throwable, including
     * out-of-memory, shows the generic error toast.
     */
    public static void shareScreenshot(Activity activity, String shareMessage) {
        try {
            // The decor view's root covers the whole window, not just the content area.
            View view = activity.getWindow().getDecorView().getRootView();
            view.setDrawingCacheEnabled(true);
            // createBitmap copies the drawing cache before the cache is turned off, since turning
            // it off releases the cached bitmap.
            final Bitmap screenshot = AppUtils2.addWatermark(Bitmap.createBitmap(view.getDrawingCache()));
            view.setDrawingCacheEnabled(false);

            // Each call overwrites the same "screenshot.jpeg" file.
            final File screenshotFile = new File(activity.getExternalCacheDir(), "screenshot.jpeg");
            Thread writerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileOutputStream fos = new FileOutputStream(screenshotFile);
                        screenshot.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                        fos.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // join() waits for the writer, so the file is complete before the share intent is
            // built; the main thread blocks for that time.
            writerThread.start();
            writerThread.join();

            Uri uri = Uri.fromFile(screenshotFile);
            String filePath = FileUtils.getPath(activity, uri);
            // Nothing is shared when FileUtils cannot resolve a path.
            if (filePath != null) {
                File file = new File(filePath);

                // The authority "<package>.provider" must match a FileProvider declared in the
                // manifest with a path covering the external cache.
                Uri photoURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.setType("image/jpeg");
                // The read grant lets the receiving app open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, "Share using...."));
            }
        } catch (Throwable throwable) {
            // Failures of capture, writing or sharing all end in one toast.
            throwable.printStackTrace();
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends an image-loading report through the feedback API with device facts and session
     * details; unlike reportApiError it has no status filter. apiName carries the caller's stack
     * trace and link the image URL.
     */
    private static void sendImageErrorFeedback(final Context context, final String apiName, final String link) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
        String mode = getConnectionType(context);
        UserSession session = new UserSession(context);
        final String appVersion = "3.4.9_iitjamphysics";
        String deviceInfo = "Model: " + Build.MODEL + " \n" +
                "Manufacturer: " + Build.MANUFACTURER + " \n" +
                "Brand: " + Build.BRAND + " \n" +
                "App Version: " + appVersion + " \n" +
                "Android Version: " + Build.VERSION.RELEASE + " \n" +
                "CarrierName: " + carrierName + " \n" +
                "Mode: " + mode;
        // context.toString() names the screen instance that asked for the image.
        String errorMsg = "Screen: " + context.toString() + " \n" +
                "--Name: " + session.getName() + " \n" +
                "--UserId: " + session.getUserId() + " \n" +
                "--Error: " + "imageLoadingError + link name : " + link + " \n" +
                "--ApiName: " + apiName + " \n" +
                "--ApiParams: apiParamsTesting";

        // Rating 6 and the fallback token for logged-out users match reportApiError.
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", !TextUtils.isEmpty(session.getToken()) ? session.getToken() : "IgVZE0UyJuo=")
                .add("message", errorMsg)
                .add("rating", 6)
                .add("deviceInfo", deviceInfo)
                .build();

        RestClient.getNewApiInterface().sendFeedback(commonParams.getMap()).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(@NonNull Call<StatusMessage> call, @NonNull Response<StatusMessage> response) {
            }

            @Override
            public void onFailure(@NonNull Call<StatusMessage> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Makes the first occurrence of buttonText clickable; text without it is returned unchanged. A
     * click restores the original text kept in the view's tag and lays it out again with
     * setExpandableText.
     */
    private static SpannableStringBuilder makeExpandableSpan(Spanned text, final TextView textView, String buttonText, final boolean isExpanded, final int maxLine, final boolean isTextArea) {
        String plainText = text.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The button text can be missing when the HTML parsing changed it; then no link is added.
        if (plainText.contains(buttonText)) {
            // The span covers exactly the button text, e.g. "...more" at index 34 spans 34 to 41.
            int end = plainText.indexOf(buttonText) + buttonText.length();
            ssb.setSpan(new UnderlineLinkSpan(false) {
                @Override
                public void onClick(View widget) {
                    // isExpanded true means the view shows the shortened text with "...more": a
                    // click shows the full text with maxLine -1 and an empty button.
                    if (isExpanded) {
                        textView.setLayoutParams(textView.getLayoutParams());
                        textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                        setExpandableText(textView, -1, "", false, isTextArea);
                    }
                    else {
                        // Otherwise the text is shortened again to maxLine lines with "...more".
                        textView.setLayoutParams(textView.getLayoutParams());
                        textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                        textView.invalidate();
                        setExpandableText(textView, maxLine, "...more", true, isTextArea);
                    }
                }
            }, plainText.indexOf(buttonText), end, 0);
        }
        return ssb;
    }

    /**
     * Returns the part of source between start and end without leading or trailing whitespace,
     * e.g. "  ab \n" gives "ab"; start must not exceed end. For a SpannableStringBuilder the
     * result keeps its spans.
     */
    public static CharSequence trimWhitespace(CharSequence source, int start, int end) {
        while (start < end && Character.isWhitespace(source.charAt(start))) {
            start++;
        }
        // end > start keeps the two loops from crossing, so all-whitespace input gives an empty
        // result.
        while (end > start && Character.isWhitespace(source.charAt(end - 1))) {
            end--;
        }
        return source.subSequence(start, end);
    }

    /**
     * Returns a copy of the bitmap with the bold text "Study App" drawn near the top centre; the
     * source bitmap is not changed.
     */
    public static Bitmap addWatermark(Bitmap screenshot) {
        Bitmap bmOverlay = Bitmap.createBitmap(screenshot.getWidth(), screenshot.getHeight(), screenshot.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(screenshot, 0, 0, null);

        Paint paint = new Paint();
        // Full alpha and a 50 px text size are used whatever the screen density.
        paint.setColor(Color.parseColor("#193F67"));
        paint.setAlpha(255);
        paint.setTextSize(50);
        paint.setAntiAlias(true);
        paint.setUnderlineText(false);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // x is half the width minus 100, e.g. 1080 wide gives 440; y 100 is the text baseline.
        canvas.drawText("Study App", ((float) screenshot.getWidth() / 2) - 100f, 100, paint);

        return bmOverlay;
    }

    /**
     * String version of trimWhitespace, e.g. trimSubstring("  ab  ", 0, 6) gives "ab".
     */
    public static String trimSubstring(String source, int start, int end) {
        while (start < end && Character.isWhitespace(source.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(source.charAt(end - 1))) {
            end--;
        }
        return source.subSequence(start, end).toString();
    }

    /**
     * Logs in or signs up with a Google profile, userType "g+", sending the stored install
     * referrer as registrationUrl. A reply counts as success only with a positive user id and a
     * token. New users go straight to navigateAfterLogin, returning users first restore their demo
     * flags through syncDemoPrefs; both upload device info.
     */
    public static void socialLogin2(Activity activity, String email, String fName, String lName, String pId, String url, boolean isGoogleSignIn) {
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Only the raw referrer code is sent here; signIn3 sends a combined referrer and link
        // text.
        String referrerCode = preferences.getString("install_referrer", "");

        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("email", email)
                .add("first_name", fName)
                .add("last_name", lName)
                .add("birthday_date", "")
                .add("sex", "")
                .add("access_token", "")
                .add("pic_big", url)
                .add("socialUserID", pId)
                .add("userType", "g+")
                .add("AppVersion", 349)
                .add("registrationUrl", referrerCode)
                .add("AndroidAdvertiserId", preferences.getString("AndroidAdvertiserId", ""))
                .build();

        // The request runs on the IO scheduler and its result arrives on the main thread.
        RestClient.getNewApiInterfaceWithRxJava().socialLogin(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UserData userData) {
                        // A reply without a positive id or a token is treated as bad credentials.
                        if (userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getToken())) {
                            // The sign-up event name depends on the entry: isGoogleSignIn for the
                            // Google button, otherwise One Tap.
                            if(userData.getIsFirstTime() == 1) {
                                if (isGoogleSignIn)
                                    mFirebaseAnalytics.logEvent("Google_signup_successful", null);
                                else
                                    mFirebaseAnalytics.logEvent("Google_onetap_signup_Successful", null);
                            }

                            // Clears the stored "infinity_device_limit" value for the new session.
                            preferences.edit().putString("infinity_device_limit", "").apply();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils2.uploadDeviceInfo(activity, userData.getToken());
                                    // First-time users have no stored demo flags to restore, so
                                    // the sync is skipped.
                                    if (userData.getIsFirstTime() == 1) {
                                        navigateAfterLogin(activity, userData);
                                    } else {
                                        syncDemoPrefs(activity, userData.getToken(), userData);
                                    }
                                }
                            });
                        } else {
                            // The warning dialog has no action; the user stays on the current
                            // screen.
                            CommonDialog.with(activity)
                                    .show(activity.getString(R.string.warning), activity.getString(R.string.error_credentials), activity.getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                                        @Override
                                        public void onOkClick() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parsing errors only show a toast.
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns at most the first truncateTo characters, "" for null or empty text; a negative
     * truncateTo throws.
     */
    public static String truncate(String text, int truncateTo){

        if(TextUtils.isEmpty(text)){
            return "";
        }

        return text.substring(0, Math.min(text.length(), truncateTo));
    }

    /**
     * Email and password login. Referrer code and stored clicked link are combined into
     * registrationUrl. On success it logs an event, uploads device info and restores demo flags
     * before navigation. A server error about email or password offers phone login instead; other
     * errors are shown as is.
     */
    public static void signIn3(Activity activity, String userName, String password) {
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String referrerCode = preferences.getString("install_referrer", "");
        String clickedLink = preferences.getString("clicked_link", "");


        // Example: referrer "abc" and link "x" give "Referrer: abc URL: x"; only a link gives "
        // URL: x" with a leading space; neither gives "".
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(referrerCode)) {
            sb.append("Referrer: ").append(referrerCode);
        }
        if(!TextUtils.isEmpty(clickedLink)) {
            sb.append(" URL: ").append(clickedLink);
        }
        String referrerUrl = sb.toString();


        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", userName)
                .add("Password", password)
                .add("AppVersion", 349)
                .add("registrationUrl", referrerUrl)
                .build();

        RestClient.getNewApiInterface().signIn(commonParams.getMap()).enqueue(new ResponseResolver<UserData>(activity, false, false, "SignIn", commonParams.toString()) {
            @Override
            public void success(final UserData userData) {
                // Success needs a positive user id and a token; anything else shows the
                // bad-credentials warning.
                if (userData != null && userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getToken())) {
                    mFirebaseAnalytics.logEvent("LoginScr_login_successful", null);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils2.uploadDeviceInfo(activity, userData.getToken());
                            syncDemoPrefs(activity, userData.getToken(), userData);
                        }
                    });
                } else {
                    // The warning has no action; the login screen stays.
                    CommonDialog.with(activity).show(activity.getString(R.string.warning), activity.getString(R.string.error_credentials), activity.getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {
                        }
                    });
                }
            }

            @Override
            public void failure(APIError error) {
                String alertMessage = error.getMessage();
                // Matching is case-insensitive on the words "email" and "password" in the server
                // message.
                if (!TextUtils.isEmpty(alertMessage) && (alertMessage.toLowerCase().contains("email") || alertMessage.toLowerCase().contains("password"))) {
                    CommonDialog2
                            .with(activity)
                            .show(null, error.getMessage(), "Try with Phone Number", "Try with another Email Id", true, new CommonDialog2.ConfirmDialogListener() {
                                @Override
                                public void onPositiveClick() {
                                    mFirebaseAnalytics.logEvent("LoginScr_login_otp_click", null);
                                    Intent intent = new Intent(activity, LoginOtpActivity.class);
                                    activity.startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {
                                }
                            });
                } else {
                    // Other errors show their message in a plain dialog, only while the activity
                    // is alive.
                    Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                            .setMessage(error.getMessage())
                            .setPositiveButton(R.string.okay, (dialog1, which) -> {
                            })
                            .setCancelable(true)
                            .create();
                    try {
                        if (!activity.isFinishing() && !activity.isDestroyed())
                            dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Logs a content open to Firebase and Facebook with the screen name; types "c" and "v" count
     * as video views, every other non-empty type as a document view, and an empty type logs
     * nothing.
     */
    public static void logDocViewEvent(Context context, String screenName, String type) {
        if(TextUtils.isEmpty(type)){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", screenName);

        // Type letters are compared ignoring case.
        if(type.equalsIgnoreCase("c") || type.equalsIgnoreCase("v")) {
            FirebaseAnalytics.getInstance(context).logEvent("BasicEvent_Vid_click", bundle);
            AppEventsLogger.newLogger(context).logEvent("Video View", bundle);
        }
        else{
            FirebaseAnalytics.getInstance(context).logEvent("BasicEvent_Doc_click", bundle);
            AppEventsLogger.newLogger(context).logEvent("Doc View", bundle);
        }
    }

    /**
     * Cuts text to 24 characters and appends the dot_dot string when the text has 24 characters or
     * more, e.g. 30 characters give 24 plus dots, exactly 24 also gets dots, 10 stay unchanged.
     * Null text throws.
     */
    public static String truncateWithDots(String text, Context context) {
        final int LEN = 24;
        int len = Math.min(text.length(), LEN);
        // The dots are added at 24 characters too, since only len < 24 skips them.
        String dot = len < LEN ? "" : context.getString(R.string.dot_dot);
        return text.substring(0, len) + dot;
    }

    /**
     * Sends an upvote, forumRatingType "1", for a forum post; a 406 reply shows the server message
     * in a warning dialog, and other replies show nothing.
     */
    public static void upvoteForumPost2(final Activity activity, String postId) {
        UserSession session = new UserSession(activity);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostId", postId)
                .add("forumRatingType", "1")
                .build();
        RestClient.getNewApiInterface().upvoteForumPost(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "Forum_Upvote", commonParams.toString()) {
            @Override
            public void success(final StatusMessage statusMessage) {
                // Only status 406 gets a response on screen.
                if (statusMessage.getStatus() == 406) {
                    CommonDialog
                            .with(activity)
                            .show(activity.getString(R.string.warning), statusMessage.getMessage(), activity.getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                @Override
                                public void onOkClick() {

                                }
                            });
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Logs a discuss-screen view with its source screen to Firebase and Facebook.
     */
    public static void logDiscussScreenView(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("Source_Screen", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("Discuss_Screen_View", bundle);
        AppEventsLogger.newLogger(context).logEvent("Discuss Screen View", bundle);
    }

    /**
     * Opens the update source and always finishes the activity. A Play link opens in a viewer,
     * with a referrer added when it is the app's own store link; another URL opens
     * DownloadApkActivity with the response's url field; an empty link falls back to the fixed
     * store page.
     */
    private static void openUpdateLink(Activity activity, ForceUpdateResponse forceUpdateResponse) {
        if (!TextUtils.isEmpty(forceUpdateResponse.getPlayStoreVersionUrl())) {
            // Only links containing "play.google.com" go to the store; any other link is
            // downloaded in-app.
            if (forceUpdateResponse.getPlayStoreVersionUrl().contains("play.google.com")) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                PackageManager manager = activity.getPackageManager();
                String url = forceUpdateResponse.getPlayStoreVersionUrl();
                // The referrer is added only when the link equals the app's own store link string,
                // ignoring case.
                if (forceUpdateResponse.getPlayStoreVersionUrl().equalsIgnoreCase(activity.getString(R.string.valmerix_play_store))) {
                    url += "&referrer=GOTIT";
                }
                webIntent.setData(Uri.parse(url));
                if (webIntent.resolveActivity(manager) != null) {
                    activity.startActivity(webIntent);
                } else {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                // The activity finishes even when no app could open the link, after the error
                // toast.
                activity.finish();
            } else {
                // The APK URL comes from getUrl, not from the store-link field checked above.
                Intent downloadApkIntent = new Intent(activity, DownloadApkActivity.class);
                downloadApkIntent.putExtra("url", forceUpdateResponse.getUrl());
                activity.startActivity(downloadApkIntent);
                activity.finish();
            }
        } else {
            // Without any link the app's fixed store page is opened.
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            PackageManager manager = activity.getPackageManager();
            String playStoreLink = "https://play.google.com/store/apps/details?id=com.valmerix.iitjamphysics";
            webIntent.setData(Uri.parse(playStoreLink));
            if (webIntent.resolveActivity(manager) != null) {
                activity.startActivity(webIntent);
            } else {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
            activity.finish();
        }
    }

    /**
     * Fetches the user's saved demo and activation flags, copies each known key into
     * DemoSharedPrefs, writes them locally, and then calls navigateAfterLogin. Navigation also
     * runs when the request fails, so login completes either way.
     */
    private static void syncDemoPrefs(final Activity activity, String token, UserData userData) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // The result is delivered on the main thread, where navigateAfterLogin starts activities.
        RestClient.getNewApiInterfaceWithRxJava().getSharedPreferences(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<DemoPref>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DemoPref demoPref) {
                        // A null or empty list writes nothing but still navigates.
                        if (demoPref.getSharedPreferences() != null && demoPref.getSharedPreferences().size() != 0) {
                            ArrayList<DemoPref.SharedPreference> sharedPreferenceArrayList = demoPref.getSharedPreferences();

                            // Save updated values to SharedPreferences
                            DemoSharedPrefs demoSharedPrefs = new DemoSharedPrefs();
                            // Keys are matched ignoring case; unknown keys are skipped and a later
                            // duplicate overwrites an earlier one.
                            for (DemoPref.SharedPreference pref : sharedPreferenceArrayList) {
                                if (pref.getKey().equalsIgnoreCase("demoReport")) {
                                    demoSharedPrefs.setDemoReport(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoHaveDoubt")) {
                                    demoSharedPrefs.setDemoHaveDoubt(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoAnswer")) {
                                    demoSharedPrefs.setDemoAnswer(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoContacts")) {
                                    demoSharedPrefs.setDemoContacts(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoContactChat")) {
                                    demoSharedPrefs.setDemoContactChat(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoCourseContent")) {
                                    demoSharedPrefs.setDemoCourseContent(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoImproveCourse")) {
                                    demoSharedPrefs.setDemoImproveCourse(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoLeaveCourse")) {
                                    demoSharedPrefs.setDemoLeaveCourse(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoWriteUp")) {
                                    demoSharedPrefs.setDemoWriteUp(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoForumRules")) {
                                    demoSharedPrefs.setDemoForumRules(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoSearchContent")) {
                                    demoSharedPrefs.setDemoSearchContent(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoSearchCourse")) {
                                    demoSharedPrefs.setDemoSearchCourse(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoSearchTest")) {
                                    demoSharedPrefs.setDemoSearchTest(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoSearchPeople")) {
                                    demoSharedPrefs.setDemoSearchPeople(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoSubCourse")) {
                                    demoSharedPrefs.setDemoSubCourse(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoSubCourseAll")) {
                                    demoSharedPrefs.setDemoSubCourseAll(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoSubCourseVideo")) {
                                    demoSharedPrefs.setDemoSubCourseVideo(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoSubCourseDocs")) {
                                    demoSharedPrefs.setDemoSubCourseDocs(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoSubCourseTests")) {
                                    demoSharedPrefs.setDemoSubCourseTests(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoUpvote")) {
                                    demoSharedPrefs.setDemoUpvote(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoStudyGroup")) {
                                    demoSharedPrefs.setDemoStudyGroup(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoInvite")) {
                                    demoSharedPrefs.setDemoInvite(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoRecentlyViewed")) {
                                    demoSharedPrefs.setDemoRecentlyViewed(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoEnrolledCourses")) {
                                    demoSharedPrefs.setDemoEnrolledCourses(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoRecommendedCourses")) {
                                    demoSharedPrefs.setDemoRecommendedCourses(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoTrendingTests")) {
                                    demoSharedPrefs.setDemoTrendingTests(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoRecentContent")) {
                                    demoSharedPrefs.setDemoRecentContent(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoLeaveLearn")) {
                                    demoSharedPrefs.setDemoLeaveLearn(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoDynamicTest")) {
                                    demoSharedPrefs.setDemoDynamicTest(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoLearnTab")) {
                                    demoSharedPrefs.setDemoLearnTab(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoDiscussTab")) {
                                    demoSharedPrefs.setDemoDiscussTab(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoProfileTab")) {
                                    demoSharedPrefs.setDemoProfileTab(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("demoPhoneRotate")) {
                                    demoSharedPrefs.setDemoPhoneRotate(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("userActivationReadDoc")) {
                                    demoSharedPrefs.setUserActivationReadDoc(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("userActivationAttemptTest")) {
                                    demoSharedPrefs.setUserActivationAttemptTest(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("userActivationWatchVideo")) {
                                    demoSharedPrefs.setUserActivationWatchVideo(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("userActivationDynamicTest")) {
                                    demoSharedPrefs.setUserActivationDynamicTest(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("userActivationExploreCourse")) {
                                    demoSharedPrefs.setUserActivationExploreCourse(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("userActivationComplete")) {
                                    demoSharedPrefs.setUserActivationComplete(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("hasOpenedEditProfile")) {
                                    demoSharedPrefs.setHasOpenedEditProfile(pref.getValue());
                                } else if (pref.getKey().equalsIgnoreCase("dontAskRating")) {
                                    demoSharedPrefs.setDontAskRating(pref.getValue());
                                }
                            }
                            // All collected values are written in one step after the loop.
                            demoSharedPrefs.setSharedPrefs(activity);
                        }
                        // Runs after every reply, with or without flags.
                        navigateAfterLogin(activity, userData);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Login still completes when the flag download fails.
                        navigateAfterLogin(activity, userData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs a visit to the infinity screen with its name to Firebase and Facebook.
     */
    public static void logInfinityScreenView(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("BasicEvent_Infinity_visit", bundle);
        AppEventsLogger.newLogger(context).logEvent("Infinity Screen View", bundle);
    }

    /**
     * Records one day's learning for dateStr ("dd_MM_yyyy") and updates the streak from
     * yesterday's row. A duration of 600 or more extends the streak and the learning-day total, a
     * smaller one resets the streak to 0. The first time a positive streak is stored with a
     * selected course, it also sets three reminder alarms. Any exception, such as an unparsable
     * date, is printed and ignored.
     */
    public static void updateStreak(Activity activity, String dateStr, long duration) {
        try {
            // The format must match the date text used as row key elsewhere, or yesterday's row is
            // not found.
            DateFormat format = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
            Date date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            // Day of year, 1 to 366, becomes the row _id, so rows are keyed by day of year.
            int today = calendar.get(Calendar.DAY_OF_YEAR);

            // Yesterday is 86,400,000 ms earlier, formatted back into the same pattern as the key.
            Date yesterday = new Date(date.getTime() - 86400000L);
            String yesterdayStr = format.format(yesterday);

            int streakCount = 0, longestStreak = 0, totalLearningDays = 0;
            Uri uri = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, yesterdayStr);
            String[] projection = new String[]{"date", "streak_count", "longest_streak", "total_learning_days"};
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            // Without yesterday's row all counts start at 0, so a qualifying day gives streak 1.
            if (cursor != null && cursor.moveToFirst()) {
                // if yesterday's date is in database, take yesterday's values
                streakCount = cursor.getInt(1);
                longestStreak = cursor.getInt(2);
                totalLearningDays = cursor.getInt(3);
            }
            if (cursor != null) {
                cursor.close();
            }

            // Example: yesterday streak 4, longest 6, days 20; duration 700 gives streak 5,
            // longest 6, days 21; duration 300 gives streak 0, days 20.
            if(duration >= 600) {
                streakCount += 1;
                totalLearningDays += 1;
            } else {
                streakCount = 0;
            }
            // The longest streak only grows, e.g. streak 7 over longest 6 makes longest 7.
            if(streakCount > longestStreak) {
                longestStreak = streakCount;
            }

            ContentValues contentValues = new ContentValues();
            // The row's _id is the day of year, so rows for the same date in different years share
            // it.
            contentValues.put("_id", today);
            contentValues.put("date", dateStr);
            contentValues.put("duration", duration);
            contentValues.put("streak_count", streakCount);
            contentValues.put("longest_streak", longestStreak);
            contentValues.put("total_learning_days", totalLearningDays);

            uri = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, dateStr);
            cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            // Acts as an upsert by date. Recording the same day twice updates the row, with totals
            // recomputed from the previous day's row, so a second call does not add a second
            // learning day. A new date first clears the row of the same day in an earlier year,
            // which holds the same _id.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                activity.getContentResolver().delete(StreakContract.DailyStreakContract.CONTENT_URI, "_id=?", new String[]{String.valueOf(today)});
                activity.getContentResolver().insert(StreakContract.DailyStreakContract.CONTENT_URI, contentValues);
            } else {
                cursor.close();
                activity.getContentResolver().update(uri, contentValues, null, null);
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            String course = sharedPreferences.getString("catName", "");
            // Reminders are set once: only with a positive streak, a stored course other than "0",
            // and no "streak_notifications_set" flag; the flag is set at the end of this block.
            if(streakCount > 0 && !(TextUtils.isEmpty(course) || course.equalsIgnoreCase("0")) &&
                    !sharedPreferences.getBoolean("streak_notifications_set", false))
            {
                // Each reminder opens the streak detail screen when tapped.
                Intent notificationIntent = new Intent(activity, StreakDetailActivityNew.class);
                AlarmManager alarmMgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

                // reminders fire at 19:00 on the following days
                Calendar mCalendar = Calendar.getInstance();

                mCalendar.setTimeInMillis(System.currentTimeMillis());
                mCalendar.set(Calendar.HOUR_OF_DAY, 19);
                mCalendar.set(Calendar.MINUTE, 0);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);

                Intent intent1 = new Intent(activity, MyNotificationPublisher.class);

                intent1.putExtra("intent", notificationIntent);
                intent1.putExtra("title", "Got 10 minutes?");
                intent1.putExtra("text", "Practice for " + course + " today and take your streak forward!");

                // Request codes 473, 474 and 475 differ, so the three alarms exist side by side
                // instead of replacing each other.
                PendingIntent deepLinkPendingIntent = PendingIntent.getBroadcast(activity, 473,
                        intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // cancel existing alarm of pending intent exists
                if(alarmMgr != null) {
                    alarmMgr.cancel(deepLinkPendingIntent);
                    // Today at 19:00 plus one day; e.g. a call on day D sets D+1 19:00, and the
                    // two blocks below set D+2 and D+3.
                    long millis = mCalendar.getTimeInMillis() + 86400000L;
                    setStreakAlarm(alarmMgr, millis, deepLinkPendingIntent);
                }

                Intent intent2 = new Intent(activity, MyNotificationPublisher.class);

                intent2.putExtra("intent", notificationIntent);
                intent2.putExtra("title", "Don\u2019t break your learning streak!");
                intent2.putExtra("text", "Continue your preparation for " + course + " today and carry forward your streak");

                // Second reminder, two days after today's 19:00.
                PendingIntent deepLinkPendingIntent2 = PendingIntent.getBroadcast(activity, 474,
                        intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // cancel existing alarm of pending intent exists
                if(alarmMgr != null) {
                    alarmMgr.cancel(deepLinkPendingIntent2);
                    // 172,800,000 ms is two days.
                    long millis = mCalendar.getTimeInMillis() + 172800000L;
                    setStreakAlarm(alarmMgr, millis, deepLinkPendingIntent2);
                }

                Intent intent3 = new Intent(activity, MyNotificationPublisher.class);

                intent3.putExtra("intent", notificationIntent);
                intent3.putExtra("title", "Good Habits Pay Back");
                intent3.putExtra("text", "Continue your daily learning for " + course + " and see yourself growing with your streaks");

                PendingIntent deepLinkPendingIntent3 = PendingIntent.getBroadcast(activity, 475,
                        intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // cancel existing alarm of pending intent exists
                if (alarmMgr != null) {
                    alarmMgr.cancel(deepLinkPendingIntent3);
                    // 259,200,000 ms is three days.
                    long millis = mCalendar.getTimeInMillis() + 259200000L;
                    setStreakAlarm(alarmMgr, millis, deepLinkPendingIntent3);
                }

                // Without this flag, every qualifying day would schedule the three reminders
                // again.
                sharedPreferences.edit().putBoolean("streak_notifications_set", true).apply();
            }

        }
        catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Without the exact-alarm grant (Android 12 and later) the reminder is set inexact.
     */
    private static void setStreakAlarm(AlarmManager alarmMgr, long millis, PendingIntent pendingIntent) {
        // Below Android 12 no grant is needed, so the exact alarm is always used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmMgr.canScheduleExactAlarms()) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
        } else {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
        }
    }

    /**
     * Uploads device facts (Android version, app version, carrier, connection mode, brand, model,
     * manufacturer) for the given token; both callbacks are empty.
     */
    public static void uploadDeviceInfo(final Activity activity, final String token) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
        String mode = getConnectionType(activity);
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .add("androidVersion", Build.VERSION.RELEASE)
                .add("appVersion", "3.4.9_iitjamphysics")
                .add("carrierName", carrierName)
                .add("connectionMode", mode)
                .add("brand", Build.BRAND)
                .add("model", Build.MODEL)
                .add("manufacturer", Build.MANUFACTURER)
                .build();
        // Uses the ResponseResolver constructor without the dialog flags; replies need no further
        // action here.
        RestClient.getNewApiInterface().insertUsersDeviceInfo(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, "InsertUsersDeviceInfo", commonParams.toString()) {
            @Override
            public void success(final StatusMessage statusMessage) {
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Logs a learn-screen view with its source screen to Firebase and Facebook.
     */
    public static void logLearnScreenView(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("Source_Screen", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("Learn_Screen_View", bundle);
        AppEventsLogger.newLogger(context).logEvent("Learn Screen View", bundle);
    }

    /**
     * Sends user feedback with a rating and device facts through the feedback API; the reply and
     * failures are ignored.
     */
    public static void sendAppFeedback(Context context, String token, String message, int rating) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
        String mode = getConnectionType(context);
        // Here the device facts are separated by spaces, while reportApiError uses line breaks.
        String deviceInfo = "Model: " + Build.MODEL + " " +
                "Manufacturer: " + Build.MANUFACTURER + " " +
                "Brand: " + Build.BRAND + " " +
                "App Version: 3.4.9_iitjamphysics " +
                "Android Version: " + Build.VERSION.RELEASE + " " +
                "CarrierName: " + carrierName + " " +
                "Mode: " + mode;

        // appVersion is sent as the number 349, the same value login requests send as AppVersion.
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .add("rating", rating)
                .add("message", message)
                .add("deviceInfo", deviceInfo)
                .add("appVersion", 349)
                .build();

        RestClient.getNewApiInterface().sendFeedback(commonParams.getMap()).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(@NonNull Call<StatusMessage> call, @NonNull Response<StatusMessage> response) {
            }

            @Override
            public void onFailure(@NonNull Call<StatusMessage> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Removes the user's upvote from a forum post; a 406 reply shows the server message in a
     * warning dialog.
     */
    public static void removeForumUpvote2(final Activity activity, String postId) {
        UserSession session = new UserSession(activity);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostId", postId)
                .build();
        RestClient.getNewApiInterface().removeForumUpvote(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "Forum_Upvote_Remove", commonParams.toString()) {
            @Override
            public void success(final StatusMessage statusMessage) {
                // Only status 406 gets a response on screen.
                if (statusMessage.getStatus() == 406) {
                    CommonDialog
                            .with(activity)
                            .show(activity.getString(R.string.warning), statusMessage.getMessage(), activity.getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                @Override
                                public void onOkClick() {

                                }
                            });
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Logs a partner-screen view to Firebase and Facebook, with no parameters.
     */
    public static void logPartnerScreenView(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent("Partner_screen_view", null);
        AppEventsLogger.newLogger(context).logEvent("Partner Screen View");
    }

    /**
     * Sends the user's phone number as one "number-countryCode" value, e.g. "5550100-1", and
     * toasts the server's message on success.
     */
    public static void updateUserPhone2(final Activity activity, final String mobileNumber, final String countryCode) {
        final UserSession session = new UserSession(activity);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Phone", mobileNumber + "-" + countryCode)
                .build();
        RestClient.getNewApiInterface().updateUserPhone(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "UpdateUserPhone", commonParams.toString()) {
            @Override
            public void success(final StatusMessage statusMessage) {
                // The toast is posted through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, statusMessage.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void failure(final APIError error) {
            }
        });
    }

    /**
     * Logs a profile click with its screen name to Firebase only.
     */
    public static void logProfileClick(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("BasicEvent_Profile_click", bundle);
    }

    /**
     * Truecaller variant of updateUserPhone2: phone number and country code go as separate fields
     * to their own endpoint; errors are reported under the same "UpdateUserPhone" label.
     */
    private static void updateUserPhoneTrueCaller2(final Activity activity, final String mobileNumber, final String countryCode) {
        final UserSession session = new UserSession(activity);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("phone", mobileNumber)
                .add("countryCode", countryCode)
                .build();
        // Success toasts the server message; failures show nothing here.
        RestClient.getNewApiInterface().updateUserPhoneTrueCaller(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "UpdateUserPhone", commonParams.toString()) {
            @Override
            public void success(final StatusMessage statusMessage) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, statusMessage.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void failure(final APIError error) {

            }
        });
    }

    /**
     * Logs a view of the user's own profile screen to Firebase and Facebook.
     */
    public static void logMyProfileScreenView(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("Source_Screen", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("My_Profile_Screen_View", bundle);
        AppEventsLogger.newLogger(context).logEvent("My Profile Screen View", bundle);
    }

    /**
     * Reads the stored streak row for one date and uploads its read time, streak count and total
     * learning days. A date with no row uploads zeros.
     */
    public static void saveStreakData3(final Activity activity, Date date) {
        // read the day's streak data from the local db and upload it
        Uri uri = Uri.withAppendedPath(StreakContract.DailyStreakContract.CONTENT_URI, AppConstants.uriDateFormat.format(date));
        String[] projection = new String[]{"date", "streak_count", "duration", "total_learning_days"};
        // The URI key must be the same date text updateStreak stored, or no row is found and zeros
        // are sent.
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        int streakCount = 0;
        long duration = 0;
        int totalLearningDays = 0;
        // The cursor is closed on both paths, found row or empty result.
        if (cursor != null && cursor.moveToFirst()) {
            streakCount = cursor.getInt(1);
            // Column order follows the projection: 1 streak_count, 2 duration, 3
            // total_learning_days.
            duration = cursor.getInt(2);
            totalLearningDays = cursor.getInt(3);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        // The API date uses its own format, separate from the URI key format.
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.from(activity).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("date", AppConstants.apiDateFormat.format(date))
                .add("readtime", duration)
                .add("streakcount", streakCount)
                .add("totaldays", totalLearningDays)
                .build();

        DebugLog.log("#Streak__", "saveStreakRequest=date=" + AppConstants.apiDateFormat.format(date)
                + ", readtime=" + duration + ", streakcount=" + streakCount + ", totaldays=" + totalLearningDays);

        // Results are only written to the debug log.
        RestClient.getNewApiInterface().saveStreakData(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, "SaveStreakData", commonParams.toString()) {
            @Override
            public void success(final StatusMessage statusMessage) {
                DebugLog.log("#Streak__", "saveStreakResponse=" + statusMessage.getMessage());
            }

            @Override
            public void failure(APIError error) {
                DebugLog.log("#Streak__", "saveStreakResponse=" + error.getMessage());
            }
        });
    }

    /**
     * Logs a question click with its screen name to Firebase only.
     */
    public static void logQuestionClick(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("BasicEvent_Ques_click", bundle);
    }

    /**
     * Builds a PayU command hash from key, command, one variable and the salt, using a new
     * checksum object on each call; getHash's PostData carries code 0 on success.
     */
    private static PostData buildPayuPostData(String key, String command, String var1, String salt) {

        payuChecksum = null;

        // use this method to calculate hash
        payuChecksum = new PayUChecksum();
        payuChecksum.setKey(key);
        payuChecksum.setCommand(command);
        payuChecksum.setVar1(var1);
        payuChecksum.setSalt(salt);

        // Callers check the code before using the result.
        return payuChecksum.getHash();
    }

    /**
     * Sends one screen view to Google Analytics under a fixed property id, creating a new tracker
     * on every call.
     */
    public static void trackGoogleAnalyticsScreen(Activity activity, String screenName) {
        // newTracker is called each time; no tracker is kept between calls.
        com.google.android.gms.analytics.Tracker tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(activity).newTracker("UA-00000000-0");
        tracker.setScreenName(screenName);
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Cancels the reminder set by scheduleStreakReminder; the receiver and request code 8423 must
     * match the ones used when scheduling.
     */
    public static void cancelDailyStreakReminder(@NonNull Context context) {
        int requestCode = 8423;
        Intent intent = new Intent(context, MyNotificationPublisher.class);

        // PendingIntent matching ignores extras, so this extra-less intent still finds the alarm
        // that scheduleStreakReminder created.
        PendingIntent pintent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            alarmMgr.cancel(pintent);
        }
    }

    /**
     * Logs a share click with its screen name to Firebase only.
     */
    public static void logShareClick(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("BasicEvent_Share_click", bundle);
    }

    /**
     * Cancels the LoginReminder alarm under request code 334435; only an alarm set with the same
     * receiver and code is matched.
     */
    public static void cancelLoginReminder(Context context) {
        Intent intent = new Intent(context, LoginReminder.class);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Extras are ignored when matching, so a bare intent is enough to find the scheduled one.
        PendingIntent pintent = PendingIntent.getBroadcast(context,
                334435, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);

        if(alarmMgr != null) {
            alarmMgr.cancel(pintent);
        }
    }

    /**
     * Logs a test click with its screen name to Firebase only.
     */
    public static void logTestClick(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("BasicEvent_Test_click", bundle);
    }

    /**
     * Stops the continue-learning reminder: drops the saved "next_content" and cancels the alarm
     * with request code 0, the code scheduleContinueLearning uses.
     */
    public static void cancelContinueLearningReminder(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The saved content is removed before cancelling.
        preferences.edit().remove("next_content").apply();
        Intent intent = new Intent(context, ContinueLearningReminder.class);
        // Code 0 and the ContinueLearningReminder receiver must match scheduleContinueLearning for
        // the cancel to find the alarm.
        PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmMgr != null) {
            alarmMgr.cancel(pintent);
        }
    }

    /**
     * Logout: the streak and continue-learning reminders of this user stop.
     */
    public static void cancelUserAlarms(Context context) {
        // The login reminder and course notifications have their own cancel methods and are not
        // touched here.
        cancelDailyStreakReminder(context);
        cancelContinueLearningReminder(context);
    }

    /**
     * Last step of every login: stops the login reminder, vibrates briefly, saves the user data,
     * then after 200 ms opens course selection or Home and finishes the current activity. A stored
     * "clicked_link" is sent to the server and routed through handleDeepLink on top of Home, then
     * removed.
     */
    private static void navigateAfterLogin(final Activity activity, final UserData userData) {
        UserSession session = new UserSession(activity);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The login reminder is stopped as soon as login succeeds.
        AppUtils2.cancelLoginReminder(activity);

        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The 50 ms vibration is skipped without the VIBRATE permission.
        if (activity.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            v.vibrate(50);
        }

        // User data is saved before the delayed start, so the next screen finds the session.
        session.saveUserData(userData);
        // new Handler() uses the current thread's looper, so this must run on the main thread, as
        // all its callers do.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // Users with isShowCourses false first pick a course; Home is not opened for them.
                if (!userData.isShowCourses()) {
                    intent = new Intent(activity, JoinNewCourseActivity.class);
                    // The first name is the name's first space-separated word, or the whole name.
                    intent.putExtra("first_name", userData.getName().split(" ").length > 1 ? userData.getName().split(" ")[0] : userData.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                else {
                    // A link clicked before login was saved as "clicked_link"; it is handled only
                    // on the Home path.
                    String clickedLink = preferences.getString("clicked_link", "");

                    intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);

                    // The deep link screen starts after Home, so it sits on top of Home.
                    if (!TextUtils.isEmpty(clickedLink)) {
                        Uri uri = Uri.parse(clickedLink);
                        AppUtils2.saveAppOpenLink2(activity, clickedLink, session.getToken());
                        // The activity's class name is passed as the click source.
                        AppUtils2.handleDeepLink(uri, activity, activity.getLocalClassName());
                        preferences.edit().remove("clicked_link").apply();
                    }
                }
                // Finishing runs on both paths, so the login screen is closed.
                activity.finish();
            }
        }, 200);
    }

    /**
     * Cancels the two course reminders under request codes 3464 and 3536, but only when
     * "initial_course_notification" is true.
     */
    public static void cancelCourseNotifications(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean startCourseNotifications = preferences.getBoolean("initial_course_notification", false);
        // Without the flag nothing is cancelled.
        if (startCourseNotifications) {
            Intent intent = new Intent(context, MyNotificationPublisher.class);

            int mINTENTCOde = 3464;
            PendingIntent pintent = PendingIntent.getBroadcast(context, mINTENTCOde, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                    PendingIntent.FLAG_IMMUTABLE);

            // Same receiver and intent as the first alarm, told apart only by request code.
            int mINTENTCOde2 = 3536;
            PendingIntent pintent2 = PendingIntent.getBroadcast(context, mINTENTCOde2, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                    PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if(alarmMgr != null) {
                alarmMgr.cancel(pintent);
                alarmMgr.cancel(pintent2);
            }
        }
    }

    /**
     * Shortens a TextView to maxLine lines followed by a clickable button text, after layout.
     * maxLine 0 uses the first line, a positive value uses that many lines when the text reaches
     * them, and a negative value shows the whole text with the button. The original text is kept
     * in the tag so a click can restore it.
     */
    public static void setExpandableText(final TextView textView, final int maxLine, final String buttonText, final boolean isExpanded, final boolean isTextArea) {
        // The tag is set only once, so later calls always start from the first, full text.
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();
        // Line positions exist only after layout, so the work waits for the next global layout
        // pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first: the setText calls below start a new layout, which would call this
                // listener again.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineEndIndex;
                SpannableStringBuilder text;
                // The cut leaves room for the button: line end 40 and "...more" (7 characters)
                // keep 34 characters, then " ...more" follows. A line end shorter than the button
                // text makes subSequence throw.
                if (maxLine == 0) {
                    lineEndIndex = textView.getLayout().getLineEnd(0);
                    // The joined text is plain, since the "+" turns the subsequence into a String.
                    String textWithButton = textView.getText().subSequence(0, lineEndIndex - buttonText.length() + 1) + " " + buttonText;
                    textView.setText(textWithButton);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is read again as HTML before adding the click span, so markup in
                    // the text is parsed at this point.
                    text = makeExpandableSpan(toSpanned(textView.getText().toString()), textView, buttonText, isExpanded, maxLine, isTextArea);
                    textView.setText(text, TextView.BufferType.SPANNABLE);
                }
                else if (maxLine > 0 && textView.getLineCount() >= maxLine) {
                    // Text with fewer lines than maxLine is left unchanged, with no button.
                    lineEndIndex = textView.getLayout().getLineEnd(maxLine - 1);
                    String textWithButton = textView.getText().subSequence(0, lineEndIndex - buttonText.length() + 1) + " " + buttonText;
                    textView.setText(textWithButton);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    text = makeExpandableSpan(toSpanned(textView.getText().toString()), textView, buttonText, isExpanded, maxLine, isTextArea);
                    textView.setText(text, TextView.BufferType.SPANNABLE);
                }
                else if (maxLine < 0) {
                    // lastLineStartIndex is the end of the last line, so the whole text is kept
                    // before the button.
                    int lastLineNum = textView.getLayout().getLineCount() - 1;
                    int lastLineStartIndex = textView.getLayout().getLineEnd(lastLineNum);
                    String textWithButton = textView.getText().subSequence(0, lastLineStartIndex) + " " + buttonText;
                    textView.setText(textWithButton);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    text = makeExpandableSpan(toSpanned(textView.getText().toString()), textView, buttonText, isExpanded, maxLine, isTextArea);
                    textView.setText(text, TextView.BufferType.SPANNABLE);
                }
            }
        });
    }

    /**
     * From Android 6, sets a white status bar and picks the icon style by the current night mode:
     * dark icons in day mode or an undefined mode, the system-bar background flag in night mode.
     */
    public static void setStatusBarStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
            // Only the night bits of uiMode are compared.
            switch (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                case Configuration.UI_MODE_NIGHT_NO:
                    // setSystemUiVisibility replaces all other system UI flags on the decor view.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    // In night mode no light-status-bar flag is set, so the icons stay light.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    break;
            }
        }
    }

    /**
     * Home's window: the stored dark-mode choice and the matching status bar.
     */
    public static void applyAppTheme(Activity activity) {
        applyTheme(activity);
        setStatusBarStyle(activity);
    }

    /**
     * Saves the given content as "next_content" and sets a one-off reminder for about a day later,
     * kept between 09:00 and 22:59. Request code 0 and FLAG_UPDATE_CURRENT make a new call replace
     * the earlier reminder and its extras. Any exception is printed and ignored.
     */
    public static void scheduleContinueLearning(Context context, ContentPageList result) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The saved JSON is what cancelContinueLearningReminder removes.
            preferences.edit().putString("next_content", new Gson().toJson(result)).apply();

            String type = result.getContentType();

            Calendar mCalendar = Calendar.getInstance();
            // 1000 * 60 * 60 * 24 is 86,400,000 ms, which fits in an int.
            mCalendar.setTimeInMillis(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            // Outside 09:00 to 22:59 the hour becomes 9 on that day, minutes kept: a call at 23:30
            // fires the next day at 09:30, a call at 08:15 at 09:15, a call at 22:45 at 22:45.
            if (hour < 9 || hour > 22) {
                mCalendar.set(Calendar.HOUR_OF_DAY, 9);
            }

            Intent mIntent = new Intent(context, ContinueLearningReminder.class);
            Bundle bundle = new Bundle();
            bundle.putLong("conId", result.getConId());
            bundle.putString("contentType", type);
            bundle.putString("title", result.getTitle());
            bundle.putString("quizId", result.getQuizId());
            bundle.putString("courseId", result.getCourseId());
            mIntent.putExtras(bundle);

            // The receiver reads the content id, type, title, quiz id and course id from these
            // extras.
            PendingIntent pintent = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT |
                            PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if(alarmMgr != null) {
                alarmMgr.cancel(pintent);
                // set() is inexact, so the system may deliver the reminder a little later.
                alarmMgr.set(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pintent);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a missing service or
     * no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;
        if(connectivityManager != null){
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }

        // No active network means not connected.
        if (networkInfo != null)
            isNetworkConnected = networkInfo.isConnected();

        return isNetworkConnected;
    }

    /**
     * Opens the image viewer with every image URL found in double-quoted src attributes of the
     * HTML, in order and with duplicates kept; when none is found, nothing opens.
     */
    public static void openImageViewer(Activity activity, String htmlText) {
        ArrayList<String> list = new ArrayList<>();
        // Lazy matching stops at the first closing quote, so each src value is taken on its own.
        Pattern p = Pattern.compile("src=\"(.*?)\"");
        Matcher m = p.matcher(htmlText);
        while(m.find()) {
            if(isImageUrl(m.group(1))) {
                list.add(m.group(1));
            }
        }
        // Nothing happens when the HTML has no image source.
        if (list.size() != 0) {
            Intent mIntent = new Intent(activity, ImageViewerActivity.class);
            mIntent.putExtra("image_list", list);
            activity.startActivity(mIntent);
        }
    }

    /**
     * Names the connection: "WiFi" when Wi-Fi is up, otherwise the mobile subtype name such as
     * "LTE", then "WiMax". When none is connected it still returns the mobile subtype text, which
     * is "" when there is no mobile network info. Any exception gives "".
     */
    public static String getConnectionType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi is checked first and wins over a connected mobile network.
            NetworkInfo networkInfo = cm != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
                return "WiFi";
            }

            // The subtype name is computed even when the mobile network is not connected.
            networkInfo = cm != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) : null;

            String subType = "";
            if (networkInfo != null) {
                // Subtype constants map to short names, e.g. NETWORK_TYPE_HSPAP to "HSPA+".
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        subType = "Unknown";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        subType = "GPRS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        subType = "EDGE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        subType = "UMTS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        subType = "CDMA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        subType = "EVDO rev. 0";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        subType = "EVDO rev. A";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        subType = "1xRTT";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        subType = "HSDPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        subType = "HSUPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        subType = "HSPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        subType = "iDen";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        subType = "EVDO rev. B";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        subType = "LTE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        subType = "eHRPD";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        subType = "HSPA+";
                        break;
                    // Any subtype not listed, newer ones included, gives "".
                    default:
                        subType = "";
                        break;
                }
            }

            // The mobile name is returned only for a connected mobile network here.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
                return subType;
            }

            // WiMAX is checked last.
            networkInfo = cm != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX) : null;

            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
                return "WiMax";
            }
            // No connection found: the mobile subtype text, possibly "", is returned.
            return subType;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows HTML with each link replaced by a ClickableSpan that passes the view and URL to
     * shareCallback, so the caller decides what a tap does instead of the default view intent.
     * Surrounding whitespace is trimmed afterwards.
     */
    public static void setHtmlWithClickableLinks(TextView textView, String htmlText, final ShareCallback shareCallback) {

        // The one-argument fromHtml is used here, unlike toSpanned.
        final Spanned spanned = Html.fromHtml(htmlText);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] spans = strBuilder.getSpans(0, spanned.length(), URLSpan.class);

        for (final URLSpan span : spans) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            // Captures the original URLSpan so the click can read its URL.
            ClickableSpan myActivityLauncher = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    shareCallback.onShare(view, span.getURL());
                }
            };
            // The new span takes the old one's range and flags.
            strBuilder.setSpan(myActivityLauncher, start, end, flags);
            // Removing the URLSpan keeps it from opening the link on its own as well.
            strBuilder.removeSpan(span);
        }

        // fromHtml often ends with newlines from block tags; trimming removes them and keeps the
        // spans.
        textView.setText(trimWhitespace(strBuilder, 0, strBuilder.length()));
        // LinkMovementMethod is needed for taps to reach the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Asks Play for the app's update state and acts on it: starts an update flow when one is
     * available or already running, offers a restart via an indefinite Snackbar when a download
     * has finished, and otherwise only logs. Request code 3554 identifies the flow's result in the
     * activity.
     */
    public static void checkInAppUpdate(Activity activity, View view) {
        final int INAPP_UPDATE_REQUEST_CODE = 3554;

        // Creates instance of the manager.
        com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(activity);

        // Returns an intent object that you use to check for an update.
        com.google.android.play.core.tasks.Task<com.google.android.play.core.appupdate.AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Runs asynchronously after Play answers; failures only log.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // The log text gives the meaning of this state: an update is available.
            if (appUpdateInfo.updateAvailability() == 2) {
                Log.v("InAppUpdate", "Update available!");
                // An update at least five days old uses update type 1 when that type is allowed;
                // all other cases use type 0. A null staleness also takes type 0.
                if (appUpdateInfo.clientVersionStalenessDays() != null && appUpdateInfo.clientVersionStalenessDays() >= 5 && appUpdateInfo.isUpdateTypeAllowed(1)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, INAPP_UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, activity, INAPP_UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            } else if (appUpdateInfo.updateAvailability() == 3) {
                // If an in-app update is already running, resume the update.
                Log.v("InAppUpdate", "Update in progress");
                // The state logged as in progress resumes with type 1.
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, INAPP_UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (appUpdateInfo.installStatus() == 11) {
                // installStatus 11 goes with the downloaded message; RESTART calls completeUpdate
                // to install it.
                final Snackbar snackbar = Snackbar
                        .make(view, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
                // The Snackbar stays until the user acts, since its duration is indefinite.
                snackbar.setAction("RESTART", view1 -> appUpdateManager.completeUpdate());
                snackbar.setActionTextColor(ContextCompat.getColor(activity, R.color.text_color_white));
                snackbar.show();
            } else {
                if (appUpdateInfo.updateAvailability() == 1) {
                    Log.v("InAppUpdate", "Update not available");
                }
            }
        });
        // Failures are only logged.
        appUpdateInfoTask.addOnFailureListener(e ->
                Log.v("InAppUpdate", "Error: " + e.getMessage())
        );
    }

    /**
     * Routes the first link found in the HTML through handleDeepLink, with the activity's class
     * name as click source; the HTML must contain a link, or spans[0] throws.
     */
    public static void handleHtmlLink(String htmlText, Activity activity) {
        Spanned text = toSpanned(htmlText);

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        URLSpan[] spans = strBuilder.getSpans(0, text.length(), URLSpan.class);
        // Only the first link is used; later links are ignored.
        String link = spans[0].getURL();
        Uri uri = Uri.parse(link);
        // The activity passed in is the one that starts the target and, when it is the splash
        // screen, gets finished.
        AppUtils2.handleDeepLink(uri, activity, activity.getLocalClassName());
    }

    /**
     * Maps difficulty 1, 2 and 3 to "Easy", "Medium" and "Hard"; any other value gives "".
     */
    public static String getDifficultyLabel(int difficulty) {
        String difficultyStr;
        switch (difficulty) {
            case 1:
                difficultyStr = "Easy";
                break;
            case 2:
                difficultyStr = "Medium";
                break;
            case 3:
                difficultyStr = "Hard";
                break;
            default:
                difficultyStr = "";
                break;
        }
        return difficultyStr;
    }
}
