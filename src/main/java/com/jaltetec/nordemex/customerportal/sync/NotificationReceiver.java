package com.jaltetec.nordemex.customerportal.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.compat.util.NotificationHelper;
import app.notification2.NotificationKind;

/**
 * The delete intent of each local notification: the swiped away notification leaves the stored
 * list, and the group summary goes with the last one.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras give id 0 and a null kind, and both are passed on as they are.
        NotificationHelper.cancelNotification(context, intent.getIntExtra("key_id", 0), (NotificationKind) intent.getSerializableExtra("key_type"));
    }
}
