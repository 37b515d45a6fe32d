/*
 * Handles a tap on a row's close icon by showing a popup menu anchored to that icon and filled
 * from R.menu.menu_remove. Choosing an item passes control to RemoveMenuItemListener, which reads
 * the adapter, entry and position stored here.
 */
package com.valmerix.adapter;

import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.R;
import com.valmerix.datamodels.SavedList;

class RemoveClickListener implements View.OnClickListener {
    /**
     * Final and package-private. RemoveMenuItemListener and RemoveResponseResolver read these
     * fields through their chain of references.
     */
    final SavedListAdapter adapter;
    final ImageView anchor;
    final SavedList savedList;
    final int position;

    RemoveClickListener(SavedListAdapter adapter, ImageView anchor, SavedList savedList, int position) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.savedList = savedList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The popup uses the adapter's activity as its context and appears next to the tapped
        // close icon.
        PopupMenu popup = new PopupMenu(adapter.activity, anchor);
        PopupWindow pw = new PopupWindow();
        pw.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setHeight(1);
        pw.setWidth(1);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_remove, popup.getMenu());
        // Every item in the menu leads to the same listener, which never checks which item was
        // chosen, so any item starts the removal.
        popup.setOnMenuItemClickListener(new RemoveMenuItemListener(this));

        popup.show();
    }
}
