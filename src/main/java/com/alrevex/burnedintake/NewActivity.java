/*
 * Main screen of a calorie tracker: it shows one selected day with its total burned and intake
 * calories from the Db, plus rows that open detail, chart, share and store screens. The text of
 * tvDate, in "E dd-MMM-yy" form, is the key for everything. The arrow buttons shift it by days
 * through the static getDate(String,int), and getdatewisesum then re-reads both totals through
 * getsum and getsumdishes. The fields sum and sum1 keep the latest totals for the share dialog. A
 * saved ad_status preference decides whether the banner is shown at once or only after DateTask
 * compares a server's time with a fixed activation moment. Facebook login and sharing go through
 * UiLifecycleHelper, which needs every lifecycle callback forwarded to it.
 */
package com.alrevex.burnedintake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevex.burnedintake.db.Db;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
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

public class NewActivity extends Activity implements View.OnClickListener {

	/**
	 * Created at the end of onCreate; onResume, onPause, onSaveInstanceState, onDestroy and
	 * onActivityResult all forward to it.
	 */
	private UiLifecycleHelper uiHelper;
	/**
	 * Set true when a publish login starts from the Share row and cleared in poststatus;
	 * onActivityResult checks it.
	 */
	boolean pendingRequest;

	/**
	 * Built in onCreate before any click can reach it; the Share login callback replaces it after
	 * a failed login.
	 */
	Session session;
	CaloriesData calorydata;
	/**
	 * Burned total (sum) and intake total (sum1) as Float.toString text, for example "200.5"; the
	 * share description embeds both.
	 */
	String sum;
	String sum1;
	private static final String PERMISSION = "publish_actions";
	String messageToPost = "";
	boolean PUBLISH_PRESSED = false;

	SharedPreferences sharedPreferences;

	String today;
	String yesterday;
	String nextday;
	Db database;
	Button bPrevious;
	Button bNext;
	Calendar cal;
	TextView tvDate;
	TextView tvCalorieburned;
	TextView tvCalorieintake;
	TextView tvGraph;
	TextView tvShare;
	TextView tvRateUs;
	ProgressDialog pd;

	TableRow tablerowDate;
	TableRow tablerowDateButton;
	TableRow tablerowCalorieburned;
	TableRow tablerowCalorieintake;
	TableRow tablerowGraph;
	TableRow tablerowShare;
	TableRow tablerowRateUs; 

	private InterstitialAd mInterstitial;

	private static final String AD_UNIT_ID ="ca-app-pub-0000000000000000/0000000000";
	private static final String AD_UNIT_Interstitial = "ca-app-pub-0000000000000000/1111111111";
	private AdView adView;
	AdRequest adRequest;

	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	private PendingAction pendingAction = PendingAction.NONE;
	/**
	 * Handed to UiLifecycleHelper so that every session state change reaches onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * Written in getDate's finally block from whether the response text contains "date".
	 */
	Boolean SERVER_DOWN =false;
	public static int minsToActivate = -1;
	
	/**
	 * Must match the "yyyy-MM-dd HH:mm:ss" pattern used in getDaysToActivate; otherwise parsing
	 * fails, the result is -1 and DateTask never turns the banner on.
	 */
	String strDateToActivate = "2015-01-19 11:30:00"; 
	
	/**
	 * Static, but onCreate overwrites it from preferences; 1 shows the banner at once, and
	 * DateTask fetches server time only while it is 0.
	 */
	static int ad_status = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		session = createSession();
		SharedPreferences settings;
		settings = PreferenceManager.getDefaultSharedPreferences(this); 
		// Defaults to 0 when nothing is saved, so a first launch goes through the DateTask check
		// instead of showing the banner.
		ad_status = settings.getInt("ad_status", 0);

		Log.e("dsfsdfdsfsdfsdfsdf",""+ad_status);

		// Logs a Base64 SHA digest of each signing certificate of this package; lookup or digest
		// failures are ignored and startup continues.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.alrevex.burnedintake", 
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));

			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		} 
		// Only constructed here; getsum and getsumdishes open and close it around each query.
		database=new Db(NewActivity.this);

		tvDate=(TextView)findViewById(R.id.TextViewdates);
		tvCalorieburned=(TextView)findViewById(R.id.tvCalorieburned);
		tvCalorieintake=(TextView)findViewById(R.id.tvCalorieintake);
		tvGraph=(TextView)findViewById(R.id.tvGraph);
		tvShare=(TextView)findViewById(R.id.tvShare);
		tvRateUs=(TextView)findViewById(R.id.tvRateUs);
		bPrevious=(Button)findViewById(R.id.Buttonpreviousdates);
		bNext=(Button)findViewById(R.id.Buttonnextdates);


		tablerowDate =(TableRow)findViewById(R.id.tableRow1);
		tablerowDateButton =(TableRow)findViewById(R.id.tableRow2);

		tablerowCalorieburned=(TableRow)findViewById(R.id.tableRowCalorieburned);
		tablerowCalorieintake=(TableRow)findViewById(R.id.tableRow3Calorieintake);
		tablerowGraph=(TableRow)findViewById(R.id.tableRow4Graph);
		tablerowShare=(TableRow)findViewById(R.id.tableRow5Share);
		tablerowRateUs=(TableRow)findViewById(R.id.tableRow6RateUs); 

		// Every row and both buttons go to onClick; the two date rows have no case there, so taps
		// on them do nothing.
		tablerowDate.setOnClickListener(this);
		tablerowDateButton.setOnClickListener(this);
		tablerowCalorieburned.setOnClickListener(this);
		tablerowCalorieintake.setOnClickListener(this);
		tablerowGraph.setOnClickListener(this);
		tablerowShare.setOnClickListener(this);
		tablerowRateUs.setOnClickListener(this); 
		bPrevious.setOnClickListener(this);
		bNext.setOnClickListener(this);

		// The two branches exclude each other, so displayad runs at most once per activity
		// instance, from here or from DateTask.
		if(ad_status==1){
			displayad();
		}else{
			
			DateTask task = new DateTask();
			task.execute(NewActivity.this);
			
		}

		cal=Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("E dd-MMM-yy", Locale.ENGLISH); 
		today=formatter.format(cal.getTime());
		// getsum and getsumdishes query by this label's text, so it has to be set before they run
		// below.
		tvDate.setText(today);
		bNext.setText(getDate(today, 1));
		bPrevious.setText(getDate(today, -1));


		// Both getters return Float.toString text, so the null fallbacks are not reached through
		// them; if getDish returns null, getsumdishes throws outside its own try, and this catch
		// leaves the label unchanged.
		try{
			sum1=getsumdishes();
			if(sum1!=null)
			{
				tvCalorieintake.setText(sum1);
			}
			else
			{
				tvCalorieintake.setText("0.01 ");
			}	

		} catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		try{
			sum=getsum();
			if(sum!=null)
			{
				tvCalorieburned.setText(sum);
			}
			else
			{
				tvCalorieburned.setText("0.00 ");
			}

		}

		catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);


	}


	/**
	 * Builds a smart banner, starts loading it and appends it to adLayout.
	 */
	private void displayad(){

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout ll = (LinearLayout)findViewById(R.id.adLayout);

		adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		ll.addView(adView);
	} 

	// Minutes elapsed since the activation date; -1 if a date cannot be parsed
	public long getDaysToActivate(String strCurrentDate, String strDateToActivate)
	{
		long minsRemain = -1;

		SimpleDateFormat format
		= new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH );
		Date d1,d2;

		try {
			// If either string fails to parse, the method returns -1, the same value as a time one
			// minute before activation.
			d1 = format.parse( strDateToActivate );
			d2 = format.parse( strCurrentDate );
			// Example: activation at 10:00:00 and current time 10:02:30 give 150000 ms, 2.5
			// minutes, floored to 2; 09:59:30 gives -0.5, floored to -1.
			final long diff = d2.getTime() - d1.getTime();
			// Rounded down to whole minutes, so any time before activation gives -1 or less.
			minsRemain = (long) Math.floor(diff / (1000.0 * 60));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return minsRemain;
	}

	/**
	 * Network fetch of the current time, run from DateTask's background thread; the timeouts are 9
	 * s to connect and 24 s per read, and any exception makes it return null.
	 */
	private String getDate() {
		Log.e("CALLING getDate", "=====>");

		String resp="";
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try{

			HttpParams httpParameters = httpclient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 9000);
			HttpConnectionParams.setSoTimeout(httpParameters, 24000);
			String url = "http://www.timeservice.example/current_time.php";
			HttpPost httpost = new HttpPost(url);
			Log.d("URL Date", url);
			HttpResponse response = httpclient.execute(httpost);
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			String line = "";
			while ((line = rd.readLine()) != null) {
				// Lines are joined with no separator, which still leaves a single JSON object
				// parseable.
				resp = resp+line; 
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {

			// Runs on both the success and the exception path, before the null return; it only
			// looks for the substring, without parsing the JSON.
			if (!resp.contains("date")){
				SERVER_DOWN = true;
			} else {
				SERVER_DOWN = false;
			}

			httpclient.getConnectionManager().shutdown();
		}
		Log.d("Resp getDate : ==>", resp);
		return resp;
	}


	@Override
	public void onClick(View v) {

		String ss;
		switch (v.getId())
		{
		// The old today label becomes the previous label, today moves to +1 and the next label to
		// +2. From the 10th, the labels become 10th, 11th and 12th.
		case R.id.Buttonnextdates:
			ss=today;
			yesterday=today;
			System.out.println(getDate(ss, 1));
			nextday=getDate(ss, +2);
			today=getDate(ss, 1);
			tvDate.setText(today);
			bNext.setText(nextday);
			bPrevious.setText(yesterday);
			// Must follow the tvDate update, because the totals are read for the label's new text.
			getdatewisesum();
			break;

		// Mirror of the next case: the labels show -2, -1 and the old today.
		case R.id.Buttonpreviousdates:
			ss=today;
			yesterday=getDate(ss, -2);
			nextday=today;
			today=getDate(ss, -1);
			tvDate.setText(today);
			bNext.setText(nextday);
			bPrevious.setText(yesterday);
			getdatewisesum();
			break;

		case R.id.tableRowCalorieburned:
			// The detail screens get the displayed label string, in the same "E dd-MMM-yy" form,
			// as their date key.
			Intent intent=new Intent(this,CaloriesData.class);
			intent.putExtra("date", tvDate.getText().toString());
			startActivity(intent);
			break;

		case R.id.tableRow3Calorieintake:
			Intent intent2=new Intent(this,IntakeData.class);
			intent2.putExtra("date", tvDate.getText().toString());
			startActivity(intent2);
			break;

		case R.id.tableRow4Graph:
			Intent intent3=new Intent(this,ChartGenerator.class);
			// The chart gets the totals as shown on screen, so it sees whatever fallback text a
			// label holds.
			intent3.putExtra("sum", tvCalorieburned.getText().toString());
			intent3.putExtra("sum1", tvCalorieintake.getText().toString());
			intent3.putExtra("date", tvDate.getText().toString());

			startActivity(intent3);
			break;

		case R.id.tableRow5Share:

			// Already logged in: share at once. Otherwise open the session for publishing, and the
			// callback shares once it opens or shows the error and builds a replacement session.
			if (session.isOpened()) {
				poststatus();
			} else {
				Session.StatusCallback statusCallback = new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
						if (exception != null) {
							new AlertDialog.Builder(NewActivity.this)
							.setTitle("Login Failed")
							.setMessage(exception.getMessage())
							.setPositiveButton("OK", null)
							.show();
							NewActivity.this.session = createSession();
						} else if (session.isOpened()) {
							poststatus();
						}

					}

				};

				pendingRequest = true;

				session.openForPublish(new Session.OpenRequest(this).setCallback(statusCallback).setPermissions(Arrays.asList(PERMISSION)));

			}

			break;

		case R.id.tableRow6RateUs:

			// Tries the store app's URI first, then the store web page, and shows a toast only if
			// neither can be handled.
			Intent rate = new Intent(Intent.ACTION_VIEW);
			rate.setData(Uri.parse("market://details?id=com.alrevex.burnedintake"));
			if (!MyStartActivity(rate)) 
			{
				rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alrevex.burnedintake"));
				if (!MyStartActivity(rate)) 
				{
					Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		}	
	}

	/**
	 * Returns false only when no activity handles the intent; other exceptions propagate.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try 
		{
			startActivity(aIntent);
			return true;
		}
		catch (ActivityNotFoundException e) 
		{
			return false;
		}
	}
	/**
	 * The session consumes login results, and uiHelper routes share-dialog results to the callback
	 * below.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (session != null) {

			if (session.onActivityResult(this, requestCode, resultCode, data) && pendingRequest) {
				session.getState().isOpened();
			}

			uiHelper.onActivityResult(requestCode, resultCode, data,	new FacebookDialog.Callback() {
				@Override
				public void onError(FacebookDialog.PendingCall pendingCall,
						Exception error, Bundle data) {

					Toast.makeText(getApplicationContext(),
							"Error Occured\nMost Common Errors:" +
									"\n1. Device not connected to Internet" +
									"\n2.Faceboook APP Id is not changed in Strings.xml", Toast.LENGTH_LONG).show();

				}

				@Override
				public void onComplete(FacebookDialog.PendingCall pendingCall,
						Bundle data) {

					Toast.makeText(getApplicationContext(),
							"Done!!",
							Toast.LENGTH_SHORT).show();

				}
			});
		}

	}
	/**
	 * Clears pendingRequest, then presents the link share dialog; tracking the pending call lets
	 * onActivityResult report completion or error. Any exception becomes a toast.
	 */
	public void poststatus() {
		try {
			pendingRequest = false;
			FacebookDialog shareDialog = createShareDialogBuilderForLink().build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} catch (Exception e) {
			Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * The description uses the sum and sum1 fields. onCreate, getdatewisesum and onResume
	 * set them, so the shared text carries the totals the main screen shows.
	 */
	private FacebookDialog.ShareDialogBuilder createShareDialogBuilderForLink() {
		return new FacebookDialog.ShareDialogBuilder(this)
		.setName("Calories Burned and Intake")
		.setCaption("Get the Calories Burned and Intake App whick will be helpful in calculate your daily burned and intake calories")
		.setDescription("I have calculated my Burned calories : " + sum + " kcal and my Intake calories : " + sum1 + " kcal using this app.Calculate what's your??")
		.setLink("https://play.google.com/store/apps/details?id=com.alrevex.burnedintake");

	}


	/**
	 * Reuses the active session unless it is null or closed; a new one takes its app id from
	 * resources and becomes the active session.
	 */
	private Session createSession() {
		Session activeSession = Session.getActiveSession();
		if (activeSession == null || activeSession.getState().isClosed()) {
			Session.Builder b = new Session.Builder(this);
			String appId = getResources().getString(R.string.facebook_app_id);
			activeSession = b.setApplicationId(appId).build();
			Session.setActiveSession(activeSession);
		}
		return activeSession;
	}

	private void updateUI() {
		Session session = Session.getActiveSession();
		boolean enableButtons = (session != null && session.isOpened());
	}


	/**
	 * A cancellation or authorization failure shows a dialog only while pendingAction is not NONE;
	 * a token update runs handlePendingAction.
	 */
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		if (pendingAction != PendingAction.NONE
				&& (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(NewActivity.this).setTitle("Cancelled")
			.setMessage("Permission Not Granted")
			.setPositiveButton("OK", null).show();
			pendingAction = PendingAction.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			handlePendingAction();
		}
	}

	private void handlePendingAction() {

	}

	/**
	 * Parses a label and adds idx days, with Calendar rolling across month and year ends, then
	 * formats it back: the last day of a month plus 1 gives the 1st of the next.
	 */
	public static String getDate(String strDate, int idx){


		Date date = null;
		SimpleDateFormat formater = new SimpleDateFormat("E dd-MMM-yy",Locale.ENGLISH);

		try {
			date = formater.parse(strDate);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, idx); 

		return formater.format(cal.getTime());
	}


	/**
	 * Adds element 1 of each list that getActivity returns for the shown date. Rows "120" and
	 * "80.5" give "200.5", and an empty map gives "0.0". A bad number or a null stops the loop,
	 * and the partial sum is returned.
	 */
	public String getsum(){

		database.open();
		float total_cal = 0;
		float calorie;
		HashMap<Integer,List<String>> mapFoodLogs=database.getActivity(tvDate.getText().toString());

		try{
			for (Integer key : mapFoodLogs.keySet()) {


				// Keys are iterated in the HashMap's own order; the sum does not depend on that
				// order.
				calorie = Float.parseFloat(mapFoodLogs.get(key).get(1));
				total_cal=total_cal+calorie;

			}
		} catch (NullPointerException e){
			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();

		}

		database.close();
		return Float.toString(total_cal);
	}


	// Dish 

	public String getsumdishes(){
		database.open();

		float total_cal = 0;
		float calorie;

		HashMap<Integer,List<String>> mapDishesLogs=database.getDish(tvDate.getText().toString());

		// Sits outside the try, so a null map throws NullPointerException to the caller.
		Log.e("TVDisplay",mapDishesLogs.toString());

		try{

			for (Integer key : mapDishesLogs.keySet()) {
				calorie = Float.parseFloat(mapDishesLogs.get(key).get(1));
				total_cal=total_cal+calorie;
			}

		}catch (NullPointerException e) {  
			e.printStackTrace();
		}catch (NumberFormatException e) {

			e.printStackTrace();
		} 

		database.close();
		Log.e("TVDisplay",Float.toString(total_cal));
		return Float.toString(total_cal);

	}

	//  Date Data

	public void getdatewisesum(){
		try{
			sum1=getsumdishes();
			if(sum1!=null)
			{
				tvCalorieintake.setText(sum1);
			}
			else
			{
				tvCalorieintake.setText("0.01 kcal");
			}	

		} catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		try{
			sum=getsum();
			if(sum!=null)
			{
				tvCalorieburned.setText(sum);
			}
			else
			{
				tvCalorieburned.setText("0.00 kcal");
			}

		}

		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	// On resume 

	@Override
	protected void onResume() {

		// Recomputing on resume shows edits made in the detail screens after returning from them;
		// this runs before super.onResume.
		try{
			sum=getsum();
			if(sum!=null)
			{
				tvCalorieburned.setText(sum);
			}
			else
			{
				tvCalorieburned.setText("0.00kcal");
			}

		}

		catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		try{
			sum1=getsumdishes();
			if(sum1!=null)
			{
				tvCalorieintake.setText(sum1);
			}
			else
			{
				tvCalorieintake.setText("0.00kcal");
			}	

		} catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		// Closes the database before the superclass and uiHelper are torn down.
		database.close();
		super.onDestroy();
		uiHelper.onDestroy();
	}

	/**
	 * Fetches server time only while ad_status is still 0. onPostExecute runs on the UI thread,
	 * reads the JSON "date" field and compares it with strDateToActivate.
	 */
	public class DateTask extends AsyncTask<Context, Integer, String> {

		
		@Override
		protected String doInBackground(Context... params) {

			String resp = null;
			if(ad_status==0){
				resp = getDate();		
			}

			return resp;
		}

		protected void onPostExecute(String resp) {
			super.onPostExecute(resp);
			
			JSONObject respobj;
			// A null response (network failure or ad_status not 0) leaves the banner off; a
			// malformed JSON body is only logged.
			if(resp != null) {
				try {
					respobj = new JSONObject(new JSONTokener(resp));
					String strCurrentDate = respobj.getString("date");
					
					long minsToActivate = getDaysToActivate(strCurrentDate, strDateToActivate);
					
					// Greater than -1 means the server time is at or past activation, that is, 0
					// or more whole minutes.
					if(minsToActivate>-1){
						Log.d("minsToActivate", ""+minsToActivate);
						displayad();
						
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(NewActivity.this);
						SharedPreferences.Editor ed = pref.edit();
						// Storing 1 makes later launches show the banner directly in onCreate
						// without any network call.
						ed.putInt("ad_status", 1);
						ed.commit();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}


			} 
		}

	}
}
