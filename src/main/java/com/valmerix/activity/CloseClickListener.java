/*
 * Closes the share bottom sheet when its close icon is tapped, reaching the sheet through the
 * runnable that built and stored it.
 */
package com.valmerix.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ShowShareSheetRunnable runnable;

    CloseClickListener(ShowShareSheetRunnable showShareSheetRunnable) {
        this.runnable = showShareSheetRunnable;
    }

    @Override
    public void onClick(View view) {
        runnable.activity.shareBottomSheet.dismiss();
    }
}
