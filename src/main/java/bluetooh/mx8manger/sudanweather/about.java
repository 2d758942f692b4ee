package bluetooh.mx8manger.sudanweather;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The app's name and version, as the package gives them, and a line on what the app is.
 */
public class about extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        PackageManager PM = getPackageManager();
        ((TextView) findViewById(R.id.activity_about_name)).setText(getApplicationInfo().loadLabel(PM));
        try {
            String version = PM.getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.activity_about_version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException exp) {
            exp.printStackTrace();
        }
    }
}
