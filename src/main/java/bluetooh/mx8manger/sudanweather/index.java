/*
 * Home screen that reads the saved location from the "GPS" shared preferences and fills in the
 * city, region, country and last update fields. Its buttons open weathernow, detectionV2,
 * weather_alerts and about. It then routes at once: a city name or any coordinate opens
 * weathernow, and with none of these it opens detectionV2 to find the location. A missing
 * preference shows as "N/A", which is also the marker the routing tests for.
 */
package bluetooh.mx8manger.sudanweather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class index extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.wtf("Locale is", Locale.getDefault().getDisplayLanguage());
        Log.wtf("Locale is", Locale.getDefault().getDisplayLanguage());
        Log.wtf("Locale is", Locale.getDefault().getDisplayLanguage());
        Log.wtf("Locale is", Locale.getDefault().getDisplayLanguage());

        setContentView(R.layout.activity_index);

        // reading information from the local repository

        SharedPreferences GPSSharedPrefrence = getSharedPreferences("GPS", MODE_PRIVATE);

        // Every key falls back to "N/A", and the routing below compares against that same text, so
        // a stored "N/A" counts as missing data.
        String CITY       = GPSSharedPrefrence.getString("city", "N/A");
        String REGION     = GPSSharedPrefrence.getString("region", "N/A");
        String COUNTRY    = GPSSharedPrefrence.getString("country", "N/A");
        String UPD        = GPSSharedPrefrence.getString("last_update", "N/A");
        String           lon    = GPSSharedPrefrence.getString("long", "N/A");
        String           lat    = GPSSharedPrefrence.getString("lat", "N/A");


        // findViewById needs the layout set above. The fields are filled only in onCreate, so
        // coming back to this screen without recreating it shows the values read at creation.
        cityTv    = (TextView) findViewById(R.id.activity_index_gps_name_loc);
        countryTv = (TextView) findViewById(R.id.activity_index_gps_name_country);
        regionTv  = (TextView) findViewById(R.id.activity_index_gps_region_loc);
        updateTv  = (TextView) findViewById(R.id.activity_index_gps_name_last_update);

        cityTv.setText(CITY);
        regionTv.setText(REGION);

        updateTv.setText(UPD);
        countryTv.setText(COUNTRY);

        // initalizing main buttons

        Button foreacstBtn = (Button) findViewById(R.id.activity_index_weathernow_luacherBtn);
        foreacstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), weathernow.class));
            }
        });
        Button alertsBtn = (Button) findViewById(R.id.activity_index_weathernow_alerts);
        Button aboutBtn  = (Button) findViewById(R.id.activity_index_weathernow_About);

        Button updateGpss  = (Button) findViewById(R.id.activity_index_weathernow_Update_GPS_BTN);
        updateGpss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(getApplicationContext(), detectionV2.class));
            }
        });

        alertsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), weather_alerts.class));
            }
        });

        aboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent about = new Intent(getApplicationContext(), about.class);
                startActivity(about);

            }
        });

        // For example, after detectionV2 saves city "N/A" with lat "15.5", this test passes, the
        // inner test passes because lat is set, and weathernow opens. With no keys saved, every
        // value is "N/A" and detectionV2 opens.
        if (CITY.equals("N/A")) {
            // if we have only coordinates
             if (!lat.equals("N/A") || !lon.equals("N/A")) {
                 Intent wnow = new Intent(this, weathernow.class);
                 startActivity(wnow);
                 Log.wtf("main.java", "OPENING weathernow CLASS");
                 Log.wtf("main.java", "OPENING weathernow CLASS");
                 Log.wtf("main.java", "OPENING weathernow CLASS");
             } else {// if we dont have any information
                 Log.wtf("main.java", "OPENING DETECTION CLASS");
                 Log.wtf("main.java", "OPENING DETECTION CLASS");
                 Log.wtf("main.java", "OPENING DETECTION CLASS");
                 Log.wtf("main.java", "OPENING DETECTION CLASS");
                 // open detection class
                 Intent detection = new Intent(this, detectionV2.class);
                 startActivity(detection);
             }

        } else {// if we have complete information
            //open weathernow class

            Intent wnow = new Intent(this, weathernow.class);
            startActivity(wnow);
            Log.wtf("main.java", "OPENING weathernow CLASS");
            Log.wtf("main.java", "OPENING weathernow CLASS");
            Log.wtf("main.java", "OPENING weathernow CLASS");
        }

    }

    TextView cityTv;
    TextView countryTv;
    TextView regionTv;
    TextView updateTv;

    SharedPreferences SP;
}
