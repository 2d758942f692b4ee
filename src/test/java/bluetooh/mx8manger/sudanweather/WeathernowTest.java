/*
 * Robolectric checks of weathernow over forecast and hours JSON, written straight into the GPS
 * preferences in the shape weatherupdate stores. day builds one Forecastday whose numbers all
 * follow from one temperature. rows binds every adapter position by hand to read the values shown.
 */
package bluetooh.mx8manger.sudanweather;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static bluetooh.mx8manger.sudanweather.StartTest.gps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the forecast screen over a stored forecast, as a refresh stores it. */
@RunWith(RobolectricTestRunner.class)
public class WeathernowTest {

    static String day(String date, int t) {
        // With t = 20 the average is 20 C and 52 F and the maximum 25 C and 61 F; wind, rain,
        // astro and condition are the same for every day, and hour holds one entry.
        return "{\"date\":\"" + date + "\",\"day\":{\"maxtemp_c\":" + (t + 5) + ",\"maxtemp_f\":" + (t + 41) + ",\"avgtemp_c\":" + t
                + ",\"avgtemp_f\":" + (t + 32) + ",\"maxwind_mph\":9,\"maxwind_kph\":14.5,\"totalprecip_mm\":1.2,\"totalprecip_in\":0.05,"
                + "\"condition\":{\"text\":\"Sunny\"}},\"astro\":{\"sunrise\":\"06:30 AM\",\"sunset\":\"06:10 PM\","
                + "\"moonrise\":\"09:00 PM\",\"moonset\":\"08:00 AM\"},\"hour\":[{\"time\":\"" + date + " 00:00\",\"temp_c\":20}]}";
    }

    static List<String> rows(weathernow screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.activity_weathernow_recyclerview);
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a fresh holder of view type 0, so rows not laid out on
            // screen are read too.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            values.add(((TextView) row.itemView.findViewById(R.id.weather_item_data_content)).getText().toString());
        }
        return values;
    }

    @Test
    public void showsTheStoredDaysPageByPage() {
        gps().edit().putString("forecast", "{\"forecastday\":[" + day("2026-12-17", 20) + "," + day("2026-12-18", 22) + "]}")
                .putString("hours", day("2026-12-17", 20)).commit();
        weathernow screen = Robolectric.buildActivity(weathernow.class).setup().get();
        // The fourteen values follow dayToString's order, the temperatures coming from day with t
        // = 20.
        assertEquals(Arrays.asList("2026-12-17", "06:30 AM", "09:00 PM", "06:10 PM", "08:00 AM", "20", "52", "25", "61",
                "1.2", "0.05", "9", "14.5", "Sunny"), rows(screen));

        ((ViewPager) screen.findViewById(R.id.activity_weathernow_viewpager)).setCurrentItem(1);
        // After paging to the second stored day, its date is expected first and its average of 22
        // at index 5.
        assertEquals("2026-12-18", rows(screen).get(0));
        assertEquals("22", rows(screen).get(5));
    }

    @Test
    public void withNothingStoredItShowsPlaceholders() {
        weathernow screen = Robolectric.buildActivity(weathernow.class).setup().get();
        // With nothing stored, every row is expected to read the placeholder and the options menu
        // to hold three items.
        for (String row : rows(screen)) assertEquals("Not /Available", row);
        assertEquals(3, shadowOf(screen).getOptionsMenu().size());
    }

    @Test
    public void aLongPressOnAnHourReachesTheScreensReceiver() {
        gps().edit().putString("hours", day("2026-12-17", 20)).commit();
        weathernow screen = Robolectric.buildActivity(weathernow.class).setup().get();
        RecyclerView hours = (RecyclerView) screen.findViewById(R.id.activity_weather_now_hours_recycler_view);
        // The stored day has one hour, so child 0 is that hour's row.
        hours.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text is matched as written, with no space before the count of one.
        assertTrue(WeatherRefreshTest.logged("hour size is1"));
    }
}
