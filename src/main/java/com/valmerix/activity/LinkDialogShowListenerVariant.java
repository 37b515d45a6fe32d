/*
 * Once the link dialog is shown, gives its positive button a LinkSubmitClickListenerVariant
 * carrying this listener and the dialog. Setting the handler here lets the click decide when to
 * dismiss: the dialog closes only after a non-empty link is submitted.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class LinkDialogShowListenerVariant implements DialogInterface.OnShowListener {
    final EditorActivity activity;
    final EditText input;

    LinkDialogShowListenerVariant(EditorActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.linkDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new LinkSubmitClickListenerVariant(this, dialog));
    }
}
