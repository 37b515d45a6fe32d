/*
 * Builds and serializes crash data: it turns a Throwable and its stack frames into a CrashPayload,
 * turns a whole CrashReport into one nested JSONObject, and supplies device and diagnostic
 * helpers. buildExceptionEntry fills the payloads that toJson later reads back under "exception",
 * so the two must agree on which CrashPayload and CrashAppInfo field carries which value, such as
 * thread id in timestamp and line number in sdkVersion. The helpers read the Android ID, the
 * charging state and a VERSION_NAME field by reflection, and all logging goes through logMessage,
 * which splits text for Logcat.
 */
package com.payu.crashlogger

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.payu.crashlogger.request.CrashAppInfo
import com.payu.crashlogger.request.CrashEntryList
import com.payu.crashlogger.request.CrashPayload
import com.payu.crashlogger.request.CrashReport
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields, so every function depends only on its arguments and platform calls.
 */
object CrashReporter {

    /**
     * Both arguments may be null; a null throwable yields a payload with no name, id, tag or
     * frames.
     */
    fun buildExceptionEntry(throwable: Throwable?, thread: Thread?): CrashPayload {
        val throwableClass: Class<*>? = throwable?.javaClass
        // For java.lang.IllegalStateException the package is "java.lang", so the name becomes
        // "IllegalStateException" and "java.lang" goes into id.
        val throwablePackage = throwableClass?.`package`
        var throwableClassName = throwableClass?.name
        if (null != throwablePackage)
            throwableClassName = throwableClassName?.replace(throwablePackage.name + ".", "")
        val throwablePackageName = throwablePackage?.name
        var appInfo: ArrayList<CrashAppInfo>? = null
        val entryList = CrashEntryList()
        throwable?.stackTrace?.let {
            // With an empty stack trace appInfo stays null, so entries.entries is null rather than
            // an empty list.
            it.takeIf { it.isNotEmpty() }
                    ?.also { appInfo = arrayListOf() }
                    ?.filterNotNull()
                    ?.forEach { frame ->
                        val app = CrashAppInfo()
                        app.fatal = true
                        app.icon = frame.className
                        app.system = frame.methodName
                        app.target = frame.className

                        // Negative line numbers, as for native frames, leave sdkVersion unset, so
                        // toJson omits "lineno".
                        if (frame.lineNumber >= 0) {
                            app.sdkVersion = frame.lineNumber
                        }
                        app.debuggable = frame.isNativeMethod
                        appInfo?.add(app)
                    }
        }
        entryList.entries = appInfo
        val message = throwable?.message
        val payload = CrashPayload()
        // The thread id is kept in timestamp; toJson writes it back out as "thread_id".
        if (thread != null) payload.timestamp = thread.id
        payload.entries = entryList
        payload.name = throwableClassName
        if (throwablePackageName != null) payload.id = throwablePackageName
        if (message != null) payload.tag = message
        return payload
    }

    /**
     * Returns null when the secure setting is null or empty, or when its lowercase form equals one
     * fixed value; otherwise it returns the value in its original case.
     */
    fun getAndroidId(context: Context): String? {
        var androidId: String? = null
        val deviceID = Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
        if (!TextUtils.isEmpty(deviceID)) {
            val lowerCaseId = deviceID!!.lowercase()
            if (!lowerCaseId.contentEquals("9774d56d682e549c")) androidId = deviceID
        }
        return androidId
    }

    /**
     * "com.payu.crashlogger.CrashReporter" gives "com.payu.crashlogger", "a.b.c" gives "a.b.c",
     * and a name with two or fewer parts, such as "a.b", gives "".
     */
    fun getPackagePrefix(className: String):String {
        val splitClass = className.split(".")
        var prefix = ""
        if (splitClass.size > 2) {

            for (i in 0..2) {
                prefix += splitClass[i]
                if (i != 2) {
                    prefix += "."
                }
            }
        }
        return prefix
    }

    /**
     * Copies the report field by field into fixed JSON keys and nests them under contexts, sdk,
     * user, tags, threads and exception.
     */
    fun toJson(crashRequest: CrashReport): JSONObject {
        val jsonObject = JSONObject()
        val userJsonObject = JSONObject()
        val contextsJsonObject = JSONObject()
        val appMetaJsonObject = JSONObject()
        val deviceJsonObject = JSONObject()
        val osJsonObject = JSONObject()
        val sdkJsonObject = JSONObject()
        val threadJsonObject = JSONObject()
        val exceptionJsonObject = JSONObject()

        // If the report has no device, each value below is null and JSONObject.put drops the key,
        // leaving an empty object.
        val device = crashRequest.device?.device
        deviceJsonObject.put("battery_level", null)
        deviceJsonObject.put("boot_time", device?.deviceId)
        deviceJsonObject.put("brand", device?.osVersion)
        deviceJsonObject.put("charging", device?.enabled)
        deviceJsonObject.put("connection_type", device?.model)
        deviceJsonObject.put("free_memory", device?.timestamp)
        deviceJsonObject.put("id", device?.appVersion)
        deviceJsonObject.put("language", device?.buildNumber)
        deviceJsonObject.put("low_memory", device?.crashed)
        deviceJsonObject.put("manufacturer", device?.locale)
        deviceJsonObject.put("memory_size", device?.duration)
        deviceJsonObject.put("model", device?.carrier)
        deviceJsonObject.put("model_id", device?.networkType)
        deviceJsonObject.put("name", device?.stackTrace)

        val app = crashRequest.device?.app
        appMetaJsonObject.put("app_build",app?.app_build)
        appMetaJsonObject.put("app_identifier",app?.app_identifier)
        appMetaJsonObject.put("app_version",app?.app_version)

        val os = crashRequest.device?.os
        osJsonObject.put("build", os?.build)
        osJsonObject.put("kernel_version", os?.kernel_version)
        osJsonObject.put("name", os?.name)
        osJsonObject.put("version", os?.version)

        contextsJsonObject.put("app", appMetaJsonObject)
        contextsJsonObject.put("device", deviceJsonObject)
        contextsJsonObject.put("os", osJsonObject)

        userJsonObject.put("id", crashRequest.user?.username)

        jsonObject.put("event_id", crashRequest.reportId)
        jsonObject.put("timestamp", crashRequest.platform)
        jsonObject.put("release", crashRequest.type)
        jsonObject.put("level", crashRequest.sessionId)
        jsonObject.put("platform", crashRequest.message)

        sdkJsonObject.put("version", crashRequest.thread?.detail)
        sdkJsonObject.put("name", crashRequest.thread?.title)

        jsonObject.put("sdk", sdkJsonObject)
        jsonObject.put("user", userJsonObject)
        jsonObject.put("contexts", contextsJsonObject)

        // extras.values must be non-null here and breadcrumbs.events and exception.values further
        // down; otherwise the !! throws a NullPointerException before any JSON is returned.
        val tags = JSONObject(crashRequest.extras?.values!!)
        jsonObject.put("tags", tags)

        val threads = crashRequest.breadcrumbs?.events
        val threadArray = JSONArray()
        // Each breadcrumb event becomes one entry in threads.values, kept in list order.
        threads!!.forEach {
            val event = JSONObject()
            event.put("crashed",it.crashed)
            event.put("current",it.current)
            event.put("daemon",it.daemon)
            event.put("id",it.id)
            event.put("name",it.name)
            event.put("priority",it.priority)
            event.put("state",it.state)
            threadArray.put(event)
        }
        threadJsonObject.put("values", threadArray)
        jsonObject.put("threads", threadJsonObject)

        val list = crashRequest.exception?.values
        val exceptionArray = JSONArray()
            // Each CrashPayload becomes one exception entry and reads the fields that
            // buildExceptionEntry filled.
            list!!.forEach {
                val valueJsonObject = JSONObject()
                valueJsonObject.put("module",it.id)
                valueJsonObject.put("value",it.tag)
                valueJsonObject.put("thread_id",it.timestamp as Long?) // nullable: put(String, Object), a null leaves the key out
                valueJsonObject.put("type",it.name)
                val stackTrace = JSONObject()
                val frames = JSONArray()
                // A payload whose frame list is null fails here, and buildExceptionEntry produces
                // exactly that for an empty stack trace.
                it.entries?.entries?.toList()!!.forEach {
                    val frameJsonObject = JSONObject()
                    frameJsonObject.put("native",it.debuggable)
                    frameJsonObject.put("filename",it.target)
                    frameJsonObject.put("function",it.system)
                    frameJsonObject.put("in_app",it.fatal)
                    frameJsonObject.put("lineno",it.sdkVersion as Int?) // nullable: put(String, Object), a null leaves the key out
                    frameJsonObject.put("module",it.icon)
                    frames.put(frameJsonObject)
                }
                stackTrace.put("frames",frames)
                valueJsonObject.put("stacktrace",stackTrace)
                exceptionArray.put(valueJsonObject)
            }
        exceptionJsonObject.put("values", exceptionArray)
        jsonObject.put("exception", exceptionJsonObject)

        return jsonObject
    }

    /**
     * Despite its name, packageName must be a fully qualified class name, loaded through
     * CrashRequestBuilder's class loader. A null class loader or a null field value gives the
     * string "null", while a missing class or field gives "".
     */
    fun getVersionName(packageName: String): String {
        val version = try {
            val buildConfigClass = CrashRequestBuilder::class.java.classLoader?.loadClass(packageName)
            // The field is read twice, once for the log line and once for the result.
            logMessage("Version Name" +
                buildConfigClass?.getField("VERSION_NAME")?.get(buildConfigClass))
            buildConfigClass?.getField("VERSION_NAME")?.get(buildConfigClass).toString()
        } catch (ex: Exception) {
            logMessage(CrashReporter::class.java.canonicalName + "Exception " + ex.message)
            ""
        }
        return version
    }

    fun isCharging(context: Context): Boolean {
        val isCharging : Boolean
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver makes registerReceiver return the current battery status Intent; if that
        // is null, the !! throws.
        val batteryStatus = context.registerReceiver(null, intentFilter)
        // The default -1 matches none of the plug constants, so a missing extra counts as not
        // charging.
        val chargePlug = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
        val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
        // Wireless charging counts only above API 16; on older versions only USB or AC count.
        isCharging = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            val wirelessCharging = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
            usbCharge || acCharge || wirelessCharging
        } else {
            usbCharge || acCharge
        }
        return isCharging
    }

    /**
     * Logs under tag "PAYU" at VERBOSE, only when that level is enabled for the tag, and splits
     * the text at each newline and then into pieces of at most 4000 characters.
     */
    fun logMessage(message: String) {
        val maxLogSize = 4000
        val length = message.length
        var start = 0
        var end = start
        // A 9000-character line without newlines logs the ranges 0–4000, 4000–8000 and 8000–9000.
        while (start < length) {
            end = message.indexOf('\n', start)
            if (end == -1) {
                end = length
            }
            // The do-while runs at least once, so an empty line between two newlines logs an empty
            // part, while a single trailing newline adds no extra part.
            do {
                val newline = minOf(end, start + maxLogSize)
                val part = message.substring(start, newline)
                if (Log.isLoggable("PAYU", Log.VERBOSE))
                    Log.v("PAYU", part)
                start = newline
            } while (start < end)
            // skip past the newline character
            start++
        }

    }



}
