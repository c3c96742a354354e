// Stand-in for Huawei's push messaging client.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }
}
