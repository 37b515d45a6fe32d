/*
 * Unchecked exception adding nothing to RuntimeException; only its default no-argument constructor
 * exists.
 */
package com.payu.crashlogger;

public final class CrashLoggerException extends RuntimeException {
}
