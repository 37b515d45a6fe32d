/*
 * Once the activity's dialog is shown, replaces its positive button's click handler with
 * ContentTypeSubmitClickListener. That listener dismisses the dialog itself only after the topic
 * and type are valid, so invalid input keeps the dialog open.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

class ContentTypeDialogShowListener implements DialogInterface.OnShowListener {

    final RadioGroup typeGroup;
    final ContentPageActivity activity;
    final EditText topicInput;

    ContentTypeDialogShowListener(ContentPageActivity contentPageActivity, RadioGroup radioGroup, EditText editText) {
        this.activity = contentPageActivity;
        this.typeGroup = radioGroup;
        this.topicInput = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ContentTypeSubmitClickListener(this, dialogInterface));
    }
}
