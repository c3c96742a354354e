/*
 * Opens the location plugin's map views through the engine's platform view registry, with
 * TencentSearch.POIS filled as the search service's data. It then reads back the map's camera and
 * markers and the calls each picker sends to Dart. A last test drives POISearch directly to check
 * when a search may start.
 */
package com.evlalix.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.evlalix.genxiangyun.MainActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Prefix of both view types; with "edit_location_view_" and a view id it also names the
     * channel a picker sends on.
     */
    private static final String VIEWS = "com.evlalix.genxiangyun.location/";
    private static final LatLng HERE = new LatLng(31.2304, 121.4737);
    private static final LatLng THERE = new LatLng(39.9087, 116.3975);

    private MainActivity activity;
    private FlutterEngine engine;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
        // POIS is static and would keep the POIs of earlier tests, so it is emptied before the
        // four POIs are added.
        TencentSearch.POIS.clear();
        // About 800 m, 300 m and 2 km from HERE, and 100 m from THERE.
        TencentSearch.POIS.add(poi("Far", 31.2376, 121.4737));
        TencentSearch.POIS.add(poi("Near", 31.2331, 121.4737));
        TencentSearch.POIS.add(poi("Outside", 31.2484, 121.4737));
        TencentSearch.POIS.add(poi("Square", 39.9096, 116.3975));
    }

    private static Geo2AddressResultObject.Poi poi(String title, double latitude, double longitude) {
        // Each address is the title plus " Road", which the full POI map check compares against.
        return new Geo2AddressResultObject.Poi(title, title + " Road", new LatLng(latitude, longitude));
    }

    /**
     * Idling the main looper runs the posted work, such as search answers, before the map is
     * returned, so callers see the settled state.
     */
    private TencentMap open(String viewType, int viewId, LatLng at) {
        TextureMapView view = (TextureMapView) engine.getPlatformViewRegistry().createView(VIEWS + viewType,
                viewId, Map.of("latitude", at.latitude, "longitude", at.longitude)).getView();
        shadowOf(Looper.getMainLooper()).idle();
        return view.getMap();
    }

    private List<MethodCall> sent(int viewId, String method) {
        List<MethodCall> calls = new ArrayList<>();
        // The executor files each call it receives under its channel name; a view that never sent
        // anything has no entry, and then the list is empty.
        for (MethodCall call : engine.getDartExecutor().received.getOrDefault(VIEWS + "edit_location_view_" + viewId, List.of())) {
            if (call.method.equals(method)) {
                calls.add(call);
            }
        }
        return calls;
    }

    private static List<Object> titles(MethodCall onUpdatePOI) {
        List<Object> titles = new ArrayList<>();
        // Each onUpdatePOI argument is a list of maps, one per POI, with a "title" key among
        // others.
        for (Object poi : (List<?>) onUpdatePOI.arguments) {
            titles.add(((Map<?, ?>) poi).get("title"));
        }
        return titles;
    }

    /**
     * The zoom must be exactly 15, so its tolerance is 0; the target may differ by 1e-9 degrees.
     */
    private static void assertCamera(LatLng expected, TencentMap map) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(expected.latitude, camera.target.latitude, 1e-9);
        assertEquals(expected.longitude, camera.target.longitude, 1e-9);
        assertEquals(15f, camera.zoom, 0f);
    }

    @Test
    public void showLocationPutsOneMarkerAndTheCameraThere() {
        TencentMap map = open("show_location_view", 1, HERE);
        assertEquals(1, map.getMarkers().size());
        assertEquals(HERE.latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertCamera(HERE, map);
    }

    @Test
    public void presetPickerCentresThePinAndSendsNearbyPOIsNearestFirst() {
        TencentMap map = open("edit_location_view", 2, HERE);
        assertCamera(HERE, map);
        // The marker's fixing point equals HERE's screen position, so the pin stays put on screen
        // while the map moves under it.
        assertEquals(map.getProjection().toScreenLocation(HERE), map.getMarkers().get(0).getFixingPoint());
        // The camera moves end while the forced search is pending, so theirs do not start.
        List<MethodCall> pois = sent(2, "onUpdatePOI");
        // Only the forced search answers, hence one update, with "Near" (about 300 m) before "Far"
        // (about 800 m).
        assertEquals(1, pois.size());
        assertEquals(List.of("Near", "Far"), titles(pois.get(0)));
        assertEquals(Map.of("title", "Near", "address", "Near Road", "latitude", 31.2331, "longitude", 121.4737),
                ((List<?>) pois.get(0).arguments).get(0));
    }

    @Test
    public void firstFixCentresAPickerWithNoPreset() {
        // A 0,0 preset leaves the picker waiting for a fix to centre it.
        TencentMap map = open("edit_location_view", 3, new LatLng(0, 0));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(THERE.latitude);
        fix.setLongitude(THERE.longitude);
        // The shadowed LocationManager delivers this GPS fix as if the device had reported it.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertCamera(THERE, map);
        assertEquals(THERE.latitude, map.getMyLocation().getLatitude(), 1e-9);
        List<MethodCall> pois = sent(3, "onUpdatePOI");
        // Only the last POI update counts; from THERE only "Square", about 100 m away, falls
        // within the radius.
        assertEquals(List.of("Square"), titles(pois.get(pois.size() - 1)));
    }

    @Test
    public void panningSendsEachCentreThenSearchesWhereTheMoveEnds() {
        TencentMap map = open("edit_location_view", 5, THERE);
        // Clearing the recorded calls leaves only those caused by the pan.
        engine.getDartExecutor().received.clear();
        map.moveCamera(CameraUpdateFactory.newLatLng(HERE));
        shadowOf(Looper.getMainLooper()).idle();
        List<MethodCall> updates = sent(5, "onUpdateLocation");
        // The pan must yield two onUpdateLocation calls, and the first must carry HERE.
        assertEquals(2, updates.size());
        assertEquals(Map.of("latitude", HERE.latitude, "longitude", HERE.longitude), updates.get(0).arguments);
        assertEquals(List.of("Near", "Far"), titles(sent(5, "onUpdatePOI").get(0)));

        // A search the service can't answer still sends Dart an empty list.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(95, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), sent(5, "onUpdatePOI").get(1).arguments);
    }

    @Test
    public void anUnforcedSearchDoesNotStartWhileOneIsPending() {
        List<Object> answers = new ArrayList<>();
        POISearch search = new POISearch(activity, new POISearchCallback() {
            public void OnSearchFinished(Geo2AddressResultObject result) {
                answers.add(result);
            }

            public void OnSearchFault() {
                answers.add(null);
            }
        });
        search.search(HERE, true);
        // HERE's forced search is still pending, so this one is dropped and only one answer
        // arrives.
        search.search(THERE, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        search.search(THERE, false);
        // THERE's unforced search started because none was pending, and the forced one starts as
        // well, so two answers arrive, making three.
        search.search(HERE, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, answers.size());
    }
}
