/*
 * Registers with MiPush using the app ID and key as soon as it is built. On request it reads the
 * current registration ID and reports it to the listener as a success, or reports any thrown
 * exception as an error.
 */
package com.evlalix.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米
 */
public class XiaomiPushManage {
    private Context context;

    private PushListener listener;

    private String appID="";

    private String appKey="";

    public XiaomiPushManage(Context context,PushListener listener,String appID,String appKey){
        this.context=context;
        this.listener=listener;
        this.appID=appID;
        this.appKey=appKey;

        MiPushClient.registerPush(context,appID,appKey);
    }

    public void getToken(Object args){
        try
        {
            // The ID is passed on with no emptiness check, unlike the Huawei path, which reports
            // an empty token as an error.
            String regid =MiPushClient.getRegId(context);
            listener.onGetToken(regid,args);
        }
        catch (Exception ex){
            listener.onGetTokenError(ex,args);
        }
    }
}
