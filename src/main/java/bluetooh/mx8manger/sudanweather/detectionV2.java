/*
 * Activity that finds the device location with the platform LocationManager and stores it in the
 * "GPS" shared preferences that index reads. onCreate shows the intro and a button to the system
 * location settings. Then it either asks for coarse location or, if that is already granted, runs
 * initialize_location_services, which logs any cached fix and requests one update from the best
 * provider. Each fix arrives in onLocationChanged, is shown as a toast and is saved by
 * handleLocation. onResume requests one more single update, onPause removes pending ones, and a
 * disabled provider sends the user to location settings.
 */
package bluetooh.mx8manger.sudanweather;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class detectionV2 extends AppCompatActivity implements LocationListener {
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.wtf("provider " + s, "status = " + i);
        Log.wtf("provider " + s, "status = " + i);
        Log.wtf("provider " + s, "status = " + i);
        Toast.makeText(this, "provider " + s + "status = " + i,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.wtf("detectioV@/init_loc_services@func", "LONGTITUFR " + location.getLongitude()  + " Latitude :" + location.getLatitude());
        Log.wtf("detectioV@/init_loc_services@func", "LONGTITUFR " + location.getLongitude()  + " Latitude :" + location.getLatitude());
        Log.wtf("detectioV@/init_loc_services@func", "LONGTITUFR " + location.getLongitude()  + " Latitude :" + location.getLatitude());
        Log.wtf("detectioV@/init_loc_services@func", "LONGTITUFR " + location.getLongitude()  + " Latitude :" + location.getLatitude());
        Toast.makeText(this, "Longtitude " + location.getLongitude() + "latitiude = " + location.getLatitude(), Toast.LENGTH_LONG).show();
        Toast.makeText(this, "Longtitude " + location.getLongitude() + "latitiude = " + location.getLatitude(), Toast.LENGTH_LONG).show();
        handleLocation(location);
    }

    /**
     * Coordinates are stored as the decimal text of the doubles; for example, 15.5 and 32.56
     * become "15.5" and "32.56". Each call overwrites the previous values. commit writes
     * synchronously, so index sees the new values as soon as this returns.
     */
    public void handleLocation(Location location) {
        String lon = location.getLongitude() + "";
        String lat = location.getLatitude() + "";
        // saving data to local repository
        SharedPreferences SP = getSharedPreferences("GPS", MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        // city is reset to "N/A", index's own default, so index treats the entry as coordinates
        // only and still opens weathernow because lat or long is set. region and country are left
        // as they were.
        editor.putString("city","N/A");
        editor.putString("long", lon);
        editor.putString("lat", lat);

        editor.commit();
    }

    @Override
    public void onProviderEnabled(String s) {
        Toast.makeText(this, "Enabled new provider " + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderDisabled(String s) {
        Toast.makeText(this, "Disabled provider " + s, Toast.LENGTH_SHORT).show();
        // Fires on each disable while this listener is registered, sending the user straight to
        // the settings screen to switch the provider back on.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection);

        TextView tv    = (TextView) findViewById(R.id.activity_detection_intro_tv);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.activity_detection_intro));

        Button btn_start_service = (Button) findViewById(R.id.activity_detection_start_btn);
        btn_start_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same settings screen onProviderDisabled opens, offered here by hand so the
                // user can enable location before a fix is requested.
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });

        // if we dont have a permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            Log.wtf("detectionV2/checkSeflPM", "gps is disabled");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_RQ);
        } else {// we have a permission and we can anable our location service
            Log.wtf("detectionV2/checkSeflPM", "gps is enabled");
            Log.wtf("detectionV2/checkSeflPM", "gps is enabled");
            Log.wtf("detectionV2/checkSeflPM", "gps is enabled");

            initialize_location_services();

        }

    }

    /**
     * getBestProvider with an empty Criteria and enabledOnly false may pick a provider that is
     * switched off. The cached fix is only logged; only fixes delivered to onLocationChanged are
     * saved.
     */
    protected void initialize_location_services() {
        // initializing location service
        LocationManager LS = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        Criteria criteria  = new Criteria();
        String provider    = LS.getBestProvider(criteria, false);
        ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);

        Location LOC = LS.getLastKnownLocation(provider);

        // requesting location updates

        LS.requestSingleUpdate(provider, this, null);

        // null means the provider holds no cached fix yet; the single update requested above can
        // still arrive later and be saved.
        if (LOC == null) {
            Log.wtf("detectioV@/init_loc_services@func", "Location is not available");
            Log.wtf("detectioV@/init_loc_services@func", "Location is not available");
            Log.wtf("detectioV@/init_loc_services@func", "Location is not available");

        } else {
            Log.wtf("detectioV@/init_loc_services@func", "Provider and location are availble");
            Log.wtf("detectioV@/init_loc_services@func", "Provider and location are availble");
            Log.wtf("detectioV@/init_loc_services@func", "Provider and location are availble");

            Log.wtf("detectioV@/init_loc_services@func", "LONGTITUFR " + LOC.getLongitude() + " Latitude :" + LOC.getLatitude());
            Log.wtf("detectioV@/init_loc_services@func", "LONGTITUFR " + LOC.getLongitude() + " Latitude :" + LOC.getLatitude());
            Log.wtf("detectioV@/init_loc_services@func", "LONGTITUFR " + LOC.getLongitude() + " Latitude :" + LOC.getLatitude());
            Log.wtf("detectioV@/init_loc_services@func", "LONGTITUFR " + LOC.getLongitude() + " Latitude :" + LOC.getLatitude());
            Log.wtf("detectioV@/init_loc_services@func", "LONGTITUFR " + LOC.getLongitude() + " Latitude :" + LOC.getLatitude());

        }
    }

    /**
     * Each resume with the permission granted requests one more single update, this time chosen by
     * criteria rather than by provider name, and its result overwrites the saved coordinates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocationManager LS = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        Criteria criteria  = new Criteria();
        String provider    = LS.getBestProvider(criteria, false);
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LS.getLastKnownLocation(provider);
            // On the first start, both onCreate and onResume run with the permission granted, so
            // two single updates can be pending. Both results are saved, and the later one
            // overwrites the earlier.
            LS.requestSingleUpdate(criteria, this,null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pending update is dropped so the location manager keeps no closed screen; onResume asks again.
        ((LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LOCATION_RQ comes from onRequestPermissionsResult, which passes on a grant alone.
        if (requestCode == LOCATION_RQ) {
            // resultCode is the forwarded permission value, so a grant is PERMISSION_GRANTED (0)
            // rather than RESULT_OK (-1). A grant starts location services that onCreate skipped.
            if (resultCode == PackageManager.PERMISSION_GRANTED) {
                Log.wtf("detectionV2/onActResult", "Successfully to acquire gps permission");
                initialize_location_services();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_RQ);
                Log.wtf("detectionV2/onActResult", "Failt to acquire gps permission");
                Log.wtf("detectionV2/onActResult", "Failt to acquire gps permission");
                Log.wtf("detectionV2/onActResult", "Failt to acquire gps permission");
                Log.wtf("detectionV2/onActResult", "Failt to acquire gps permission");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission dialog answers here, not in onActivityResult. Only a grant is passed on,
        // since asking again after a refusal for good would loop.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onActivityResult(requestCode, grantResults[0], null);
        }
    }


    /**
     * Tags the coarse location request so onActivityResult can recognise the grant that
     * onRequestPermissionsResult forwards.
     */
    final int LOCATION_RQ = 3000;

}
