/*
 * Reads its inputs from system properties: "location" as "lat,lng", "pois" as semicolon-separated
 * entries, "serviceName" and "purchase". It drives three map views, a simulated GPS fix, a pan,
 * the push and WeChat channels and both new-token paths. Replies are printed as they come, and
 * every call sent to Dart is printed at the end, grouped by channel.
 */
package com.evlalix.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.evlalix.genxiangyun.MainActivity;
import com.evlalix.push.HuaweiMessageService;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts MainActivity under Robolectric and plays Dart: opens both map views, calls each channel
 * method once and prints what comes back. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String VIEWS = "com.evlalix.genxiangyun.location/";
    private static final String PUSH = "com.evlalix.genxiangyun.push_plugin";
    private static final String WX = "com.evlalix.genxiangyun.wx_plugin";

    private DartExecutor dart;

    @Test
    public void start() throws InterruptedException {
        // Needs exactly "lat,lng"; a value without a comma makes at[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] at = System.getProperty("location", "31.2304,121.4737").split(",");
        LatLng here = new LatLng(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        // The search service's data: title,address,latitude,longitude;...
        for (String poi : System.getProperty("pois", "").split(";")) {
            String[] field = poi.split(",");
            if (field.length == 4) {
                TencentSearch.POIS.add(new Geo2AddressResultObject.Poi(field[0], field[1],
                        new LatLng(Double.parseDouble(field[2]), Double.parseDouble(field[3]))));
            }
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        PlatformViewRegistry views = activity.getFlutterEngine().getPlatformViewRegistry();
        Map<String, Object> preset = Map.of("latitude", here.latitude, "longitude", here.longitude);
        TencentMap shown = map(views.createView(VIEWS + "show_location_view", 1, preset).getView());
        TencentMap picked = map(views.createView(VIEWS + "edit_location_view", 2, preset).getView());
        // A 0,0 preset leaves this picker for the simulated fix to centre.
        TencentMap located = map(views.createView(VIEWS + "edit_location_view", 3,
                Map.of("latitude", 0.0, "longitude", 0.0)).getView());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(here.latitude);
        fix.setLongitude(here.longitude);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling runs the fix's callbacks and the search answers before the maps are printed.
        idle();
        print("show_location_view_1", shown);
        print("edit_location_view_2", picked);
        print("edit_location_view_3", located);
        // A user pans the preset picker 500 m north.
        picked.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(here.latitude + 0.0045, here.longitude)));
        idle();

        call(PUSH, "getSystemParameters", null);
        // Without the property, getToken asks HUAWEI.
        call(PUSH, "setPushService", Map.of("serviceName", System.getProperty("serviceName", "HUAWEI")));
        call(PUSH, "getPushService", null);
        call(PUSH, "getToken", null);
        // Both new tokens are recorded among the calls sent to Dart and printed at the end.
        Robolectric.buildService(HuaweiMessageService.class, new Intent().putExtra("token", "huawei-new-token"))
                .create().startCommand(0, 1);
        activity.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(activity.getPackageName()).putExtra("reg_id", "vivo-new-reg-id"));

        // Routes android.util.Log output to stdout while the WeChat calls run, then turns it off
        // again.
        ShadowLog.stream = System.out;
        call(WX, "initializeWXService", null);
        activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Seven comma-separated fields in the order of the keys below; fewer make pay[i] throw
        // ArrayIndexOutOfBoundsException, and extra ones are ignored.
        String[] pay = System.getProperty("purchase", "wxplaceholderappid,1900000109,wx201410272009395522657a690389285100,Sign=WXPay,5K8264ILTKCH16CQ2502SI8ZNMTM67VS,1412000000,C380BEC2BFD727A4B6845133519F3AD6").split(",");
        Map<String, Object> request = new HashMap<>();
        String[] keys = {"appID", "merID", "prepayId", "packageValue", "nonceStr", "timeStamp", "sign"};
        for (int i = 0; i < keys.length; i++) {
            request.put(keys[i], pay[i]);
        }
        call(WX, "purchase", request);
        idle();
        ShadowLog.stream = null;

        // Lists each channel's recorded calls in the order that channel received them.
        for (Map.Entry<String, List<MethodCall>> channel : dart.received.entrySet()) {
            for (MethodCall sent : channel.getValue()) {
                System.out.println("Dart <- " + channel.getKey() + ": " + sent);
            }
        }
    }

    private static TencentMap map(android.view.View view) {
        return ((TextureMapView) view).getMap();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String view, TencentMap map) {
        System.out.println(view + ": camera " + map.getCameraPosition().target + " zoom "
                + map.getCameraPosition().zoom);
        for (Marker marker : map.getMarkers()) {
            System.out.println(view + ": marker " + marker.getPosition() + " pinned at " + marker.getFixingPoint());
        }
    }

    /**
     * Polls like PushTest, at most 500 × 10 ms, and prints the reply even if it never completed.
     */
    private void call(String channel, String method, Object arguments) throws InterruptedException {
        DartExecutor.Reply reply = dart.invokeMethod(channel, method, arguments);
        // HUAWEI answers from a worker thread through the main looper.
        for (int i = 0; i < 500 && !reply.done; i++) {
            Thread.sleep(10);
            idle();
        }
        System.out.println(channel + " " + method + " " + arguments + " -> " + reply);
    }
}
