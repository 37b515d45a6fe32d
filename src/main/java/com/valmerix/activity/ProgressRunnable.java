/*
 * Performs one automatic resubmission after a failed submission, counting it in retryCount and
 * passing a longer-wait message to submitTest.
 */
package com.valmerix.activity;

class ProgressRunnable implements Runnable {
    final ProgressResolver resolver;

    ProgressRunnable(ProgressResolver progressResolver) {
        this.resolver = progressResolver;
    }

    @Override
    public void run() {
        resolver.activity.retryCount++;
        resolver.activity.submitTest(resolver.time, resolver.index, "This is taking a bit longer, please wait...");
    }
}
