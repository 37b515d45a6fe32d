/*
 * Performs one automatic resend of the status update, raising retryCount first so RetryResolver
 * stops resending at two.
 */
package com.valmerix.activity;

class RetryRunnable implements Runnable {
    final RetryResolver resolver;
    RetryRunnable(RetryResolver retryResolver) {
        this.resolver = retryResolver;
    }
    @Override
    public void run() {
        resolver.activity.retryCount++;
        resolver.activity.updateTestStatus(resolver.time, resolver.index);
    }
}
