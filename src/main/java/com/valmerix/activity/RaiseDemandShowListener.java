/*
 * Once the raise-demand dialog is on screen, it hands the positive button to
 * RaiseDemandSubmitListener, which gets the activity, analytics bundle, type radio group and topic
 * field.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

class RaiseDemandShowListener implements DialogInterface.OnShowListener {
    final CourseActivity activity;
    final Bundle bundle;
    final RadioGroup group;
    final EditText text;

    RaiseDemandShowListener(CourseActivity courseActivity, Bundle bundle, RadioGroup radioGroup, EditText editText) {
        this.activity = courseActivity;
        this.bundle = bundle;
        this.group = radioGroup;
        this.text = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The button exists only after the dialog is shown. Replacing its listener also stops the
        // automatic dismiss, so invalid input keeps the dialog open.
        this.activity.raiseDemandDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new RaiseDemandSubmitListener(this, dialogInterface));
    }
}
