/*
 * Handles the server reply to a video title request sent by LinkSubmitClickListener. A non-empty
 * message in the reply counts as an error and is shown in a dialog whose OK calls refreshVideo.
 * Otherwise the reply's title goes into the activity's title view and the thumbnail for the stored
 * video id is loaded into the thumbnail view, showing a placeholder image while loading, with
 * ThumbnailSizeCallback sizing the view afterwards.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.squareup.picasso.Picasso;

class YouTubeTitleResolver extends ResponseResolver<StatusMessage> {
    final LinkSubmitClickListener submitListener;

    YouTubeTitleResolver(LinkSubmitClickListener submitListener, Activity context, boolean showProgress, boolean cancellable, String tag, String userInput) {
        super(context, showProgress, cancellable, tag, userInput);
        this.submitListener = submitListener;
    }

    @Override
    public void failure(APIError error) {
    }

    @Override
    public void success(StatusMessage response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            CommonDialog.create(submitListener.dialogListener.activity).show("Error", response.getMessage(), "OK", true, new VideoTitleDialogCallback(this));
        } else {
            submitListener.dialogListener.activity.titleView.setText(response.getTitle());
            // The image address is built from videoId, which the submit listener set before
            // sending the request.
            Picasso
                    .get()
                    .load("http://img.youtube.com/vi/"+ submitListener.dialogListener.activity.videoId +"/0.jpg")
                    .placeholder(R.mipmap.no_image_icon)
                    .into(submitListener.dialogListener.activity.thumbnailView, new ThumbnailSizeCallback(this));
        }
    }
}
