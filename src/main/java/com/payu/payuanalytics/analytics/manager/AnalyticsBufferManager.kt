/*
 * Buffers analytics events in an app-private file, with a preferences string as overflow, and
 * sends them after a delay. A BufferWriteTask appends each event to the file and calls
 * scheduleTimer. When the timer fires, sendBufferedEvents reads the file, folds any preference
 * events into it through mergeBuffers, and hands the array to EventPoster. The sending flag
 * serializes file access between writer tasks, the sender and the crash handler; each claims it by
 * spinning, rechecking under this object's monitor, then setting it. merging makes
 * PreferenceSaveTask wait while a merge rewrites the buffers.
 */
package com.payu.payuanalytics.analytics.manager

import android.content.Context
import android.net.ConnectivityManager
import com.payu.payuanalytics.analytics.listener.OnEventsLogListener
import com.payu.payuanalytics.analytics.model.BaseAnalytics
import com.payu.payuanalytics.analytics.network.EventPoster
import org.json.JSONArray
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

// Preferences key holding events that could not be written to the file.
internal const val BUFFER_KEY = "analytics_buffer_key"

internal class AnalyticsBufferManager(
    val context: Context?,
    private val analytics: BaseAnalytics,
    private val listener: OnEventsLogListener
) {

    /**
     * Holds the single pending Timer; scheduleTimer cancels and replaces it, so only the latest
     * delay counts.
     */
    var timer: Timer? = null
    /**
     * True while one thread owns the buffer file; whoever claims it must set it back to false.
     */
    @Volatile var sending = false
    /**
     * Set by sendBufferedEvents just before mergeBuffers and cleared in its finally block.
     */
    @Volatile var merging = false
    /**
     * The same name serves as the private file name and the preferences name; a null or empty
     * analyticsFileName falls back to the default.
     */
    val fileName: String =
        analytics.analyticsFileName?.takeIf { it.isNotEmpty() }
            ?: "com.payu.payuanalytics.DefaultAnalyticsFile"

    init {
        // Captured before it is replaced, so the crash is still passed on to the previous handler
        // at the end.
        val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Before a crash, move the events buffered in preferences into the file.
        Thread.setDefaultUncaughtExceptionHandler { thread, exception ->
            while (sending) { }
            // Rechecks under the monitor, so two threads that both left the spin cannot both claim
            // the file.
            synchronized(this@AnalyticsBufferManager) {
                while (sending) { }
                sending = true
            }
            try {
                val inMemoryBuffer =
                    context!!.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                        .getString(BUFFER_KEY, "")!!

                // An empty string means no events are waiting in preferences, so the file is left
                // untouched.
                if (inMemoryBuffer.isNotEmpty()) {
                    // readFile creates the file if it is missing and returns an empty string if it
                    // cannot read it.
                    val fileContent = readFile(context, fileName, Context.MODE_PRIVATE)
                    var bufferArray =
                        if (fileContent.isNotEmpty()) JSONArray(fileContent) else JSONArray()
                    val tempArr = JSONArray(
                        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                            .getString(BUFFER_KEY, "")!!
                    )

                    for (i in 0 until tempArr.length()) {
                        val bufferObject = tempArr.getJSONObject(i)
                        // Appends at the end, so file [a] plus preferences [b,c] becomes [a,b,c].
                        bufferArray.put(bufferArray.length(), bufferObject)
                    }

                    // MODE_PRIVATE replaces the file, so the whole merged array is written.
                    val outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                    outputStream.write(bufferArray.toString().toByteArray())
                    outputStream.close()
                    try {
                        val editor =
                            context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                                .edit()
                        // Removed only after the file write; if that write throws, the outer catch
                        // runs and the preference events are kept.
                        editor.remove(BUFFER_KEY)
                        editor.apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            // Released on both success and failure before the crash is handed on.
            sending = false
            currentHandler.uncaughtException(thread, exception)
        }
    }

    /**
     * Returns the file's text, or an empty string if the context is null or reading fails, since
     * every exception is caught here.
     */
    fun readFile(context: Context?, fileName: String, mode: Int): String {
        var file = ""
        try {
            val dir = context!!.filesDir
            val bufferFile = File(dir, fileName)

            // Creating an empty file first keeps openFileInput from throwing on the first read.
            if (!bufferFile.exists())
                context.openFileOutput(fileName, mode).close()
            val inputStream = context.openFileInput(fileName)

            file = String(inputStream.readBytes(), Charsets.UTF_8)
            inputStream.close()

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * Works on a copy of fileEvents, so the original is returned unchanged if any step fails.
     * Example: file [a,b] plus preferences [c] writes [a,b,c] and clears BUFFER_KEY. merging is
     * always cleared in finally.
     */
    private fun mergeBuffers(fileEvents: JSONArray, preferenceEvents: JSONArray): JSONArray {
        var fos: FileOutputStream? = null
        try {
            // Serializing and reparsing gives an independent copy, so fileEvents stays unchanged
            // if a later step fails.
            var bufferArray = JSONArray(fileEvents.toString())
            for (j in 0 until preferenceEvents.length()) {
                bufferArray.put(preferenceEvents.getJSONObject(j))
            }
            fos = context!!.openFileOutput(fileName, Context.MODE_PRIVATE)
            fos.write(bufferArray.toString().toByteArray())
            try {
                val editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                editor.remove(BUFFER_KEY)
                editor.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bufferArray
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            merging = false
        }
        return fileEvents
    }

    /**
     * Releases the file, then starts a new countdown if preferences hold more than one character.
     */
    fun checkBuffer() {
        sending = false
        val inMemoryBuffer =
            context?.getSharedPreferences(fileName, Context.MODE_PRIVATE)?.getString(BUFFER_KEY, "")!!
        if (inMemoryBuffer.length > 1)
            scheduleTimer()
    }

    fun scheduleTimer() {
        timer?.cancel()
        // A fresh Timer is needed because a cancelled Timer cannot schedule new tasks.
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                sendBufferedEvents()
            }
        }, analytics.timerDelay.toLong())
    }

    /**
     * Sends nothing while offline; the events stay buffered until a later timer run.
     */
    private fun sendBufferedEvents() {
        while (sending) { }
        synchronized(this) {
            while (sending) { }
            sending = true
        }
        val connManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connManager?.activeNetworkInfo?.isConnectedOrConnecting == true) {
            var data: JSONArray?
            var bufferData: JSONArray?
            var fileContent: String? = ""
            try {
                fileContent = readFile(context, fileName, Context.MODE_PRIVATE)
            } finally {
                try {
                    data = if (fileContent != null && !fileContent.equals("", ignoreCase = true)) {
                        JSONArray(fileContent)
                    } else {
                        JSONArray()
                    }
                    val bufferValue =
                        context?.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                            ?.getString(BUFFER_KEY, "")!!
                    if (bufferValue.length > 1) {
                        // mergeBuffers clears merging in its finally block, so it does not stay
                        // set if the merge fails.
                        merging = true
                        bufferData = mergeBuffers(
                            data,
                            JSONArray(
                                context?.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                                    ?.getString(BUFFER_KEY, "")!!
                            )
                        )
                    } else {
                        bufferData = data
                    }
                    // Posts the whole buffer as one JSON array string; on this path sending is
                    // left set.
                    if (bufferData.length() > 0) {
                        EventPoster(analytics, bufferData.toString(), analytics).send()
                    } else {
                        // Nothing to send, so the timer is stopped and the file released.
                        if (timer != null)
                            timer?.cancel()
                        sending = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On a parse error, checkBuffer releases the file and retries later if
                    // preferences still hold events.
                    checkBuffer()
                }
            }
        } else {
            sending = false
        }
    }

    companion object {
        var instance: AnalyticsBufferManager? = null
    }
}
