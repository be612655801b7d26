/*
 * Takes queued intents on IntentService's background worker thread, reads a notification id and
 * type from their extras, and passes both to NotificationHelper.showNotification.
 */
package com.jaltetec.nordemex.customerportal.sync;

import android.app.IntentService;
import android.content.Intent;

import com.jaltetec.nordemex.customerportal.sync.NotificationInfo.NotificationType;

public class NotificationService extends IntentService
{
    public NotificationService()
    {
        super("NotificationService");
    }
    
    @Override
    public final void onHandleIntent(Intent intent)
    {
        if (intent != null)
        {
            // If the intent has no "key_id" extra, the id defaults to 0.
            int id = intent.getIntExtra("key_id", 0);
            NotificationType type = (NotificationType) intent.getSerializableExtra("key_type");
    
            NotificationHelper.showNotification(this, id, type);
        }
    }
}
