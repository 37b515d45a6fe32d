/*
 * Listener for the error dialog shown when a title reply carries a message; pressing OK calls the
 * activity's refreshVideo.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class VideoTitleDialogCallback implements CommonDialog.DialogCallback {
    final YouTubeTitleResolver resolver;

    VideoTitleDialogCallback(YouTubeTitleResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onOkClick() {
        resolver.submitListener.dialogListener.activity.refreshVideo();
    }
}
