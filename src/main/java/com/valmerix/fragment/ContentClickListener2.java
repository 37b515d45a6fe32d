/*
 * Forwards item clicks, together with the list it was built with, to
 * QuizResultFragment.onContentItemClick.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

public final class ContentClickListener2 implements ItemClickCallback {
    public final QuizResultFragment fragment;
    public final ArrayList contents;

    public ContentClickListener2(QuizResultFragment fragment, ArrayList contents) {
        this.fragment = fragment;
        this.contents = contents;
    }

    /**
     * Hands this listener to CallbackUtils.onItemLongClick.
     */
    @Override
    public void onItemLongClick() {
        com.valmerix.callback.CallbackUtils.onItemLongClick(this);
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.fragment.onContentItemClick(this.contents, view, position);
    }
}
