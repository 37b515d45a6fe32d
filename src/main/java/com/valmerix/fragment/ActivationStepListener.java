/*
 * Click on one step circle of the Learn tab's activation box. It carries everything the fragment's
 * onUserActivationBoxOptionSelected needs for that step (the action text, the circle, its
 * preference key, all circles, the number of completed steps, the connectors, this step's
 * connector and its position) and passes them on with the clicked view.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public final class ActivationStepListener implements View.OnClickListener {
    public final LearnFragment fragment;
    public final int actionTextId;
    public final TextView stepView;
    public final String prefKey;
    public final ArrayList stepViews;
    public final int completedSteps;
    public final ArrayList connectors;
    public final View connector;
    public final int position;

    public ActivationStepListener(LearnFragment fragment, int actionTextId, TextView stepView, String prefKey,
                                  ArrayList stepViews, int completedSteps, ArrayList connectors, View connector, int position) {
        this.fragment = fragment;
        this.actionTextId = actionTextId;
        this.stepView = stepView;
        this.prefKey = prefKey;
        this.stepViews = stepViews;
        this.completedSteps = completedSteps;
        this.connectors = connectors;
        this.connector = connector;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        fragment.onUserActivationBoxOptionSelected(actionTextId, stepView, prefKey, stepViews, completedSteps, connectors, connector, position, view);
    }
}
