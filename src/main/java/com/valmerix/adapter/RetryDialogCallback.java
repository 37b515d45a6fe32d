/*
 * Retry and cancel listener for the share error dialog. Retry calls shareForumLink again with the
 * answer flag and position held by ShareAnswerResolver, and cancel does nothing.
 */
package com.valmerix.adapter;

import com.valmerix.commondialog.CommonDialog2;

class RetryDialogCallback implements CommonDialog2.ConfirmDialogListener {

    final ShareAnswerResolver shareListener;

    RetryDialogCallback(ShareAnswerResolver responseResolver) {
        shareListener = responseResolver;
    }

    @Override
    public void onPositiveClick() {
        shareListener.forumAdapter.shareForumLink(shareListener.isAnswer, shareListener.position);
    }

    @Override
    public void onNegativeClick() {
    }
}
