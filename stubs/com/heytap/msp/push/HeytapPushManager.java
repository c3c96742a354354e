// Stand-in for OPPO's (Heytap) push client. Registration issues a register id for the app key and
// answers onRegister.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static String registerID;

    public static void init(Context context, boolean debug) {
    }

    /** Heytap push runs on OPPO's own brands. */
    public static boolean isSupportPush(Context context) {
        return Build.BRAND.matches("(?i)oppo|realme|oneplus");
    }

    public static void register(Context context, String appKey, String appSecret,
                                ICallBackResultService callback) {
        registerID = appKey + ":" + UUID.nameUUIDFromBytes((appKey + appSecret + context.getPackageName()).getBytes());
        callback.onRegister(0, registerID);
    }

    public static String getRegisterID() {
        return registerID;
    }
}
