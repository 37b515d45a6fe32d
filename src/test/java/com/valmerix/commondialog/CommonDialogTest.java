/*
 * Shows each dialog on a Robolectric activity, taps one button, then checks that the recorded
 * callback names match only that button and that the dialog has closed. The dialog is found
 * through ShadowDialog, so it must be shown first.
 */
package com.valmerix.commondialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;

import android.app.AlertDialog;

import com.valmerix.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs' buttons reach the caller's callback, and only the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    /**
     * JUnit 4 builds a new test instance per test method, so each test starts with its own
     * activity and an empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    @Test
    public void okButtonClosesTheDialogAndRunsTheCallback() {
        CommonDialog.getInstance(activity).showDialog(null, "Test removed", "OK", false, () -> calls.add("ok"));
        // getLatestDialog returns the most recently shown dialog, so this lookup has to follow the
        // show call.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        Tap.on(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(List.of("ok"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void negativeButtonReachesOnlyOnNegativeClick() {
        // Both listener methods record their name, so a wrong or extra callback shows up in the
        // list assertion.
        CommonDialog2.getInstance(activity).show(null, "Log out?", "No", "Yes", false, new CommonDialog2.ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                calls.add("positive");
            }

            @Override
            public void onNegativeClick() {
                calls.add("negative");
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        Tap.on(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

        // Matching the whole list fails if both callbacks ran or one ran twice.
        assertEquals(List.of("negative"), calls);
        assertFalse(dialog.isShowing());
    }
}
