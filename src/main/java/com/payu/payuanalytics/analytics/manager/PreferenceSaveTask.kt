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
            var tempData: JSONArray
            while (manager.merging) {
                // Wait until a running merge has finished.
            }
            val temp =
                manager.context?.getSharedPreferences(manager.fileName, Context.MODE_PRIVATE)
                    ?.getString(BUFFER_KEY, "")!!
            tempData = if (!temp.equals("", ignoreCase = true)) {
                JSONArray(temp)
            } else {
                JSONArray()
            }
            tempData.put(JSONObject(eventJson))
            val data = tempData.toString()
            val editor = manager.context?.getSharedPreferences(manager.fileName, Context.MODE_PRIVATE)
                ?.edit()
            editor?.putString(BUFFER_KEY, data)
            // apply() saves asynchronously, so a read just after this may still see the old array.
            editor?.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
