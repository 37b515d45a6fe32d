/*
 * Shows one image from the "image" extra URL, full screen and zoomable. onCreate loads it with
 * Picasso into picassoCallback, which shows a progress dialog while loading. On success the whole
 * content view is replaced by a new ZoomFunctionality on black, capped at 4x zoom; on failure the
 * layout's zoom view shows a no-image icon.
 */
package com.valmerix.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.util.ZoomFunctionality;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageViewActivity extends AppCompatActivity {

    private ZoomFunctionality zoomImageView;
    /**
     * Kept in a field because Picasso holds a Target only weakly; a local target could be
     * collected before the image arrives.
     */
    private Target picassoCallback = new Target() {
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            ProgressDialogHelper.dismiss();
            zoomImageView.setImageResource(R.mipmap.no_image_icon);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            ProgressDialogHelper.show(ImageViewActivity.this);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            ZoomFunctionality iv = new ZoomFunctionality(ImageViewActivity.this);
            iv.setBackgroundColor(ContextCompat.getColor(ImageViewActivity.this, R.color.pure_black));
            iv.setImageBitmap(bitmap);
            iv.setMaxZoom(4.0f);
            setContentView(iv);
            ProgressDialogHelper.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        String imageURL = getIntent().getStringExtra("image");
        zoomImageView = (ZoomFunctionality) findViewById(R.id.zoomImage);
        Picasso.get().load(imageURL).into(picassoCallback);
    }

}
