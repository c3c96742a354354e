/*
 * Wraps the Heytap push SDK. The constructor initializes it and starts registration with the app
 * key and secret, naming this object as the result callback, and getToken later reads the register
 * ID the SDK holds. The callback methods only log, except onRegister and onUnRegister, which also
 * record or clear the register ID locally.
 */
package com.evlalix.push;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

class OppoPushManage implements ICallBackResultService {
    private Context context;

    private PushListener listener;

    private String registerID="";

    private String appKey="";

    private String appSecret="";

    public OppoPushManage(Context context,PushListener listener,String appKey,String appSecret){
        this.context=context;
        this.listener=listener;
        this.appKey=appKey;
        this.appSecret=appSecret;

        HeytapPushManager.init(context,true);
        // An unsupported device only gets a log line, and register is still called after it.
        if(!isSupported()){
            System.out.println("oppo-init: unsupport oppo push");
        }
        HeytapPushManager.register(context, appKey, appSecret, this);
    }

    public boolean isSupported(){
        return HeytapPushManager.isSupportPush(context);
    }

    public void getToken(Object arg){
        try{
            // The ID is read straight from the SDK, not from the registerID field. Whatever comes
            // back is reported as success with no emptiness check, unlike the Huawei path; only a
            // thrown exception becomes an error.
            String token=HeytapPushManager.getRegisterID();
            listener.onGetToken(token,arg);
        }
        catch (Exception e)
        {
            listener.onGetTokenError(e,arg);
        }
    }

    @Override
    public void onRegister(int result, String msg) {
        // msg is stored as the register ID whatever result code came with it.
        registerID=msg;
        System.out.println("oppo-onRegister: "+result+"   "+msg);
    }

    @Override
    public void onUnRegister(int result) {
        registerID="";
        System.out.println("oppo-onUnRegister: "+result);
    }

    @Override
    public void onGetPushStatus(int result, int status) {
        System.out.println("oppo-onGetPushStatus: "+result+"   "+status);
    }

    @Override
    public void onGetNotificationStatus(int result, int status) {
        System.out.println("oppo-onGetNotificationStatus: "+result+"   "+status);
    }

    @Override
    public void onSetPushTime(int result, String message) {
        System.out.println("oppo-onSetPushTime: "+result+"   "+message);
    }

    @Override
    public void onError(int errorCode, String message) {
        System.out.println("oppo-onError: "+errorCode+"   "+message);
    }
}
