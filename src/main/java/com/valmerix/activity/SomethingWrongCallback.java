/*
 * Handles OK on the generic error shown when the share link comes back empty. It takes no further
 * action.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class SomethingWrongCallback implements CommonDialog.DialogCallback {
    final ShareLinkResolver resolver;

    SomethingWrongCallback(ShareLinkResolver shareLinkResolver) {
        this.resolver = shareLinkResolver;
    }

    @Override
    public void onOkClick() {

    }
}
