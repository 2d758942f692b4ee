/*
 * Shows a day-by-day forecast: a ViewPager of seven day headers above a vertical list of weather
 * rows, plus a horizontal strip of hour labels. onCreate first fills the rows with twelve
 * placeholder strings. If the "GPS" preferences hold a "forecast" JSON, it parses it with Gson,
 * turns each day into a list of strings and stores those lists in basket, the shared list the
 * pager listener reads from. Swiping to page n swaps CustomRVAdapter's values for basket entry n.
 * Long-pressing an hour broadcasts a HOUR_CHANGER intent carrying the hour text, which the
 * receiver registered in onCreate and unregistered in onDestroy picks up.
 */
package bluetooh.mx8manger.sudanweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bluetooh.mx8manger.sudanweather.datamodel.Forecast;
import bluetooh.mx8manger.sudanweather.datamodel.Forecastday;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class weathernow extends AppCompatActivity {
    int index = 0 ;

    /**
     * Logs the chosen context item's order and title, then leaves the handling to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        String  Order = "" + item.getOrder();
        Log.wtf("weathernow.java/onCreateItem" , "item selected with order =>" + Order + "And title =>" + item.getTitle());
        return super.onContextItemSelected(item);
    }


    /**
     * Inflates the hours menu resource into the options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hours , menu);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weathernow);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.activity_weather_now_main_linear_layout);
        // The layout's background must be an AnimationDrawable or this cast fails. Each frame
        // fades in over 2.5 s and out over 5 s, and start() begins cycling the frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) linearLayout.getBackground();
        animationDrawable.setEnterFadeDuration(2500);
        animationDrawable.setExitFadeDuration(5000);
        animationDrawable.start();


        // Find The View Pager ..
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_weathernow_viewpager);
        // Creating Adapeter For Swipping Days ..
        customTitle titleAdapter = new customTitle(this);
        // Populating the view pager With Custom Title Attached To It ..
        viewPager.setAdapter(titleAdapter);

        // Declaeing Main recyvler  view
        RecyclerView RV = (RecyclerView) findViewById(R.id.activity_weathernow_recyclerview);

        // Vertical dividers go between the day's weather rows; RV's layout manager is set further
        // down, before its adapter is attached.
        DividerItemDecoration decoration = new DividerItemDecoration(getApplicationContext() , LinearLayoutManager.VERTICAL);
        RV.addItemDecoration(decoration);
        // The Main REcycle View ENDS here ..

        // Hours REcyler View Starts here ..
        RecyclerView HRV = (RecyclerView) findViewById(R.id.activity_weather_now_hours_recycler_view) ;
        // Populate with Data is the Hours we have inside out STRING ARRY
        HoursRVAdapter HRVA = new HoursRVAdapter(getResources().getStringArray(R.array.hours));
        // attaching the adapter With The Hours Recyler View Now ..
        HRV.setAdapter(HRVA);
        // Hour labels scroll sideways with item 0 at the start.
        LinearLayoutManager HRVLM = new LinearLayoutManager(this , LinearLayoutManager.HORIZONTAL, false);
        HRV.setLayoutManager(HRVLM);
        DividerItemDecoration HRVA_DECO = new DividerItemDecoration(getApplicationContext() , LinearLayoutManager.HORIZONTAL);
        HRV.addItemDecoration(HRVA_DECO);

        // Hours Reclyer View ENDS here ..


        /// Random Data To populate The Fooken Recylerview With ..
        LinkedList<String> data = new LinkedList<String>();
        // basket holds one list of strings per day; the pager listener and the broadcast receiver
        // both index into it by page number.
        LinkedList<LinkedList<String>> basket = new LinkedList<LinkedList<String>>();
        LinearLayoutManager LM = new LinearLayoutManager(this);
        RV.setLayoutManager(LM);
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        data.add("Not /Available");
        // First Attempt
        basket.add(data);
        // The same data list is added three times, so until a forecast is loaded pages 0 to 2 all
        // show the twelve placeholders, and later pages leave the rows as they are.
        basket.add(data);
        basket.add(data);

        // Attaching the data to the recylerview ..
        final CustomRVAdapter CRVD = new CustomRVAdapter(basket.getFirst());
        // CRVD starts on basket's first entry; on page changes its values field is replaced
        // wholesale rather than edited.
        RV.setAdapter(CRVD);

        /*
        ADD longclick listener for HOurs RView Adapter To ..
         */
        HRV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                TextView tv = (TextView) view;
                String time = tv.getText().toString();
                Toast.makeText(getApplicationContext(), "time choosed is" + time , Toast.LENGTH_LONG).show();

                return false;
            }
        });

        HRV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;
                String time = tv.getText().toString();
                Toast.makeText(getApplicationContext(), "time choosed is" + time , Toast.LENGTH_LONG).show();
            }
        });


        // Create OnPage Changer Listener FOr View Pager (SWIPERR)
        // User Can Interact With The Time and day Nicely..
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page n loads basket entry n into the row adapter, redraws, and smooth-scrolls back
            // to the first row. With seven pages and, say, three entries in basket, pages 3 to 6
            // fail the size check and keep showing whatever was there.
            @Override
            public void onPageSelected(int position) {

                // Populate the recylerview With Day's Info
                // This will Be Done When User Decied to choose (Swipe) Across days and
                // Get Best Result that he/she wants..

                // Getting The Day's Info from basket List
                if (position < basket.size()){
                    CRVD.values = basket.get(position);
                    CRVD.notifyDataSetChanged();
                    // SNAP_TO_START makes row 0 end flush with the top of the list instead of just
                    // scrolling into view.
                    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getApplicationContext()){
                        @Override
                        protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };

                    smoothScroller.setTargetPosition(0);
                    LM.startSmoothScroll(smoothScroller);
                    Toast.makeText(getApplicationContext(), "switching to index" + position , Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

            // Add data to RV
        weatherupdate wap = new weatherupdate(this);


        // Reads the stored forecast JSON; the default "N/A" marks that none has been saved, and in
        // that case the parsing branch below is skipped.
        SharedPreferences SP = getSharedPreferences("GPS", Context.MODE_PRIVATE);
        String today = SP.getString("forecast", "N/A");
        String LAST_UPDATE = SP.getString("last_update", "N/A");
        if (!today.equals("N/A")){
            Gson GSON = new Gson();
            // Gson maps the JSON onto Forecast; weatherupdate.dayToString then turns each
            // Forecastday into the string list shown in the rows.
            Forecast forecast = GSON.fromJson(today, Forecast.class);
            LinkedList<LinkedList<String>> days = new LinkedList<LinkedList<String>>();
            for (int i = 0; i < forecast.getForecastday().size(); i++){
                LinkedList<String> day = wap.dayToString(forecast.getForecastday().get(i));
                // push adds at the front, so days ends up reversed: forecast days d0, d1, d2 give
                // days = [d2, d1, d0].
                days.push(day);
            }


            if (days.size() > 0){
                // Replaces the placeholders only when there is at least one day and days.get(0),
                // which is the last forecast day, has entries.
                if (days.get(0).size() > 0){
                    basket.clear();
                    for (int i = 0;  i< days.size(); i++){
                        // Pushing again reverses the order back: [d2, d1, d0] gives basket [d2],
                        // then [d1, d2], then [d0, d1, d2], so a basket index equals the forecast
                        // day index. The adapter is repointed at the current page's entry on every
                        // pass, so the final pass leaves it on the final order.
                        basket.push(days.get(i));
                        CRVD.values = basket.get(viewPager.getCurrentItem());
                        CRVD.notifyDataSetChanged();
                    }
                }

            }
        }else {


            Log.wtf("forecast does equal N/A"  , "!!!!");
            Log.wtf("forecast does equal N/A"  , "!!!!");
            Log.wtf("forecast does equal N/A"  , "!!!!");
            Log.wtf("forecast does equal N/A"  , "!!!!");
        }


        // Handles the hour-change broadcast sent by a long press in HoursRVAdapter; the action is
        // checked again even though the filter admits only that action.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String Action = getPackageName() + ".HOUR_CHANGER";
                if (Action.equals(intent.getAction())){
                    String   Time = intent.getStringExtra("TIME");
                    // Only times longer than four characters go further; for example a
                    // five-character text such as 10:00 passes and 9:00 does not.
                    if (Time.length() > 4){

                        Gson GSON = new Gson();
                        SharedPreferences XP = getSharedPreferences("GPS" , Context.MODE_PRIVATE);
                        String last = basket.get(viewPager.getCurrentItem()).getLast();
                        // The hour data is read from the "hours" preference as one Forecastday
                        // JSON, where "N/A" means nothing is stored. A non-empty hour list is only
                        // logged; the rows are not changed here.
                        String weather_raw = XP.getString("hours" , "N/A");
                        if (!weather_raw.equals("N/A")){
                            Forecastday day = GSON.fromJson(weather_raw , Forecastday.class);
                            if (day.getHour() != null){
                                if (day.getHour().size() > 0){
                                    Log.wtf("weathernot L206 :" , "hour size is" + day.getHour().size());
                                    Log.wtf("weathernot L206 :" , "hour size is" + day.getHour().size());
                                    Log.wtf("weathernot L206 :" , "hour size is" + day.getHour().size());
                                    Log.wtf("weathernot L206 :" , "hour size is" + day.getHour().size());
                                }



                            }

                        }

                    }
                }
            }
        };
        // Registered with the same package-based action that the hour rows broadcast, so long
        // presses in this activity reach the receiver above.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".HOUR_CHANGER"));
        hourChanger = broadcastReceiver;
    }

    /**
     * Holds the receiver registered in onCreate so that onDestroy unregisters that very same
     * object.
     */
    BroadcastReceiver hourChanger;

    @Override
    protected void onDestroy() {
        unregisterReceiver(hourChanger);
        super.onDestroy();
    }

    /**
     * Pager adapter that inflates one header view per page from custom_titles and uses that view
     * itself as the page key. That is why isViewFromObject compares by identity and destroyItem
     * removes the object directly.
     */
    public class customTitle  extends  PagerAdapter{
        // Layout used
        private Context context ;
        public customTitle(Context c) {
            super();
            context = c;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup layout;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Layout Resource and params simple ..
            layout = (ViewGroup) inflater.inflate(R.layout.custom_titles , container , false);
            TextView names =(TextView) layout.findViewById(R.id.custom_titles_Names);
            // typeSetting
            Typeface normalBold = Typeface.createFromAsset(getAssets(), "fonts/tcm.otf");
            names.setTypeface(normalBold);
            // Give it's position from 1 to 7
            position++;

            // position was incremented above, so this reads headers[position]: page 0 becomes 1
            // and shows headers[0], DAY 1, and page 6 shows DAY 7.
            names.setText(headers[position - 1]);
            // Color White
            names.setTextColor(Color.WHITE);
            names.setTextSize(20.5f);
            // Adding Pagers

            container.addView(layout);
            // Done
            return layout;
        }

        /**
         * The seven headers fix the page count at seven through getCount.
         */
        String [] headers = {"DAY 1" , "DAY 2" ,"DAY 3" , "DAY 4" , "DAY 5" , "DAY 6" ,"DAY 7"};
        @Override
        public CharSequence getPageTitle(int position) {
            // The pager title is the zero-based page index as text, for example 0 for the page
            // headed DAY 1.
            return position + "";
        }

        @Override
        public int getCount() {
            return headers.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }
    }
    /**
     * Shows one day's values, one per row. The row position decides the label, unit and icon text,
     * so the list's order must match the switch below.
     */
    public class CustomRVAdapter extends RecyclerView.Adapter<CustomRVAdapter.ViewHolder> {

        private LinkedList<String> values;

        public CustomRVAdapter ( LinkedList<String> data) {
            values = data;

        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_item , parent , false);
            return new ViewHolder(v);
        }
        public void refershDrawables(){
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // get on a LinkedList walks from the nearer end, so each bind costs up to half the
            // list length.
            String data = values.get(position);
            String desc = "", degree = "" , bottom = "", icon = "";
            // Positions 0 to 13 each set a label, and any position above 13 keeps the empty
            // strings. With the twelve placeholders, only positions 0 to 11 are ever bound.
            switch (position){
                case 0:
                    desc = "Day";
                    degree = "";
                    icon = "";
                    bottom = "";
                    break;
                case 1:
                    desc = "Sun Rises";
                    degree = "GMT";
                    icon = "A" ;
                    bottom = "****";
                    break;
                case 2:
                    desc = "Moon Rises";
                    degree = " GMT";
                    icon = "I" ;
                    bottom = "*****";
                    break;
                case 3:
                    desc = "Sunsets";
                    degree = "GMT";
                    icon = "f" ;
                    bottom = "****";
                    break;
                case 4:
                    desc = "Moon Sets";
                    degree = "GMT";
                    icon = "L";
                    bottom = "******";
                    break;
                case 5:
                    desc = "Average Temp ";
                    degree = "k";
                    icon = "";
                    bottom = "****";
                    break;

                case 6:
                    desc = "Avg Temperature";
                    degree = "k";
                    icon = "C";
                    bottom = "";
                    break;

                case 7:
                    desc = "Max Temperature";
                    degree = "C";
                    icon = "l";
                    bottom = "";
                    break;
                case 8:
                    desc = "Max Temperature";
                    degree = "m";
                    icon = "l";
                    bottom = "";
                    break;
                case 9:
                    desc = "Rain Perception";
                    degree = "MM";
                    icon = "T";
                    bottom = "****";
                    break;
                case 10:
                    desc = "Rain Perception";
                    degree = "IN";
                    icon = "T";
                    bottom = "****";
                    break;
                case 11:
                    desc = "Max Wind Speed";
                    degree = "M/ph";
                    icon = "e";
                    bottom = "****";
                    break;
                case 12:
                    desc = "Max Wind Speed";
                    degree = "K/ph";
                    icon = "e";
                    bottom = "****";
                    break;
                case 13:
                    desc = "Weather Condition";
                    degree = "";
                    icon = "p";
                    bottom = "****";
                    break;

            }
            // Even positions (0, 2, 4, ...) get the darker translucent background; odd ones none,
            // as a reused holder may carry it.
            if (position % 2 == 0){
                holder.layout.setBackgroundResource(R.color.darkTransparent);
            } else {
                holder.layout.setBackgroundResource(0);
            }
            holder.name_desc.setText(desc);
            // data is the raw string from the day's list, shown unchanged next to the unit in
            // data_unit.
            holder.data_content.setText(data);
            holder.data_unit.setText(degree);
            // The icon strings are single characters drawn with the weather font that the holder
            // sets on data_icon.
            holder.data_icon.setText(icon);
            holder.data_bottom.setText(bottom);
        }

        @Override
        public int getItemCount() {
            // The count follows the current values list, so after the pager swaps values,
            // notifyDataSetChanged must be called for the new size to take effect.
            return values.size();
        }

        /**
         * Looks up the row's views once and styles them when the holder is created, so binding
         * only sets the text and the row background.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View layout;
            public ImageView imageView;
            public TextView name_desc;
            public TextView data_icon;
            public TextView data_content;
            public TextView data_bottom;
            public TextView data_unit;
            ImageLoader loader;

            // View Holder gotta be Defined Now ..
            public ViewHolder(View v) {
                super(v);
                layout = v;
                // Three fonts are read from assets for every new holder: tcm for labels and units,
                // tcl for the value, and weather for the icon glyph.
                Typeface normalBold = Typeface.createFromAsset(getAssets(), "fonts/tcm.otf");
                Typeface normallight = Typeface.createFromAsset(getAssets(), "fonts/tcl.otf");
                Typeface weather = Typeface.createFromAsset(getAssets(), "fonts/weather.ttf");
                // Lets Define Elements From The Layout !!
                imageView = (ImageView) v.findViewById(R.id.weather_item_name_conditon);
                name_desc = (TextView) v.findViewById(R.id.weather_item_name_desc);
                data_icon = (TextView) v.findViewById(R.id.weather_item_data_icon);
                data_content = (TextView) v.findViewById(R.id.weather_item_data_content);
                data_bottom = (TextView) v.findViewById(R.id.weather_item_data_bottom);
                data_unit  = (TextView) v.findViewById(R.id.weather_item_data_content_measure_unit);
                // Time To Set The Type Face
                name_desc.setTypeface(normalBold);
                name_desc.setTextSize(25.5f);
                name_desc.setTextColor(Color.WHITE);

                // The Rest Of Elements ..
                data_content.setTextColor(Color.WHITE);
                data_content.setTextSize(25.5f);
                data_bottom.setTextSize(30.5f);
                data_icon.setTextSize(30.5f);
                data_icon.setTypeface(weather);
                data_icon.setTextColor(Color.YELLOW);
                data_content.setTypeface(normallight);
                data_unit.setTextColor(0xff00FF13);
                data_bottom.setTypeface(normalBold);
                data_unit.setTypeface(normalBold);


                // ImageLoader.getInstance returns the library's shared loader; the holder only
                // keeps a reference to it.
                loader = ImageLoader.getInstance();
            }
        }


    }

    /**
     * Lists the hour strings from the hours string-array resource, one row each, reusing the
     * custom_titles layout that the pager headers also use.
     */
    public class HoursRVAdapter extends RecyclerView.Adapter<HoursRVAdapter.ViewHolder>{
        String [] values;
        public HoursRVAdapter(String[] va) {
            values = va;
        }

        @Override
        public int getItemCount() {

            return values.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_titles , parent , false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String item = values[position];
            holder.hour.setText(item);
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            LinearLayout rl;
            TextView hour;
            public ViewHolder(View itemView) {
                super(itemView);
                // rl is the row's LinearLayout; the long-press listener is attached to it rather
                // than to the RecyclerView, so it fires per row.
                rl = (LinearLayout) itemView.findViewById(R.id.rote_me_title);
                hour = (TextView) itemView.findViewById(R.id.custom_titles_Names);
                Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/tcm.otf");
                hour.setTypeface(tf);
                hour.setTextSize(25.5f);
                hour.setTextColor(Color.WHITE);

                rl.setOnLongClickListener (new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Reads the hour from the text view at press time, so it reflects whatever
                        // the holder is currently bound to, not the position it was created for.
                        String Time = hour.getText().toString();
                        Toast.makeText(getApplicationContext(), Time, Toast.LENGTH_LONG).show();
                        // The action string must match the one the receiver in onCreate registers
                        // with, the package name plus .HOUR_CHANGER; TIME carries the hour text.
                        Intent i = new Intent(getPackageName() + ".HOUR_CHANGER");
                        i.putExtra("TIME",  Time);
                        // Return Intent with SPecified Time & get Reasult in your
                        // Broadcast Receiver
                        sendBroadcast(i);
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
        }

    }

}
