/*
 * Mutable holder for an account ID, a passcode and a production flag. The fields are public, so
 * code can bypass the final getters and setters.
 */
package com.payu.payuanalytics.analytics.model;

public final class AnalyticsConfig {
    /**
     * Both string fields stay null until set.
     */
    public String ctAccountId;
    public String ctPassCode;
    /**
     * Defaults to true, so production stays on unless setProduction(false) is called.
     */
    public boolean production = true;

    public final String getCtAccountId() {
        return ctAccountId;
    }

    public final String getCtPassCode() {
        return ctPassCode;
    }

    public final boolean isProduction() {
        return production;
    }

    public final void setCtAccountId(String ctAccountId) {
        this.ctAccountId = ctAccountId;
    }

    public final void setCtPassCode(String ctPassCode) {
        this.ctPassCode = ctPassCode;
    }

    public final void setProduction(boolean production) {
        this.production = production;
    }
}
