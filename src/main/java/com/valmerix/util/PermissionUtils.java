/*
 * Picks the image permissions for the platform level, checks that each one is granted, asks for
 * all of them in one request, reads the answer, and can open the app's system settings page.
 * hasPermissions and requestPermissions both take their list from imagePermissions, so a check and
 * a request cover the same set; hasPermission and requestPermission just forward to them.
 */
package com.valmerix.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The camera and gallery permissions the image pickers need. Requests go out under request
 * code 1900, which the screens' onRequestPermissionsResult checks.
 */
public class PermissionUtils {
    public static final int REQUEST_CODE = 1900;
    public static final String RATIONALE_MESSAGE = "Camera and storage permissions are needed to pick or take a photo. Please allow them in the app settings.";
    /**
     * Same text as RATIONALE_MESSAGE under a second name.
     */
    public static final String permissionMessage = RATIONALE_MESSAGE;

    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    private static String[] imagePermissions() {
        // From API 33 the two storage permissions are replaced by the single media-images
        // permission, so the list has two entries there and three below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public boolean hasPermissions() {
        // Stops at the first permission not granted; true only when every entry of the current
        // list is granted.
        for (String permission : imagePermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPermission() {
        return hasPermissions();
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, imagePermissions(), REQUEST_CODE);
    }

    public void requestPermission() {
        requestPermissions();
    }

    /**
     * False for an empty result (a cancelled request).
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // One refusal makes the whole answer false, e.g. {GRANTED, DENIED} gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens the details page of this app, where the user can grant the
        // permissions by hand.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
