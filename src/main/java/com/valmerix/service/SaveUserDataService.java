/*
 * An IntentService whose handler is empty, so any intent delivered to it is received and dropped.
 */
package com.valmerix.service;

import android.app.IntentService;
import android.content.Intent;

public class SaveUserDataService extends IntentService {
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    public SaveUserDataService() {
        super(null);
    }
}
