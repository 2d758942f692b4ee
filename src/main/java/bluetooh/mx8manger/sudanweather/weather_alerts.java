/*
 * Parses the JSON array kept under "alerts" in the GPS preferences into Alert objects and lists
 * each one as its headline, a line break and its description.
 */
package bluetooh.mx8manger.sudanweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.LinkedList;

/**
 * Lists the alerts that the last weather refresh stored, or says that there are none.
 */
public class weather_alerts extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_alerts);

        SharedPreferences SP = getSharedPreferences("GPS", Context.MODE_PRIVATE);
        // Without the key, the default "[]" gives an empty array, so no rows are built and the
        // empty view shows.
        datamodel.Alert[] alerts = new Gson().fromJson(SP.getString("alerts", "[]"), datamodel.Alert[].class);

        LinkedList<String> rows = new LinkedList<String>();
        for (datamodel.Alert alert : alerts) {
            rows.add(alert.headline + "\n" + alert.desc);
        }
        ListView list = (ListView) findViewById(R.id.activity_weather_alerts_list);
        // The ListView shows this view in its own place whenever the adapter holds no rows.
        list.setEmptyView(findViewById(R.id.activity_weather_alerts_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
