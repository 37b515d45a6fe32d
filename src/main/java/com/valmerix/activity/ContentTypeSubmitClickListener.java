/*
 * Handles submit in the content request dialog: it validates the topic and the chosen type, maps
 * the type to a code and passes both to the activity's submitDemand.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.util.InputValidator;

class ContentTypeSubmitClickListener implements View.OnClickListener {

    final ContentTypeDialogShowListener listener;
    final DialogInterface dialog;

    ContentTypeSubmitClickListener(ContentTypeDialogShowListener showListener, DialogInterface dialogInterface) {
        this.listener = showListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        listener.activity.analytics.logEvent("DocScr_need_something_submit", null);
        int type = 0;
        // The missing-type toast is independent of the topic check, so with both missing the user
        // sees the toast and the topic error together.
        if (listener.typeGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(listener.activity, "Please select a type", Toast.LENGTH_SHORT).show();
        }
        if (new InputValidator(listener.activity).validateNotEmpty(listener.topicInput, "Please enter a related topic") && listener.typeGroup.getCheckedRadioButtonId() != -1) {
            // Codes are document 1, video 2 and test 3; a checked id matching none of these leaves
            // type at 0.
            switch (listener.typeGroup.getCheckedRadioButtonId()) {
                case R.id.rbDocument:
                    type = 1;
                    break;
                case R.id.rbTest:
                    type = 3;
                    break;
                case R.id.rbVideo:
                    type = 2;
                    break;
            }
            ContentTypeDialogShowListener showListener = listener;
            showListener.activity.submitDemand(showListener.topicInput.getText().toString().trim(), type);
            dialog.dismiss();
        }
    }
}
