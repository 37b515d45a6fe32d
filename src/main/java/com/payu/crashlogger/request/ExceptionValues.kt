/*
 * Wraps a list of CrashPayload; toString labels it as Exception.
 */
package com.payu.crashlogger.request

data class ExceptionValues(
    val values: List<CrashPayload>
) {
    override fun toString(): String {
        return "Exception(values=$values)"
    }
}
