/*
 * Registers a notification channel group and three high-importance channels with the Android
 * notification manager, so notifications can later be posted under them. Channels only exist on
 * API 26 (Oreo) and above, so older devices skip the whole setup.
 */
package com.evlalix.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class CustomChannel {
    /**
     * The notification manager accepts an existing channel or group ID without duplicating it, so
     * this can run on every launch, and channels already created keep any settings the user
     * changed.
     */
    public static void Init(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if(manager!=null) {
                NotificationChannelGroup defaultGroup = new NotificationChannelGroup("defaultGroup", "通知");
                // The group is created before the channels so that each setGroup("defaultGroup")
                // call refers to a group that already exists.
                manager.createNotificationChannelGroup(defaultGroup);

                // Notifications must name one of the IDs "alarm", "repairorder" or "joincompany"
                // to land in these channels. IMPORTANCE_HIGH lets them make sound and show as
                // heads-up alerts, with lights and vibration also enabled.
                NotificationChannel alarmChannel = new NotificationChannel("alarm", "设备事件", NotificationManager.IMPORTANCE_HIGH);
                alarmChannel.setGroup("defaultGroup");
                alarmChannel.enableLights(true);
                alarmChannel.enableVibration(true);
                manager.createNotificationChannel(alarmChannel);

                NotificationChannel repairChannel = new NotificationChannel("repairorder", "维修工单", NotificationManager.IMPORTANCE_HIGH);
                repairChannel.setGroup("defaultGroup");
                repairChannel.enableLights(true);
                repairChannel.enableVibration(true);
                manager.createNotificationChannel(repairChannel);

                NotificationChannel joinCompanyChannel = new NotificationChannel("joincompany", "大家庭", NotificationManager.IMPORTANCE_HIGH);
                joinCompanyChannel.setGroup("defaultGroup");
                joinCompanyChannel.enableLights(true);
                joinCompanyChannel.enableVibration(true);
                manager.createNotificationChannel(joinCompanyChannel);
            }
        }
    }
}
