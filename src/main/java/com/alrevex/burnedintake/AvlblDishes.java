/*
 * Shows a two-page picker of dishes from the local database and returns the chosen dish to the
 * calling activity, with optional banner and interstitial ads. onCreate wires the views and reads
 * the stored ad flag. It then either shows the banner at once or starts DateTask, which fetches
 * the server time off the UI thread and, once that time is past strDateToActivate, shows the
 * banner and stores the flag so later launches skip the check. The ViewFlipper's first child lists
 * dish categories; clicking one builds FoodLogAdapter1 for that category and flips to the second
 * child, where the search box filters dishes by name. Confirming a dish sets RESULT_OK with its
 * name, calories and the incoming date, then finishes.
 */
package com.alrevex.burnedintake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alrevex.burnedintake.db.Db;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AvlblDishes extends Activity {
    private AdView adView;
    private InterstitialAd mInterstitial;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private static final String AD_UNIT_Interstitial = "ca-app-pub-0000000000000000/1111111111";
    AdRequest adRequest;
    public static int minsToActivate = -1;

    ArrayAdapter<String> dataAdapter, dataAdapter1;
    Db database;
    ListView avlbldishes, avlbldishesnames;
    String today;
    Button btn_back;
    String label;
    FoodLogAdapter1 foodLogAdapter1;
    ViewFlipper vflipper;
    EditText etSearch;
    /**
     * Fixed activation time in the same yyyy-MM-dd HH:mm:ss form as the server reply, so
     * getDaysToActivate can parse both with one format.
     */
    String strDateToActivate = "2015-01-19 11:30:00";
    /**
     * Set in getDate from whether the reply text mentions "date".
     */
    Boolean SERVER_DOWN = false;
    /**
     * Ad flag where 1 means ads are enabled, read from the "ad_status" preference in onCreate;
     * being static, it is shared by every instance of this activity.
     */
    static int ad_status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avalbldishes);
        database = new Db(this);
        avlbldishes = (ListView) findViewById(R.id.lvAvlblDishes);
        vflipper = (ViewFlipper) findViewById(R.id.viewflipper);
        etSearch = (EditText) findViewById(R.id.etSearch);
        avlbldishesnames = (ListView) findViewById(R.id.lvAvlblDishesNames);
        btn_back = (Button) findViewById(R.id.btn_search);
        // The caller must pass a "date" extra; it is carried back unchanged in the result intent.
        today = getIntent().getExtras().getString("date");

        ad_status  = PreferenceManager.getDefaultSharedPreferences(AvlblDishes.this).getInt("ad_status",0);
        Log.e("dsfsdfdsfsdfsdfsdf", Integer.toString(ad_status));

        // A flag of 1 means an earlier DateTask already found the activation time passed, so the
        // network check is skipped.
        if(ad_status == 1){
            displayad();
        }

        else{
        DateTask mDateTask = new DateTask();
        mDateTask.execute(this);
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("PositionofViewFlipper",Integer.toString(vflipper.getDisplayedChild()));
                // Child 0 is the category list and child 1 the dish list, so this button leaves
                // from the first page and steps back from the second.
                if (vflipper.getDisplayedChild() == 0) {
                    // Uses ad_status as read in onCreate; a flag stored by DateTask during this
                    // session only takes effect on the next launch.
                    if(ad_status == 1) displayadInt();
                    finish();
                }
                else if(vflipper.getDisplayedChild() == 1){
                    vflipper.showPrevious();
                }
            }
        });

        // Runs on both ad paths, since the lists come from the local database and not from the
        // server.
        loadListViewData();
    }
    /**
     * Adds a smart banner to adLayout and keeps the AdRequest in adRequest, which displayadInt
     * reuses.
     */
    private void displayad() {
        adView = new AdView(AvlblDishes.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
        adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        layout.addView(adView);
    }
    /**
     * Shows the interstitial only once it has loaded, from onAdLoaded, and reuses the adRequest
     * built by displayad, which the ad_status == 1 branch of onCreate has already called.
     */
    private void displayadInt() {
        mInterstitial = new InterstitialAd(AvlblDishes.this);
        mInterstitial.setAdUnitId(AD_UNIT_Interstitial);
        mInterstitial.loadAd(adRequest);
        mInterstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
            }});
    }
    /**
     * Returns whole minutes from strDateToActivate to strCurrentDate, not days. Both strings must
     * match yyyy-MM-dd HH:mm:ss; if either fails to parse, the result stays -1, the same value as
     * just before activation, so ads stay off.
     */
    public long getDaysToActivate(String strCurrentDate,
                                  String strDateToActivate) {
        long minsRemain = -1;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
             Date activationDate = dateFormat.parse(strDateToActivate);
             Date currentDate = dateFormat.parse(strCurrentDate);

            // Positive when the current time is after the activation time. For example, current
            // "2015-01-19 11:31:30" against activation "2015-01-19 11:30:00" is 90000 ms, divided
            // by 60000 gives 1 minute. It is rounded down, so anything within the first minute
            // after activation is 0 and anything before it is -1 or less.
            minsRemain = (long) Math.floor((currentDate.getTime() - activationDate
                    .getTime()) / (60 * 1000.0));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minsRemain;
    }

    /**
     * Queries the time server on a background thread, then decides in onPostExecute, on the UI
     * thread, whether to turn ads on.
     */
    public class DateTask extends AsyncTask<Context, Integer, String> {

        @Override
        protected String doInBackground(Context... params) {

            String responseString = null;

                // Returns null when ads are already on, which onPostExecute treats as nothing to
                // do.
                if (ad_status == 0) {
                    responseString = getDate();
                }
            return responseString;
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);

            // A null reply, from a failed request or from ads already being on, leaves ads off for
            // now; while the flag is 0, the check repeats on the next onCreate.
            if (resp != null) {
                try {
                        // The reply must be a JSON object with a "date" string in "yyyy-MM-dd
                        // HH:mm:ss" form; a reply that is not an object throws JSONException.
                        JSONObject json = new JSONObject(new JSONTokener(resp));

                        String date = json.getString("date");
                        long minsToActivate = getDaysToActivate(date,
                                strDateToActivate);

                        // once the server time passes the activation date, ads stay enabled
                        if (minsToActivate > -1) {
                            Log.d("minsToActivate", minsToActivate + "");
                            // onPostExecute runs on the UI thread, so the banner view can be added
                            // here directly.
                            displayad();
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AvlblDishes.this);
                            SharedPreferences.Editor ed = pref.edit();
                            ed.putInt("ad_status",1);
                            // commit() writes synchronously, so the flag is stored before the next
                            // launch reads it in onCreate; the static ad_status itself is not
                            // updated here.
                            ed.commit();

                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // fetches the current time from the server
    private String getDate() {
        Log.e("CALLING getDate", "=====>");
        String resp = "";
        // Uses the Apache HTTP client with a 9 second connect timeout and a 24 second read
        // timeout.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpParams httpParameters = httpClient.getParams();
            // Set the timeout in milliseconds until a connection is
            // established.
            int timeoutConnection = 9000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 24000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            String url = "http://www.timeserver.example/current_time.php";
            HttpPost httpost = new HttpPost(url);
            Log.d("URL Date", url);

            // Sends an empty POST and joins the reply lines with no separator, so a multi-line
            // JSON body still arrives as one string.
            HttpResponse response = httpClient.execute(httpost);
            BufferedReader rd = new BufferedReader(new InputStreamReader(response
                    .getEntity().getContent()));
            String line = "";
            while ((line = rd.readLine()) != null) {
                resp = resp + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, but the finally block still runs first, setting
            // SERVER_DOWN from whatever part of resp was read and shutting the client down.
            return null;
        } finally {
            // Only checks that the text contains "date"; the JSON itself is parsed later in
            // onPostExecute.
            if (resp.contains("date")) {
                SERVER_DOWN = false;
            } else
                SERVER_DOWN = true;
            httpClient.getConnectionManager().shutdown();
        }
        Log.d("Resp getDate : ==>", resp);
        return resp;
    }


    // gets list of available dishes list
    private void loadListViewData() {
        // The database is opened only around each read; the category click below reopens it for
        // its own query.
        database.open();
        List<String> labels;
        labels = database.getAllavlblDishes();
        database.close();
        // Each category label is shown in the text1 view of the listviewtextchanger row layout.
        dataAdapter = new ArrayAdapter<String>(this,
                R.layout.listviewtextchanger, android.R.id.text1, labels);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_list_item_1);
        // attaching data adapter to list view
        avlbldishes.setAdapter(dataAdapter);
        avlbldishes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Flips to the dish page before its adapter is built; the back button flips back.
                vflipper.showNext();
                label = parent.getItemAtPosition(position).toString();
                Toast.makeText(parent.getContext(),
                        "You selected: " + label, Toast.LENGTH_LONG).show();
                database.open();

                // getAllavlblDishesNames(label) gives a map from integer keys to [name, kcal]
                // lists for the chosen category. A fresh adapter replaces the previous one on
                // every click, so the search box always filters the current category.
                foodLogAdapter1 = new FoodLogAdapter1(AvlblDishes.this,
                        database.getAllavlblDishesNames(label), null);

                avlbldishesnames.setAdapter(foodLogAdapter1);
                avlbldishesnames.setOnItemClickListener(this);
                database.close();
            }
        });

        // Add Text Change Listener to EditText
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Call back the Adapter with current character to Filter
                foodLogAdapter1.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Lists one category's dishes from a map of integer key to [name, kcal], in ascending key
     * order. mapFoodLogs and keyList hold what is shown. mapFoodLogsOld and keyListOld keep the
     * full set for ItemFilter, whose results replace mapFoodLogs and rebuild keyList.
     */
    public class FoodLogAdapter1 extends BaseAdapter implements Filterable {
        Activity activity;
        LayoutInflater inflater;
        /**
         * dishName and dishcal hold the last clicked row, so the dialog's YES handler can read
         * them after the click listener returns.
         */
        String dishName;
        String dishcal;
        private ItemFilter mFilter = new ItemFilter();
        HashMap<Integer, List<String>> mapFoodLogsOld = new HashMap<Integer, List<String>>();
        HashMap<Integer, List<String>> mapFoodLogs = new HashMap<Integer, List<String>>();
        /**
         * Kept sorted so position n shows the nth smallest key; for keys {7, 2, 5}, position 0 is
         * key 2 and position 2 is key 7.
         */
        List<Integer> keyList = new ArrayList<Integer>();
        List<Integer> keyListOld = new ArrayList<Integer>();

        public FoodLogAdapter1(Activity activity,
                               HashMap<Integer, List<String>> mapFoodLogs,
                               HashMap<Integer, List<String>> filteredData) {
            this.activity = activity;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mapFoodLogs = mapFoodLogs;
            // A private copy of the initial rows is kept for filtering, since mapFoodLogs is later
            // swapped for each filter result.
            mapFoodLogsOld.putAll(mapFoodLogs);
            for (Integer key : mapFoodLogsOld.keySet())
                keyListOld.add(key);
            for (Integer key : mapFoodLogs.keySet())
                keyList.add(key);
            Collections.sort(keyList);
        }

        @Override
        public int getCount() {
            // Counts keyList, so the row count follows the latest filter result.
            return keyList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every row; rows are read through keyList and mapFoodLogs instead.
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Reuses a recycled row and its ViewHolder, so findViewById runs only once per
            // inflated view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dishnamedisplay, null);
                viewHolder = new ViewHolder();
                viewHolder.labelActivityName = (TextView) convertView
                        .findViewById(R.id.label_dish_name);

                viewHolder.labelkCal = (TextView) convertView
                        .findViewById(R.id.label_kCal);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Index 0 of each value list is the dish name and index 1 its calories, so each list
            // must hold at least two entries.
            String strActivityName = mapFoodLogs.get(keyList.get(position))
                    .get(0);
            String strkCal = mapFoodLogs.get(keyList.get(position)).get(1);

            viewHolder.labelActivityName.setText(strActivityName);
            viewHolder.labelkCal.setText(strkCal);

            // A new listener is set on every bind because a recycled view may now show another
            // position; the captured position is looked up again in keyList at click time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dishName = mapFoodLogs.get(keyList.get(position)).get(0);
                    dishcal = mapFoodLogs.get(keyList.get(position)).get(1);
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            AvlblDishes.this);

                    alert.setTitle("Are you sure?");
                    alert.setMessage("Do you want to add this dish?");
                    alert.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    // return the chosen dish to the caller when confirmed as Yes
                                    Log.e("nAMEAvlblDish",dishName);
                                    Log.e("DishCalAvlblDISH",dishcal);


                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("dishName", dishName);
                                    returnIntent.putExtra("dishcal", dishcal);
                                    returnIntent.putExtra("date",today);
                                    // Hands the dish back to the activity that started this one
                                    // for a result; finish() closes the picker right after.
                                    setResult(RESULT_OK, returnIntent);
                                    finish();

                                }
                            });
                    alert.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                // Do nothing when ignore
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    // Canceled.
                                    dialog.cancel();
                                }
                            });
                    alert.show();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView labelActivityName;
            public TextView labelkCal;

        }

        @Override
        public Filter getFilter() {
            // Returns the single ItemFilter created with the adapter, so every search goes through
            // the same filter instance.
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching ignores case because the constraint and each name are both lowercased;
                // for example, "ric" matches "Fried Rice".
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                // Filtering always reads from mapFoodLogsOld and keyListOld, the full set captured
                // at construction, so deleting characters widens the result again instead of
                // filtering an already narrowed map.
                final HashMap<Integer, List<String>> list = mapFoodLogsOld;
                int count = list.size();
                HashMap<Integer, List<String>> nlist = new HashMap<Integer, List<String>>();
                String filterableString;
                int key;

                // An empty search hands back mapFoodLogsOld itself, which restores the full list.
                if (filterString.equals(""))
                    nlist = mapFoodLogsOld;
                else {
                    // keyListOld holds the same keys as mapFoodLogsOld in unsorted order, so count
                    // equals its size and every index is in range.
                    for (int i = 0; i < count; i++) {
                        filterableString = list.get(keyListOld.get(i)).get(0);
                        key = keyListOld.get(i);
                        // Only the name at index 0 is searched, not the calories.
                        if (filterableString.toLowerCase().contains(
                                filterString)) {
                            nlist.put(key, list.get(keyListOld.get(i)));
                        }
                    }
                }
                Log.e("MAPP", nlist.toString());
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread after performFiltering. Rebuilding keyList from the new
                // map and sorting it keeps getView's position-to-key lookup in step with the
                // filter result.
                keyList.clear();
                mapFoodLogs = ((HashMap<Integer, List<String>>) results.values);
                // A result with no map leaves keyList empty, so the list shows no rows.
                if (mapFoodLogs != null)
                    for (Integer key : mapFoodLogs.keySet())
                        keyList.add(key);
                Collections.sort(keyList);
                notifyDataSetChanged();
            }
        }
    }


}
