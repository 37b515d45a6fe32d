/*
 * Mutable holder of a time difference and two window flags, all set directly through public
 * fields.
 */
package com.valmerix.datamodels;

public class ExpiryStatus {
    public long timeDiff;
    public boolean isIn60Days;
    public boolean isIn21Days;
}
