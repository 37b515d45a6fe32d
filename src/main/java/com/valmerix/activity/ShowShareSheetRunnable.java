/*
 * Builds and shows a bottom sheet that offers to share after an answer, storing it in the
 * activity's shareBottomSheet so the listeners can dismiss it. The close icon and the share card
 * get listeners that reach back through this runnable. The unanswered flag chooses which view
 * event is logged here and is read again by ShareClickListener.
 */
package com.valmerix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class ShowShareSheetRunnable implements Runnable {
    final QuestionActivity activity;
    final boolean unanswered;

    ShowShareSheetRunnable(QuestionActivity questionActivity, boolean unanswered) {
        this.activity = questionActivity;
        this.unanswered = unanswered;
    }

    @Override
    public void run() {
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.dialog_answer_share, null);
        CardView shareCard = (CardView) sheetView.findViewById(R.id.cvShare);
        ImageView closeButton = (ImageView) sheetView.findViewById(R.id.ivClose);
        // Each run creates a new sheet and replaces the activity's earlier reference before the
        // listeners are attached.
        activity.shareBottomSheet = new BottomSheetDialog(activity);
        activity.shareBottomSheet.setContentView(sheetView);
        activity.shareBottomSheet.setCancelable(true);
        activity.shareBottomSheet.setCanceledOnTouchOutside(true);
        //noinspection ConstantConditions
        ((View) sheetView.getParent()).setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

        closeButton.setOnClickListener(new CloseClickListener(this));

        shareCard.setOnClickListener(new ShareClickListener(this));

        // Showing is guarded by the lifecycle checks and by a catch that only prints the stack
        // trace. If showing fails, the sheet stays built but hidden and no view event is lost
        // silently before it.
        try {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // Exactly one of the two view events is logged, and only when the sheet is about
                // to be shown.
                if (unanswered) {
                    activity.analytics.logEvent("QuesScr_Unanswered_share_after_ans_v", null);
                } else {
                    activity.analytics.logEvent("QuesScr_Answered_share_after_ans_v", null);
                }
                activity.shareBottomSheet.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
