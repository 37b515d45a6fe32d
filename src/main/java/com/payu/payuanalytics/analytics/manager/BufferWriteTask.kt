/*
 * Runnable that appends one event to the buffer file. It claims the manager's sending flag the
 * same way the manager does, reads and parses the file, appends the event and rewrites the whole
 * array. If file I/O fails, the event goes to preferences through a PreferenceSaveTask on a new
 * thread. The finally block always releases the flag and restarts the send timer.
 */
package com.payu.payuanalytics.analytics.manager

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

internal class BufferWriteTask(
    private val manager: AnalyticsBufferManager,
    private val eventJson: String
) : Runnable {

    override fun run() {
        while (manager.sending) {
            // Do nothing.
        }
        synchronized(manager) {
            while (manager.sending) {
                // Do nothing.
            }
            manager.sending = true
        }
        var data: JSONArray
        try {
            val event = JSONObject(eventJson)
            val fileContent = manager.readFile(manager.context, manager.fileName, Context.MODE_PRIVATE)
            data = if (fileContent != "" && !fileContent.equals("", ignoreCase = true)) {
                JSONArray(fileContent)
            } else {
                JSONArray()
            }
            val fos =
                manager.context!!.openFileOutput(manager.fileName, Context.MODE_PRIVATE)
            // use closes the stream even when the write throws.
            fos.use {
                data.put(data.length(), event)
                it.write(data.toString().toByteArray())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Preferences act as overflow, so the event is not lost when the file cannot be
            // written.
            Thread(PreferenceSaveTask(manager, eventJson)).start()
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            manager.sending = false
            // Each write restarts the countdown, so a burst of events is sent together after the
            // last one.
            manager.scheduleTimer()
        }
    }
}
