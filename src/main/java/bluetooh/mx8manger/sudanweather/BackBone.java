/*
 * Each start command sets an inexact repeating alarm that, one hour after the call and then about
 * hourly, broadcasts the UPDATE action to MainReciver; binding is refused.
 */
package bluetooh.mx8manger.sudanweather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Started by MainReciver at boot: schedules the repeating UPDATE broadcast that makes MainReciver
 * refresh the weather.
 */
public class BackBone extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent update = new Intent(this, MainReciver.class);
        update.setAction("bluetooh.mx8manger.sudanweather.UPDATE");
        // Request code 0 with an equal intent yields the same PendingIntent on every start, so a
        // repeated start replaces the alarm rather than adding a second one.
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, update, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager AM = (AlarmManager) getSystemService(ALARM_SERVICE);
        AM.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, pending);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
