/*
 * Plays Dart against the WeChat plugin's channel. Once the service is initialized, the plugin's
 * IWXAPI is wrapped in a proxy that records every call, so the tests can check what reaches the
 * SDK on a refresh broadcast and on a purchase.
 */
package com.evlalix.wx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evlalix.genxiangyun.MainActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WXTest {
    private static final String CHANNEL = "com.evlalix.genxiangyun.wx_plugin";

    private MainActivity activity;
    private DartExecutor dart;
    /** Each call the plugin makes on the WeChat SDK: method, arguments and the SDK's answer. */
    private final List<List<Object>> sdkCalls = new ArrayList<>();

    @Before
    public void initialize() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        DartExecutor.Reply reply = dart.invokeMethod(CHANNEL, "initializeWXService", null);
        // initializeWXService answers at once, with no polling needed.
        assertEquals(true, reply.done);
        IWXAPI sdk = WXPlugin.instance.wxAPI;
        // The proxy goes in only after initialization, so the registration made during initialize
        // is not recorded; only calls made by the test's own actions are.
        WXPlugin.instance.wxAPI = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> {
                    // Each call goes on to the wrapped SDK object, so the plugin sees the same
                    // answers it would get without the proxy.
                    Object answer = method.invoke(sdk, args);
                    sdkCalls.add(List.of(method.getName(), Arrays.asList(args), answer));
                    return answer;
                });
    }

    @Test
    public void initializeRegistersTheManifestAppIdAgainOnRefresh() {
        // The app id is the placeholder value from the manifest.
        assertEquals("wxplaceholderappid", WXPlugin.instance.wxAppID);
        activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh broadcast causes exactly one SDK call, a new registerApp with the same id,
        // which the SDK answers with false.
        assertEquals(List.of(List.of("registerApp", List.of("wxplaceholderappid"), false)), sdkCalls);
    }

    @Test
    public void purchaseHandsThePayRequestToWeChatWhichDeclinesWithoutTheApp() {
        DartExecutor.Reply reply = dart.invokeMethod(CHANNEL, "purchase", Map.of("appID", "wx1", "merID", "m2",
                "prepayId", "p3", "packageValue", "Sign=WXPay", "nonceStr", "n4", "timeStamp", "5", "sign", "s6"));
        assertEquals(true, reply.done);
        assertEquals("sendReq", sdkCalls.get(0).get(0));
        PayReq request = (PayReq) ((List<?>) sdkCalls.get(0).get(1)).get(0);
        assertEquals(List.of("wx1", "m2", "p3", "Sign=WXPay", "n4", "5", "s6"), List.of(request.appId,
                request.partnerId, request.prepayId, request.packageValue, request.nonceStr, request.timeStamp,
                request.sign));
        // The SDK's answer to sendReq is false here.
        assertEquals(false, sdkCalls.get(0).get(2));
    }
}
