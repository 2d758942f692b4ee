/*
 * Plain holders that Gson fills by field name: Weather is the root, Forecast leads through
 * Forecastday to Day, Astro, Hour and Condition, and Alerts holds Alert entries. JSON keys with no
 * matching field, such as an alert's event, are dropped, and a key the answer lacks leaves its
 * field null.
 */
package bluetooh.mx8manger.sudanweather;

import java.util.List;

/**
 * The weather service's answer, as Gson reads it. Numbers are kept as the service wrote them, so
 * they are shown without reformatting.
 */
public class datamodel {

    public static class Weather {
        Location location;
        Current current;
        Forecast forecast;
        Alerts alerts;
    }

    public static class Location {
        String name, region, country;
    }

    public static class Current {
        String last_updated;
    }

    public static class Forecast {
        private List<Forecastday> forecastday;

        public List<Forecastday> getForecastday() {
            return forecastday;
        }
    }

    public static class Forecastday {
        String date;
        Day day;
        Astro astro;
        private List<Hour> hour;

        public List<Hour> getHour() {
            return hour;
        }
    }

    public static class Day {
        /**
         * Gson turns JSON numbers into these strings as written, so 14.5 stays "14.5" and 20 stays
         * "20".
         */
        String maxtemp_c, maxtemp_f, avgtemp_c, avgtemp_f, maxwind_mph, maxwind_kph, totalprecip_mm, totalprecip_in;
        Condition condition;
    }

    public static class Astro {
        String sunrise, sunset, moonrise, moonset;
    }

    public static class Hour {
        String time, temp_c;
        Condition condition;
    }

    public static class Condition {
        String text;
    }

    public static class Alerts {
        List<Alert> alert;
    }

    public static class Alert {
        String headline, desc;
    }
}
