/*
 * Base for analytics sinks that buffer event strings and post them through one process-wide
 * AnalyticsBufferManager. The manager is created only once, with the first instance built passed
 * as both of its arguments, so every later subclass instance reuses a manager tied to that first
 * one. log hands each event to a background task. When a response is accepted,
 * onEventsLoggedSuccessful deletes the buffer file and has the manager check its buffer again.
 * Subclasses override getRequest to shape the request and may filter responses before calling the
 * base handler.
 */
package com.payu.payuanalytics.analytics.model

import android.content.Context
import android.os.Build
import com.payu.payuanalytics.analytics.listener.OnEventsLogListener
import com.payu.payuanalytics.analytics.manager.AnalyticsBufferManager
import com.payu.payuanalytics.analytics.manager.BufferWriteTask
import com.payu.payuanalytics.analytics.manager.PreferenceSaveTask
import java.io.IOException
import java.util.concurrent.Executors
import okhttp3.Request
import okhttp3.Response

abstract class BaseAnalytics(
    val context: Context,
    val url: String
) : OnEventsLogListener {

    internal val analyticsDataManager: AnalyticsBufferManager
    var timerDelay: Long = 5000
    var analyticsFileName: String? = BaseAnalytics::class.java.canonicalName

    init {
        // Double-checked creation runs before any subclass init block, so the manager receives an
        // object whose analyticsFileName still holds the base class name.
        if (AnalyticsBufferManager.instance == null) {
            synchronized(AnalyticsBufferManager::class.java) {
                if (AnalyticsBufferManager.instance == null) {
                    AnalyticsBufferManager.instance =
                            AnalyticsBufferManager(context, this, this)
                }
            }
        }
        analyticsDataManager = AnalyticsBufferManager.instance!!
    }

    open fun cancelTimer() {
        if (analyticsDataManager.timer != null) {
            analyticsDataManager.timer!!.cancel()
            analyticsDataManager.timer!!.purge()
        }
    }

    open fun log(eventData: String) {
        // Below Lollipop the event is dropped and nothing is buffered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // While the manager's sending flag is set, the event goes to PreferenceSaveTask on its
            // own thread instead of the buffer write path.
            if (analyticsDataManager.sending) {
                val preferenceSaveTask =
                        PreferenceSaveTask(
                                analyticsDataManager,
                                eventData
                        )
                val thread = Thread(preferenceSaveTask)
                thread.start()
            } else {
                val bufferWriteTask =
                        BufferWriteTask(
                                analyticsDataManager,
                                eventData
                        )
                val executor = Executors.newSingleThreadExecutor()
                executor.submit(bufferWriteTask)
                // shutdown lets the already submitted task run and then frees this one-use
                // executor's thread.
                executor.shutdown()
            }
        }
    }

    @Throws(IOException::class)
    override fun onEventsLoggedSuccessful(response: Response) {
        // The buffered events were delivered, so the buffer file is dropped
        analyticsDataManager.context!!.deleteFile(analyticsDataManager.fileName)
        analyticsDataManager.checkBuffer()
    }

    override fun onEventsLoggedFailed() {
    }

    /**
     * The default leaves the builder as EventPoster made it, a JSON POST of postData.
     */
    open fun getRequest(
        builder: Request.Builder,
        postData: String
    ): Request.Builder {
        return builder
    }
}
