package com.valmerix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Taps a view the way a person can: it fails unless the view is shown, wider and higher than 0 px, on the screen (or
 * brought onto it by scrolling its scrolling parent, as a person scrolls to it), shows a word or an image and can be
 * pressed (it and the clickable parent that takes the tap are enabled); then it clicks it (a list row that doesn't take clicks itself passes the tap to its list's item listener, as the list's touch
 * handling does) and lets the main looper run what the click posted.
 */
public final class Tap {

    private Tap() {
    }

    public static void on(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect onScreen = new Rect();
        assertTrue(name + " lies off the screen", view.getGlobalVisibleRect(onScreen) && !onScreen.isEmpty());
        assertTrue(name + " shows no word or image", showsWordOrImage(view));
        View taker = view;
        while (!taker.isClickable() && taker.getParent() instanceof View && !(taker.getParent() instanceof AdapterView)) {
            taker = (View) taker.getParent();
        }
        assertTrue(name + " is disabled", view.isEnabled() && taker.isEnabled());
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Before a test taps Allow: a phone asks only for the permissions that the installed package requests (its
     * manifest's uses-permission lines) and refuses the others at once, with no dialog.
     */
    public static void assertRequested(String... permissions) throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        List<String> requested = Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String permission : permissions) {
            assertTrue("the installed package does not request " + permission, requested.contains(permission));
        }
    }

    private static boolean showsWordOrImage(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence word = text.length() > 0 ? text.getText() : text.getHint();
            if (word != null && word.toString().trim().length() > 0) {
                return true;
            }
        }
        if (view instanceof ImageView && (((ImageView) view).getDrawable() != null || view.getBackground() != null)) {
            return true;
        }
        if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsWordOrImage(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
    }
}
