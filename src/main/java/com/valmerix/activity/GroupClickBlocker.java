/*
 * Set by SubCategoryResolver on the expandable list it fills. Because it returns true for every
 * group tap, the list never applies its own group-click handling.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    final SubCategoryResolver resolver;

    GroupClickBlocker(SubCategoryResolver resolver) {
        this.resolver = resolver;
    }

    // Consumes the click so the groups stay expanded
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return true;
    }
}
