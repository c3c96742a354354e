/*
 * Plays Dart against the push plugin's method channel and checks each reply. It covers device
 * parameters, the chosen vendor and its token, and the new tokens that the HUAWEI service and the
 * VIVO broadcast forward to Dart. Replies may arrive late, so each call is polled until it
 * completes.
 */
package com.evlalix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.evlalix.genxiangyun.MainActivity;
import com.vivo.push.PushClient;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String CHANNEL = "com.evlalix.genxiangyun.push_plugin";

    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * Waits at most 500 × 10 ms, about 5 s, idling the main looper each round, and returns the
     * reply whether or not it has completed.
     */
    private DartExecutor.Reply call(String method, Object arguments) throws InterruptedException {
        DartExecutor.Reply reply = dart.invokeMethod(CHANNEL, method, arguments);
        // HUAWEI answers from a worker thread through the main looper.
        for (int i = 0; i < 500 && !reply.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    /**
     * getToken asks whichever vendor setPushService chose last, so the two calls must come in this
     * order.
     */
    private DartExecutor.Reply token(String serviceName) throws InterruptedException {
        call("setPushService", Map.of("serviceName", serviceName));
        return call("getToken", null);
    }

    @Test
    public void systemParametersNameTheDevice() throws InterruptedException {
        assertEquals(Map.of("BRAND", Build.BRAND, "MODEL", Build.MODEL, "VERSION", Build.VERSION.RELEASE),
                call("getSystemParameters", null).value);
    }

    @Test
    public void pushServiceIsTheOneSet() throws InterruptedException {
        // With no service set yet, the reply is an empty string.
        assertEquals("", call("getPushService", null).value);
        // setPushService replies 0 on success.
        assertEquals(0, call("setPushService", Map.of("serviceName", "OPPO")).value);
        assertEquals("OPPO", call("getPushService", null).value);
    }

    @Test
    public void getTokenAsksTheChosenVendorAndErrorsOtherwise() throws InterruptedException {
        // For VIVO the token is the register id PushClient already holds.
        assertEquals(PushClient.getInstance(activity).getRegId(), token("VIVO").value);
        DartExecutor.Reply unknown = token("APPLE");
        // An unknown vendor name produces an error reply with code "0".
        assertEquals("0", unknown.errorCode);
        // A vendor failure: HMS refuses an empty app id.
        PushPlugin.instance.huawei = new HuaweiPushManage(activity, PushPlugin.instance, "");
        assertEquals("1", token("HUAWEI").errorCode);
    }

    @Test
    public void vendorTokensAreIssuedForTheManifestKeys() throws InterruptedException {
        // Each vendor's token begins with the app id or key the plugin reads from the manifest,
        // followed by a colon.
        assertTrue(token("HUAWEI").value.toString().startsWith("huawei-app-id:"));
        assertTrue(token("XIAOMI").value.toString().startsWith("xiaomi-app-id:"));
        assertTrue(token("OPPO").value.toString().startsWith("oppo-app-key:"));
    }

    @Test
    public void newTokensFromHuaweiAndVivoReachDart() {
        // startCommand hands the intent to the service, which passes the "token" extra on to
        // onNewToken.
        Robolectric.buildService(HuaweiMessageService.class, new Intent().putExtra("token", "hw-new"))
                .create().startCommand(0, 1);
        // Setting the package makes the broadcast an explicit one for the app's own receiver.
        activity.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(activity.getPackageName())
                .putExtra("reg_id", "vivo-new"));
        shadowOf(Looper.getMainLooper()).idle();
        List<MethodCall> sent = dart.received.get(CHANNEL);
        // The recorded call prints as the method name followed by its argument.
        assertEquals("onNewToken hw-new", sent.get(0).toString());
        assertEquals("onNewToken vivo-new", sent.get(1).toString());

        // With no engine attached, a new token is not forwarded and crashes nothing.
        PushPlugin.instance = null;
        Robolectric.buildService(HuaweiMessageService.class, new Intent().putExtra("token", "hw-later"))
                .create().startCommand(0, 1);
        activity.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(activity.getPackageName())
                .putExtra("reg_id", "vivo-later"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
    }
}
