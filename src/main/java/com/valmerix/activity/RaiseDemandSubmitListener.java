/*
 * Handles the submit button of the raise-demand dialog. Each click is logged. It checks that a
 * type is chosen and a topic entered, maps the chosen button to a numeric demand type, and then
 * calls CourseActivity.raiseDemand and closes the dialog.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.util.InputValidator;

class RaiseDemandSubmitListener implements View.OnClickListener {
    final DialogInterface dialog;
    final RaiseDemandShowListener listener;

    RaiseDemandSubmitListener(RaiseDemandShowListener raiseDemandShowListener, DialogInterface dialogInterface) {
        this.listener = raiseDemandShowListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        this.listener.activity.analytics.logEvent("Raise_Demand_Submit", this.listener.bundle);
        // The toast does not return early, so the topic validator below still runs and can flag
        // the empty field in the same click.
        if (this.listener.group.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this.listener.activity, "Please select a type", Toast.LENGTH_SHORT).show();
        }
        // The topic is checked before the type, so both errors can appear together. Only input
        // that passes both checks is submitted.
        if (new InputValidator(this.listener.activity).validateNotEmpty(this.listener.text, "Please enter a related topic") && this.listener.group.getCheckedRadioButtonId() != -1) {
            int checkedRadioButtonId = this.listener.group.getCheckedRadioButtonId();
            int demandType = 0;
            // The mapping is rbDocument to 1, rbVideo to 2 and rbTest to 3. Any other checked id
            // keeps 0.
            if (checkedRadioButtonId != R.id.rbDocument) {
                if (checkedRadioButtonId != R.id.rbTest) {
                    if (checkedRadioButtonId == R.id.rbVideo) {
                        demandType = 2;
                    }
                } else {
                    demandType = 3;
                }
            } else {
                demandType = 1;
            }
            this.listener.activity.analytics.logEvent("CourseScr_improve_raise_demand_click", null);
            this.listener.activity.raiseDemand(this.listener.text.getText().toString().trim(), demandType);
            // Dismissed by hand because the replaced button listener no longer closes the dialog
            // on its own.
            this.dialog.dismiss();
        }
    }
}
