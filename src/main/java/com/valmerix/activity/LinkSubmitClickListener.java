/*
 * Handles the link dialog's positive button. It reads the trimmed url from the input, stores it
 * and a video id taken from it on the EditorActivity, requests that video's title from the server
 * and dismisses the dialog, with the reply going to YouTubeTitleResolver. Empty input leaves the
 * dialog open and does nothing, and an exception while parsing or sending shows a toast asking for
 * a valid link.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

class LinkSubmitClickListener implements View.OnClickListener {
    final LinkDialogShowListener dialogListener;
    final DialogInterface dialog;

    LinkSubmitClickListener(LinkDialogShowListener dialogListener, DialogInterface dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            dialogListener.activity.linkUrl = dialogListener.input.getText().toString().trim();
            if (!dialogListener.activity.linkUrl.isEmpty()) {
                Uri videoUri = Uri.parse(dialogListener.activity.linkUrl);
                // video id comes from the "v" query parameter, otherwise from the last path segment
                String v = videoUri.getQueryParameter("v");
                // A url whose query has v=abc gives the id abc; one whose path ends in /xyz with
                // no v gives xyz.
                if (!TextUtils.isEmpty(v))
                    dialogListener.activity.videoId = videoUri.getQueryParameter("v");
                else
                    dialogListener.activity.videoId = videoUri.getLastPathSegment();

                // The id is sent as "VideoId" with the session token; the two true arguments are
                // the resolver's showProgress and cancellable flags.
                final CommonParams params = new CommonParams.Builder()
                        .add("token", dialogListener.activity.session.getToken())
                        .add("apiKey", "YOUR_API_KEY").add("VideoId", dialogListener.activity.videoId).build();

                RestClient.getNewApiInterface().getYouTubeVideoTitle(params.getMap())
                        .enqueue(new YouTubeTitleResolver(this, dialogListener.activity, true, true,
                        "YouTubeVideoTitle", params.toString()));

                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(dialogListener.activity, R.string.please_enter_valid_link, Toast.LENGTH_SHORT).show();
        }
    }
}
