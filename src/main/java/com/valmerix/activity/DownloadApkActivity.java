/*
 * Downloads an APK from the URL passed in the intent to the external download folder and then
 * opens the system installer on it. Below Android 6 the download starts at once. Otherwise storage
 * permissions are requested first, and onRequestPermissionsResult starts it or offers app
 * settings. DownloadTask streams the file on a background thread, reports percent progress to the
 * bar and label, and passes the URL to onPostExecute as its success signal. Going back or
 * destroying the activity cancels the task and deletes the file.
 */
package com.valmerix.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadApkActivity extends BaseActivity {

    /**
     * Both permissions are requested together under request code 17, and the download starts only
     * if every one is granted.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private File apkFile, downloadDir;
    private String apkUrl, apkFileName = "iitjamphysics349.apk", downloadDirPath;
    /**
     * Set from the background thread. It is -1 when the server sends no length, and progress is
     * then not reported.
     */
    private int contentLength;
    private AsyncTask downloadTask;
    private long downloadedBytes = 0;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Builds the same path as startDownload, so it removes the file that is being or was written.
     * Cancelling with true also interrupts the running transfer.
     */
    private void cancelAndDeleteApk() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/download/" + apkFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * When the system advises explaining any of the permissions, a dialog is shown first and the
     * request follows its OK. Otherwise the request is made straight away.
     */
    private void requestStoragePermissions() {
        if (shouldShowAnyRationale(storagePermissions)) {
            CommonDialog.getInstance(this).showDialog(null, "Permissions are required for storage.",
                    getString(R.string.ok), false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {
                            ActivityCompat.requestPermissions(
                                    DownloadApkActivity.this, storagePermissions, 17);
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, 17);
        }
    }

    private boolean shouldShowPermissionRationale(String permissionName) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName);
    }

    /**
     * ORs the rationale flag over every permission. Once it is true, short-circuiting skips the
     * remaining checks.
     */
    private boolean shouldShowAnyRationale(String[] permissions) {
        boolean shouldShow = false;
        for (String permission : permissions) {
            shouldShow = shouldShow || shouldShowPermissionRationale(permission);
        }
        return shouldShow;
    }

    /**
     * Makes the download folder if it is absent and clears any earlier copy of the APK before
     * creating an empty file for the task to write into.
     */
    private void startDownload() {
        downloadDirPath = Environment.getExternalStorageDirectory() + "/download/";
        downloadDir = new File(downloadDirPath);
        if (!downloadDir.exists()) downloadDir.mkdirs();
        apkFile = new File(downloadDir, apkFileName);
        if (apkFile.exists()) cancelAndDeleteApk();
        try {
            // If the file cannot be created, only a stack trace is printed and no download begins,
            // so the progress label stays unchanged.
            apkFile.createNewFile();
            downloadTask = new DownloadTask().execute(apkUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this app's details page in system settings so the user can grant storage access by
     * hand.
     */
    private void openAppSettings(Context context) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * An empty result array, which Android delivers when the request is interrupted, counts as
     * denied.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        if (grantResults.length < 1) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        cancelAndDeleteApk();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_apk);

        // A missing "url" extra gives "". The URL constructor then throws, the task returns null
        // and the screen shows the failure message.
        apkUrl = getIntent().getExtras().getString("url", "");

        progressBar = findViewById(R.id.pb);
        progressText = findViewById(R.id.tvProgress);

        // Before Android 6 the storage permissions are granted at install time, so no runtime
        // request is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startDownload();
        } else {
            requestStoragePermissions();
        }
    }

    @Override
    protected void onDestroy() {
        cancelAndDeleteApk();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code used in requestStoragePermissions is handled, and other request codes are
        // ignored.
        if (requestCode == 17) {
            if (allPermissionsGranted(grantResults)) {
                startDownload();
            } else {
                // Yes opens app settings and leaves this screen open. No closes the screen.
                CommonDialog2.getInstance(this).showDialog(null, "Permissions denied. Please grant permission for " +
                                "storage in setting", getString(R.string.yes), getString(R.string.no),
                        false, new CommonDialog2.ConfirmDialogListener() {
                            @Override
                            public void onNegativeClick() {
                                finish();
                            }

                            @Override
                            public void onPositiveClick() {
                                openAppSettings(DownloadApkActivity.this);
                            }
                        }
                );
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Background Async Task to download file
     */
    class DownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = (URLConnection)
                        FirebasePerfUrlConnection.instrument(url.openConnection());
                // Connecting here gives the content length. The bytes themselves are read from a
                // second stream opened on the same URL.
                connection.connect();

                contentLength = connection.getContentLength();
                // download the file; the length is unknown (-1) when the server sends none
                InputStream input = contentLength > 0
                        ? new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), contentLength)
                        : new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                OutputStream output = new FileOutputStream(apkFile);

                // Reads in 1 KB chunks. The count is added before writing so each progress update
                // includes the chunk being written.
                byte data[] = new byte[1024];
                downloadedBytes = 0;

                while ((count = input.read(data)) != -1) {
                    downloadedBytes += count;
                    if (contentLength > 0) {
                        // The long multiply keeps large files from overflowing. For example,
                        // 512,000 of 1,024,000 bytes gives (512000 × 100) / 1024000 = 50.
                        publishProgress("" + (int) ((downloadedBytes * 100) / contentLength));
                    }
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
                // A non-null return tells onPostExecute the file is complete. Any exception above
                // falls through to the null return.
                return f_url[0];
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // null: the download failed, so there is nothing to install
            if (file_url == null) {
                progressText.setText(R.string.something_went_wrong);
                return;
            }
            progressText.setText(R.string.download_completed);

            // from Android 7 a file is handed to another app only as a content URI (the app's
            // FileProvider) with a read grant
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(DownloadApkActivity.this, getPackageName() + ".provider", apkFile)
                    : Uri.fromFile(apkFile));
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the percent string from publishProgress, so 50 gives a
            // bar at 50 and the text "Downloading" plus "50%".
            progressBar.setProgress(Integer.parseInt(progress[0]));
            progressText.setText(getString(R.string.downloading) + Integer.parseInt(progress[0]) +
                    "%");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the label changes before any
            // bytes arrive.
            progressText.setText(getString(R.string.downloading));
        }
    }
}
