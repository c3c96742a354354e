/*
 * Boots MainActivity under Robolectric and checks what its startup leaves behind: the activity and
 * instance fields that PushPlugin and WXPlugin share statically, LocationPlugin's marker bitmap,
 * the two location view types in the engine's platform view registry, and the notification
 * channels. Each test builds its own activity, so each check covers a fresh start.
 */
package com.evlalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.evlalix.genxiangyun.MainActivity;
import com.evlalix.location.LocationPlugin;
import com.evlalix.push.PushPlugin;
import com.evlalix.wx.WXPlugin;

import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startSetsTheSharedStateAndRegistersEveryPlugin() {
        // Static fields can keep a value from an earlier test, so both instances are cleared
        // first; only then do the non-null checks below prove that this start set them.
        PushPlugin.instance = null;
        WXPlugin.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, PushPlugin.activity);
        assertSame(activity, WXPlugin.activity);
        assertNotNull(LocationPlugin.Companion.getMarkerBitmap());
        // Each plugin sets its instance when the engine attaches it.
        assertNotNull(PushPlugin.instance);
        assertNotNull(WXPlugin.instance);
        PlatformViewRegistry views = activity.getFlutterEngine().getPlatformViewRegistry();
        // Both location views read their position from a creation map with "latitude" and
        // "longitude" keys.
        Map<String, Object> here = Map.of("latitude", 31.2, "longitude", 121.5);
        // Distinct view ids (1 and 2) keep the two views apart in the registry.
        assertNotNull(views.createView("com.evlalix.genxiangyun.location/show_location_view", 1, here));
        assertNotNull(views.createView("com.evlalix.genxiangyun.location/edit_location_view", 2, here));
    }

    @Test
    public void startMakesTheNotificationChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("defaultGroup", manager.getNotificationChannelGroup("defaultGroup").getId());
        // All three channels must sit in "defaultGroup" with high importance.
        for (String id : new String[] {"alarm", "repairorder", "joincompany"}) {
            NotificationChannel channel = manager.getNotificationChannel(id);
            assertEquals("defaultGroup", channel.getGroup());
            assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        }
    }
}
