/*
 * Shows and edits the dishes logged for one date, with a running calorie total, and adds a banner
 * ad once a server-reported time reaches a fixed activation moment. onCreate reads the date from
 * the launching intent, loads that day's dishes from Db into IntakeAdapter and wires the buttons.
 * Adding a dish or confirming a delete writes through Db, then calls the adapter's ref to reload
 * the list and the total. Ad state is kept in default shared preferences under "ad_status": when
 * it is 1 the banner shows at once, otherwise DateTask fetches the time in the background and may
 * switch it on. The shared isvisible flag decides whether each row's delete button is shown.
 */
package com.alrevex.burnedintake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevex.burnedintake.db.Db;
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

public class IntakeData extends Activity implements OnClickListener {
	Db database;
	IntakeAdapter intakeAdapter;
	TableRow tableRowDishName, tableRowIntakeCalories, tableRowButtonsDishes;
	Button btCalculate, btAddToday, bBack;
	ImageButton btDelete;
	EditText etDishName, etIntakeCalories;
	ListView lvdishes_name;
	private InterstitialAd mInterstitial;
	TextView tvFinalIntake;
	/**
	 * Toggled by IntakeAdapter.visibility; each row's delete button is set from it whenever the
	 * row is bound.
	 */
	boolean isvisible = false;
	String dishcal, dishName, today;
	public static int minsToActivate = -1;

	/**
	 * Activation moment, in the same yyyy-MM-dd HH:mm:ss form that getDaysToActivate parses.
	 */
	String strDateToActivate = "2015-01-19 11:30:00";

	/**
	 * Set by getDate in its finally block: true whenever the response text lacks "date".
	 */
	Boolean SERVER_DOWN = false;

	AdRequest adRequest;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * 1 once the banner has been switched on; loaded from preferences in onCreate and checked by
	 * DateTask before any fetch.
	 */
	static int ad_status = 0;
	private static final String AD_UNIT_Interstitial = "ca-app-pub-0000000000000000/1111111111";

	private AdView adView;

	/**
	 * Builds a smart-banner AdView, starts its load and appends it to the adLayout container; it
	 * touches views, so it runs on the UI thread, as it does from onCreate and onPostExecute.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intakelayout);
		ad_status = PreferenceManager.getDefaultSharedPreferences(this).getInt("ad_status", 0);
		Log.e("dsfsdfdsfsdfsdfsdf", Integer.toString(ad_status));
		if (ad_status == 1) {
			displayad();
		} else {
			DateTask datetask = new DateTask();
			datetask.execute(this);
		}
		database = new Db(this);

		lvdishes_name = (ListView) findViewById(R.id.listView2);

		tvFinalIntake = (TextView) findViewById(R.id.tvFinalIntake);

		etDishName = (EditText) findViewById(R.id.etDishName);
		etIntakeCalories = (EditText) findViewById(R.id.etIntakeCalories);

		btCalculate = (Button) findViewById(R.id.btCalculate);
		btAddToday = (Button) findViewById(R.id.btAddToday);
		bBack = (Button) findViewById(R.id.btn_search);
		btDelete = (ImageButton) findViewById(R.id.btDelete);

		tableRowDishName = (TableRow) findViewById(R.id.tableRowDishName);
		tableRowIntakeCalories = (TableRow) findViewById(R.id.tableRowIntakeCalories);
		tableRowButtonsDishes = (TableRow) findViewById(R.id.tableRowButtonsDishes);

		btDelete.setOnClickListener(this);
		btCalculate.setOnClickListener(this);
		btAddToday.setOnClickListener(this);
		bBack.setOnClickListener(this);

		// today stays null unless the launching intent carries a "date" extra; it keys the query
		// here and every insert in onClick.
		if (getIntent().getExtras().getString("date") != null) {
			today = getIntent().getExtras().getString("date");

		}
		// The database is opened just around each call and closed right after; the other Db calls
		// here follow the same pattern.
		database.open();
		intakeAdapter = new IntakeAdapter(this, database.getDish(today));
		database.close();

		intakeAdapter.notifyDataSetChanged();
		lvdishes_name.setAdapter(intakeAdapter);

		// This listener replaces the activity as btDelete's listener set above, so a tap toggles
		// the row delete buttons directly.
		btDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				intakeAdapter.visibility();

			}
		});
	}

	/**
	 * Returns whole minutes from the activation moment to the current time, so 00:01:30 after
	 * activation gives 1. It also returns -1 when either string fails to parse, which callers
	 * treat the same as not yet reached.
	 */
	public long getDaysToActivate(String strCurrentDate, String strDateToActivate) {
		long minsRemain = -1;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.ENGLISH);
		try {

			Date dateToActivate = format.parse(strDateToActivate);
			Date currentDate = format.parse(strCurrentDate);

			// get time difference in milliseconds
			long milliseconds = currentDate.getTime() - dateToActivate.getTime();

			// Rounded down to whole minutes. For example, 90,000 ms gives 1 and -30,000 ms gives
			// -1, so any time before activation counts as not reached.
			minsRemain = (long) Math.floor(milliseconds / (60 * 1000.0));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minsRemain;

	}

	/**
	 * Posts to the time server with a 9 s connect timeout and a 24 s read timeout and joins the
	 * body lines without separators. It returns null on any exception, otherwise the joined text.
	 */
	private String getDate() {
		Log.e("CALLING getDate", "=====>");

		String resp = "";

		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {

			// ---------------------- Timeout Block-----------------//
			HttpParams my_httpParams = httpClient.getParams();
			HttpConnectionParams
					.setConnectionTimeout(my_httpParams, 9 * 1000);
			HttpConnectionParams.setSoTimeout(my_httpParams, 24 * 1000);
			// ------------------------------------------------------//
			String url = "http://www.timeserver.example/current_time.php";

			HttpPost httpost = new HttpPost(url);

			Log.d("URL Date", url);

			HttpResponse response = httpClient.execute(httpost);

			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			String line = "";

			while ((line = rd.readLine()) != null) {
				resp += line;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// finally runs even after the catch returns null, so SERVER_DOWN reflects whatever
			// text arrived before a failure, and the connection manager is shut down in every
			// case.
			if (!resp.contains("date"))
				SERVER_DOWN = true;
			else
				SERVER_DOWN = false;
			httpClient.getConnectionManager().shutdown();
		}

		Log.d("Resp getDate : ==>", resp);

		return resp;
	}

	/**
	 * doInBackground runs the blocking fetch on a worker thread; onPostExecute then parses it on
	 * the UI thread, where displayad may touch views.
	 */
	public class DateTask extends AsyncTask<Context, Integer, String> {

		@Override
		protected String doInBackground(Context... params) {
			String resp = null;
			// Skips the network call when the banner is already active, returning null so
			// onPostExecute does nothing.
			if (ad_status == 0)
				resp = getDate();
			return resp;
		}

		@Override
		protected void onPostExecute(String resp) {
			super.onPostExecute(resp);

			if (resp != null) {
				try {
					JSONTokener tokener = new JSONTokener(resp);

					// The body must be a JSON object. Any other body throws JSONException,
					// caught below.
					JSONObject dateResponse = new JSONObject(tokener);

					// date format "yyyy-MM-dd HH:mm:ss"
					String date = dateResponse.getString("date");
					long minsToActivate = getDaysToActivate(date,
							strDateToActivate);

					// Zero or more minutes means the current time is at or past activation.
					if (minsToActivate > -1) {
						Log.d("minsToActivate", minsToActivate + "");
						displayad();

						SharedPreferences pref = PreferenceManager
								.getDefaultSharedPreferences(IntakeData.this);
						Editor ed = pref.edit();
						ed.putInt("ad_status", 1);
						// commit writes synchronously, so the next onCreate finds 1 and shows the
						// banner without fetching.
						ed.commit();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each map value holds the dish name at index 0 and its calorie text at index 1. keyList holds
	 * the map keys sorted ascending, so list position n shows the entry with the n-th smallest
	 * key.
	 */
	public class IntakeAdapter extends BaseAdapter {

		HashMap<Integer, List<String>> mapDishesLogs = new HashMap<Integer, List<String>>();
		List<Integer> keyList = new ArrayList<Integer>();

		Activity activity;
		LayoutInflater inflater;

		public IntakeAdapter(Activity activity,
				HashMap<Integer, List<String>> mapFoodLogs) {
			super();
			this.activity = activity;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.mapDishesLogs = mapFoodLogs;
			float total_cal = 0;
			// Calorie texts "250" and "120.5" total 370.5; text that is not a number makes
			// Float.parseFloat throw NumberFormatException.
			for (int key : mapFoodLogs.keySet()) {
				keyList.add(key);
				float calorie = Float.parseFloat(mapFoodLogs.get(key).get(1));
				total_cal += calorie;

			}
			// float plus "" gives text such as "370.5", and "0.0" when the day has no dishes.
			tvFinalIntake.setText(total_cal + "");

			Collections.sort(keyList);

		}

		/**
		 * Clears keyList before reloading so keys of deleted rows do not linger, then rebuilds the
		 * total and order as the constructor does and asks the list to redraw.
		 */
		public void ref() {
			keyList.clear();
			database.open();
			mapDishesLogs = database.getDish(today);
			database.close();

			float total_cal = 0;

			for (int key : mapDishesLogs.keySet()) {
				keyList.add(key);
				float calorie = Float.parseFloat(mapDishesLogs.get(key).get(1));
				total_cal += calorie;
			}
			tvFinalIntake.setText(total_cal + "");

			Collections.sort(keyList);

			notifyDataSetChanged();
		}

		/**
		 * @ Total number of logged dishes
		 * */
		@Override
		public int getCount() {

			return mapDishesLogs.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Rows are built from keyList and the map directly, so no item object is needed here.
			return null;
		}

		/**
		 * @ Getting Id of an Item.
		 * */
		@Override
		public long getItemId(int pos) {
			return pos;
		}

		public class ViewHolder {
			public ImageButton btnDelete;
			public TextView labelActivityName, labelkCal;

		}

		/**
		 * Flips isvisible and notifies the list so every visible row is rebound with the new
		 * button state.
		 */
		public void visibility() {

			Log.e("VISIBLESTART", Boolean.toString(isvisible));
			if (!isvisible) {
				isvisible = true;
			} else {
				isvisible = false;

			}
			notifyDataSetChanged();
			Log.e("VISIBLEEND", Boolean.toString(isvisible));

		}

		/**
		 * @ Using ViewHolder implementation we can avoid repeatedly calling
		 *   findViewById() on each row
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// A recycled convertView keeps its ViewHolder in the tag, so the child lookups run
			// only for new rows.
			ViewHolder viewHolder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.listviewformat, null);

				viewHolder = new ViewHolder();

				viewHolder.btnDelete = (ImageButton) convertView
						.findViewById(R.id.btn_delete);

				if (!isvisible) {
					viewHolder.btnDelete.setVisibility(View.INVISIBLE);
					notifyDataSetChanged();

				}

				if (isvisible) {
					viewHolder.btnDelete.setVisibility(View.VISIBLE);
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

			// Applied on every bind, because a recycled row still carries the button state from
			// its previous use.
			if (!isvisible) {
				viewHolder.btnDelete.setVisibility(View.INVISIBLE);
				notifyDataSetChanged();

			}

			if (isvisible) {
				viewHolder.btnDelete.setVisibility(View.VISIBLE);
				notifyDataSetChanged();

			}

			// The position is mapped through the sorted keyList to a key, then the map gives that
			// dish's name and calories.
			String strActivityName = mapDishesLogs.get(keyList.get(position))
					.get(0);
			String strkCal = mapDishesLogs.get(keyList.get(position)).get(1);
			// Set the results into TextViews
			viewHolder.labelActivityName.setText(strActivityName);
			viewHolder.labelkCal.setText(strkCal);
			viewHolder.btnDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					final AlertDialog.Builder alert = new AlertDialog.Builder(
							IntakeData.this);
					alert.setTitle("Are you sure?");
					alert.setMessage("Do you want to delete this log?");

					alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// position is captured at bind time and resolved to a key only when
							// YES is pressed.
							int log_id = keyList.get(position);

							Log.e("IDDdDELEteDish", log_id + "");
							database.open();
							database.deleteDishbyid(log_id);
							database.close();

							dialog.cancel();

							// Reloads from the database so keyList, the rows and the total match
							// after the delete.
							ref();
						}
					});

					alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();
						}
					});

					alert.create().show();

				}
			});

			return convertView;
		}

	}

	/**
	 * A picked dish only fills the two fields; nothing is saved until the add button is pressed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			dishName = data.getExtras().getString("dishName");
			dishcal = data.getExtras().getString("dishcal");
			data.getExtras().getString("date");

			etDishName.setText(dishName);
			etIntakeCalories.setText(dishcal);

			Toast.makeText(this, "HJKHH" + dishName, 1000).show();

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Closes this screen, returning to the one that started it.
		case R.id.btn_search:
			finish();
			break;
		case R.id.btCalculate:
			// Opens AvlblDishes for today's date; the chosen dish comes back through
			// onActivityResult.
			Intent intent = new Intent(getApplicationContext(),
					AvlblDishes.class);
			intent.putExtra("date", today);
			startActivityForResult(intent, 0);
			break;
		case R.id.btAddToday:
			ContentValues cv = new ContentValues();
			cv.put("date", today);
			// break leaves the switch without saving, so both fields are required before an
			// insert.
			if (etDishName.getText().toString().equals("")) {
				Toast.makeText(this, "Enter Dish Name", Toast.LENGTH_SHORT).show();

				break;
			} else
				cv.put("dishes_name", etDishName.getText().toString());

			if (etIntakeCalories.getText().toString().equals("")) {
				Toast.makeText(this, "Enter  Dish cal", Toast.LENGTH_SHORT).show();

				break;
			} else
				cv.put("dishes_kcal", etIntakeCalories.getText().toString());

			Log.e("CVforInsertDish", cv.toString());
			database.open();
			database.insertDish(cv);
			database.close();
			IntakeData.hideSoftKeyboard(this, v);
			intakeAdapter.ref();
			break;
		case R.id.btDeleteIntake:
			intakeAdapter.visibility();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the soft keyboard for the window that holds the given view, using flags 0.
	 */
	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				view.getApplicationWindowToken(), 0);
	}
}
