/*
 * Builds short text digests of the running app's signing certificates, one per signer. It reads
 * the signers from the package manager with the API suited to the OS level. Each signer's text
 * form is joined with the package name and hashed into an 11-character string. Failures produce a
 * shorter or empty list instead of an exception.
 */
package com.valmerix.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();

    /**
     * Constructs a new ContextWrapper that delegate all calls to *base*.
     *
     * @param base The context to delegate calls to.
     */
    public AppSignatureHelper(Context base) {
        super(base);
    }

    /**
     * Hashes "package signature" with SHA-256, keeps the first 9 bytes and Base64-encodes them
     * without padding or line breaks. 9 bytes are 72 bits, which gives 12 characters of 6 bits
     * each. Returns null only if SHA-256 is unavailable.
     */
    private static String hashAppSignature(String appPackage, String appSignature) {
        String hashSignature = null;
        try {
            String appInfo = appPackage + " " + appSignature;
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

            // Both branches produce the same UTF-8 bytes. StandardCharsets is used only from
            // KitKat, and older releases look the charset up by name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            } else {
                messageDigest.update(appInfo.getBytes(Charset.forName("UTF-8")));
            }
            byte[] hashSignatureBytes = messageDigest.digest();

            // keep only the first 9 bytes of the hash
            hashSignatureBytes = Arrays.copyOfRange(hashSignatureBytes, 0, 9);

            hashSignature = Base64.encodeToString(hashSignatureBytes, Base64.NO_PADDING | Base64.NO_WRAP);
            // Cuts the 12 encoded characters down to 11, which keeps 66 of the 72 hashed bits.
            hashSignature = hashSignature.substring(0, 11);
        } catch (NoSuchAlgorithmException ignored) {
        }
        return hashSignature;
    }

    /**
     * On Android P and later the signers come from signingInfo, and earlier releases use the
     * signatures field. A missing package yields an empty list, and signers whose hash is null are
     * left out.
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appSignatures = new ArrayList<>();
        try {
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();

            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }

            for (Signature signature : signatures) {
                String hash = hashAppSignature(packageName, signature.toCharsString());
                if (hash != null) {
                    appSignatures.add(String.format("%s", hash));
                }
            }

        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return appSignatures;
    }
}
