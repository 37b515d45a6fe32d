/*
 * Runnable that ProfileUpdateResolver posts 500 ms after a valid update. It acts only on the
 * animated path, where it restores the update button and finishes the activity.
 */
package com.valmerix.activity;

import com.valmerix.R;

class DelayedFinishRunnable implements Runnable {
    final ProfileUpdateResolver resolver;

    DelayedFinishRunnable(final ProfileUpdateResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        if (this.resolver.animate) {
            this.resolver.activity.updateButton.setEnabled(true);
            this.resolver.activity.updateButton.setText(R.string.update);
            this.resolver.activity.finish();
        }
    }
}
