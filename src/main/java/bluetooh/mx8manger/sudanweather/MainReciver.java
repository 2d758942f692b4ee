/*
 * Reacts to system and app broadcasts. After boot it starts the BackBone service. On the app's own
 * UPDATE action, or on a connectivity change, it asks weatherupdate to refresh from coordinates,
 * but only when isOnline finds a connected active network. periodicTask gates updateUserData on
 * that check, and no state is kept between broadcasts.
 */
package bluetooh.mx8manger.sudanweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Date;

public class MainReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Log.wtf(new Date().toString() + " MR", "RECIVED ACTION" + action);

        // UPDATE and CONNECTIVITY_CHANGE share one path through the fall-through case, so both
        // lead to the same online check. Any other action is only logged.
        switch (action) {
            case "android.intent.action.BOOT_COMPLETED":
                // start the Backbone service
                context.startService(new Intent(context, BackBone.class));
            break;
            case "bluetooh.mx8manger.sudanweather.UPDATE":
            case "android.net.conn.CONNECTIVITY_CHANGE":
                periodicTask(context);
            break;
        }
    }

    public void periodicTask(Context c) {
        if (isOnline(c)) {
            Log.wtf("Backbone.java", "Network is available");
            Log.wtf("Backbone.java", "Network is available");
            Log.wtf("Backbone.java", "Network is available");

            updateUserData(c);
        } else {
            Log.wtf("Backbone.java", "Network connection is not available");
            Log.wtf("Backbone.java", "Network connection is not available");
            Log.wtf("Backbone.java", "Network connection is not available");
        }
    }
    public void updateUserData(Context c) {
        Log.wtf("Backbone.java", "Doing Periodic update");
        Log.wtf("Backbone.java", "Doing Periodic update");
        Log.wtf("Backbone.java", "Doing Periodic update");

        // A new weatherupdate is built for each broadcast with the receiver's context, so nothing
        // from one update carries into the next.
        weatherupdate WAP = new weatherupdate(c);
        WAP.updateUsingCoords();

    }

    public boolean isOnline(Context context) {
        ConnectivityManager    cm     = (ConnectivityManager)    context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so the null test comes
        // first. A network that exists but is still connecting counts as offline here.
        return (info != null && info.isConnected());
    }

}
