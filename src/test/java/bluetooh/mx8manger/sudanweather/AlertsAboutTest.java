/*
 * Robolectric checks that weather_alerts lists what the GPS preferences hold and that about labels
 * the package's name and version, each test opening its activity afresh.
 */
package bluetooh.mx8manger.sudanweather;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static bluetooh.mx8manger.sudanweather.StartTest.gps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 7 and 8: the alerts the last refresh stored, and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class AlertsAboutTest {

    @Test
    public void storedAlertsAreListed() {
        // The event field has no match in datamodel.Alert and is dropped, so the row reads
        // headline, line break, desc.
        gps().edit().putString("alerts", "[{\"headline\":\"Extreme heat warning\",\"event\":\"Extreme heat\",\"desc\":\"Up to 44 C.\"}]").commit();
        weather_alerts screen = Robolectric.buildActivity(weather_alerts.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.activity_weather_alerts_list);
        assertEquals("Extreme heat warning\nUp to 44 C.", list.getAdapter().getItem(0));
        // GONE shows the empty view was hidden once the adapter held a row.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_weather_alerts_empty).getVisibility());
    }

    @Test
    public void withoutAlertsItSaysThereAreNone() {
        // Robolectric starts each test with empty preferences, so "alerts" is absent and
        // weather_alerts falls back to "[]".
        weather_alerts screen = Robolectric.buildActivity(weather_alerts.class).setup().get();
        TextView none = (TextView) screen.findViewById(R.id.activity_weather_alerts_empty);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(screen.getString(R.string.no_alerts), none.getText().toString());
    }

    @Test
    public void aboutShowsTheNameAndVersionOfThePackage() {
        about screen = Robolectric.buildActivity(about.class).setup().get();
        assertEquals("Sudan Weather", ((TextView) screen.findViewById(R.id.activity_about_name)).getText().toString());
        // Only the ending is checked, because about puts the version inside the about_version
        // string.
        assertTrue(((TextView) screen.findViewById(R.id.activity_about_version)).getText().toString().endsWith("1.0"));
    }
}
