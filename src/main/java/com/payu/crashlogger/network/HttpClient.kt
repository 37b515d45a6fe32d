/*
 * Sends a JSON payload by HTTPS POST over a Firebase Performance instrumented connection and
 * returns the reply as JSON. Setup and body writing run in the first try block, and only a
 * connection that finished it reaches the second block, which reads the response code and body and
 * then disconnects. A setup failure gives an empty JSONObject and a non-200 reply gives back the
 * payload passed in. Read and parse errors in the second block propagate to the caller after the
 * disconnect.
 */
package com.payu.crashlogger.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.payu.crashlogger.CrashReporter

import org.json.JSONException
import org.json.JSONObject

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL

import javax.net.ssl.HttpsURLConnection

object HttpClient {
    @Throws(IOException::class, JSONException::class)
    fun post(url: String, payload: JSONObject?, timeout: Int, key: String): JSONObject {
        var response: JSONObject
        var connection: HttpsURLConnection? = null
        var opened: HttpsURLConnection? = null
        try {
            val output: String? = payload?.toString();
            val _connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpsURLConnection
            opened = _connection
            _connection.doOutput = true;
            _connection.requestMethod = "POST"
            // Passing -1 keeps the connection's default connect timeout; any other value is in
            // milliseconds.
            if (timeout != -1) _connection.connectTimeout = timeout
            _connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The Sentry auth header carries the given key after a fixed client name and protocol
            // version.
            _connection.setRequestProperty("X-Sentry-Auth","Sentry sentry_version=7,sentry_client=com.payu.crashlogger/1.0.4,sentry_key="+ key);
            // Kotlin's toByteArray uses UTF-8, so this is a byte count, not a character count: a
            // body holding "é" counts 2 for that character.
            if (output != null) _connection.setRequestProperty("Content-Length",output.toByteArray().size.toString());
            if (output != null) _connection.outputStream.write(output.toByteArray())
            // Only a fully prepared connection is used for the response
            connection = _connection
        } catch (e: Exception) {
            // Preparation failures are logged and the connection released here, and the response step is skipped.
            CrashReporter.logMessage( "Ex " + e.message)
            opened?.disconnect()
        }

        if (connection != null) {
            try {
            CrashReporter.logMessage("Http Call to Server")
            // Reading responseCode is what sends the request and waits for the reply, so any
            // network error surfaces here.
            if (connection.responseCode == HttpsURLConnection.HTTP_OK) {
                val inputStream = BufferedInputStream(connection.inputStream)
                val reader = BufferedReader(InputStreamReader(inputStream));
                val sb = StringBuilder()
                val appender = StringAppender(sb);
                // StringAppender adds each line without its line break, so a reply of "{" and "}"
                // on two lines is parsed as "{}".
                reader.forEachLine(appender)

                val data: String = sb.toString();
                response = JSONObject(data)
                CrashReporter.logMessage("Data " + data)
                CrashReporter
                    .logMessage("response " + response)
                CrashReporter.logMessage("Http Response " + connection.responseCode)

            } else {
                CrashReporter.logMessage("Error ")
                // A non-200 reply returns the request payload itself, so callers can't tell it
                // from a success by type.
                response = payload!!
            }
            } finally {
                connection.disconnect()
            }
        } else {
            CrashReporter.logMessage("Http null")
            // Only reached when setup failed, so the caller gets an empty object rather than an
            // exception.
            response = JSONObject()
        }
        return response
    }
}
