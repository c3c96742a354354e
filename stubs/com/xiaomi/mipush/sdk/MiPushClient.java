// Stand-in for Xiaomi's push client. Registration issues a registration id for the app id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        regId = appId + ":" + UUID.nameUUIDFromBytes((appId + appKey + context.getPackageName()).getBytes());
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
