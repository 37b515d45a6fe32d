/*
 * Click on one task circle of the activation checklist in the Learn tab's exit sheet. It carries
 * the sheet's "Go" button, the task's action text, the circle, its preference key, all circles,
 * the number of completed tasks, the divider lines, this task's divider and its position, and
 * passes them with the clicked view to the fragment's onBackDialogOptionSelected.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public final class ActivationTaskClickListener implements View.OnClickListener {
    public final LearnFragment fragment;
    public final TextView goButton;
    public final int actionTextId;
    public final TextView taskView;
    public final String prefKey;
    public final ArrayList taskViews;
    public final int completedTasks;
    public final ArrayList dividerLines;
    public final View dividerLine;
    public final int position;

    public ActivationTaskClickListener(LearnFragment fragment, TextView goButton, int actionTextId, TextView taskView,
                                       String prefKey, ArrayList taskViews, int completedTasks, ArrayList dividerLines,
                                       View dividerLine, int position) {
        this.fragment = fragment;
        this.goButton = goButton;
        this.actionTextId = actionTextId;
        this.taskView = taskView;
        this.prefKey = prefKey;
        this.taskViews = taskViews;
        this.completedTasks = completedTasks;
        this.dividerLines = dividerLines;
        this.dividerLine = dividerLine;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        fragment.onBackDialogOptionSelected(goButton, actionTextId, taskView, prefKey, taskViews, completedTasks, dividerLines, dividerLine, position, view);
    }
}
