/*
 * Handles a tap on the share card in the bottom sheet. It logs analytics, starts sharing, and then
 * closes the sheet.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.AppUtils2;

class ShareClickListener implements View.OnClickListener {
    final ShowShareSheetRunnable runnable;

    ShareClickListener(ShowShareSheetRunnable showShareSheetRunnable) {
        this.runnable = showShareSheetRunnable;
    }

    @Override
    public void onClick(View view) {
        // The answered click event is logged only when the sheet was opened for an answered
        // question.
        if (!runnable.unanswered) {
            runnable.activity.analytics.logEvent("QuesScr_Answered_share_after_ans_c", null);
        }
        AppUtils2.logShareClick(runnable.activity, "Question Screen Share Answer popup");
        // This always passes true, so ShareLinkResolver uses the "my answer" text whatever the
        // unanswered flag says.
        runnable.activity.shareQuestion(true);
        runnable.activity.shareBottomSheet.dismiss();
    }
}
