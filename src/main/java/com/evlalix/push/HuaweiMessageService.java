/*
 * Receives callbacks from the HMS push service. Incoming message data and token errors are only
 * logged, while a new token is stored and passed to the plugin's Huawei manager, which sends it on
 * to Dart.
 */
package com.evlalix.push;

import com.huawei.hms.push.BaseException;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiMessageService extends HmsMessageService
{
    private String token = "";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // getDataOfMap gives the message's data payload as key/value pairs, and it is only printed
        // here, not forwarded to Dart.
        System.out.println("Huawei-onMessageReceived: " + message.getDataOfMap().toString());
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);

        System.out.println("Huawei-onNewToken: " + newToken);

        token = newToken;

        // Only forwarded once PushPlugin is attached to an engine, since instance is set there.
        if (PushPlugin.instance != null) {
            PushPlugin.instance.huawei.onNewToken(token);
        }
    }

    @Override
    public void onTokenError(Exception exception) {
        super.onTokenError(exception);

        BaseException baseException = (BaseException) exception;

        System.out.println("Huawei-onTokenError: " + baseException.getErrorCode() + "   " + baseException.getMessage().toString());
    }

}
