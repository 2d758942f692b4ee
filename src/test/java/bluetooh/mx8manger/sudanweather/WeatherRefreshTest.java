/*
 * Runs the refresh end to end against a local WeatherApi process, started once for the class and
 * destroyed after it, with the app pointed there through the weather.api property. Broadcasts go
 * through Robolectric's application and the main looper is drained after each. As weatherupdate
 * works on its own thread, tests poll the preferences or the log until the outcome shows.
 */
package bluetooh.mx8manger.sudanweather;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import static bluetooh.mx8manger.sudanweather.StartTest.gps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: MainReciver's refresh against the stand-in of stubs/, and BackBone's alarm. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRefreshTest {
    static Process weatherApi;

    @BeforeClass
    public static void startTheStandIn() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system; closing this socket leaves it for the
        // server process.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs stubs/WeatherApi.java, relative to the working directory, with the java of the
        // running JVM, its errors merged into its output.
        weatherApi = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WeatherApi.java", "" + port)
                .redirectErrorStream(true).start();
        // readLine blocks until the process writes a line, which the server does only after it
        // starts listening.
        new BufferedReader(new InputStreamReader(weatherApi.getInputStream())).readLine();
        System.setProperty("weather.api", "http://127.0.0.1:" + port + "/v1/forecast.json");
    }

    @AfterClass
    public static void stopTheStandIn() {
        weatherApi.destroy();
    }

    static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String message) {
        // Matches a substring of any message ShadowLog captured; DetectionTest and WeathernowTest
        // reuse it.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(message));
    }

    @Test
    public void updateFillsTheStoreFromTheService() throws Exception {
        gps().edit().putString("lat", "15.6").putString("long", "32.5").commit();
        broadcast("bluetooh.mx8manger.sudanweather.UPDATE");
        // Polls up to 100 times at 100 ms, about ten seconds; "alerts" is written in the same
        // commit as the rest, so once it exists all keys are there.
        for (int i = 0; i < 100 && !gps().contains("alerts"); i++) Thread.sleep(100);
        assertEquals("Khartoum", gps().getString("city", null));
        assertEquals("Sudan", gps().getString("country", null));
        // The server stamps today's date with 12:00, so only the date's shape is checked.
        assertTrue(gps().getString("last_update", "").matches("\\d{4}-\\d\\d-\\d\\d 12:00"));
        // Seven days follow from days=7; the first day's 24 hours come from the server's hourly
        // loop.
        assertEquals(7, new com.google.gson.Gson().fromJson(gps().getString("forecast", null), datamodel.Forecast.class)
                .getForecastday().size());
        assertEquals(24, new com.google.gson.Gson().fromJson(gps().getString("hours", null), datamodel.Forecastday.class)
                .getHour().size());
    }

    @Test
    public void offlineNothingIsAsked() {
        gps().edit().putString("lat", "15.6").putString("long", "32.5").commit();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        broadcast("android.net.conn.CONNECTIVITY_CHANGE");
        assertTrue(logged("Network connection is not available"));
        assertFalse(logged("Doing Periodic update"));
    }

    @Test
    public void aServiceErrorKeepsWhatWasStored() throws Exception {
        // A latitude of N/A with a real longitude passes weatherupdate's check, which stops only
        // when both are missing, and the server rejects q with 400 since N/A is not a number.
        gps().edit().putString("lat", "N/A").putString("long", "32.5").putString("city", "Kassala").commit();
        broadcast("bluetooh.mx8manger.sudanweather.UPDATE");
        for (int i = 0; i < 100 && !logged("Weather service answered 400"); i++) Thread.sleep(100);
        assertTrue(logged("Weather service answered 400"));
        assertEquals("Kassala", gps().getString("city", null));
        // Nothing stored a forecast before, so its absence shows the failed request wrote nothing.
        assertFalse(gps().contains("forecast"));
    }

    @Test
    public void bootStartsBackBoneWhoseAlarmAsksForAnUpdate() {
        broadcast("android.intent.action.BOOT_COMPLETED");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackBone.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService, so the service is built and its start command run
        // by hand.
        Robolectric.buildService(BackBone.class, started).create().startCommand(0, 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        // Firing sends the PendingIntent's broadcast, which idling delivers to MainReciver.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Doing Periodic update"));
    }
}
