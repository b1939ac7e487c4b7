/*
 * Estimates the kcal burned by one exercise from a chosen activity's MET value, body weight and
 * duration, and keeps a per-date log of those results, where the date comes from the launching
 * Intent's "date" extra. onCreate wires the views, builds the MET map from the same string-array
 * resource the spinner shows, opens the Db and fills the list through FoodLogAdapter; onClick then
 * handles calculating, inserting, toggling row delete buttons and leaving. Ads depend on the
 * "ad_status" preference: while it is 0, DateTask fetches a server time off the main thread
 * through getDate, compares it with strDateToActivate through getDaysToActivate, and once that
 * moment has passed shows the banner and stores 1 so later launches skip the request. The activity
 * and its adapter share database, today, isvisible and tvFinalBurnedCal, and the database stays
 * open from onCreate until onDestroy.
 */
package com.alrevex.burnedintake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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

public class CaloriesData extends Activity implements View.OnClickListener {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String AD_UNIT_Interstitial = "ca-app-pub-0000000000000000/1111111111";
	/**
	 * DateTask stores its result in a local variable with the same name, so the shown code never
	 * writes this static field and it keeps its initial -1.
	 */
	public static int minsToActivate = -1;
	private AdView adView;
	ToggleButton mytogglebutton;
	TextView tvBurnedcalories, tvExercisedetails, tvExerciseName, tvkcal,
			tvFinalBurnedCal;
	/**
	 * Whether each log row shows its delete button; FoodLogAdapter.visibility flips it and getView
	 * applies it to every row it binds.
	 */
	boolean isvisible = false;
	ImageButton btDelete;
	ListView exercise_list_view;
	EditText etWeight, etTimeHours, etTimeMins;
	/**
	 * True while the toggle is unchecked; when true, Calculate multiplies the entered weight by
	 * 0.45359237, the pound-to-kilogram factor, so the entry is treated as pounds.
	 */
	boolean metric_weight = true;
	/**
	 * WeightTotal holds the weight after any conversion, TimeTotal the duration in minutes and cbc
	 * the unrounded kcal from the last Calculate; finalkCal is only logged in getView.
	 */
	float WeightTotal = 0, TimeTotal = 0, cbc = 0, finalkCal = 0;
	/**
	 * Receives the same six-character kcal string that Calculate shows in tvBurnedcalories.
	 */
	String caloriesBurnedDD = "0";
	Button btexerciseType, btCalculate, btAddToday, btBack;
	public Db database;
	/**
	 * Loaded from preferences in onCreate and read by DateTask and the back button; onPostExecute
	 * writes only the preference, so within one instance this field stays 0 after a successful
	 * time check.
	 */
	static int ad_status = 0;
	/**
	 * Built only in displayad; displayadInt reuses it, which works because both the back button
	 * and onCreate call displayad only when ad_status is 1.
	 */
	AdRequest adRequest;
	FoodLogAdapter foodLogAdapter;
	TableRow tablerowWeight, tablerowFinalcal, tablerowCalculatedCal,
			tablerowTime, tablerowExerciseType, tablerowButtons;
	Spinner spinnerForExercise;
	/**
	 * Filled from the same array resource as the spinner's adapter, so a spinner position indexes
	 * the matching name here.
	 */
	String[] arrActivity;
	String selectedActivity = "";
	// the activity that the shown kcal was calculated for
	String calculatedActivity = "";
	/**
	 * Activity name to MET value; Calculate reads it for the selected name, so each name the
	 * spinner can show needs an entry.
	 */
	HashMap<String, Float> mapActivity = new HashMap<String, Float>();
	public NewActivity dateobj;
	/**
	 * today is the log date taken from the Intent and used for every query and insert; dishName
	 * and dishcal are not assigned in the shown code.
	 */
	String dishName, dishcal, today;
	/**
	 * Activation moment, in the yyyy-MM-dd HH:mm:ss form that getDaysToActivate parses.
	 */
	String strDateToActivate = "2015-01-19 11:30:00";
	private InterstitialAd mInterstitial;
	/**
	 * Set in getDate's finally block from whether the response text contains "date".
	 */
	Boolean SERVER_DOWN = false;

	/**
	 * Creates a smart-size banner, starts loading it and adds it to the adLayout container; it
	 * also builds the adRequest that displayadInt reuses.
	 */
	private void displayad() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		layout.addView(adView);

	}

	/**
	 * The interstitial is shown from its own onAdLoaded callback instead of by the caller, so it
	 * appears whenever loading finishes.
	 */
	private void displayadInt() {
		mInterstitial = new InterstitialAd(CaloriesData.this);
		mInterstitial.setAdUnitId(AD_UNIT_Interstitial);
		mInterstitial.loadAd(adRequest);
		mInterstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calorielayout);
		database = new Db(this);

		mytogglebutton = (ToggleButton) findViewById(R.id.toggleButton1);
		spinnerForExercise = (Spinner) findViewById(R.id.spinnerforexercise);

		etWeight = (EditText) findViewById(R.id.etWeight);
		etTimeMins = (EditText) findViewById(R.id.etTimeMins);
		etTimeHours = (EditText) findViewById(R.id.etTimeHours);

		exercise_list_view = (ListView) findViewById(R.id.listView1);
		btexerciseType = (Button) findViewById(R.id.btexerciseType);
		btAddToday = (Button) findViewById(R.id.btAddToday);
		btCalculate = (Button) findViewById(R.id.btCalculate);
		btDelete = (ImageButton) findViewById(R.id.btDelete);
		btBack = (Button) findViewById(R.id.btn_search);
		tvBurnedcalories = (TextView) findViewById(R.id.tvBurnedCalories);
		tvFinalBurnedCal = (TextView) findViewById(R.id.tvFinalBurnedCal);
		tablerowWeight = (TableRow) findViewById(R.id.tableRowWeight);
		tablerowTime = (TableRow) findViewById(R.id.tableRowTime);
		tablerowExerciseType = (TableRow) findViewById(R.id.tableRowexerciseType);
		tablerowButtons = (TableRow) findViewById(R.id.tableRowButtons);

		// One listener, this activity, serves all of these views; onClick tells them apart by view
		// id, and the table rows have no matching case.
		btexerciseType.setOnClickListener(this);
		btAddToday.setOnClickListener(this);
		btCalculate.setOnClickListener(this);
		btDelete.setOnClickListener(this);
		btBack.setOnClickListener(this);
		tablerowWeight.setOnClickListener(this);
		tablerowTime.setOnClickListener(this);
		tablerowExerciseType.setOnClickListener(this);
		tablerowButtons.setOnClickListener(this);

		// A stored 1 means activation was already confirmed earlier, so the banner is shown
		// straight away with no network call.
		ad_status = PreferenceManager.getDefaultSharedPreferences(this).getInt(
				"ad_status", 0);
		Log.e("dsfsdfdsfsdfsdfsdf", Integer.toString(ad_status));
		if (ad_status == 1) {
			displayad();
		} else {
			// Ads are enabled only once the server time passes the activation date
			DateTask dateTask = new DateTask();
			dateTask.execute(this);
		}

		// Only flips metric_weight; the conversion itself happens at Calculate time, so changing
		// the toggle after entering a weight still affects the result.
		mytogglebutton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Log.i("info", "Button2 is on!");
							metric_weight = false;
						} else {
							Log.i("info", "Button2 is off!");
							metric_weight = true;
						}
					}
				});

		// Built from R.array.activity_array, the same resource read into arrActivity below, which
		// keeps spinner positions and array indexes in step.
		ArrayAdapter<CharSequence> activityAdapter = ArrayAdapter
				.createFromResource(CaloriesData.this,
						R.array.activity_array,
						android.R.layout.simple_spinner_item);
		activityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerForExercise.setAdapter(activityAdapter);

		spinnerForExercise
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// arrActivity is assigned later in this method, but spinner selection
						// callbacks arrive after onCreate has finished, so the array is already
						// filled by then.
						selectedActivity = arrActivity[pos];
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// MET value for each activity
		arrActivity = getResources().getStringArray(R.array.activity_array);
		// Every name is tested against every group, with no early exit. A name found in more than
		// one group ends with the value of the last matching group, because each put overwrites
		// the earlier one, and a name that matches no group gets no entry.
		for (String strActivity : arrActivity) {
			if (strActivity.equals("Chewing Gum")) {
				mapActivity.put(strActivity, 0.16f);
			}
			if (strActivity.equals("Sleeping")) {
				mapActivity.put(strActivity, 0.8f);
			}
			if (strActivity.equals("Writing")
					|| strActivity.equals("Talking on Phone")
					|| strActivity.equals("Sitting - Resting")
					|| strActivity.equals("Reading")) {
				mapActivity.put(strActivity, 1f);
			}
			if (strActivity.equals("Standing")) {
				mapActivity.put(strActivity, 1.25f);
			}
			if (strActivity.equals("Singing - Sitting")
					|| strActivity.equals("Sex - Foreplay")
					|| strActivity.equals("Playing Board Games")
					|| strActivity.equals("Card Playing")) {
				mapActivity.put(strActivity, 1.5f);
			}
			if (strActivity.equals("Studying")) {
				mapActivity.put(strActivity, 1.75f);
			}
			if (strActivity.equals("Walking slow(1.5-3 km/hr)")
					|| strActivity.equals("Singing - Standing")
					|| strActivity.equals("Touring / Travelling")
					|| strActivity.equals("Packing Suitcase")
					|| strActivity.equals("Driving")
					|| strActivity.equals("Walking slow(1-2 mi/hr)")) {
				mapActivity.put(strActivity, 2f);
			}
			if (strActivity.equals("WII Fit Free Step")
					|| strActivity.equals("WII Golf")
					|| strActivity
							.equals("Denise Austin's Easy Walk(Indoor)")
					|| strActivity.equals("Mild Stretching")
					|| strActivity.equals("Shopping")
					|| strActivity.equals("Ironing")) {
				mapActivity.put(strActivity, 2.25f);
			}
			if (strActivity.equals("WII Fit Advanced Step")
					|| strActivity.equals("Pushing Stroller, Walking with baby")
					|| strActivity
							.equals("Walking average pace(3-4 km/hr)")
					|| strActivity.equals("Putting away Groceries")
					|| strActivity.equals("Push Stroller with Child")
					|| strActivity.equals("Horseback Riding - Walking")
					|| strActivity.equals("Hair Styling")
					|| strActivity.equals("Football - Playing Catch")
					|| strActivity.equals("Cooking")
					|| strActivity.equals("Croquet")
					|| strActivity.equals("Brush Teeth")
					|| strActivity.equals("Billards")
					|| strActivity
							.equals("Walking average pace(2-2.5 mi/hr)")) {
				mapActivity.put(strActivity, 2.5f);
			}
			if (strActivity.equals("Walking a dog")
					|| strActivity.equals("Kinect XBOX 360(Dance Central)")
					|| strActivity.equals("Playing Piano")
					|| strActivity.equals("Housework")
					|| strActivity.equals("Hatha Yoga")) {

				mapActivity.put(strActivity, 2.75f);
			}
			if (strActivity.equals("Biggest Looser Weight Loss Yoga")
					|| strActivity.equals("Pilates Core Reformer Workouts")
					|| strActivity.equals("Crossfit Low Intensity")
					|| strActivity.equals("Bicycling Stationary, very light")
					|| strActivity.equals("Surfing")
					|| strActivity.equals("Playing Guitar")
					|| strActivity.equals("Loading / Unloading Car")
					|| strActivity.equals("Frisbee Playing")
					|| strActivity.equals("Fishing")
					|| strActivity.equals("Bowling")
					|| strActivity.equals("Dancing(slow)")
					|| strActivity.equals("Golf, using power cart")) {
				mapActivity.put(strActivity, 3f);
			}
			if (strActivity.equals("Bob Harper Yoga for the Warrier")
					|| strActivity.equals("Vacuuming")
					|| strActivity.equals("Snowmobiling")
					|| strActivity.equals("Lifting Weight - General")
					|| strActivity.equals("Archery")) {

				mapActivity.put(strActivity, 3.25f);
			}
			if (strActivity.equals("Marching Band")
					|| strActivity.equals("Leslie Sanson(1 Mile) Walk Away The Pound")
					|| strActivity
							.equals("Walking briskly(1 km/12.5 min)")
					|| strActivity
							.equals("XBOX 360 / WII Sporting Games")
					|| strActivity.equals("Weaving Cloth")
					|| strActivity.equals("Pilates - Beginner")
					|| strActivity.equals("Hang Gliding")
					|| strActivity.equals("Carpentry / Workshop")
					|| strActivity.equals("Carrying an Infant")
					|| strActivity.equals("Walking briskly(1 mi/20 min)")
					|| strActivity
							.equals("Weight lifting, water aerobics")
					|| strActivity.equals("Golf, not carrying clubs")) {
				mapActivity.put(strActivity, 3.5f);
			}
			if (strActivity.equals("Massage Work")
					|| strActivity
							.equals("Firm Express total body shaping")
					|| strActivity.equals("WII Fit Island Run")
					|| strActivity.equals("WII Tennis")
					|| strActivity.equals("Cantering a Horse")
					|| strActivity.equals("Pushing wheel chair, walking")
					|| strActivity.equals("Table tennis")
					|| strActivity.equals("Stretching")
					|| strActivity.equals("Racking Lawn")
					|| strActivity.equals("Paddle Boat")
					|| strActivity.equals("Coaching - Team sports")) {
				mapActivity.put(strActivity, 3.75f);
			}
			if (strActivity.equals("Canoeing 3kph")
					|| strActivity.equals("Break Dancing")
					|| strActivity
							.equals("Bicycling less than 16 kph, leisurely")
					|| strActivity
							.equals("Walking very briskly(1 km/11 min)")
					|| strActivity.equals("Gymnastics, general")
					|| strActivity.equals("Showering")
					|| strActivity.equals("Sex - Intercourse")
					|| strActivity.equals("Elder Care, Disabled Adult")
					|| strActivity
							.equals("Walking very briskly(1 mi/18 min)")
					|| strActivity
							.equals("Dancing(moderately fast)")
					|| strActivity
							.equals("Bicycling less than 10 mph, leisurely")) {
				mapActivity.put(strActivity, 4f);
			}
			if (strActivity
					.equals("Tracy Anderson Method - Mat Workout DVD")
					|| strActivity.equals("Squats Moderate")
					|| strActivity.equals("Insanity Workout- Recovery")
					|| strActivity.equals("Painting")
					|| strActivity
							.equals("Situps / Crunches - Moderate")
					|| strActivity.equals("Mowing - Push")
					|| strActivity.equals("Mopping")
					|| strActivity
							.equals("Jumping jacks - Moderate")
					|| strActivity.equals("Canoeing 2mph")
					|| strActivity
							.equals("Calisthenic Exercise-Moderate")
					|| strActivity.equals("Basketball Shooting-Basket")
					|| strActivity.equals("Badminton")) {
				mapActivity.put(strActivity, 4.25f);
			}
			if (strActivity
					.equals("Jillian Michaels Yoga Meltdown Level 2")
					|| strActivity.equals("Crossfit High Intensity")
					|| strActivity.equals("Pilates - Intermediate")
					|| strActivity
							.equals("Farming / Feeding Live Stock")
					|| strActivity.equals("Swimming Slow")
					|| strActivity.equals("Golf, carrying clubs")) {
				mapActivity.put(strActivity, 4.5f);
			}
			if (strActivity.equals("Baseball")
					|| strActivity
							.equals("Biggest Looser 30 day Jump Start")
					|| strActivity
							.equals("Just Dance 2&3")
					|| strActivity
							.equals("Jillian Michaels No More Trouble Zones")
					|| strActivity
							.equals("Snowboarding, Light")
					|| strActivity.equals("Skate Boarding")
					|| strActivity.equals("Softball / Baseball")
					|| strActivity
							.equals("Skating Moderate")
					|| strActivity.equals("Pushup- Moderate")
					|| strActivity.equals("Kayaking")
					|| strActivity.equals("Hunting")
					|| strActivity.equals("Cricket")) {
				mapActivity.put(strActivity, 4.75f);
			}
			if (strActivity
					.equals("Davina McCall DVD Workout")
					|| strActivity.equals("WII Boxing")
					|| strActivity
							.equals("Schooling a Horse")
					|| strActivity.equals("Cheer Leading")
					|| strActivity
							.equals("Walking very briskly(1 km/9.5 min)")
					|| strActivity
							.equals("Denise Austin's Yoga Booty")
					|| strActivity.equals("Shake Weight Workout")
					|| strActivity
							.equals("Bicycling Stationary, light")
					|| strActivity.equals("Snorkeling")
					|| strActivity.equals("Power Yoga")
					|| strActivity.equals("Hopscotch / Dodgeball")
					|| strActivity.equals("Cleaning Gutters")
					|| strActivity
							.equals("Walking very briskly(1 mi/15 min)")
					|| strActivity.equals("Ashtanga Yoga")
					|| strActivity
							.equals("Tennis Most Doubles")
					|| strActivity.equals("Dancing(more rapid)")) {
				mapActivity.put(strActivity, 5f);
			}
			if (strActivity
					.equals("Les Mills Body Flow")
					|| strActivity.equals("Hot Hula Fitness")
					|| strActivity
							.equals("Garden")) {
				mapActivity.put(strActivity, 5.25f);
			}
			if (strActivity
					.equals("Turbo Fire CORE 20")
					|| strActivity.equals("Total Gym Workout")
					|| strActivity
							.equals("Mini Trampoline Exercises")
					|| strActivity.equals("Total Gym Workout")
					|| strActivity
							.equals("Shoveling Snow")
					|| strActivity.equals("Skiing - Water")
					|| strActivity.equals("Construction - Remodelling")) {
				mapActivity.put(strActivity, 5.5f);
			}
			if (strActivity
					.equals("Nordic Track Ski Machine (Light)")
					|| strActivity.equals("Pole Dancing")
					|| strActivity
							.equals("Jillian Michaels Shred it - With Weights")
					|| strActivity
							.equals("Lifting Weight - Vigorous")
					|| strActivity.equals("Horse Grooming")
					|| strActivity.equals("Fencing")
					|| strActivity.equals("Boxing - Punching bag")
					|| strActivity.equals("Chop Wood")
					|| strActivity.equals("Aerobic Low Impact")) {
				mapActivity.put(strActivity, 5.75f);
			}
			if (strActivity
					.equals("Tony Little's Gazelle (Lighter)")
					|| strActivity.equals("Beachbody Slim in 6")
					|| strActivity
							.equals("TRX Class Workout")
					|| strActivity.equals("Kim Kardashian Butt blasting cardio steps")
					|| strActivity
							.equals("Jillian Michaels 30 Day shred Level 1")
					|| strActivity.equals("Hula Hoop")
					|| strActivity
							.equals("Wrestling - Competitive")
					|| strActivity.equals("Jillian Michaels Yoga Meltdown Level 1")
					|| strActivity
							.equals("Snowboarding, Moderate")
					|| strActivity.equals("Jogging Slow(1 km/8.5-9.5 min)")
					|| strActivity
							.equals("Bicycling 16-19 kph, light")
					|| strActivity.equals("Walking up hill(5.6 km/hour)")
					|| strActivity
							.equals("Paint Ball")
					|| strActivity.equals("Walking up hill(3.5 mi/hour)")
					|| strActivity.equals("Swimming leisurely-not laps")
					|| strActivity
							.equals("Bicycling 10-11.9 mph, light")
					|| strActivity.equals("Roofing")
					|| strActivity.equals("Track and Field (High jump, Long jump)")
					|| strActivity.equals("Pilates - Advanced")
					|| strActivity.equals("Jogging Slow(1 mile/13-14 min)")
					|| strActivity
							.equals("Ice or roller skating")
					|| strActivity.equals("Tennis Doubles(if you run a lot)")) {
				mapActivity.put(strActivity, 6f);
			}
			if (strActivity
					.equals("Kim Kardashian Abs body sculpt")
					|| strActivity.equals("Rearrange Furniture")
					|| strActivity.equals("Horseback Riding - Trotting")) {
				mapActivity.put(strActivity, 6.25f);
			}
			if (strActivity
					.equals("Biggest Looser Last Chance Workout")) {
				mapActivity.put(strActivity, 6.38f);
			}
			if (strActivity
					.equals("Paul Katami - Kettlebell Drills(Kombos)")
					|| strActivity.equals("Jillian Michaels Extreme Shed And Shred")
					|| strActivity.equals("Jillian Michaels 30 Day shred Level 3")
					|| strActivity.equals("MMA, Mixed Martial Arts")
					|| strActivity.equals("Stair Climbing")
					|| strActivity.equals("Zumba Low Intensity")
					|| strActivity
							.equals("Rowing Machine - Moderate")
					|| strActivity.equals("Racquetball Casual")
					|| strActivity.equals("Bikram / Hot Yoga")
					|| strActivity.equals("Basketball Officiating")
					|| strActivity.equals("Back Packing")
					|| strActivity.equals("Hiking")
					|| strActivity.equals("Aerobic High Impact")) {
				mapActivity.put(strActivity, 6.5f);
			}
			if (strActivity
					.equals("Jari Love's Get Extremely Ripped")
					|| strActivity.equals("Biggest Looser Cardio Max")
					|| strActivity
							.equals("Mucking Out")
					|| strActivity.equals("Turbo Fire HIIT 25")
					|| strActivity
							.equals("Les Mills CXWORX")
					|| strActivity.equals("Hip Hop Abs")
					|| strActivity.equals("Insanity Workout- Cardio")
					||strActivity.equals("Horseback Riding - Trotting")) {
				mapActivity.put(strActivity, 6.75f);
			}

			if (strActivity.equals("Pickleball")
					|| strActivity.equals("Nordic Track Ski Machine (Moderate)")
					|| strActivity.equals("Yoga Booty Ballet live cardio cabaret")

					|| strActivity.equals("Yoga Booty Ballet live hip hop abs")
					|| strActivity.equals("Paul Katami - Build and Burn")
					|| strActivity.equals("Bob Harper Pure Burn Super Strength")

					|| strActivity
							.equals("Bob Harper Inside Out Method(Bob's Workout)")
					|| strActivity
							.equals("Jillian Michaels 30 Day shred Level 2")
					|| strActivity
							.equals("Jillian Michaels Banish Fat, Boost Matabolism")
					|| strActivity.equals("Bicycling Stationary, moderate")
					|| strActivity.equals("Soccer, Casual, General")
					|| strActivity.equals("Dancing(vigorous)")
					|| strActivity.equals("Some exercise apparatuses")) {
				mapActivity.put(strActivity, 7f);
			}
			if (strActivity.equals("Pullup- Vigorous")) {
				mapActivity.put(strActivity, 7.25f);
			}
			if (strActivity
					.equals("Jillian Michaels 6 Week Six Pack DVD")
					|| strActivity
							.equals("Turbo Fire HIIT 20")
					|| strActivity
							.equals("Les Mills Body Combat")
					|| strActivity.equals("Squats Vigorous")
					|| strActivity
							.equals("Pushing wheel chair, running")
					|| strActivity
							.equals("Circuit Training with Aerobics")
					|| strActivity.equals("Zumba Medium Intensity")
					|| strActivity
							.equals("Calisthenic Exercise-Vigorous")) {
				mapActivity.put(strActivity, 7.5f);
			}
			if (strActivity
					.equals("Body Pump")
					|| strActivity.equals("Kim Kardashian Ultimate butt body sculpt")
					|| strActivity.equals("Cross Trainer Moderate level")
					|| strActivity.equals("Mountain Biking")
					|| strActivity.equals("Les Mills Body Pump")
					|| strActivity.equals("Snowshoeing")
					|| strActivity
							.equals("Jumping Ropes Slow")
					|| strActivity
							.equals("Situps / Crunches - Vigorous")
					|| strActivity.equals("Repelling")
					|| strActivity.equals("Jumping jacks - Vigorous")
					|| strActivity.equals("Hockey")
					|| strActivity.equals("Horseback Riding - Galloping")
					|| strActivity.equals("Basketball(half-court)")) {
				mapActivity.put(strActivity, 7.75f);
			}
			if (strActivity
					.equals("Nordic Track Ski Machine (Vigorous)")
					|| strActivity.equals("Jillian Michaels Ripped in 30")
					|| strActivity
							.equals("Snowboarding, Vigorous")
					|| strActivity
							.equals("Jogging(1 km/7.5 min)")
					|| strActivity.equals("Bicycling 19.5-22 kph, moderate")
					|| strActivity.equals("Running 8 kph(7.5-minute km)")
					|| strActivity.equals("Swimming back stroke-general")
					|| strActivity
							.equals("Swimming side stroke-general")
					|| strActivity.equals("Running 5 mph(12-minute mile)")
					|| strActivity.equals("Pushup- Vigorous")
					|| strActivity
							.equals("Lacrosse")
					|| strActivity
							.equals("Frisbee, Ultimate")
					|| strActivity
							.equals("Bicycling 12-13.9 mph, moderate")
					|| strActivity.equals("Swimming laps moderate to fast")
					|| strActivity
							.equals("Aerobic calisthenics")
					|| strActivity
							.equals("Jogging(1 mile/12 min)")
					|| strActivity.equals("Volleyball Beach")) {
				mapActivity.put(strActivity, 8f);
			}
			if (strActivity.equals("Focus T25 by Shaun T")
					|| strActivity.equals("Jillian Michaels Kickbox Fastfix")
					|| strActivity.equals("Turbo Fire FIRE 55ez")
					|| strActivity.equals("P90X or P90X2 Workouts")
					|| strActivity.equals("Vinyasa Yoga")
					|| strActivity.equals("Skiing - DownHill")
					|| strActivity.equals("Rowing Machine - Vigorous")
					|| strActivity.equals("Football - Touch")) {
				mapActivity.put(strActivity, 8.25f);
			}
			if (strActivity.equals("Stairstep Machine")
					|| strActivity
							.equals("Chalean Extreme Workout")
					|| strActivity
							.equals("Biggest Looser Boot Camp Workout")
					|| strActivity.equals("Zumba High Intensity")
					|| strActivity.equals("Aerobic step, 6-8 inch step")) {
				mapActivity.put(strActivity, 8.5f);
			}
			if (strActivity.equals("Chinup")
					|| strActivity.equals("Bob Harper Cardio Conditioning")
					|| strActivity.equals("Turbo Fire HIIT 15")
					|| strActivity.equals("Canoeing 6.5kph")
					|| strActivity.equals("Skating Vigorous")
					|| strActivity.equals("Canoeing 4mph")) {
				mapActivity.put(strActivity, 8.75f);
			}
			if (strActivity
					.equals("Billy Blanks Pt 24/7")
					|| strActivity
							.equals("Turbo Fire FIRE 30")
					|| strActivity
							.equals("Running 8.5 kph(7-minute km)")
					|| strActivity.equals("Running cross-country")
					|| strActivity
							.equals("Running 5.2 mph(11.5-minute mile)")
					|| strActivity.equals("Football - Full Contact")) {
				mapActivity.put(strActivity, 9f);
			}
			if (strActivity
					.equals("Power 90 Workout")
					|| strActivity
							.equals("Leslie Sanson(3 Miles) Walk Away The Pound")
					|| strActivity.equals("Turbo Fire FIRE 60")) {
				mapActivity.put(strActivity, 9.25f);
			}
			if (strActivity
					.equals("Soccer, Competitive")
					|| strActivity
							.equals("Turbo Jam Workouts")
					|| strActivity
							.equals("Racquetball Competitive")
					|| strActivity.equals("Judo - Martial Arts")
					|| strActivity
							.equals("Tennis Singles, Squash")) {
				mapActivity.put(strActivity, 9.5f);
			}
			if (strActivity
					.equals("Turbo Fire HIIT 30")) {
				mapActivity.put(strActivity, 9.75f);
			}
			if (strActivity
					.equals("Shaun T Rockin Body")
					|| strActivity
							.equals("Jillian Michaels Cardio Kick Boxing")
					|| strActivity
							.equals("Bicycling 22.5-25.5 kph, vigorous")
					|| strActivity.equals("Running 9 kph(6.5-minute km)")
					|| strActivity.equals("Jumping Ropes Moderate")
					|| strActivity.equals("Tae Bo")
					|| strActivity.equals("Bicycling Stationary, vigorous")
					|| strActivity
							.equals("Swimming breast stroke-general")
					|| strActivity
							.equals("Bicycling 14-15.9 mph, vigorous")
					|| strActivity.equals("Aerobic step, 10-12 inch step")

					|| strActivity
							.equals("Rugby")
					|| strActivity.equals("Running 6 mph(10-minute mile)")) {
				mapActivity.put(strActivity, 10f);
			}
			if (strActivity
					.equals("Jillian Michaels 90 Day Body Revolution")
					|| strActivity
							.equals("Turbo Fire FIRE 45ez")) {
				mapActivity.put(strActivity, 10.25f);
			}
			if (strActivity
					.equals("Jillian Michaels Cardio Killer Buns and Thighs")
					|| strActivity.equals("Les Mills Body Attack")
					|| strActivity
							.equals("Rock Climbing")
					|| strActivity
							.equals("Basketball(full-court)")) {
				mapActivity.put(strActivity, 10.5f);
			}
			if (strActivity
					.equals("Running 10.5 kph(5.5-minute km)")
					|| strActivity
							.equals("Running 6.7 mph(9-minute mile)")
					|| strActivity
							.equals("Skiing - CrossCountry")
					|| strActivity
							.equals("Elliptical Trainer")) {
				mapActivity.put(strActivity, 10.75f);
			}
			if (strActivity
					.equals("Parkour")
					|| strActivity
							.equals("Running 11.5 kph(5.2-minute km)")
					|| strActivity.equals("Running 7 mph(8.5-minute mile)")
					|| strActivity.equals("Swimming butterfly-general")) {
				mapActivity.put(strActivity, 11f);
			}
			if (strActivity
					.equals("Squash")

					|| strActivity
							.equals("Skating In-line(Roller Blading)")
					|| strActivity.equals("Les Mills RPM")

					|| strActivity.equals("Handball")
					|| strActivity.equals("Boxing - in Ring")) {
				mapActivity.put(strActivity, 11.5f);
			}
			if (strActivity
					.equals("Jumping Ropes Fast")) {
				mapActivity.put(strActivity, 11.75f);
			}
			if (strActivity
					.equals("Bicycling 26-30.5 kph, racing")
					|| strActivity.equals("Running 12 kph(5-minute km)")

					|| strActivity.equals("Running 7.5 mph(8-minute mile)")
					|| strActivity.equals("Bicycling Stationary, very vigorous")

					|| strActivity.equals("Bicycling 16-19 mph, racing")) {
				mapActivity.put(strActivity, 12f);
			}
			if (strActivity.equals("Brazilian Butt Lift")) {
				mapActivity.put(strActivity, 12.5f);
			}
			if (strActivity.equals("Insanity Workout- High Intensity")) {
				mapActivity.put(strActivity, 13f);
			}
			if (strActivity.equals("Barry's Bootcamp")
					|| strActivity.equals("Tony Little's Gazelle (Vigorous)")
					|| strActivity.equals("Running 13 kph(4.6-minute km)")

					|| strActivity.equals("Running 8 mph(7.5-minute mile)")) {
				mapActivity.put(strActivity, 13.5f);
			}
			if (strActivity.equals("Insanity Fitness Test")
					|| strActivity.equals("Running 14 kph(4.2-minute km)")

					|| strActivity.equals("Running 8.6 mph(7-minute mile)")) {
				mapActivity.put(strActivity, 14f);
			}
			if (strActivity.equals("Running 14.5 kph(4.1-minute km)")
					|| strActivity.equals("Running 9 mph(6.5-minute mile)")
					|| strActivity.equals("Running up stairs")) {
				mapActivity.put(strActivity, 15f);
			}
			if (strActivity
					.equals("Tapout XT workouts")
					|| strActivity
							.equals("Bicycling 32-40 kph, racing")
					|| strActivity
							.equals("Running 16 kph(3.7-minute km)")
					|| strActivity.equals("Kettlebell Workouts")
					|| strActivity
							.equals("Bicycling 20-25 mph, racing")
					|| strActivity.equals("Running 10 mph(6-minute mile)")) {
				mapActivity.put(strActivity, 16f);
			}
			if (strActivity.equals("Spartacus Workout")
					|| strActivity.equals("Running 17 kph(3.5-minute km)")

					|| strActivity.equals("Running 10.6 mph(5.5-minute mile)")) {
				mapActivity.put(strActivity, 18f);
			}
			if (strActivity
					.equals("Infrared Sauna")) {
				mapActivity.put(strActivity, 19.5f);
			}
		}
		// getExtras() and the "date" key must both be present, because today is used at once in
		// the log call and the query.
		today = getIntent().getExtras().getString("date");
		Log.e("nullpointerCVCalorieDate", today);
		// Opened here and closed in onDestroy; the adapter's ref and the insert and delete calls
		// all rely on it staying open between those two points.
		database.open();
		// The adapter's constructor also totals the day's kcal into tvFinalBurnedCal, so that text
		// is set as soon as the list is built.
		foodLogAdapter = new FoodLogAdapter(CaloriesData.this,
				database.getActivity(today));
		foodLogAdapter.notifyDataSetChanged();
		exercise_list_view.setAdapter(foodLogAdapter);

		// This replaces the listener set on btDelete earlier in onCreate; both paths end in
		// foodLogAdapter.visibility, so the button still toggles the delete buttons.
		btDelete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				foodLogAdapter.visibility();
			}
		});
	}

	/**
	 * Despite the name, returns whole minutes elapsed since strDateToActivate, measured at
	 * strCurrentDate.
	 */
	public long getDaysToActivate(final String strCurrentDate,
			final String strDateToActivate) {
		// Stays -1 if either string fails to parse, which callers cannot tell apart from being
		// less than a minute early. Example: current 12:00:30 against an activation at 12:00:00
		// gives 30000 ms, which is 0.5 minutes and floors to 0, so the ads activate.
		long minsRemain = -1;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		Date DATE_TO_ACTIVATE;
		try {
			DATE_TO_ACTIVATE = dateFormat.parse(strDateToActivate);
			Date CURRENT_DATE = dateFormat.parse(strCurrentDate);
			// The result is the current time minus the activation time, so it is negative before
			// that moment and zero or more after it. It is rounded down to whole minutes, so
			// anything less than one minute early gives -1.
			long mils = (CURRENT_DATE.getTime() - DATE_TO_ACTIVATE.getTime());
			minsRemain = (long) Math.floor(mils / 60000.0);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return minsRemain;
	}

	/**
	 * doInBackground runs getDate off the main thread, and onPostExecute runs back on the main
	 * thread, where it may add views and write preferences.
	 */
	public class DateTask extends AsyncTask<Context, Integer, String> {
		@Override
		protected String doInBackground(final Context... params) {

			String resp = null;
			// Checked again in the background, so the request is skipped if ad_status is already 1
			// and resp stays null.
			if (ad_status == 0)
				resp = getDate();

			return resp;
		}

		@Override
		protected void onPostExecute(final String resp) {
			super.onPostExecute(resp);
			if (resp != null) {
				try {
					// The body is expected to be a JSON object with a "date" string in yyyy-MM-dd
					// HH:mm:ss form. If the body is not an object or the key is missing, a
					// JSONException is thrown, caught below, and nothing changes.
					JSONObject jsonObj = new JSONObject(new JSONTokener(resp));
					String date = jsonObj.getString("date");
					long minsToActivate = getDaysToActivate(date,
							strDateToActivate);
					// Any value of 0 or more means the server time is at or after the activation
					// moment; -1 also covers a date that failed to parse.
					if (minsToActivate > -1) {
						Log.d("minsToActivate", minsToActivate + "");
						displayad();

						SharedPreferences pref = PreferenceManager
								.getDefaultSharedPreferences(CaloriesData.this);
						SharedPreferences.Editor ed = pref.edit();
						ed.putInt("ad_status", 1);
						// commit writes synchronously, so the next onCreate reads 1 and takes the
						// direct banner path.
						ed.commit();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Returns the full response body with line breaks removed, or null if any step throws.
	 * DateTask treats null as no answer.
	 */
	private String getDate() {
		Log.e("CALLING getDate", "=====>");
		String resp = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = null;
		try {
			HttpParams httpParams = httpClient.getParams();
			// A 9-second connect timeout and a 24-second read timeout limit how long the
			// background task can block.
			int connectionTimeout = 9 * 1000;
			HttpConnectionParams.setConnectionTimeout(httpParams,
					connectionTimeout);
			int socketTimeout = 24 * 1000;
			HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
			String url = "http://www.time-service.example/current_time.php";
			// Sent as a POST with no body; only the response text is used.
			HttpPost httpost = new HttpPost(url);
			Log.d("URL Date", url);
			response = httpClient.execute(httpost);
			// Wrapped without naming a charset, so the platform default decodes the bytes.
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			String line = null;
			while ((line = rd.readLine()) != null) {
				resp += line;
			}
		} catch (Exception e) {
			// The finally block still runs before this return. At this point resp is usually still
			// empty and lacks "date", so SERVER_DOWN becomes true.
			e.printStackTrace();
			return null;
		} finally {
			if (!resp.contains("date")) {
				SERVER_DOWN = true;
			} else {
				SERVER_DOWN = false;
			}
			// Shutting down the connection manager releases the client's connections on every
			// path, including the exception path.
			httpClient.getConnectionManager().shutdown();
		}
		Log.d("Resp getDate : ==>", resp);
		return resp;
	}

	/**
	 * Dispatches on view id: btexerciseType opens the spinner, Calculate computes and shows kcal,
	 * btAddToday stores it for today, btDelete toggles row delete buttons, and btn_search leaves
	 * the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btexerciseType:
			spinnerForExercise.performClick();
			break;
		case R.id.btCalculate:
			// Weight is required. Empty hours or minutes count as 0, but if both are empty the
			// zero-total check below stops the calculation.
			if (etWeight.getText().length() == 0) {
				Toast.makeText(CaloriesData.this, "Enter Weight",
						Toast.LENGTH_SHORT).show();
				break;
			}
			WeightTotal = Float.parseFloat(etWeight.getText().toString());
			Log.e("WeightCalorie", Float.toString(WeightTotal));
			if (metric_weight)
				WeightTotal = (float) (WeightTotal * 0.45359237);

			float fHrs = 0, fMins = 0;

			if (etTimeHours.getText().length() != 0) {
				fHrs = Float.parseFloat(etTimeHours.getText().toString());
				// Each bound is checked on its own, so 24 hours plus 60 minutes still passes and
				// gives 1500 minutes.
				if (fHrs > 24) {
					Toast.makeText(CaloriesData.this, "Enter proper hour",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

			if (etTimeMins.getText().length() != 0) {
				fMins = Float.parseFloat(etTimeMins.getText().toString());
				if (fMins > 60) {
					Toast.makeText(CaloriesData.this, "Enter proper min",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
			Log.e("hoursCalorie", Float.toString(fHrs));
			Log.e("minsCalorie", Float.toString(fMins));
			// Example: 1 hour and 15 minutes gives 75 minutes.
			TimeTotal = fHrs * 60 + fMins;
			Log.e("totalCalorie", Float.toString(TimeTotal));
			if (TimeTotal == 0) {
				Toast.makeText(CaloriesData.this, "Enter Proper Time",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// kcal = minutes * MET * 3.5 * kg / 200
			float metV = mapActivity.get(selectedActivity);
			// Example: weight 70 with the toggle checked, so no conversion, running at MET 8 for
			// 30 minutes gives 30 * 8 * 3.5 * 70 / 200 = 294.0.
			cbc = (float) ((TimeTotal) * (metV * 3.5 * WeightTotal / 200));
			String CBValue = Float.toString(cbc);
			Log.e("CBCalorie", CBValue);
			String CBFinal = CBValue;
			// Keeps the first six characters, cutting rather than rounding. For example, 75
			// minutes at MET 3.5 with 150 converted to about 68.04 kg gives about 312.5536, which
			// is shown as 312.55, while 294.0 has five characters and stays as it is.
			if (CBValue.length() >= 6) {
				CBFinal = CBValue.substring(0, 6);
			}
			caloriesBurnedDD = CBFinal;
			calculatedActivity = selectedActivity;
			// Hides the keyboard after a successful calculation, so the result in tvBurnedcalories
			// is not covered.
			hideSoftKeyboard(this, v);
			tvBurnedcalories.setText(CBFinal);
			break;
		case R.id.btAddToday:
			// Read from the Intent again rather than trusting the field, which gives the same key
			// and value as in onCreate.
			today = getIntent().getExtras().getString("date");
			Log.e("nullpointerCVCalorieDateADDToday", today);

			// Only blocks an insert before any successful Calculate; after that the text stays
			// set, so pressing Add again stores another row with the same values.
			if (tvBurnedcalories.getText().toString().equals("")) {
				Toast.makeText(CaloriesData.this, "Please calculate calories",
						1000).show();
				break;
			}
			ContentValues cv = new ContentValues();
			cv.put("date", today);
			// The name stored is the activity the shown kcal was calculated for, even if the
			// spinner has changed since Calculate was pressed.
			cv.put("activity_name", calculatedActivity);
			// Stores the truncated display string. FoodLogAdapter later parses it back with
			// Float.parseFloat to sum the day's total.
			cv.put("Ac_kcal", tvBurnedcalories.getText().toString());
			Log.e("nullpointerCValorieInsert", cv.toString());
			database.insertActivity(cv);
			hideSoftKeyboard(this, v);
			// Re-queries the day's rows so the new entry and the updated total appear.
			foodLogAdapter.ref();

			break;
		case R.id.btDelete:
			foodLogAdapter.visibility();
			break;
		case R.id.btn_search:
			// The interstitial is only requested here and the activity finishes right away; it
			// appears through its onAdLoaded callback once loading completes.
			if (ad_status == 1) {
				displayadInt();
			}
			finish();
			break;
		}
	}

	/**
	 * Hides the input method for the window that holds view; the view only supplies a window
	 * token.
	 */
	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the open call in onCreate; no query may run after this point.
		database.close();
	}

	/**
	 * Adapts the map returned by Db.getActivity, row id to a list whose index 0 is the activity
	 * name and index 1 is the kcal text. keyList holds the ids sorted in ascending order, so list
	 * position n shows the n-th smallest id.
	 */
	public class FoodLogAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Activity activity;
		HashMap<Integer, List<String>> mapFoodLogs = new HashMap<Integer, List<String>>();
		List<Integer> keyList = new ArrayList<Integer>();

		public FoodLogAdapter(Activity _activity,
				final HashMap<Integer, List<String>> _mapFoodLogs) {
			activity = _activity;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mapFoodLogs = _mapFoodLogs;
			float total_cal = 0;
			// Builds the id list and the day's kcal sum in a single pass; each stored kcal text
			// must parse as a float.
			for (Integer key : mapFoodLogs.keySet()) {
				keyList.add(key);
				float calorie = Float.parseFloat(mapFoodLogs.get(key).get(1));
				total_cal = total_cal + calorie;
			}
			// Example: rows of 294.0 and 312.55 set the footer to their float sum.
			tvFinalBurnedCal.setText("" + total_cal);
			Collections.sort(keyList);

		}

		/**
		 * Repeats the constructor's work against a fresh query for today and then redraws the
		 * list; the add path and the delete confirmation both call it.
		 */
		public void ref() {
			keyList.clear();
			mapFoodLogs = database.getActivity(today);
			float total_cal = 0;
			for (Integer key : mapFoodLogs.keySet()) {
				keyList.add(key);
				float calorie = Float.parseFloat(mapFoodLogs.get(key).get(1));
				total_cal = total_cal + calorie;

			}
			tvFinalBurnedCal.setText("" + total_cal);
			Collections.sort(keyList);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Equals keyList's size, because both come from the same map in the constructor and in
			// ref.
			return mapFoodLogs.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Flips the shared flag, and notifyDataSetChanged makes the list call getView again for
		 * each visible row, which shows or hides every delete button.
		 */
		public void visibility() {
			Log.e("VISIBLESTART", Boolean.toString(isvisible));
			if (isvisible == false)
				isvisible = true;
			else
				isvisible = false;

			notifyDataSetChanged();
			Log.e("VISIBLEEND", Boolean.toString(isvisible));
		}

		/**
		 * Rows are recycled through a ViewHolder stored in the view's tag, so finding the child
		 * views happens only when a row is first inflated.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listviewformat, null);
				viewHolder = new ViewHolder();
				viewHolder.btnDeleteinside = (ImageButton) convertView
						.findViewById(R.id.btn_delete);
				if (isvisible == false) {
					viewHolder.btnDeleteinside.setVisibility(View.INVISIBLE);
					notifyDataSetChanged();
				}
				if (isvisible == true) {
					viewHolder.btnDeleteinside.setVisibility(View.VISIBLE);
					notifyDataSetChanged();
				}

				viewHolder.labelActivityName = (TextView) convertView
						.findViewById(R.id.label_activity_name);
				viewHolder.labelkCal = (TextView) convertView
						.findViewById(R.id.label_kCal);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Applied on every bind, not only when inflating, because a recycled row may still
			// carry the visibility it had under the other flag value.
			if (isvisible == false)
				viewHolder.btnDeleteinside.setVisibility(View.INVISIBLE);
			if (isvisible == true) {
				viewHolder.btnDeleteinside.setVisibility(View.VISIBLE);
				notifyDataSetChanged();
			}
			// The position is mapped through the sorted keyList to the row id before the name and
			// kcal are read from the map.
			String strActivityName = mapFoodLogs.get(keyList.get(position))
					.get(0);
			String strkCal = mapFoodLogs.get(keyList.get(position)).get(1);
			viewHolder.labelActivityName.setText(strActivityName);
			viewHolder.labelkCal.setText(strkCal);
			Log.e("FloatSummm", Float.toString(finalkCal));
			// Set again on every bind, so the listener captures the position this view currently
			// shows rather than the one it was first built for.
			viewHolder.btnDeleteinside
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder alert = new AlertDialog.Builder(
									CaloriesData.this);
							alert.setTitle("Are you sure?");
							alert.setMessage("Do you want to delete this log?");
							alert.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Uses the position captured at bind time to find the
											// row id, deletes that row, then calls ref so the list
											// and the total are rebuilt from the database.
											int log_id = keyList.get(position);
											Log.e("IDDdForDeleteCalorie", ""
													+ log_id);
											database.deleteActivitybyid(log_id);
											dialog.cancel();
											ref();
										}
									});
							alert.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									});
							alert.create().show();
						}
					});
			return convertView;
		}

		/**
		 * Caches a row's three child views so later binds of a recycled row can skip findViewById.
		 */
		public class ViewHolder {
			public TextView labelActivityName;
			public TextView labelkCal;
			public ImageButton btnDeleteinside;

		}
	}
}
