package com.valmerix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.TestApp;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** What the account tests share: waiting for the server stand-in's answers, the host's side of results and dialogs. */
final class AccountScreens {

    private AccountScreens() {
    }

    /** Lets the main looper run (posted and delayed work included) until the supplier has a value; null after ~10 s. */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The screens started since the last look, in the order they were started, once there is one. */
    static List<Intent> started(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        return started;
    }

    /** The first screen the activity starts. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        List<Intent> started = started(activity);
        return started.isEmpty() ? null : started.get(0);
    }

    /** Starts the screen with the intent as the system would, and lets it settle. */
    static <A extends Activity> A open(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <A extends Activity> A open(Class<A> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen the activity started for a result, once it has (taken off the started screens too). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult started = waitFor(() -> shadowOf(activity).getNextStartedActivityForResult());
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // run by the test, not followed as a next screen
        }
        return started;
    }

    /** Runs the screen the activity started for a result (a stand-in's chooser) and hands its result back. */
    @SuppressWarnings("unchecked")
    static void completeForResult(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started = startedForResult(activity);
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(target, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** The text of the dialog on screen: an AlertDialog's message, or a custom dialog's message view. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null
                && shadowOf((AlertDialog) dialog).getMessage().length() > 0) {
            return shadowOf((AlertDialog) dialog).getMessage().toString();
        }
        TextView message = dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static int accounts;

    /** A new account, signed up through the app's own signUp call and kept as the session (a fresh email each call). */
    static UserData signUp(Context context, String password) throws Exception {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("FullName", "Ravi Kumar")
                .add("Email", "ravi" + (++accounts) + "." + System.nanoTime() + "@example.com")
                .add("Password", password)
                .add("Gender", "M")
                .build();
        TestApp.server();
        UserData user = RestClient.getNewApiInterface().signUp(params.getMap()).execute().body();
        new UserSession(context).saveUserData(user);
        return user;
    }

    /** The server stand-in's record of a user. */
    static JsonObject serverUser(long userId) throws Exception {
        for (JsonElement e : TestApp.server().table("users")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The last SMS code the server stand-in issued (as the phone receives it). */
    static JsonObject lastCode() throws Exception {
        JsonElement last = null;
        for (JsonElement e : TestApp.server().table("otps")) {
            last = e;
        }
        return last == null ? null : last.getAsJsonObject();
    }
}
