/*
 * Listener for the error dialog shown when a title reply carries a message; pressing OK calls the
 * activity's refreshVideo, reached through the resolver chain.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class VideoTitleDialogCallbackVariant implements CommonDialog.DialogCallback {
    final YouTubeTitleResolverVariant resolver;

    VideoTitleDialogCallbackVariant(YouTubeTitleResolverVariant resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onOkClick() {
        resolver.submitListener.dialogListener.activity.refreshVideo();
    }
}
