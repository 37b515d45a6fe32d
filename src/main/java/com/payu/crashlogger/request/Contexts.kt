/*
 * Groups app, device and OS details into one data value.
 */
package com.payu.crashlogger.request

data class Contexts(
    val app: AppInfo,
    val device: CrashDeviceInfo,
    val os: OsInfo
)
