/*
 * Link taps in HTML text (AppUtils2.setHtmlWithClickableLinks): the tapped view and the link's url
 * go to onShare instead of the link opening by itself.
 */
package com.valmerix.callback;

import android.view.View;

public interface ShareCallback {

    void onShare(View link, String url);
}
