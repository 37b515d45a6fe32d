/*
 * After the activity's dialog is shown, takes over its positive button with
 * QuestionSubmitClickListener so the dialog stays open until the question passes validation. If
 * there is no positive button, nothing is wired.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class QuestionDialogShowListener implements DialogInterface.OnShowListener {

    final EditText questionInput;
    final ContentPageActivity activity;

    QuestionDialogShowListener(ContentPageActivity contentPageActivity, EditText editText) {
        this.activity = contentPageActivity;
        this.questionInput = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button button = activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setOnClickListener(new QuestionSubmitClickListener(this, dialogInterface));
        }
    }
}
