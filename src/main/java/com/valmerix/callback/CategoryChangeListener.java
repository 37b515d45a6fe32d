/*
 * Told by LearnFragment when the user switches category, so the host (HomeActivity) can show the
 * new category's name.
 */
package com.valmerix.callback;

public interface CategoryChangeListener {

    void onCategoryChanged(String catName);
}
