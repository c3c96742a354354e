/*
 * Fetches the HMS push token for the given app ID, reports it through a PushListener, and forwards
 * tokens that arrive later to Dart. getToken does the blocking HMS call on a new background
 * thread, then posts the outcome to the main looper, so the listener, which answers a Flutter
 * method-channel result, runs on the main thread. An empty token means HMS delivers it later
 * through HuaweiMessageService, which calls this class's onNewToken, and that sends it to Dart as
 * an "onNewToken" channel call.
 */
package com.evlalix.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

/**
 * 华为
 */
public class HuaweiPushManage
{
    private HmsInstanceId hmsInstance;

    private PushListener listener;

    private String token = "";

    private String appID = "";

    public HuaweiPushManage(Context context, PushListener listener, String appID)
    {
        this.listener = listener;
        this.appID = appID;

        hmsInstance = HmsInstanceId.getInstance(context);
        hmsMessaging = HmsMessaging.getInstance(context);
    }

    /**
     * arg is carried through untouched to whichever listener method gets posted, so the reply
     * reaches the request that asked for it.
     */
    public void getToken(Object arg)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a blocking call, which is why it runs off the main thread; the "HCM"
                    // scope selects the push token.
                    String newToken = hmsInstance.getToken(appID, "HCM");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("huawei token: " + newToken);
                            // An empty string is not treated as a token. The caller gets an error
                            // result for now, and the real token comes later through onNewToken.
                            if (newToken.length() > 0) {
                                listener.onGetToken(newToken,arg);
                            } else {
                                listener.onGetTokenError(new Exception("暂无 Token 等待回调后获取 Token"),arg);
                            }
                        }
                    });
                }
                catch (ApiException e)
                {
                    System.out.println("huawei token error: " + e);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetTokenError(e,arg);
                        }
                    });
                }
            }
        }).start();
    }

    public void onNewToken(String newToken) {
        token = newToken;

        System.out.println("huawei new token: " + newToken);

        // Pushes the token to Dart unprompted over the plugin's channel. It needs
        // PushPlugin.instance to be set, which HuaweiMessageService checks before calling.
        PushPlugin.instance.channel.invokeMethod("onNewToken",token);
    }

    private HmsMessaging hmsMessaging;
}
