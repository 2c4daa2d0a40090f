/*
 * An IntentService whose worker ignores every intent it receives, so starting it does no work
 * beyond the service lifecycle.
 */
package com.ralrarex.global.h5;

import android.app.IntentService;
import android.content.Intent;

/**
 * 描述：空服务
 */
public class EmptyService extends IntentService {
    public EmptyService(String name) {
        super(name);
    }

    public EmptyService() {
        super("empty_service");

    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
