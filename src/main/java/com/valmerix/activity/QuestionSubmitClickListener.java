/*
 * Validates the question in the dialog against a minimum length of 15. If it passes, sends the
 * trimmed text to the activity's discussQuestion and closes the dialog; otherwise the dialog stays
 * open for editing.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;

import com.valmerix.R;
import com.valmerix.util.InputValidator;

class QuestionSubmitClickListener implements View.OnClickListener {

    final DialogInterface dialog;
    final QuestionDialogShowListener listener;

    QuestionSubmitClickListener(QuestionDialogShowListener questionDialogShowListener, DialogInterface dialogInterface) {
        this.listener = questionDialogShowListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        InputValidator inputValidator = new InputValidator(listener.activity);
        if (inputValidator.validateMinLength(listener.questionInput, listener.activity.getString(R.string.error_question_length), 15)) {
            listener.activity.discussQuestion(listener.questionInput.getText().toString().trim());
            dialog.dismiss();
        }
    }
}
