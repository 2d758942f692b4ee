/*
 * A stand-in for the weather service, which can't be reached from here. Run it as
 * `java stubs/WeatherApi.java PORT`; it listens on loopback and answers
 * GET /...?q=LAT,LONG&days=N with the service's JSON shape, computed from q and today's date:
 * the nearest of a few towns of Sudan, 24 hours a day, plain formulas for the values and a heat
 * alert for each day that reaches 40 C. A q that is missing or not two numbers gets 400.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherApi {
    static final String[] TOWNS = {"Khartoum", "Port Sudan", "Nyala", "El Obeid", "Kassala"};
    static final String[] REGIONS = {"Khartoum", "Red Sea", "South Darfur", "North Kordofan", "Kassala"};
    static final double[][] PLACES = {{15.50, 32.56}, {19.62, 37.22}, {12.05, 24.88}, {13.18, 30.22}, {15.45, 36.40}};

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", WeatherApi::answer);
        server.start();
        System.out.println("WeatherApi listening on port " + server.getAddress().getPort());
    }

    /**
     * Only q and days are read, so the key and alerts parameters that weatherupdate sends are
     * ignored here: any key or none gets an answer, and the alerts list is always included.
     */
    static void answer(HttpExchange ex) throws java.io.IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        int status = 200;
        String body;
        try {
            String[] q = query.get("q").split(",");
            double lat = Double.parseDouble(q[0]), lon = Double.parseDouble(q[1]);
            body = forecast(lat, lon, Integer.parseInt(query.getOrDefault("days", "1")));
        } catch (RuntimeException exp) {
            status = 400;
            body = "{\"error\":{\"message\":\"q must be latitude,longitude\"}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    static String forecast(double lat, double lon, int days) {
        int town = 0;
        for (int i = 1; i < PLACES.length; i++) {
            if (distance(PLACES[i], lat, lon) < distance(PLACES[town], lat, lon)) town = i;
        }
        LocalDate today = LocalDate.now();
        StringBuilder fc = new StringBuilder(), alerts = new StringBuilder();
        for (int d = 0; d < days; d++) {
            LocalDate date = today.plusDays(d);
            // Hottest in late May, warmer towards the north.
            double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 145) / 365.0);
            double max = q(34 + 0.3 * (lat - 10) + 6 * season), min = q(max - 13);
            double rain = q(Math.max(0, 12 - lat) * Math.max(0, -season + 0.3));
            double wind = q(10 + Math.abs(lat - lon) % 7);
            int moon = 1 + date.getDayOfMonth() % 11;
            String text = rain > 0 ? "Patchy rain possible" : max >= 40 ? "Hot and sunny" : "Sunny";
            StringBuilder hours = new StringBuilder();
            for (int h = 0; h < 24; h++) {
                double t = q(min + (max - min) * Math.max(0, Math.sin(Math.PI * (h - 6) / 14.0)));
                hours.append(h > 0 ? "," : "").append(String.format(Locale.ROOT,
                        "{\"time\":\"%s %02d:00\",\"temp_c\":%s,\"condition\":{\"text\":\"%s\"}}", date, h, t, text));
            }
            fc.append(d > 0 ? "," : "").append(String.format(Locale.ROOT, "{\"date\":\"%s\",\"day\":{"
                    + "\"maxtemp_c\":%s,\"maxtemp_f\":%s,\"avgtemp_c\":%s,\"avgtemp_f\":%s,\"maxwind_mph\":%s,\"maxwind_kph\":%s,"
                    + "\"totalprecip_mm\":%s,\"totalprecip_in\":%s,\"condition\":{\"text\":\"%s\"}},"
                    + "\"astro\":{\"sunrise\":\"06:%02d AM\",\"sunset\":\"06:%02d PM\",\"moonrise\":\"%02d:%02d PM\",\"moonset\":\"%02d:%02d AM\"},"
                    + "\"hour\":[%s]}", date, max, q(max * 1.8 + 32), q((max + min) / 2), q((max + min) / 2 * 1.8 + 32),
                    q(wind / 1.609), wind, rain, q(rain / 25.4), text, 30 - (int) (season * 10), 20 + (int) (season * 10),
                    moon, date.getDayOfMonth(), moon, date.getDayOfMonth(), hours));
            if (max >= 40) {
                alerts.append(alerts.length() > 0 ? "," : "").append(String.format(Locale.ROOT,
                        "{\"headline\":\"Extreme heat warning for %s on %s\",\"event\":\"Extreme heat\","
                                + "\"desc\":\"Temperatures up to %s C are expected. Drink water and keep out of the midday sun.\"}",
                        TOWNS[town], date, max));
            }
        }
        return String.format(Locale.ROOT, "{\"location\":{\"name\":\"%s\",\"region\":\"%s\",\"country\":\"Sudan\"},"
                + "\"current\":{\"last_updated\":\"%s 12:00\"},\"forecast\":{\"forecastday\":[%s]},\"alerts\":{\"alert\":[%s]}}",
                TOWNS[town], REGIONS[town], today, fc, alerts);
    }

    static double distance(double[] place, double lat, double lon) {
        return Math.pow(place[0] - lat, 2) + Math.pow(place[1] - lon, 2);
    }

    /** One decimal place, as the service gives its values. */
    static double q(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
