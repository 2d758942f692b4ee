/*
 * Turns the coordinates saved in the GPS preferences into a seven-day request with alerts, then
 * fetches and parses it on a new thread. It writes back the forecast, its first day, the place
 * names, the update time and the alerts. The caller returns at once and learns of neither result
 * nor failure.
 */
package bluetooh.mx8manger.sudanweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import bluetooh.mx8manger.sudanweather.datamodel.Forecastday;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Asks the weather service for seven days at the saved coordinates and stores its answer in the
 * "GPS" preferences, where index, weathernow and weather_alerts read it.
 */
public class weatherupdate {
    Context context;

    public weatherupdate(Context c) {
        context = c;
    }

    /**
     * The request runs on a worker thread. On an HTTP error or an answer that can't be read,
     * nothing is written and what was stored stays.
     */
    public void updateUsingCoords() {
        final SharedPreferences SP = context.getSharedPreferences("GPS", Context.MODE_PRIVATE);
        String lat = SP.getString("lat", "N/A");
        String lon = SP.getString("long", "N/A");
        // Only when both are missing does it stop; with one saved, "N/A" goes into q for the
        // other, which the local server of WeatherRefreshTest answers with 400.
        if (lat.equals("N/A") && lon.equals("N/A")) {
            Log.wtf("weatherupdate.java", "No coordinates saved, nothing to ask for");
            return;
        }
        // WeatherRefreshTest sets weather.api to its local server; otherwise the address comes
        // from resources, and the key always does.
        String api = System.getProperty("weather.api", context.getString(R.string.weather_api));
        final String address = api + "?key=" + context.getString(R.string.weather_key)
                + "&q=" + lat + "," + lon + "&days=7&alerts=yes";

        new Thread() {
            public void run() {
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
                    if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.wtf("weatherupdate.java", "Weather service answered " + con.getResponseCode());
                        return;
                    }
                    Gson GSON = new Gson();
                    Reader in = new InputStreamReader(con.getInputStream(), "UTF-8");
                    datamodel.Weather weather = GSON.fromJson(in, datamodel.Weather.class);
                    in.close();

                    // The values go in one commit, so readers see the new city only together with
                    // the new forecast; "hours" holds the first Forecastday whole, not just its
                    // hour list.
                    SP.edit()
                            .putString("forecast", GSON.toJson(weather.forecast))
                            .putString("hours", GSON.toJson(weather.forecast.getForecastday().get(0)))
                            .putString("city", weather.location.name)
                            .putString("region", weather.location.region)
                            .putString("country", weather.location.country)
                            .putString("last_update", weather.current.last_updated)
                            .putString("alerts", GSON.toJson(weather.alerts.alert))
                            .commit();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * One day's values in the order weathernow's CustomRVAdapter labels its rows.
     */
    public LinkedList<String> dayToString(Forecastday d) {
        // Fourteen values: date, sunrise, moonrise, sunset, moonset, average and maximum
        // temperature in C then F, precipitation in mm then in, wind in mph then kph, and the
        // condition text; a day lacking astro, day or condition throws NullPointerException.
        return new LinkedList<String>(Arrays.asList(d.date,
                d.astro.sunrise, d.astro.moonrise, d.astro.sunset, d.astro.moonset,
                d.day.avgtemp_c, d.day.avgtemp_f, d.day.maxtemp_c, d.day.maxtemp_f,
                d.day.totalprecip_mm, d.day.totalprecip_in, d.day.maxwind_mph, d.day.maxwind_kph,
                d.day.condition.text));
    }
}
