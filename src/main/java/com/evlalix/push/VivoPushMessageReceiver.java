/*
 * Broadcast receiver for vivo push events. A new registration ID is handed to the plugin's vivo
 * manager, which forwards it to Dart, while pass-through messages and notification clicks fall
 * through to the SDK's default handling.
 */
package com.evlalix.push;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Only forwarded once PushPlugin.instance and its vivo manager exist.
        if (PushPlugin.instance != null) {
            PushPlugin.instance.vivo.onNewToken(regId);
        }
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        super.onNotificationMessageClicked(context, upsNotificationMessage);
    }
}
