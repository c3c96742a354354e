// Stand-in for Huawei's push token service (HMS Core). It issues a token for the app id it is given.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** Blocks like the real service; throws for an empty app id. */
    public String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) {
            throw new ApiException("missing app id");
        }
        return appId + ":" + UUID.nameUUIDFromBytes((appId + context.getPackageName()).getBytes());
    }
}
