/*
 * Checks whether the app's manifest declares RECEIVE_SMS, not whether that permission was granted
 * at runtime.
 */
package com.payu.otpparser

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

internal object PermissionChecker {

    /**
     * This method can be used to check whether the manifest requests the permission to receive sms.
     */
    fun hasReceiveSmsPermission(context: Context): Boolean {
        val pm = context.packageManager
        try {
            val packageInfo = pm.getPackageInfo(
                context.packageName,
                PackageManager.GET_PERMISSIONS
            )

            // A null or empty list of requested permissions means nothing is declared, so the
            // result is false.
            return if (packageInfo?.requestedPermissions != null && packageInfo.requestedPermissions!!.isNotEmpty()) {
                packageInfo.requestedPermissions!!.contains(Manifest.permission.RECEIVE_SMS)
            } else false
        } catch (pnfe: PackageManager.NameNotFoundException) {
            // If the package cannot be found, the stack trace is printed and the method falls
            // through to false.
            pnfe.printStackTrace()
        }

        return false
    }
}
