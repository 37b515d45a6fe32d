package com.payu.payuanalytics.analytics.manager

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Appends one event to the JSON array in preferences under BUFFER_KEY. It does not take the
 * sending flag.
 */
internal class PreferenceSaveTask(
    private val manager: AnalyticsBufferManager,
    private val eventJson: String
) : Runnable {

    override fun run() {
        try {
            var events: JSONArray
            while (manager.merging) {
                // Wait until a running merge has finished.
            }
            synchronized(PreferenceSaveTask::class.java) {
                val storedEvents =
                    manager.context?.getSharedPreferences(manager.fileName, Context.MODE_PRIVATE)
                        ?.getString(BUFFER_KEY, "")!!
                events = if (!storedEvents.equals("", ignoreCase = true)) {
                    JSONArray(storedEvents)
                } else {
                    JSONArray()
                }
                events.put(JSONObject(eventJson))
                val data = events.toString()
                val editor = manager.context?.getSharedPreferences(manager.fileName, Context.MODE_PRIVATE)
                    ?.edit()
                editor?.putString(BUFFER_KEY, data)
                // apply() updates the in-memory preferences at once, so the next task under the lock
                // reads this array; only the disk write is asynchronous.
                editor?.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
