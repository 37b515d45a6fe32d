/*
 * Retries the phone update on the UI thread, using the same number and country code that the
 * failed UpdatePhoneResolver held.
 */
package com.valmerix.activity;

class ResendRunnable implements Runnable {
    final DialogListenerImpl listener;

    ResendRunnable(DialogListenerImpl dialogListenerImpl) {
        this.listener = dialogListenerImpl;
    }

    @Override
    public void run() {
        this.listener.resolver.activity.updatePhone(this.listener.resolver.phone, this.listener.resolver.countryCode);
    }
}
