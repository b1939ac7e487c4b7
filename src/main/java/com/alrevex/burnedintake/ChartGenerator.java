/*
 * Shows a bar chart that compares, for each day of one Sunday-to-Saturday week, the calories
 * logged as exercise with the calories logged as food, both read from the local Db. onCreate reads
 * the intent extras, takes today's date as newtoday, wires up the three buttons and calls
 * openChart. openChart finds the weekday of newtoday and calls getWeekActivities and
 * getWeekDishes, which work out the seven dates of that week into shared static fields, query the
 * database once per day and sum each day's entries into a seven-element Sunday-first array. Those
 * arrays become two bar series, and the previous and next buttons move newtoday by seven days and
 * redraw. A stored ad_status preference decides whether a banner is shown at once; otherwise
 * DateTask fetches the server time in the background and turns ads on once that time has reached
 * strDateToActivate.
 */
package com.alrevex.burnedintake;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevex.burnedintake.db.Db;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity is its own click listener, so the back, previous-week and next-week buttons all
 * route to onClick. Its instance fields keep the displayed week, while the static fields are
 * shared by the static week-building methods.
 */
public class ChartGenerator extends Activity implements View.OnClickListener {

    /**
     * Holds the chart view that openChart builds; each redraw replaces it inside the chart
     * container.
     */
    public View mChart;
    /**
     * Bar labels for x positions 0 to 6. They must stay Sunday-first, because both week arrays
     * place Sunday at index 0.
     */
    private String[] mWeekDays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * Assigned in onCreate. The static getWeekActivities and getWeekDishes open and close it, so
     * onCreate must run before either method is called.
     */
    static Db database;
    /**
     * Seven truncated exercise totals, Sunday to Saturday, replaced on each call of
     * getWeekActivities and returned by it.
     */
    static int[] activityCal;
    /**
     * Seven truncated food totals, Sunday to Saturday, replaced on each call of getWeekDishes and
     * returned by it.
     */
    static int[] dishCal;
    /**
     * The seven dates of the current week in the "E dd-MMM-yy" form. Both week methods overwrite
     * them, and openChart reads sunday and saturday for the range label.
     */
    static String sunday, monday, tuesday, wednesday, thursday, friday, saturday;
    /**
     * Exsum, Calsum and today come from the "sum", "sum1" and "date" intent extras. newtoday is
     * the date whose week is drawn, and every redraw starts from it.
     */
    String Exsum, Calsum, today, end_date, str_date, newtoday;
    /**
     * Float values of the two sum extras, parsed in onCreate.
     */
    float ExsumInt, CalsumInt;
    NewActivity activity1;
    /**
     * Set to the current time in onCreate to produce the first newtoday.
     */
    Calendar cal;
    /**
     * Ad unit id given to the interstitial in displayadInt.
     */
    private static final String AD_UNIT_Interstitial = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * The Date parsed from newtoday in openChart. It is then loaded into a Calendar to read the
     * weekday.
     */
    Date dt1;
    /**
     * The three buttons whose ids onClick switches on.
     */
    Button btBack, btnnext, btnprevious;
    /**
     * Shows the "sunday TO saturday" range of the week on screen.
     */
    TextView tvDisplaydate;
    /**
     * Calendar weekday of newtoday, from 1 (Sunday) to 7 (Saturday). It picks the case used in the
     * two week methods.
     */
    int dayOfWeek;
    /*----ADS---- */
    AdRequest adRequest;
    /**
     * Banner created by displayad and added to the adLayout container.
     */
    private AdView adView;
    /**
     * Interstitial created in displayadInt each time the back button is pressed while ad_status is
     * 1.
     */
    private InterstitialAd mInterstitial;
    /**
     * Ad unit id given to the banner in displayad.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /*---ADS----*/
    public static int minsToActivate = -1;
    /**
     * Copied from the "ad_status" preference in onCreate. A value of 1 shows the banner at once
     * and lets the back button load an interstitial. DateTask writes 1 to the preference only, so
     * this field keeps its value until the next onCreate.
     */
    static int ad_status = 0;
    /**
     * Activation moment in the "yyyy-MM-dd HH:mm:ss" pattern. getDaysToActivate compares the
     * server time against it.
     */
    String strDateToActivate = "2015-01-19 11:30:00";
    /**
     * Set by getDate after each request: true when the response body lacks the text "date", false
     * otherwise.
     */
    Boolean SERVER_DOWN = false;

    /**
     * Builds a smart-banner AdView, starts its load and adds it to the adLayout container. The
     * request it builds is kept in adRequest, and displayadInt reuses it. The back button calls
     * displayadInt only when ad_status is 1, which is exactly when onCreate already ran this
     * method.
     */
    private void displayad() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // findViewById only finds the container after setContentView has run, which is why
        // onCreate sets the layout before any ad call.
        LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
        // Stored in the field rather than a local so the interstitial load can send the same
        // request later.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        layout.addView(adView);
    }

    /**
     * Creates a new interstitial, starts loading it and shows it from the listener once loading
     * ends. Showing happens only in that callback, never straight after loadAd, because an ad
     * cannot be shown before it has loaded.
     */
    private void displayadInt() {
        mInterstitial = new InterstitialAd(ChartGenerator.this);
        mInterstitial.setAdUnitId(AD_UNIT_Interstitial);
        // Sends the adRequest built by displayad.
        mInterstitial.loadAd(adRequest);
        // The listener is attached after loadAd; onAdLoaded fires on a later callback, so the
        // listener is in place before the load can finish.
        mInterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // Re-checks the loaded state before show, so show is only called on a
                        // loaded ad.
                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                        }
                    }
                }

        );
    }

    /**
     * Order matters here. The layout must be set before any view lookup or displayad call, the ad
     * branch picks either the banner or the background time check, and the database and views must
     * be ready before openChart draws the first week. The week first shown is the device's current
     * week, not the week of the "date" extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graphlayout);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 0 when the preference has never been written, which sends a first launch
        // down the server-time path.
        ad_status = pref.getInt("ad_status", 0);
        Log.e("dsfsdfdsfsdfsdfsdf", Integer.toString(ad_status));
        if (ad_status == 1) {
            displayad();
        } else {
            // The request runs off the main thread. Its result reaches onPostExecute later, after
            // openChart below has already drawn the chart.
            DateTask dateTask = new DateTask();
            dateTask.execute(this);
        }
        // If the "sum" or "sum1" extra is missing, the string is null and Float.parseFloat below
        // throws NullPointerException.
        Exsum = getIntent().getStringExtra("sum");
        Calsum = getIntent().getStringExtra("sum1");
        today = getIntent().getStringExtra("date");

        // newtoday is produced with the same pattern and locale that openChart and getDate parse
        // with, so it always parses back.
        cal = Calendar.getInstance();
        // Pattern "E dd-MMM-yy" gives an English short day name, a two-digit day, a short month
        // name and a two-digit year.
        SimpleDateFormat df = new SimpleDateFormat("E dd-MMM-yy", Locale.ENGLISH);
        newtoday = df.format(cal.getTime());
        // This must happen before openChart, because the static week methods call database.open()
        // on this field.
        database = new Db(ChartGenerator.this);
        // These throw NumberFormatException if the extras are not numbers.
        ExsumInt = Float.parseFloat(Exsum);
        CalsumInt = Float.parseFloat(Calsum);
        btBack = (Button) findViewById(R.id.btn_search);
        btnnext = (Button) findViewById(R.id.btn_end_date);
        btnprevious = (Button) findViewById(R.id.btn_str_date);
        // tvDisplaydate must be found before openChart, which writes the week range into it.
        tvDisplaydate = (TextView) findViewById(R.id.textViewforDate);
        /*----SETTING ONCLICKLISTENER ----*/
        btnnext.setOnClickListener(this);
        btnprevious.setOnClickListener(this);
        btBack.setOnClickListener(this);
        // Draws the week that contains newtoday; the week buttons call it again after moving
        // newtoday.
        openChart();

    }

    /*---- MINUTES ELAPSED SINCE THE ACTIVATION DATE ----*/
    public long getDaysToActivate(String strCurrentDate, String strDateToActivate) {
        // Stays -1 when either string fails to parse, as a real minute count can also be.
        long minsRemain = -1;
        // Both strings are parsed with this one pattern in the device's default time zone, so they
        // are read on the same clock before being subtracted.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date activationDate = null, currentDate = null;
        try {
            activationDate = dateFormat.parse(strDateToActivate);
            currentDate = dateFormat.parse(strCurrentDate);
            long diff = currentDate.getTime() - activationDate.getTime();
            // The division turns milliseconds into whole minutes, rounding down. A 90-minute
            // lead gives 90, 30 seconds before gives -1, and 2 minutes before gives -2.
            // If either string fails to parse, the method returns -1.
            minsRemain = (long) Math.floor(diff / (1000 * 60.0));
        } catch (ParseException e) {
            // After a parse failure the stack trace is printed and the method still returns
            // normally.
            e.printStackTrace();
        }
        return minsRemain;
    }

    /*---- FETCHING CURRENT TIME FROM SERVER ----*/
    private String getDate() {
        // Runs only from DateTask.doInBackground, because it does blocking network I/O. It returns
        // the whole response body, or null if any exception occurs. It is separate from the static
        // getDate(String, int) that shifts dates.
        Log.e("CALLING getDate", "=====>");
        String resp = "";
        // A new client is made per call and shut down in the finally block, so no connection
        // outlives the call.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpParams httpParameters = client.getParams();
            // The connection attempt gives up after 9000 ms, and each wait for response data after
            // 24000 ms. Either timeout throws into the catch below, which makes the method return
            // null.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 9000);
            HttpConnectionParams.setSoTimeout(httpParameters, 24000);
            String URL = "http://time.example/current_time.php";
            // Sent as an HTTP POST with no body.
            HttpPost get = new HttpPost(URL);
            Log.d("URL Date", "" + URL);
            HttpResponse responseGet = client.execute(get);

            // Reads the body line by line. Joining the lines drops their line breaks, which does
            // not affect the JSON parsing in onPostExecute.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseGet.getEntity().getContent()));

            String line = null;
            while ((line = reader.readLine()) != null) {
                resp += line;
            }
        } catch (Exception e) {
            // The method returns null on failure, and onPostExecute treats that as nothing to do.
            // The finally block still runs first.
            e.printStackTrace();
            return null;
        } finally {

            // A plain substring check. An empty body after a failed request sets SERVER_DOWN to
            // true, and any body that merely contains "date" sets it to false.
            if (!resp.contains("date")) {
                SERVER_DOWN = true;
            } else {
                SERVER_DOWN = false;
            }


            // Frees the client's connections on both the success and failure paths.
            client.getConnectionManager().shutdown();
        }
        Log.d("Resp getDate : ==>", resp);

        // Joined body text, later handed to onPostExecute as its argument.
        return resp;
    }

    /**
     * Rebuilds the whole chart for the week containing newtoday. It parses newtoday to find its
     * weekday, gets the seven exercise totals and the seven food totals, scales the y axis from
     * the larger of the two maxima and replaces the previous chart view. It reads the static
     * database, so it needs onCreate to have set it, and every week button calls it again.
     */
    public void openChart() {

        // Only its length of seven is used. The bars sit at x positions 0 to 6.
        int[] x = {1, 2, 3, 4, 5, 6, 7};
        Calendar c = Calendar.getInstance();
        /*--- Converting String to Date----*/
        SimpleDateFormat format1 = new SimpleDateFormat("E dd-MMM-yy", Locale.ENGLISH);
        try {
            // newtoday always comes from the same pattern and locale, in onCreate or getDate, so
            // this parse succeeds.
            dt1 = format1.parse(newtoday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        /*----- Getting Date Object ----*/
        c.setTime(dt1);
        /*----get Day of week---*/
        dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        Log.e("WEEK DAYNOGraph", Integer.toString(dayOfWeek));
        Log.e("NEWDATEGraph", newtoday);
        Log.e("DAYNUMBER", Integer.toString(dayOfWeek));
        // Besides returning the totals, this call rewrites the static sunday to saturday fields
        // used in the label below.
        int exerciseCal[] = getWeekActivities(newtoday, dayOfWeek);
        // Scans the seven entries for the largest. If every day is 0, the maximum is 0.
        int maxvalueExCal = exerciseCal[0];
        for (int counter = 1; counter < exerciseCal.length; counter++) {
            if (exerciseCal[counter] > maxvalueExCal) {
                maxvalueExCal = exerciseCal[counter];
            }
        }
        // Works out the same seven dates again, so sunday to saturday hold the same values as
        // after the exercise call.
        int FoodCal[] = getWeekDishes(newtoday, dayOfWeek);
        int maxvalueFoodCal = FoodCal[0];
        for (int counter = 1; counter < FoodCal.length; counter++) {
            if (FoodCal[counter] > maxvalueFoodCal) {
                maxvalueFoodCal = FoodCal[counter];
            }
        }

        // One shared maximum scales the y axis, so neither series is cut off.
        int maxvalue = Math.max(maxvalueExCal, maxvalueFoodCal);


        XYSeries exerciseSeries = new XYSeries("ExerciseCalorie");
        XYSeries foodSeries = new XYSeries("FoodCalorie");

        // Index i of each array becomes x position i, which matches mWeekDays[i].
        for (int i = 0; i < x.length; i++) {
            exerciseSeries.add(i, exerciseCal[i]);
            foodSeries.add(i, FoodCal[i]);
        }

        // Shows the first and last dates of the week, for example "Sun … TO Sat …" in the "E
        // dd-MMM-yy" form.
        tvDisplaydate.setText(sunday + " TO " + saturday);

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        // Series order matters. AChartEngine pairs the series at index i with the renderer added
        // at index i, so exercise must come first here and below.
        dataset.addSeries(exerciseSeries);
        dataset.addSeries(foodSeries);

        XYSeriesRenderer exerciseRenderer = new XYSeriesRenderer();
        // Exercise bars are cyan and food bars are green, the same order as the series.
        exerciseRenderer.setColor(Color.CYAN);
        exerciseRenderer.setFillPoints(true);
        exerciseRenderer.setLineWidth(2);
        exerciseRenderer.setDisplayChartValues(true);
        // Sets how far the value text is drawn from its exercise bar.
        exerciseRenderer.setDisplayChartValuesDistance(10);
        exerciseRenderer.setChartValuesTextSize(18);

        XYSeriesRenderer foodRenderer = new XYSeriesRenderer();
        foodRenderer.setColor(Color.GREEN);
        foodRenderer.setFillPoints(true);
        foodRenderer.setLineWidth(2);
        foodRenderer.setDisplayChartValues(true);
        // Food values are drawn on the bars too, at the same text size as the exercise values.
        foodRenderer.setChartValuesTextSize(18);

        // A horizontal orientation keeps the day axis along the bottom.
        XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
        multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        // A count of 0 hides AChartEngine's numeric x labels, so only the day names added below
        // appear.
        multiRenderer.setXLabels(0);
        multiRenderer.setLegendTextSize(16);
        multiRenderer.setChartTitle("");
        multiRenderer.setAxisTitleTextSize(20);
        // setLabelsTextSize is called again below with 17, and that later value is the one in
        // effect.
        multiRenderer.setLabelsTextSize(24);
        multiRenderer.setXTitle("Days");
        multiRenderer.setYTitle("Calories");
        multiRenderer.setChartTitleTextSize(19);
        multiRenderer.setLabelsTextSize(17);
        multiRenderer.setZoomButtonsVisible(false);
        // Panning, clicks and zoom are all turned off, so the chart cannot move away from the
        // fixed range set below.
        multiRenderer.setPanEnabled(false, false);
        multiRenderer.setClickEnabled(false);
        multiRenderer.setZoomEnabled(false, false);
        multiRenderer.setShowGridY(false);
        multiRenderer.setShowGridX(false);
        multiRenderer.setFitLegend(true);
        multiRenderer.setShowGrid(false);
        multiRenderer.setZoomEnabled(false);
        multiRenderer.setExternalZoomEnabled(false);
        multiRenderer.setAntialiasing(true);
        multiRenderer.setInScroll(true);
        multiRenderer.setLegendHeight(20);
        multiRenderer.setXLabelsAlign(Paint.Align.CENTER);
        multiRenderer.setYLabelsAlign(Paint.Align.LEFT);
        multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
        // Hides the y-axis numbers; the values are read from the text drawn on each bar.
        multiRenderer.setYLabels(0);
        // Integer arithmetic puts the tallest bar at about 70% of the height and leaves room for
        // its value text. For example, 350 gives 35000 / 70 = 500, 100 gives 10000 / 70 = 142
        // after truncation, and 0 gives a maximum of 0.
        multiRenderer.setYAxisMax(maxvalue * 100 / 70);
        // The x range runs from -0.5 to 7, so the bars at 0 through 6 are not clipped at either
        // edge.
        multiRenderer.setXAxisMin(-0.5);
        multiRenderer.setXAxisMax(7);
        // Bar spacing is given as a fraction of the bar width; it widens the gap between day
        // groups.
        multiRenderer.setBarSpacing(0.5);
        multiRenderer.setBackgroundColor(Color.TRANSPARENT);
        // Margin colour comes from a colour resource, so it matches the area behind the chart.
        multiRenderer.setMarginsColor(getResources().getColor(R.color.transparent_background)); // or same as bg
        multiRenderer.setApplyBackgroundColor(true);
        multiRenderer.setMargins(new int[]{25, 30, 25, 25});

        // Puts the day names at positions 0 to 6, over the bars added to the series above.
        for (int i = 0; i < x.length; i++) {
            //show label of name in each column
            multiRenderer.addXTextLabel(i, mWeekDays[i]);

        }

        // Added in the same order as the series: exercise, then food.
        multiRenderer.addSeriesRenderer(exerciseRenderer);
        multiRenderer.addSeriesRenderer(foodRenderer);
        // The chart is placed inside the "charttt" container in the layout.
        LinearLayout chartContainer = (LinearLayout) findViewById(R.id.charttt);
        //remove any views before u paint the chart
        chartContainer.removeAllViews();
        //drawing bar chart
        mChart = ChartFactory.getBarChartView(ChartGenerator.this, dataset, multiRenderer, BarChart.Type.DEFAULT);

        chartContainer.addView(mChart);
    }


    /**
     * Sums the second element of each map value, parsed as a float, and refills K with the map's
     * keys sorted ascending. For example, {3: [.., "120.5"], 1: [.., "80"]} returns 200.5 with K =
     * [1, 3]. An empty map returns 0 and leaves K empty. A value with fewer than two elements
     * throws IndexOutOfBoundsException, and a non-numeric second element throws
     * NumberFormatException.
     */
    public static float getRefActivity(HashMap<Integer, List<String>> map, List<Integer> K) {
        float total_cal = 0;
        // Clearing first means a reused list never keeps keys from an earlier map.
        K.clear();
        float calories;
        // HashMap iteration order is not defined, which is why K is sorted afterward. The float
        // sum itself does not depend on order.
        for (Integer key : map.keySet()) {
            K.add(key);

            calories = Float.parseFloat(map.get(key).get(1));
            total_cal += calories;
        }
        // Sorts K in the natural ascending order of Integer.
        Collections.sort(K);

        return total_cal;
    }

    /**
     * Same logic as getRefActivity, applied to dish maps: sum the second element of each value and
     * refill K with the sorted keys. It returns 0 for an empty map and throws on a short list or a
     * non-numeric entry.
     */
    public static float getRefDish(HashMap<Integer, List<String>> map, List<Integer> K) {
        float calories;
        // Cleared so K only holds keys from this map.
        K.clear();
        float total_cal = 0;
        for (Integer key : map.keySet()) {
            K.add(key);

            //getting calory from the list
            calories = Float.parseFloat(map.get(key).get(1));
            total_cal += calories;
        }
        // Sorts the keys ascending, since HashMap gives no order.
        Collections.sort(K);

        return total_cal;
    }

    /*----GETTING ACTIVITIES OF EVERY WEEKS---- */
    public static int[] getWeekActivities(String strDate, int dayofWeek) {
        // Every case does the same thing with different offsets. Sunday is strDate moved back
        // (dayofWeek - 1) days, and each later day is one more. The method opens the database,
        // fetches each day's activity map, closes it, sums each map with getRefActivity and
        // truncates the totals into activityCal. openChart passes Calendar.DAY_OF_WEEK, which is 1
        // to 7, so one case always runs there.
        Log.e("SWITCHDAYOFWEEK", Integer.toString(dayofWeek));
        switch (dayofWeek) {
            // strDate is itself Sunday, so the offsets run from 0 to +6.
            case Calendar.SUNDAY: {
                sunday = getDate(strDate, 0);
                monday = getDate(strDate, 1);
                tuesday = getDate(strDate, 2);
                wednesday = getDate(strDate, 3);
                thursday = getDate(strDate, 4);
                friday = getDate(strDate, 5);
                saturday = getDate(strDate, 6);
                Log.e("DATEEEGRAPHSWITCH", sunday);
                // All seven queries run between a single open and close. database must already
                // have been set by onCreate.
                database.open();
                HashMap<Integer, List<String>> mapSundayActivity = database.getActivity(sunday);
                HashMap<Integer, List<String>> mapMondayActivity = database.getActivity(monday);
                HashMap<Integer, List<String>> maptuesdayActivity = database.getActivity(tuesday);
                HashMap<Integer, List<String>> mapWednesdayActivity = database.getActivity(wednesday);
                HashMap<Integer, List<String>> mapThursdayActivity = database.getActivity(thursday);
                HashMap<Integer, List<String>> mapFridayActivity = database.getActivity(friday);
                HashMap<Integer, List<String>> mapSaturdayActivity = database.getActivity(saturday);
                database.close();
                ArrayList<Integer> KeyListActivitySunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivitySaturday = new ArrayList<Integer>();

                // toString on the map needs getActivity to have returned a non-null map; a null
                // one would throw here.
                Log.e("GETX MAPPPP for Graph", mapSundayActivity.toString());

                // Each call sums that day's entries. The sorted key lists are filled by the call
                // but not read again here.
                float SundayActivityCal = ChartGenerator.getRefActivity(mapSundayActivity, KeyListActivitySunday);
                float MondayActivityCal = ChartGenerator.getRefActivity(mapMondayActivity, KeyListActivityMonday);
                float TuesdayActivityCal = ChartGenerator.getRefActivity(maptuesdayActivity, KeyListActivityTuesday);
                float WednesdayActivityCal = ChartGenerator.getRefActivity(mapWednesdayActivity, KeyListActivityWednesday);
                float ThursdayActivityCal = ChartGenerator.getRefActivity(mapThursdayActivity, KeyListActivityThursday);
                float FridayActivityCal = ChartGenerator.getRefActivity(mapFridayActivity, KeyListActivityFriday);
                float SaturdayActivityCal = ChartGenerator.getRefActivity(mapSaturdayActivity, KeyListActivitySaturday);

                // Casting to int truncates each day's total, so 149.9 becomes 149. The array is
                // always Sunday-first, matching the mWeekDays labels.
                activityCal = new int[]{
                        (int) SundayActivityCal, (int) MondayActivityCal, (int) TuesdayActivityCal,
                        (int) WednesdayActivityCal, (int) ThursdayActivityCal, (int) FridayActivityCal, (int) SaturdayActivityCal};
                System.out.print("ALL DATA" + activityCal);
                break;
            }

            // Monday is weekday 2, so Sunday is one day back and the offsets run from -1 to +5.
            case Calendar.MONDAY: {
                sunday = getDate(strDate, -1);
                monday = getDate(strDate, 0);
                tuesday = getDate(strDate, 1);
                wednesday = getDate(strDate, 2);
                thursday = getDate(strDate, 3);
                friday = getDate(strDate, 4);
                saturday = getDate(strDate, 5);
                // The queries run in the same open-query-close order as in the Sunday case.
                database.open();
                HashMap<Integer, List<String>> mapSundayActivity = database.getActivity(sunday);
                HashMap<Integer, List<String>> mapMondayActivity = database.getActivity(monday);
                HashMap<Integer, List<String>> maptuesdayActivity = database.getActivity(tuesday);
                HashMap<Integer, List<String>> mapWednesdayActivity = database.getActivity(wednesday);
                HashMap<Integer, List<String>> mapThursdayActivity = database.getActivity(thursday);
                HashMap<Integer, List<String>> mapFridayActivity = database.getActivity(friday);
                HashMap<Integer, List<String>> mapSaturdayActivity = database.getActivity(saturday);

                database.close();
                ArrayList<Integer> KeyListActivitySunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivitySaturday = new ArrayList<Integer>();

                Log.e("GETX MAPPPP for Graph", mapSundayActivity.toString());

                float SundayActivityCal = ChartGenerator.getRefActivity(mapSundayActivity, KeyListActivitySunday);
                float MondayActivityCal = ChartGenerator.getRefActivity(mapMondayActivity, KeyListActivityMonday);
                float TuesdayActivityCal = ChartGenerator.getRefActivity(maptuesdayActivity, KeyListActivityTuesday);
                float WednesdayActivityCal = ChartGenerator.getRefActivity(mapWednesdayActivity, KeyListActivityWednesday);
                float ThursdayActivityCal = ChartGenerator.getRefActivity(mapThursdayActivity, KeyListActivityThursday);
                float FridayActivityCal = ChartGenerator.getRefActivity(mapFridayActivity, KeyListActivityFriday);
                float SaturdayActivityCal = ChartGenerator.getRefActivity(mapSaturdayActivity, KeyListActivitySaturday);

                // Sunday-first, like every other case, whichever day strDate was.
                activityCal = new int[]{
                        (int) SundayActivityCal, (int) MondayActivityCal, (int) TuesdayActivityCal,
                        (int) WednesdayActivityCal, (int) ThursdayActivityCal, (int) FridayActivityCal, (int) SaturdayActivityCal};
                break;
            }

            // Tuesday is weekday 3, so the offsets run from -2 to +4.
            case Calendar.TUESDAY: {
                sunday = getDate(strDate, -2);
                monday = getDate(strDate, -1);
                tuesday = getDate(strDate, 0);
                wednesday = getDate(strDate, 1);
                thursday = getDate(strDate, 2);
                friday = getDate(strDate, 3);
                saturday = getDate(strDate, 4);
                database.open();
                HashMap<Integer, List<String>> mapSundayActivity = database.getActivity(sunday);
                HashMap<Integer, List<String>> mapMondayActivity = database.getActivity(monday);
                HashMap<Integer, List<String>> maptuesdayActivity = database.getActivity(tuesday);
                HashMap<Integer, List<String>> mapWednesdayActivity = database.getActivity(wednesday);
                HashMap<Integer, List<String>> mapThursdayActivity = database.getActivity(thursday);
                HashMap<Integer, List<String>> mapFridayActivity = database.getActivity(friday);
                HashMap<Integer, List<String>> mapSaturdayActivity = database.getActivity(saturday);

                database.close();
                ArrayList<Integer> KeyListActivitySunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivitySaturday = new ArrayList<Integer>();

                Log.e("GETX MAPPPP for Graph", mapSundayActivity.toString());

                float SundayActivityCal = ChartGenerator.getRefActivity(mapSundayActivity, KeyListActivitySunday);
                float MondayActivityCal = ChartGenerator.getRefActivity(mapMondayActivity, KeyListActivityMonday);
                float TuesdayActivityCal = ChartGenerator.getRefActivity(maptuesdayActivity, KeyListActivityTuesday);
                float WednesdayActivityCal = ChartGenerator.getRefActivity(mapWednesdayActivity, KeyListActivityWednesday);
                float ThursdayActivityCal = ChartGenerator.getRefActivity(mapThursdayActivity, KeyListActivityThursday);
                float FridayActivityCal = ChartGenerator.getRefActivity(mapFridayActivity, KeyListActivityFriday);
                float SaturdayActivityCal = ChartGenerator.getRefActivity(mapSaturdayActivity, KeyListActivitySaturday);

                activityCal = new int[]{
                        (int) SundayActivityCal, (int) MondayActivityCal, (int) TuesdayActivityCal,
                        (int) WednesdayActivityCal, (int) ThursdayActivityCal, (int) FridayActivityCal, (int) SaturdayActivityCal};
                break;
            }

            // Wednesday is weekday 4, so the offsets run from -3 to +3, centered on strDate.
            case Calendar.WEDNESDAY: {
                sunday = getDate(strDate, -3);
                monday = getDate(strDate, -2);
                tuesday = getDate(strDate, -1);
                wednesday = getDate(strDate, 0);
                thursday = getDate(strDate, 1);
                friday = getDate(strDate, 2);
                saturday = getDate(strDate, 3);
                database.open();
                HashMap<Integer, List<String>> mapSundayActivity = database.getActivity(sunday);
                HashMap<Integer, List<String>> mapMondayActivity = database.getActivity(monday);
                HashMap<Integer, List<String>> maptuesdayActivity = database.getActivity(tuesday);
                HashMap<Integer, List<String>> mapWednesdayActivity = database.getActivity(wednesday);
                HashMap<Integer, List<String>> mapThursdayActivity = database.getActivity(thursday);
                HashMap<Integer, List<String>> mapFridayActivity = database.getActivity(friday);
                HashMap<Integer, List<String>> mapSaturdayActivity = database.getActivity(saturday);
                database.close();
                ArrayList<Integer> KeyListActivitySunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivitySaturday = new ArrayList<Integer>();

                Log.e("GETX MAPPPP for Graph", mapSundayActivity.toString());

                float SundayActivityCal = ChartGenerator.getRefActivity(mapSundayActivity, KeyListActivitySunday);
                float MondayActivityCal = ChartGenerator.getRefActivity(mapMondayActivity, KeyListActivityMonday);
                float TuesdayActivityCal = ChartGenerator.getRefActivity(maptuesdayActivity, KeyListActivityTuesday);
                float WednesdayActivityCal = ChartGenerator.getRefActivity(mapWednesdayActivity, KeyListActivityWednesday);
                float ThursdayActivityCal = ChartGenerator.getRefActivity(mapThursdayActivity, KeyListActivityThursday);
                float FridayActivityCal = ChartGenerator.getRefActivity(mapFridayActivity, KeyListActivityFriday);
                float SaturdayActivityCal = ChartGenerator.getRefActivity(mapSaturdayActivity, KeyListActivitySaturday);

                activityCal = new int[]{
                        (int) SundayActivityCal, (int) MondayActivityCal, (int) TuesdayActivityCal,
                        (int) WednesdayActivityCal, (int) ThursdayActivityCal, (int) FridayActivityCal, (int) SaturdayActivityCal};
                break;
            }

            // Thursday is weekday 5, so the offsets run from -4 to +2.
            case Calendar.THURSDAY: {
                sunday = getDate(strDate, -4);
                monday = getDate(strDate, -3);
                tuesday = getDate(strDate, -2);
                wednesday = getDate(strDate, -1);
                thursday = getDate(strDate, 0);
                friday = getDate(strDate, 1);
                saturday = getDate(strDate, 2);
                database.open();
                HashMap<Integer, List<String>> mapSundayActivity = database.getActivity(sunday);
                HashMap<Integer, List<String>> mapMondayActivity = database.getActivity(monday);
                HashMap<Integer, List<String>> maptuesdayActivity = database.getActivity(tuesday);
                HashMap<Integer, List<String>> mapWednesdayActivity = database.getActivity(wednesday);
                HashMap<Integer, List<String>> mapThursdayActivity = database.getActivity(thursday);
                HashMap<Integer, List<String>> mapFridayActivity = database.getActivity(friday);
                HashMap<Integer, List<String>> mapSaturdayActivity = database.getActivity(saturday);

                // Logs the Thursday map, which here is strDate's own day, before the database is
                // closed.
                Log.e("THURSDAY HASHMAP", mapThursdayActivity.toString());
                database.close();
                ArrayList<Integer> KeyListActivitySunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivitySaturday = new ArrayList<Integer>();
                Log.e("GETX MAPPPP for Graph", mapSundayActivity.toString());


                float SundayActivityCal = ChartGenerator.getRefActivity(mapSundayActivity, KeyListActivitySunday);
                float MondayActivityCal = ChartGenerator.getRefActivity(mapMondayActivity, KeyListActivityMonday);
                float TuesdayActivityCal = ChartGenerator.getRefActivity(maptuesdayActivity, KeyListActivityTuesday);
                float WednesdayActivityCal = ChartGenerator.getRefActivity(mapWednesdayActivity, KeyListActivityWednesday);
                float ThursdayActivityCal = ChartGenerator.getRefActivity(mapThursdayActivity, KeyListActivityThursday);
                float FridayActivityCal = ChartGenerator.getRefActivity(mapFridayActivity, KeyListActivityFriday);
                float SaturdayActivityCal = ChartGenerator.getRefActivity(mapSaturdayActivity, KeyListActivitySaturday);
                Log.e("FLOATTTTt  accurate graph", Float.toString(SundayActivityCal));
                activityCal = new int[]{
                        (int) SundayActivityCal, (int) MondayActivityCal, (int) TuesdayActivityCal,
                        (int) WednesdayActivityCal, (int) ThursdayActivityCal, (int) FridayActivityCal, (int) SaturdayActivityCal};
                System.out.print("ALL DATA" + activityCal);
                break;
            }

            // Friday is weekday 6, so the offsets run from -5 to +1.
            case Calendar.FRIDAY: {
                sunday = getDate(strDate, -5);
                monday = getDate(strDate, -4);
                tuesday = getDate(strDate, -3);
                wednesday = getDate(strDate, -2);
                thursday = getDate(strDate, -1);
                friday = getDate(strDate, 0);
                saturday = getDate(strDate, 1);
                database.open();
                HashMap<Integer, List<String>> mapSundayActivity = database.getActivity(sunday);
                HashMap<Integer, List<String>> mapMondayActivity = database.getActivity(monday);
                HashMap<Integer, List<String>> maptuesdayActivity = database.getActivity(tuesday);
                HashMap<Integer, List<String>> mapWednesdayActivity = database.getActivity(wednesday);
                HashMap<Integer, List<String>> mapThursdayActivity = database.getActivity(thursday);
                HashMap<Integer, List<String>> mapFridayActivity = database.getActivity(friday);
                HashMap<Integer, List<String>> mapSaturdayActivity = database.getActivity(saturday);
                database.close();
                ArrayList<Integer> KeyListActivitySunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivitySaturday = new ArrayList<Integer>();
                Log.e("GETX MAPPPP for Graph", mapSundayActivity.toString());

                float SundayActivityCal = ChartGenerator.getRefActivity(mapSundayActivity, KeyListActivitySunday);
                float MondayActivityCal = ChartGenerator.getRefActivity(mapMondayActivity, KeyListActivityMonday);
                float TuesdayActivityCal = ChartGenerator.getRefActivity(maptuesdayActivity, KeyListActivityTuesday);
                float WednesdayActivityCal = ChartGenerator.getRefActivity(mapWednesdayActivity, KeyListActivityWednesday);
                float ThursdayActivityCal = ChartGenerator.getRefActivity(mapThursdayActivity, KeyListActivityThursday);
                float FridayActivityCal = ChartGenerator.getRefActivity(mapFridayActivity, KeyListActivityFriday);
                float SaturdayActivityCal = ChartGenerator.getRefActivity(mapSaturdayActivity, KeyListActivitySaturday);


                activityCal = new int[]{
                        (int) SundayActivityCal, (int) MondayActivityCal, (int) TuesdayActivityCal,
                        (int) WednesdayActivityCal, (int) ThursdayActivityCal, (int) FridayActivityCal, (int) SaturdayActivityCal};
                break;
            }

            // Saturday is weekday 7, so strDate is the last day and the offsets run from -6 to 0.
            case Calendar.SATURDAY: {
                sunday = getDate(strDate, -6);
                monday = getDate(strDate, -5);
                tuesday = getDate(strDate, -4);
                wednesday = getDate(strDate, -3);
                thursday = getDate(strDate, -2);
                friday = getDate(strDate, -1);
                saturday = getDate(strDate, 0);
                database.open();
                HashMap<Integer, List<String>> mapSundayActivity = database.getActivity(sunday);
                HashMap<Integer, List<String>> mapMondayActivity = database.getActivity(monday);
                HashMap<Integer, List<String>> maptuesdayActivity = database.getActivity(tuesday);
                HashMap<Integer, List<String>> mapWednesdayActivity = database.getActivity(wednesday);
                HashMap<Integer, List<String>> mapThursdayActivity = database.getActivity(thursday);
                HashMap<Integer, List<String>> mapFridayActivity = database.getActivity(friday);
                HashMap<Integer, List<String>> mapSaturdayActivity = database.getActivity(saturday);
                database.close();
                ArrayList<Integer> KeyListActivitySunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivityFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListActivitySaturday = new ArrayList<Integer>();
                Log.e("GETX MAPPPP for Graph", mapSundayActivity.toString());

                float SundayActivityCal = ChartGenerator.getRefActivity(mapSundayActivity, KeyListActivitySunday);
                float MondayActivityCal = ChartGenerator.getRefActivity(mapMondayActivity, KeyListActivityMonday);
                float TuesdayActivityCal = ChartGenerator.getRefActivity(maptuesdayActivity, KeyListActivityTuesday);
                float WednesdayActivityCal = ChartGenerator.getRefActivity(mapWednesdayActivity, KeyListActivityWednesday);
                float ThursdayActivityCal = ChartGenerator.getRefActivity(mapThursdayActivity, KeyListActivityThursday);
                float FridayActivityCal = ChartGenerator.getRefActivity(mapFridayActivity, KeyListActivityFriday);
                float SaturdayActivityCal = ChartGenerator.getRefActivity(mapSaturdayActivity, KeyListActivitySaturday);


                activityCal = new int[]{
                        (int) SundayActivityCal, (int) MondayActivityCal, (int) TuesdayActivityCal,
                        (int) WednesdayActivityCal, (int) ThursdayActivityCal, (int) FridayActivityCal, (int) SaturdayActivityCal};
                break;
            }
        }
        // Returns the array built by the case that ran, which is also kept in the static field.
        return activityCal;
    }


    /*-----GETTING DISHES OF EVERY DAY OF WEEKS---*/
    public static int[] getWeekDishes(String strDate, int dayofWeek) {
        // This mirrors getWeekActivities, but calls database.getDish and sums with getRefDish. The
        // same weekday offsets rewrite the same static sunday to saturday fields. Unlike the
        // activity method, a weekday outside 1 to 7 reaches the default branch and returns null.
        switch (dayofWeek) {
            // Sunday start: the offsets run from 0 to +6.
            case Calendar.SUNDAY: {
                sunday = getDate(strDate, 0);
                monday = getDate(strDate, 1);
                tuesday = getDate(strDate, 2);
                wednesday = getDate(strDate, 3);
                thursday = getDate(strDate, 4);
                friday = getDate(strDate, 5);
                saturday = getDate(strDate, 6);
                // The seven getDish queries share one open and close of the static database.
                database.open();
                HashMap<Integer, List<String>> mapSundayDish = database.getDish(sunday);
                HashMap<Integer, List<String>> mapMondayDish = database.getDish(monday);
                HashMap<Integer, List<String>> maptuesdayDish = database.getDish(tuesday);
                HashMap<Integer, List<String>> mapWednesdayDish = database.getDish(wednesday);
                HashMap<Integer, List<String>> mapThursdayDish = database.getDish(thursday);
                HashMap<Integer, List<String>> mapFridayDish = database.getDish(friday);
                HashMap<Integer, List<String>> mapSaturdayDish = database.getDish(saturday);
                database.close();
                ArrayList<Integer> KeyListDishSunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishSaturday = new ArrayList<Integer>();

                // getRefDish adds up the second element of every entry for that day; an empty day
                // gives 0.
                float SundayDishCal = ChartGenerator.getRefDish(mapSundayDish, KeyListDishSunday);
                float MondayDishCal = ChartGenerator.getRefDish(mapMondayDish, KeyListDishMonday);
                float TuesdayDishCal = ChartGenerator.getRefDish(maptuesdayDish, KeyListDishTuesday);
                float WednesdayDishCal = ChartGenerator.getRefDish(mapWednesdayDish, KeyListDishWednesday);
                float ThursdayDishCal = ChartGenerator.getRefDish(mapThursdayDish, KeyListDishThursday);
                float FridayDishCal = ChartGenerator.getRefDish(mapFridayDish, KeyListDishFriday);
                float SaturdayDishCal = ChartGenerator.getRefDish(mapSaturdayDish, KeyListDishSaturday);

                // Casting truncates each total, so 249.7 becomes 249, in the same Sunday-first
                // order as mWeekDays.
                dishCal = new int[]{
                        (int) SundayDishCal, (int) MondayDishCal, (int) TuesdayDishCal,
                        (int) WednesdayDishCal, (int) ThursdayDishCal, (int) FridayDishCal, (int) SaturdayDishCal};
                break;
            }

            // Monday: the offsets run from -1 to +5.
            case Calendar.MONDAY: {
                sunday = getDate(strDate, -1);
                monday = getDate(strDate, 0);
                tuesday = getDate(strDate, 1);
                wednesday = getDate(strDate, 2);
                thursday = getDate(strDate, 3);
                friday = getDate(strDate, 4);
                saturday = getDate(strDate, 5);
                database.open();
                HashMap<Integer, List<String>> mapSundayDish = database.getDish(sunday);
                HashMap<Integer, List<String>> mapMondayDish = database.getDish(monday);
                HashMap<Integer, List<String>> maptuesdayDish = database.getDish(tuesday);
                HashMap<Integer, List<String>> mapWednesdayDish = database.getDish(wednesday);
                HashMap<Integer, List<String>> mapThursdayDish = database.getDish(thursday);
                HashMap<Integer, List<String>> mapFridayDish = database.getDish(friday);
                HashMap<Integer, List<String>> mapSaturdayDish = database.getDish(saturday);

                database.close();
                ArrayList<Integer> KeyListDishSunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishSaturday = new ArrayList<Integer>();
                // Calls toString on the Sunday map, so that map must not be null.
                Log.e("GETX MAPPPP for Graph", mapSundayDish.toString());
                float SundayDishCal = ChartGenerator.getRefDish(mapSundayDish, KeyListDishSunday);
                float MondayDishCal = ChartGenerator.getRefDish(mapMondayDish, KeyListDishMonday);
                float TuesdayDishCal = ChartGenerator.getRefDish(maptuesdayDish, KeyListDishTuesday);
                float WednesdayDishCal = ChartGenerator.getRefDish(mapWednesdayDish, KeyListDishWednesday);
                float ThursdayDishCal = ChartGenerator.getRefDish(mapThursdayDish, KeyListDishThursday);
                float FridayDishCal = ChartGenerator.getRefDish(mapFridayDish, KeyListDishFriday);
                float SaturdayDishCal = ChartGenerator.getRefDish(mapSaturdayDish, KeyListDishSaturday);

                dishCal = new int[]{
                        (int) SundayDishCal, (int) MondayDishCal, (int) TuesdayDishCal,
                        (int) WednesdayDishCal, (int) ThursdayDishCal, (int) FridayDishCal, (int) SaturdayDishCal};
                break;
            }
            // Tuesday: the offsets run from -2 to +4.
            case Calendar.TUESDAY: {
                sunday = getDate(strDate, -2);
                monday = getDate(strDate, -1);
                tuesday = getDate(strDate, 0);
                wednesday = getDate(strDate, 1);
                thursday = getDate(strDate, 2);
                friday = getDate(strDate, 3);
                saturday = getDate(strDate, 4);
                database.open();
                HashMap<Integer, List<String>> mapSundayDish = database.getDish(sunday);
                HashMap<Integer, List<String>> mapMondayDish = database.getDish(monday);
                HashMap<Integer, List<String>> maptuesdayDish = database.getDish(tuesday);
                HashMap<Integer, List<String>> mapWednesdayDish = database.getDish(wednesday);
                HashMap<Integer, List<String>> mapThursdayDish = database.getDish(thursday);
                HashMap<Integer, List<String>> mapFridayDish = database.getDish(friday);
                HashMap<Integer, List<String>> mapSaturdayDish = database.getDish(saturday);

                database.close();
                ArrayList<Integer> KeyListDishSunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishSaturday = new ArrayList<Integer>();
                Log.e("GETX MAPPPP for Graph", mapSundayDish.toString());

                float SundayDishCal = ChartGenerator.getRefDish(mapSundayDish, KeyListDishSunday);
                float MondayDishCal = ChartGenerator.getRefDish(mapMondayDish, KeyListDishMonday);
                float TuesdayDishCal = ChartGenerator.getRefDish(maptuesdayDish, KeyListDishTuesday);
                float WednesdayDishCal = ChartGenerator.getRefDish(mapWednesdayDish, KeyListDishWednesday);
                float ThursdayDishCal = ChartGenerator.getRefDish(mapThursdayDish, KeyListDishThursday);
                float FridayDishCal = ChartGenerator.getRefDish(mapFridayDish, KeyListDishFriday);
                float SaturdayDishCal = ChartGenerator.getRefDish(mapSaturdayDish, KeyListDishSaturday);

                dishCal = new int[]{
                        (int) SundayDishCal, (int) MondayDishCal, (int) TuesdayDishCal,
                        (int) WednesdayDishCal, (int) ThursdayDishCal, (int) FridayDishCal, (int) SaturdayDishCal};
                break;
            }

            // Wednesday: the offsets run from -3 to +3.
            case Calendar.WEDNESDAY: {
                sunday = getDate(strDate, -3);
                monday = getDate(strDate, -2);
                tuesday = getDate(strDate, -1);
                wednesday = getDate(strDate, 0);
                thursday = getDate(strDate, 1);
                friday = getDate(strDate, 2);
                saturday = getDate(strDate, 3);
                database.open();
                HashMap<Integer, List<String>> mapSundayDish = database.getDish(sunday);
                HashMap<Integer, List<String>> mapMondayDish = database.getDish(monday);
                HashMap<Integer, List<String>> maptuesdayDish = database.getDish(tuesday);
                HashMap<Integer, List<String>> mapWednesdayDish = database.getDish(wednesday);
                HashMap<Integer, List<String>> mapThursdayDish = database.getDish(thursday);
                HashMap<Integer, List<String>> mapFridayDish = database.getDish(friday);
                HashMap<Integer, List<String>> mapSaturdayDish = database.getDish(saturday);

                database.close();
                ArrayList<Integer> KeyListDishSunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishSaturday = new ArrayList<Integer>();
                Log.e("GETX MAPPPP for Graph", mapSundayDish.toString());

                float SundayDishCal = ChartGenerator.getRefDish(mapSundayDish, KeyListDishSunday);
                float MondayDishCal = ChartGenerator.getRefDish(mapMondayDish, KeyListDishMonday);
                float TuesdayDishCal = ChartGenerator.getRefDish(maptuesdayDish, KeyListDishTuesday);
                float WednesdayDishCal = ChartGenerator.getRefDish(mapWednesdayDish, KeyListDishWednesday);
                float ThursdayDishCal = ChartGenerator.getRefDish(mapThursdayDish, KeyListDishThursday);
                float FridayDishCal = ChartGenerator.getRefDish(mapFridayDish, KeyListDishFriday);
                float SaturdayDishCal = ChartGenerator.getRefDish(mapSaturdayDish, KeyListDishSaturday);

                dishCal = new int[]{
                        (int) SundayDishCal, (int) MondayDishCal, (int) TuesdayDishCal,
                        (int) WednesdayDishCal, (int) ThursdayDishCal, (int) FridayDishCal, (int) SaturdayDishCal};
                break;
            }
            // Thursday: the offsets run from -4 to +2.
            case Calendar.THURSDAY: {
                sunday = getDate(strDate, -4);
                monday = getDate(strDate, -3);
                tuesday = getDate(strDate, -2);
                wednesday = getDate(strDate, -1);
                thursday = getDate(strDate, 0);
                friday = getDate(strDate, 1);
                saturday = getDate(strDate, 2);
                database.open();
                HashMap<Integer, List<String>> mapSundayDish = database.getDish(sunday);
                HashMap<Integer, List<String>> mapMondayDish = database.getDish(monday);
                HashMap<Integer, List<String>> maptuesdayDish = database.getDish(tuesday);
                HashMap<Integer, List<String>> mapWednesdayDish = database.getDish(wednesday);
                HashMap<Integer, List<String>> mapThursdayDish = database.getDish(thursday);
                HashMap<Integer, List<String>> mapFridayDish = database.getDish(friday);
                HashMap<Integer, List<String>> mapSaturdayDish = database.getDish(saturday);

                database.close();
                ArrayList<Integer> KeyListDishSunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishSaturday = new ArrayList<Integer>();
                Log.e("GETX MAPPPP for Graph", mapSundayDish.toString());

                float SundayDishCal = ChartGenerator.getRefDish(mapSundayDish, KeyListDishSunday);
                float MondayDishCal = ChartGenerator.getRefDish(mapMondayDish, KeyListDishMonday);
                float TuesdayDishCal = ChartGenerator.getRefDish(maptuesdayDish, KeyListDishTuesday);
                float WednesdayDishCal = ChartGenerator.getRefDish(mapWednesdayDish, KeyListDishWednesday);
                float ThursdayDishCal = ChartGenerator.getRefDish(mapThursdayDish, KeyListDishThursday);
                float FridayDishCal = ChartGenerator.getRefDish(mapFridayDish, KeyListDishFriday);
                float SaturdayDishCal = ChartGenerator.getRefDish(mapSaturdayDish, KeyListDishSaturday);

                dishCal = new int[]{
                        (int) SundayDishCal, (int) MondayDishCal, (int) TuesdayDishCal,
                        (int) WednesdayDishCal, (int) ThursdayDishCal, (int) FridayDishCal, (int) SaturdayDishCal};
                break;
            }

            // Friday: the offsets run from -5 to +1.
            case Calendar.FRIDAY: {
                sunday = getDate(strDate, -5);
                monday = getDate(strDate, -4);
                tuesday = getDate(strDate, -3);
                wednesday = getDate(strDate, -2);
                thursday = getDate(strDate, -1);
                friday = getDate(strDate, 0);
                saturday = getDate(strDate, 1);
                database.open();
                HashMap<Integer, List<String>> mapSundayDish = database.getDish(sunday);
                HashMap<Integer, List<String>> mapMondayDish = database.getDish(monday);
                HashMap<Integer, List<String>> maptuesdayDish = database.getDish(tuesday);
                HashMap<Integer, List<String>> mapWednesdayDish = database.getDish(wednesday);
                HashMap<Integer, List<String>> mapThursdayDish = database.getDish(thursday);
                HashMap<Integer, List<String>> mapFridayDish = database.getDish(friday);
                HashMap<Integer, List<String>> mapSaturdayDish = database.getDish(saturday);

                database.close();
                ArrayList<Integer> KeyListDishSunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishSaturday = new ArrayList<Integer>();
                Log.e("GETX MAPPPP for Graph", mapSundayDish.toString());

                float SundayDishCal = ChartGenerator.getRefDish(mapSundayDish, KeyListDishSunday);
                float MondayDishCal = ChartGenerator.getRefDish(mapMondayDish, KeyListDishMonday);
                float TuesdayDishCal = ChartGenerator.getRefDish(maptuesdayDish, KeyListDishTuesday);
                float WednesdayDishCal = ChartGenerator.getRefDish(mapWednesdayDish, KeyListDishWednesday);
                float ThursdayDishCal = ChartGenerator.getRefDish(mapThursdayDish, KeyListDishThursday);
                float FridayDishCal = ChartGenerator.getRefDish(mapFridayDish, KeyListDishFriday);
                float SaturdayDishCal = ChartGenerator.getRefDish(mapSaturdayDish, KeyListDishSaturday);


                dishCal = new int[]{
                        (int) SundayDishCal, (int) MondayDishCal, (int) TuesdayDishCal,
                        (int) WednesdayDishCal, (int) ThursdayDishCal, (int) FridayDishCal, (int) SaturdayDishCal};
                break;
            }

            // Saturday: the offsets run from -6 to 0.
            case Calendar.SATURDAY: {
                sunday = getDate(strDate, -6);
                monday = getDate(strDate, -5);
                tuesday = getDate(strDate, -4);
                wednesday = getDate(strDate, -3);
                thursday = getDate(strDate, -2);
                friday = getDate(strDate, -1);
                saturday = getDate(strDate, 0);
                database.open();
                HashMap<Integer, List<String>> mapSundayDish = database.getDish(sunday);
                HashMap<Integer, List<String>> mapMondayDish = database.getDish(monday);
                HashMap<Integer, List<String>> maptuesdayDish = database.getDish(tuesday);
                HashMap<Integer, List<String>> mapWednesdayDish = database.getDish(wednesday);
                HashMap<Integer, List<String>> mapThursdayDish = database.getDish(thursday);
                HashMap<Integer, List<String>> mapFridayDish = database.getDish(friday);
                HashMap<Integer, List<String>> mapSaturdayDish = database.getDish(saturday);
                database.close();
                ArrayList<Integer> KeyListDishSunday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishMonday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishTuesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishWednesday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishThursday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishFriday = new ArrayList<Integer>();
                ArrayList<Integer> KeyListDishSaturday = new ArrayList<Integer>();
                Log.e("GETX MAPPPP for Graph", mapSundayDish.toString());

                float SundayDishCal = ChartGenerator.getRefDish(mapSundayDish, KeyListDishSunday);
                float MondayDishCal = ChartGenerator.getRefDish(mapMondayDish, KeyListDishMonday);
                float TuesdayDishCal = ChartGenerator.getRefDish(maptuesdayDish, KeyListDishTuesday);
                float WednesdayDishCal = ChartGenerator.getRefDish(mapWednesdayDish, KeyListDishWednesday);
                float ThursdayDishCal = ChartGenerator.getRefDish(mapThursdayDish, KeyListDishThursday);
                float FridayDishCal = ChartGenerator.getRefDish(mapFridayDish, KeyListDishFriday);
                float SaturdayDishCal = ChartGenerator.getRefDish(mapSaturdayDish, KeyListDishSaturday);


                dishCal = new int[]{
                        (int) SundayDishCal, (int) MondayDishCal, (int) TuesdayDishCal,
                        (int) WednesdayDishCal, (int) ThursdayDishCal, (int) FridayDishCal, (int) SaturdayDishCal};
                break;
            }


            // Only reached for a value other than the seven Calendar weekday constants.
            default:
                return null;
        }
        return dishCal;
    }

    /*----get Date shifted by the given number of days----*/
    public static String getDate(String strDate, int i) {
        // Parses strDate with the "E dd-MMM-yy" pattern, moves it by i days and formats it back
        // with the same pattern. Calendar.add carries across month and year ends, and the day name
        // is worked out again from the new date. So i = 1 on a month's last day gives the first of
        // the next month, and i = -7 gives the same weekday a week earlier.
        DateFormat converter = new SimpleDateFormat("E dd-MMM-yy", Locale.ENGLISH);
        Date dt = null;
        try {
            // With the two-digit "yy", SimpleDateFormat places the year within 80 years before and
            // 20 years after the current date.
            dt = converter.parse(strDate);
        } catch (ParseException e) {
            // On a parse failure dt stays null, and c1.setTime below then throws
            // NullPointerException.
            e.printStackTrace();
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(dt);
        // Adding to DAY_OF_MONTH shifts the whole date, including the month and year, when needed.
        c1.add(Calendar.DAY_OF_MONTH, i);
        return converter.format(c1.getTime());
    }


    /**
     * The back button may load an interstitial and then closes the activity. The other two buttons
     * move newtoday by a whole week and redraw. A seven-day step keeps the weekday, so openChart
     * picks the same case in the week methods each time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Uses the ad_status read in onCreate. An activation that DateTask stored during
                // this visit does not change it.
                if (ad_status == 1) {
                    displayadInt();
                }
                // finish runs right after the interstitial load starts, so the ad can only be
                // shown later from its listener.
                finish();
                break;
            case R.id.btn_str_date:
                // Steps back to the same weekday of the previous week; openChart then works out
                // that whole week.
                newtoday = getDate(newtoday, -7);
                openChart();
                break;
            case R.id.btn_end_date:
                // Steps forward one week in the same way.
                newtoday = getDate(newtoday, +7);
                openChart();
                break;
            default:
                break;
        }

    }

    /**
     * Gets the server time in the background and compares it on the UI thread with
     * strDateToActivate. Once that moment has passed, it shows the banner and stores ad_status 1,
     * so later launches skip the network check.
     */
    public class DateTask extends AsyncTask<Context, Integer, String> {
        @Override
        protected String doInBackground(Context... params) {
            // Stays null when ad_status is not 0, which makes onPostExecute return without doing
            // anything.
            String resp = null;

            if (ad_status == 0) {
                // getDate blocks on the network, so it is called only here, off the main thread.
                resp = getDate();
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String resp) {
            // Runs on the UI thread, so displayad can add its view to the layout here.
            super.onPostExecute(resp);
            // A null result means either that the request failed or that the fetch was skipped.
            if (resp == null) {
                return;
            }

            try {
                String strCurrentDate = "";
                // The body must be a JSON object whose "date" string uses the "yyyy-MM-dd
                // HH:mm:ss" pattern. A body that is not a JSON object throws JSONException, caught
                // below.
                JSONObject json = new JSONObject(new JSONTokener(resp));
                // Throws JSONException when the key is missing; the catch below handles it, and
                // nothing is shown.
                strCurrentDate = json.getString("date");
                // This counts the minutes from strDateToActivate to the server's time, rounded
                // down, so a server time before the activation moment yields -1 or less.
                long minsToActivate = getDaysToActivate(strCurrentDate, strDateToActivate);
                // ads are enabled once the activation date has passed
                if (minsToActivate > -1) {
                    // A value of 0 or more means the server time is at or past the activation
                    // moment.
                    Log.d("minsToActivate", "" + minsToActivate);
                    displayad();
                    // Storing 1 makes a later onCreate show the banner straight away, without this
                    // network check.
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ChartGenerator.this);
                    SharedPreferences.Editor ed = pref.edit();
                    ed.putInt("ad_status", 1);
                    // commit writes the preference at once and returns whether it succeeded; the
                    // result is not checked.
                    ed.commit();
                }


            } catch (JSONException e) {
                // On a parse error no ad is shown and the preference stays 0, so the next launch
                // checks the server again.
                e.printStackTrace();
            }
        }
    }


}
