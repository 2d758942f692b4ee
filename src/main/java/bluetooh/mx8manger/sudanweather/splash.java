/*
 * Shows the splash layout and waits 2.5 seconds on a background thread, then swaps the layout
 * background on the UI thread, waits another 2.5 seconds and starts the index activity.
 */
package bluetooh.mx8manger.sudanweather;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

public class splash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Thread timer = new Thread(){
            public void run() {
                super.run();
                try {
                    sleep(2500);
                    // View changes must run on the UI thread, so the background swap is posted
                    // there.
                    splash.this.runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout RL = (RelativeLayout) splash.this.findViewById(R.id.activity_splash_main_rv);
                            RL.setBackgroundResource(R.drawable.splash_fs);
                        }
                    });
                    sleep(2500);
                    Intent openIndex = new Intent(getApplicationContext() , index.class);
                    startActivity(openIndex);
                }catch (Exception exp){exp.printStackTrace();}
            } };
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause drops the splash from the back stack once index comes up, so Back
        // does not return here.
        finish();
    }
}
