/*
 * Installed by SubCategoryResponseResolver on the expandable entrance list just before every group
 * is expanded, so taps on group headers leave that expansion unchanged.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SubCategoryResponseResolver resolver;

    NoOpGroupClickListener(SubCategoryResponseResolver resolver) {
        this.resolver = resolver;
    }

    // Consumes group clicks so the groups stay expanded
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
