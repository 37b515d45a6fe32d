/*
 * Handles the retry or cancel choice on the share-link error dialog. Retry calls shareQuestion
 * again with the same afterAnswer flag, and cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog2;

class RetryShareCallback implements CommonDialog2.ConfirmDialogListener {
    final ShareLinkResolver resolver;

    RetryShareCallback(ShareLinkResolver shareLinkResolver) {
        this.resolver = shareLinkResolver;
    }

    @Override
    public void onPositiveClick() {
        this.resolver.activity.shareQuestion(this.resolver.afterAnswer);
    }

    @Override
    public void onNegativeClick() {

    }
}
