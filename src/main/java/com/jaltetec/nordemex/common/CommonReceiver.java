/*
 * Turns each broadcast into a one-time CommonWorker job queued with WorkManager. The intent's
 * integer "key_mode" extra, or 0 when it is absent, becomes the worker's only input, so the actual
 * work runs later, outside the short onReceive call.
 */
package com.jaltetec.nordemex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.HashMap;
import java.util.Map;

public class CommonReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(context.getApplicationContext() instanceof BaseApplication)
        {
            BaseApplication me = (BaseApplication) context.getApplicationContext();
        }

        OneTimeWorkRequest.Builder info = new OneTimeWorkRequest.Builder(CommonWorker.class);
        Map<String, Object> map = new HashMap<>();
        map.put("key_mode", intent.getIntExtra("key_mode", 0));
        info.setInputData(new Data.Builder().putAll(map).build());
        OneTimeWorkRequest notificationInfo = info.build();

        WorkManager.getInstance(context).enqueue(notificationInfo);
    }
}
