/*
 * Picasso callback for the video thumbnail load. On success it sets the activity's thumbnail view
 * height from the screen width, and on error it shows a toast asking for a valid link.
 */
package com.valmerix.activity;

import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valmerix.R;
import com.squareup.picasso.Callback;

class ThumbnailSizeCallback implements Callback {
    final YouTubeTitleResolver resolver;

    ThumbnailSizeCallback(YouTubeTitleResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onSuccess() {
        Display display = resolver.submitListener.dialogListener.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int windowWidth = size.x;
        // thumbnail height for a 4:3 image at full screen width
        double px = windowWidth / 1.33;
        ViewGroup.LayoutParams layoutParams = resolver.submitListener.dialogListener.activity.thumbnailView.getLayoutParams();
        // Only the height of the existing layout params is changed; the width stays as laid out.
        layoutParams.height = (int) px;
    }

    @Override
    public void onError(Exception e) {
        Toast.makeText(resolver.submitListener.dialogListener.activity, R.string.please_enter_valid_link, Toast.LENGTH_SHORT).show();
    }
}
