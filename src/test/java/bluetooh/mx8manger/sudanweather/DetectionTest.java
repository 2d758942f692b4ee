/*
 * Robolectric checks of the location screens: detectionV2 opened with the intent index started,
 * and detection's permission callback. Permissions are granted on the shadow application and fixes
 * are fed through ShadowLocationManager. simulateFix drains the main looper itself, so preferences
 * can be read right after it.
 */
package bluetooh.mx8manger.sudanweather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static bluetooh.mx8manger.sudanweather.StartTest.gps;
import static bluetooh.mx8manger.sudanweather.WeatherRefreshTest.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: detectionV2 as index opens it when nothing is stored. */
@RunWith(RobolectricTestRunner.class)
public class DetectionTest {

    /**
     * index runs first only to obtain the intent it starts; the built class is fixed as
     * detectionV2, whatever component that intent names.
     */
    static detectionV2 openFromIndex() {
        Robolectric.buildActivity(index.class).setup();
        return Robolectric.buildActivity(detectionV2.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    static ShadowLocationManager locations() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void withoutPermissionItAsksAndSavesNothing() {
        detectionV2 screen = openFromIndex();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertFalse(gps().contains("long"));
        assertTrue(locations().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aGrantInTheDialogStartsTheLookup() {
        // The screen is paused, as behind the permission dialog, when the result is delivered.
        detectionV2 screen = Robolectric.buildActivity(detectionV2.class).setup().pause().get();
        // The grant is also set on the shadow, so any later permission check agrees with the
        // result the callback reports.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        screen.onRequestPermissionsResult(screen.LOCATION_RQ, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        simulateFix();
        assertEquals("15.5", gps().getString("lat", null));
    }

    @Test
    public void thePlayServicesScreenTakesTheDialogsGrant() {
        detection screen = Robolectric.buildActivity(detection.class).setup().get();
        screen.onRequestPermissionsResult(screen.RQCODE, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The only check is the log line, read through WeatherRefreshTest.logged.
        assertTrue(logged("Permission was granted"));
    }

    static void simulateFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(15.5);
        fix.setLongitude(32.56);
        locations().simulateLocation(fix);
        // Idling delivers the fix to listeners waiting on the main looper before any preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withPermissionAFixIsSaved() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        openFromIndex();
        simulateFix();
        assertEquals("15.5", gps().getString("lat", null));
        assertEquals("32.56", gps().getString("long", null));
        // The city is expected as the stored text "N/A", not absent, since the default passed here
        // is null.
        assertEquals("N/A", gps().getString("city", null));
    }

    @Test
    public void theButtonAndAProviderTurnedOffOpenLocationSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        detectionV2 screen = openFromIndex();
        screen.findViewById(R.id.activity_detection_start_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only what
        // the provider change started.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // Turning off the GPS provider and idling lets a registered listener hear of it; that
        // alone is expected to open location settings again.
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
