package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;

import com.valmerix.R;
import com.valmerix.util.InputValidator;

/**
 * Submits the trimmed question only when the validator accepts it with 15 as the minimum length.
 * The dialog is dismissed only after a submit, so rejected input leaves it open with the error.
 */
class QuestionSubmitClickListener implements View.OnClickListener {

    final DialogInterface dialog;
    final QuestionDialogShowListener listener;

    QuestionSubmitClickListener(QuestionDialogShowListener statsDialogShowListener, DialogInterface dialogInterface) {
        this.listener = statsDialogShowListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        InputValidator inputValidator = new InputValidator(listener.activity);
        QuestionDialogShowListener statsDialogShowListener = listener;
        if (inputValidator.validateMinLength(statsDialogShowListener.questionInput, statsDialogShowListener.activity.getString(R.string.error_question_length), 15)) {
            QuestionDialogShowListener statsDialogShowListener2 = listener;
            statsDialogShowListener2.activity.discussQuestion(statsDialogShowListener2.questionInput.getText().toString().trim());
            dialog.dismiss();
        }
    }
}
