/*
 * Robolectric checks of splash, index and main, each test filling the GPS preferences first. gps
 * and nextScreen are shared with the other test classes: one opens the preferences the app's
 * screens read, the other takes the next recorded activity start from the shadow application.
 */
package bluetooh.mx8manger.sudanweather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the splash, then index's routing, texts and buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Robolectric gives each test this file empty, so a test sees only what it writes.
     */
    static SharedPreferences gps() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GPS", Context.MODE_PRIVATE);
    }

    /**
     * Each call removes the oldest unread start, and throws NullPointerException when none was
     * recorded.
     */
    static String nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashSwapsItsBackgroundThenOpensIndex() throws Exception {
        splash screen = Robolectric.buildActivity(splash.class).setup().get();
        // After 3000 ms the background is expected to be splash_fs, and after 5500 ms in total
        // index is expected to have been started.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.splash_fs,
                shadowOf(screen.findViewById(R.id.activity_splash_main_rv).getBackground()).getCreatedFromResId());
        Thread.sleep(2500);
        assertEquals(index.class.getName(), nextScreen());
    }

    @Test
    public void indexShowsTheStoredPlaceAndOpensTheForecast() {
        gps().edit().putString("city", "Khartoum").putString("region", "Khartoum State")
                .putString("country", "Sudan").putString("last_update", "2026-12-17 12:00").commit();
        index screen = Robolectric.buildActivity(index.class).setup().get();
        assertEquals("Khartoum", ((TextView) screen.findViewById(R.id.activity_index_gps_name_loc)).getText().toString());
        assertEquals("Khartoum State", ((TextView) screen.findViewById(R.id.activity_index_gps_region_loc)).getText().toString());
        assertEquals("Sudan", ((TextView) screen.findViewById(R.id.activity_index_gps_name_country)).getText().toString());
        assertEquals("2026-12-17 12:00", ((TextView) screen.findViewById(R.id.activity_index_gps_name_last_update)).getText().toString());
        // With a city stored, index is expected to start weathernow by itself on opening.
        assertEquals(weathernow.class.getName(), nextScreen());
    }

    @Test
    public void indexRoutesByWhatIsStored() {
        // With nothing stored, index is expected to open detectionV2.
        Robolectric.buildActivity(index.class).setup();
        assertEquals(detectionV2.class.getName(), nextScreen());

        // A latitude with the city "N/A" is expected to send index to weathernow instead.
        gps().edit().putString("city", "N/A").putString("lat", "15.5").commit();
        Robolectric.buildActivity(index.class).setup();
        assertEquals(weathernow.class.getName(), nextScreen());
    }

    @Test
    public void indexButtonsOpenTheirScreens() {
        index screen = Robolectric.buildActivity(index.class).setup().get();
        // Takes away the start index made on opening, so each click's start is the next one read.
        nextScreen();
        int[] buttons = {R.id.activity_index_weathernow_luacherBtn, R.id.activity_index_weathernow_alerts,
                R.id.activity_index_weathernow_About, R.id.activity_index_weathernow_Update_GPS_BTN};
        Class<?>[] screens = {weathernow.class, weather_alerts.class, about.class, detectionV2.class};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen());
        }
    }

    @Test
    public void theSecondHomeScreenListsTheStoredPlace() {
        gps().edit().putString("city", "Khartoum").commit();
        main screen = Robolectric.buildActivity(main.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_main_menu_recycler_view_vertical1);
        View row = list.getLayoutManager().findViewByPosition(0);
        // The first row is expected to pair the key city with its stored value.
        assertEquals("city", ((TextView) row.findViewById(R.id.activity_main_2d_item_key_Text_view)).getText().toString());
        assertEquals("Khartoum", ((TextView) row.findViewById(R.id.activity_main_2d_item_Val_Text_view)).getText().toString());
    }
}
