package com.payu.crashlogger

/**
 * The crash logger's own class: CrashReporter.getVersionName loads the host app's BuildConfig
 * through this class's class loader.
 */
class CrashRequestBuilder
