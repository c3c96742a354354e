// Stand-in for vivo's push client. Turning push on issues a registration id for the app and
// answers onStateChanged(0).
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {
    private static String regId;
    private final Context context;

    private PushClient(Context context) {
        this.context = context;
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        regId = context.getPackageName() + ":" + UUID.nameUUIDFromBytes(context.getPackageName().getBytes());
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
