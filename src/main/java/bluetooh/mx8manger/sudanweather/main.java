/*
 * Builds the home screen from two RecyclerViews: a fixed horizontal menu of four icon-and-label
 * items, and a vertical list that pairs four location labels with values read from the "GPS"
 * SharedPreferences. onCreate opens the preferences and wires the layout managers and dividers. It
 * then calls updateInfoMenu to fill the k and v arrays before handing them to VerticalMenuAdapter,
 * so that call order matters. openActivity starts another activity from a class name given as a
 * string. Both adapters are inner classes so they can load the bundled font through the activity's
 * assets.
 */
package bluetooh.mx8manger.sudanweather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class main extends AppCompatActivity {



    /**
     * Row labels (k) and their matching stored values (v) for the vertical list, index for index;
     * both are null until updateInfoMenu assigns them.
     */
    String [] k;
    String [] v;
    /**
     * The private "GPS" preferences opened in onCreate; updateInfoMenu reads from it, so it must
     * be set before that call.
     */
    SharedPreferences SP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SP = getSharedPreferences("GPS", Context.MODE_PRIVATE);
        SP.getString("city", "N/A");
        SP.getString("long", "N/A");
        SP.getString("lat", "N/A");

        // Finding the recycler view ..
        RecyclerView horizontal_menu = (RecyclerView) findViewById(R.id.activity_main_menu_recycler_view_horizontal1);
        RecyclerView vertical_menu = (RecyclerView) findViewById(R.id.activity_main_menu_recycler_view_vertical1);
        // Create Horizontal && Vaertically Placed Layout Manger to support crossing over
        // the horiziontal && vertical Recycler views ( You can Set Horziontal  RecyclerView to Be vertical Using
        // setOrentation Method ..(But this Solution is better..)
        LinearLayoutManager LMH = new LinearLayoutManager(this , LinearLayoutManager.HORIZONTAL , false);
        LinearLayoutManager LMV = new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false);
        // Dividers &  Decorators to insert margin between items ..
        DividerItemDecoration DECO_H = new DividerItemDecoration(this , LinearLayoutManager.HORIZONTAL);
        DividerItemDecoration DECO_V = new DividerItemDecoration(this , LinearLayoutManager.VERTICAL);
        horizontal_menu.setLayoutManager(LMH);
        vertical_menu.setLayoutManager(LMV);
        // The vertical list gets both decorations, a divider under each row and one at each row's
        // end edge, while the horizontal menu gets none.
        vertical_menu.addItemDecoration(DECO_V);
        vertical_menu.addItemDecoration(DECO_H);
        // Must run before the adapter below is built: k and v are null until now, and
        // VerticalMenuAdapter.getItemCount would fail on values.length.
        updateInfoMenu();
        // Populating the RecyclerViews With Data Objects (values == array Objects)
        VerticalMenuAdapter VERTICAL_ADAPTER = new VerticalMenuAdapter(k , v);
        HorziontallMenuAdapter HORIZONTAL_ADAPTER = new HorziontallMenuAdapter();
        horizontal_menu.setAdapter(HORIZONTAL_ADAPTER);
        vertical_menu.setAdapter(VERTICAL_ADAPTER);
    }
    /**
     * Takes a fully qualified class name, resolves it with Class.forName and starts it as an
     * activity. Any failure, such as an unknown name or a class that is not a registered activity,
     * is caught and printed, so the screen just stays where it is.
     */
    protected void openActivity(String name){
        try{
           Log.wtf("main/openActivity", "OPENING the " + name +" c;asss");
            Log.wtf("main/openActivity", "OPENING the " + name +" c;asss");
            Log.wtf("main/openActivity", "OPENING the " + name +" c;asss");
            Class myClass = Class.forName(name);
            Intent n = new Intent(this , myClass);
            startActivity(n);
        }catch (Exception exp){
            exp.printStackTrace();
        }
    }
    /**
     * Fixed menu in which icons and values are parallel arrays, so icons[i] is shown beside
     * values[i]; both have four entries.
     */
    public class HorziontallMenuAdapter extends RecyclerView.Adapter<HorziontallMenuAdapter.ViewHolder> {

        // First Define The Size Of The Icons && values ..
        Integer[] icons = {
                android.R.drawable.ic_dialog_info , android.R.drawable.ic_menu_mylocation ,
                android.R.drawable.ic_dialog_alert , android.R.drawable.ic_menu_preferences
        };

        String[] values = {"Main" , "Location" , "Alerts" , "Settings"};

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Guards against a position past the icon array; since getItemCount uses values.length
            // and both arrays have four entries, every position from 0 to 3 passes.
            if (position < icons.length ){
                holder.icon.setImageResource(icons[position]);
                holder.text.setText(values[position]);
                // The font is loaded from assets on each bind, so every recycled row gets it
                // applied again.
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/tcm.otf");
                // Seting the Type Face For Items And Filling The Horizontal Layout With
                // Creative Values && Icons ..
                holder.text.setTypeface(tf);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating Specific Horizontal LAyout Menu Item ....
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_horizontal_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return values.length;
        }

        public class ViewHolder extends  RecyclerView.ViewHolder {
            ImageView icon;
            TextView text;
            public ViewHolder(View itemView) {
                super(itemView);
                // View Holder Manages Identifies Elements Within itemView
                // Identfying The Elements Of The viewHOlder Layout ..
                // And Perpaparing It For Processing In onCreateViewHolder && onBindViewHolder Methods..
                icon  = (ImageView) itemView.findViewById(R.id.activity_main_horizontal_row_ImageView);
                text = (TextView) itemView.findViewById(R.id.activity_main_horizontal_row_TextView);

            }
        }

    }
    /**
     * Rows come from two parallel arrays given at construction. The count is taken from values
     * while the bind guard checks keys, so both must be the same length, as updateInfoMenu makes
     * them (four each).
     */
    public class VerticalMenuAdapter extends RecyclerView.Adapter<VerticalMenuAdapter.ViewHolder> {
        String [] keys;
        String [] values;

        public VerticalMenuAdapter ( String[] k , String[] v ) {
            keys = k;
            values = v;

        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < keys.length){
                holder.key.setText(keys[position]);
                holder.val.setText(values[position]);
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/tcm.otf");
                holder.key.setTypeface(tf);
                holder.val.setTypeface(tf);
                // Text is white at size 35 (scaled pixels, the default unit of setTextSize), and
                // each value sits on the teal gradient drawable.
                holder.key.setTextColor(Color.WHITE);
                holder.val.setTextColor(Color.WHITE);
                holder.key.setTextSize(35);
                holder.val.setTextSize(35);
                holder.val.setBackgroundResource(R.drawable.gradient_teal);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_2d_item , parent , false);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return values.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon ;
            TextView key;
            TextView val;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.activity_main_horizontal_row_ImageView);
                key = (TextView) itemView.findViewById(R.id.activity_main_2d_item_key_Text_view);
                val = (TextView) itemView.findViewById(R.id.activity_main_2d_item_Val_Text_view);

            }
        }
    }
    /**
     * Replaces k with four labels and v with their stored values. Adapters already built keep the
     * arrays they were given.
     */
    public void updateInfoMenu(){
        // update City Related Information
        v = new String[]{SP.getString("city", "N/A"),
                SP.getString("region", "N/A"),
                SP.getString("country", "N/A"),
                SP.getString("last_update", "N/A")};
        // Update the string arrays
        k = new String[]{"city", "state", "country", "last_update"};
    }

}
