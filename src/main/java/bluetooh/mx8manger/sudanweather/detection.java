/*
 * Activity that sets up location access through Google Play services. onCreate checks Play
 * services, builds a GoogleApiClient when they are present, shows the intro text and asks for
 * location permission if coarse location is not granted. onStart connects the client and, with
 * fine location granted, reads the fused provider's last location and logs it; onStop disconnects.
 * Permission answers reach onRequestPermissionsResult, which forwards grants into onActivityResult
 * under RQCODE. Play services recovery returns there under REQUEST_CODE_RECOVER_PLAY_SERVICES.
 * client stays null unless Play services were available at creation or recovery succeeded.
 */
package bluetooh.mx8manger.sudanweather;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class detection extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed, so the activity stays open with
        // whatever steps completed before it.
        try {
            setContentView(R.layout.activity_detection);

            // initalizing the GPS services
            if (checkGooglePlayServices()) {
                // Only the client is built here; connecting waits for onStart, and disconnecting
                // happens in onStop.
                buildGoogleApiClient();
            }
            // writing information which explain how to extract gps data
            TextView tv    = (TextView) findViewById(R.id.activity_detection_intro_tv);
            tv.setTextColor(Color.RED);
            tv.setText(getString(R.string.activity_detection_intro));

            // onStart calls getLastLocation on this field, so it has to be assigned during
            // creation, before onStart runs.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            // The answer to this request comes back through onRequestPermissionsResult tagged with
            // RQCODE.
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        RQCODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            e.printStackTrace();
            e.printStackTrace();
            e.printStackTrace();
            e.printStackTrace();

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location lookup runs only when buildGoogleApiClient ran in onCreate and the
        // location permission is granted; without it getLastLocation throws SecurityException.
        if (client != null) {
            client.connect();
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
            // getLastLocation answers asynchronously. The listener is bound to this activity, so
            // Play services drop it when the activity stops. A null location, meaning no fix is
            // cached, leads to another permission request.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        Log.wtf("GPS DATA", location.getLongitude() + " LAT " + location.getLatitude());
                        Log.wtf("GPS DATA", location.getLongitude() + " LAT " + location.getLatitude());
                        Log.wtf("GPS DATA", location.getLongitude() + " LAT " + location.getLatitude());
                        Log.wtf("GPS DATA", location.getLongitude() + " LAT " + location.getLatitude());
                    } else {
                        Log.wtf("detection/onActibityResut", "Permission was denied");
                        Log.wtf("detection/onActibityResut", "Permission was denied");
                        Log.wtf("detection/onActibityResut", "Permission was denied");
                        Log.wtf("detection/onActibityResut", "Permission was denied");
                        ActivityCompat.requestPermissions(detection.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                RQCODE);
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (client != null) {
            // Each connect in onStart is paired with this disconnect, so the client is only
            // connected while the activity is visible.
            client.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LocationRequest request = new LocationRequest();
        request.setInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Registers this activity for both connection callbacks and connection failures. The client is
     * replaced each time this runs, and connecting is left to onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        // This creates an instance of the GoogleApiClient
        // attaching the location Services API

        client = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Returns true only when Play services report SUCCESS. Otherwise it shows the platform's
     * recovery dialog, whose outcome comes back to onActivityResult under
     * REQUEST_CODE_RECOVER_PLAY_SERVICES.
     */
    private boolean checkGooglePlayServices() {
        // This is coded to check if google api services is available
        // and can be used

        boolean wasSuccessful = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            Dialog errorDiag = GooglePlayServicesUtil.getErrorDialog(resultCode, this, REQUEST_CODE_RECOVER_PLAY_SERVICES);
            errorDiag.show();

        } else
            wasSuccessful = true;

        return wasSuccessful;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RQCODE comes from onRequestPermissionsResult, which passes on a grant alone.
        if (requestCode == RQCODE) {
            // resultCode here carries the forwarded permission value, not an activity result. It
            // is therefore compared with PERMISSION_GRANTED, which is 0, rather than RESULT_OK,
            // which is -1.
            if (resultCode == PackageManager.PERMISSION_GRANTED) {
                Log.wtf("detection/onActibityResut", "Permission was granted");
                Log.wtf("detection/onActibityResut", "Permission was granted");
                Log.wtf("detection/onActibityResut", "Permission was granted");
                Log.wtf("detection/onActibityResut", "Permission was granted");
            }
            else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        RQCODE);
                Log.wtf("detection/onActibityResut", "Permission was denied");
                Log.wtf("detection/onActibityResut", "Permission was denied");
                Log.wtf("detection/onActibityResut", "Permission was denied");
                Log.wtf("detection/onActibityResut", "Permission was denied");
            }
        }
        // A successful Play services recovery builds the client; any other result shows the
        // error dialog.
        if (requestCode == REQUEST_CODE_RECOVER_PLAY_SERVICES && resultCode == RESULT_OK) {
            buildGoogleApiClient();
        } else if (requestCode == REQUEST_CODE_RECOVER_PLAY_SERVICES) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error);
            builder.setMessage(R.string.playServiceError);
            builder.setIcon(android.R.drawable.stat_sys_warning);
            builder.create().show();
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
     * Fused location client used by onStart for the last known location. It is set in onCreate.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    GoogleApiClient client;
    /**
     * The two request codes must stay distinct, because onActivityResult tells the permission flow
     * and the Play services recovery flow apart only by this value.
     */
    final int RQCODE = 1000;
    final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;
}
