package com.valmerix.util;

/**
 * DebugLog under the name the messaging service uses (logInfo, logDebug).
 */
public class LogUtil extends DebugLog {
}
