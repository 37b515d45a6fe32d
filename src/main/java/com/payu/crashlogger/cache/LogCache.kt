/*
 * Keeps one JSON array of logs as a string in private shared preferences: saveLogs overwrites it,
 * and takeLogs reads, parses and clears it. Both methods are synchronized on the instance, and
 * getInstance hands out one shared instance built from the first context it receives.
 */
package com.payu.crashlogger.cache

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONArray

class LogCache(context: Context?) {
    private val preferences: SharedPreferences? = context?.getSharedPreferences("PAYU_CRASHLYTICS_APP_PREF", Context.MODE_PRIVATE)
    /**
     * A null context leaves preferences null, so this !! makes construction throw.
     */
    private val editor: SharedPreferences.Editor = preferences?.edit()!!
    private var context: Context? = null

    // Synchronous call - use in blocking case only
    @Synchronized
    fun takeLogs(): JSONArray
    {
        var array: JSONArray = JSONArray()
        val value: String = preferences?.getString("KEY_PAYU_LOGS", "")!!
        if (value != "") {
            array =  JSONArray(value)
        }

        // The value is cleared after it is read, so each saved batch comes out of takeLogs once
        // and a second call returns an empty array.
        editor.putString("KEY_PAYU_LOGS", "")
        editor.commit()

        return array
    }

    @Synchronized
    fun saveLogs(logs: JSONArray) {
        editor.putString("KEY_PAYU_LOGS", logs.toString())
        editor.commit()
    }

    companion object {
        @Volatile private var instance: LogCache? = null

        //Lazy initialization
        fun getInstance(context: Context) = instance ?: synchronized(this){
            instance ?:  LogCache (context).also { instance = it }
        }
    }
}
