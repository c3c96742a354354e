/*
 * Starts the vivo PushClient and reports its registration ID. The constructor initializes the
 * client and turns push on; an initialize failure is only logged, and turnOnPush is still
 * attempted. getToken reads the current ID on demand, while IDs delivered later by
 * VivoPushMessageReceiver arrive through onNewToken and are sent to Dart.
 */
package com.evlalix.push;

import android.content.Context;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushManage{
    private Context context;

    private PushListener listener;

    private boolean initialized=false;

    private String token="";

    VivoPushManage(Context context,PushListener listener){
        this.context=context;
        this.listener=listener;

        try
        {
            PushClient.getInstance(context).initialize();
        }
        catch (Exception ex){
            System.out.println("vivo-push initialize error: "+ex.toString());
        }

        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                System.out.println("vivo-push state changed: "+state);
                // The code treats state 0 as success and marks the client initialized; any other
                // state is only logged.
                if(state==0){
                    initialized=true;
                }
            }
        });

        System.out.println("vivo-push instance created");
    }

    /**
     * Nothing checks initialized or emptiness here: whatever getRegId returns goes to the listener
     * as success, and only a thrown exception becomes an error.
     */
    public void getToken(Object args){
        try
        {
            String regid =PushClient.getInstance(context).getRegId();
            listener.onGetToken(regid,args);
        }
        catch (Exception ex){
            listener.onGetTokenError(ex,args);
        }
    }


    /**
     * Needs PushPlugin.instance with its channel set; the receiver checks instance before calling.
     */
    public void onNewToken(String token){
        this.token=token;

        PushPlugin.instance.channel.invokeMethod("onNewToken",token);
    }
}
