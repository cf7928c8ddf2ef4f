package com.meldarex.gamenews.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A group screen came to the front: tells it again that a post is being published (4002).
 */
class PublishStatusReceiver extends BroadcastReceiver {
    private final PublishService service;

    PublishStatusReceiver(PublishService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.uploading) {
            service.postStatusWithMessage(4002, service.groupId);
        }
    }
}
