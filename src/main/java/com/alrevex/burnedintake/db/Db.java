/*
 * Keeps a calorie diary in an Android SQLite file: a dish catalogue copied from the app's assets,
 * plus two log tables for burned activities and eaten dishes, each row tagged with a date string.
 * open() must run before any other method, because every read and write goes through the db field
 * it sets. Writes take a ContentValues whose keys match the log table columns. Reads return a map
 * from row id to a two-item list of name and kcal text.
 */
package com.alrevex.burnedintake.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Db {

	private static String DATABASE_PATH = "/data/data/com.alrevex.burnedintake/databases/calories.db";
	private static String DATABASE_NAME = "calories.db";
	
	Context context;
	/**
	 * Stays null until open(), so calling any insert, update, delete or query method first throws
	 * NullPointerException.
	 */
	private SQLiteDatabase db;
	Activity activity;
	/**
	 * Set by open() and cleared only when close() actually closes a live connection; nothing in
	 * this class reads it.
	 */
	boolean isDbOpen = false;
	/**
	 * Comes from the asset file, not from onCreate; the reads below use its columns ID,
	 * clmdishtype, clmdishname and clmcal.
	 */
	public static final String AVLBL_TABLE = "avlbldishes";
	public static final String DISHES_TABLE = "dishes_table";
	public static final String ACTIVITY_TABLE = "activity_table";
	
    public Db(Context context) {
		this.context = context;
	}

    /**
     * On first open the shipped assets/calories.db, which holds avlbldishes, is copied to the app's
     * database path (DATABASE_PATH on a phone); DataBaseHelper then adds the two log tables.
     */
    public void open() {
        // Same name the helper passes to its super constructor, so the copied file is the one
        // getWritableDatabase opens.
        File file = context.getDatabasePath(DATABASE_NAME);
        // Copying only when absent keeps logged rows across opens; after deleteDb() the next
        // open() copies the asset afresh.
        if (!file.exists()) {
            // On a fresh install the databases folder may not exist yet, and FileOutputStream
            // needs it.
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DATABASE_NAME);
                    OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream; each pass writes only the n bytes read, so a
                // 20000-byte asset goes out as 8192, 8192 and 3616.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                // An IO failure aborts open() unchecked, leaving db null and isDbOpen false.
                throw new IllegalStateException(e);
            }
        }
        // One helper serves the whole process, so every Db instance gets its connection from the
        // same helper.
        db = DataBaseHelper.getInstance(context).getWritableDatabase();
        isDbOpen = true;
    }

    public void deleteDb() {
        if (context.deleteDatabase(DATABASE_NAME))  {
            Log.d("DB", "Removed");
        } else {
            Log.d("DB", "Not Removed");
        }
    }

    public void close() {
        // Lets close() run before open() without error; a second call does nothing.
        if (db!=null && db.isOpen()) {
            db.close();
            isDbOpen = false;
        }
    }
	public static class DataBaseHelper extends SQLiteOpenHelper {
		private static final int DATABASE_VERSION = 1;

		private static final String DATABASE_NAME = "calories.db";

		// create and get the reference for the database.
		private static DataBaseHelper mInstance = null;

		/**
		 * Holding the application context rather than the caller's keeps a finished Activity from
		 * being retained by the static field.
		 */
		public static DataBaseHelper getInstance(Context ctx) {

			// prevent memory leak.
			if (mInstance == null) {
				mInstance = new DataBaseHelper(ctx.getApplicationContext());
			}
			return mInstance;
		}

		// passing database name and version to super class
		private DataBaseHelper(Context ctx) {
			// Version 1 is compared with the version stored in the file to choose between onCreate
			// and onUpgrade.
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// Builds CREATE TABLE activity_table(row_id INTEGER primary key
			// autoincrement,activity_name text,ac_kcal text,date text); kcal and date are text and
			// match only as exact strings.
			StringBuffer sb = new StringBuffer();
			sb.append("CREATE TABLE ");
			sb.append(ACTIVITY_TABLE);
			sb.append("(");
			sb.append("row_id INTEGER primary key autoincrement,");
			sb.append("activity_name text,");
			sb.append("ac_kcal text,");
			sb.append("date text");
			sb.append(")");
			

			db.execSQL(sb.toString());
			StringBuffer sb1 = new StringBuffer();
			sb1.append("CREATE TABLE ");
			sb1.append(DISHES_TABLE);
			sb1.append("(");
			sb1.append("row_id INTEGER primary key autoincrement,");
			sb1.append("dishes_name text,");
			sb1.append("dishes_kcal text,");
			sb1.append("date text");
			sb1.append(")");

			db.execSQL(sb1.toString());

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			Log.w(DataBaseHelper.class.getName(),
					"Upgrading database from version " + oldVersion + " to "
							+ newVersion + ", which will destroy all old data");
			// Only the two log tables are dropped and rebuilt; avlbldishes from the asset is kept.
			db.execSQL("DROP TABLE IF EXISTS " + ACTIVITY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DISHES_TABLE);
			onCreate(db);
		}		
	}
	
	/**
	 * Returns the new row_id, or -1 if SQLite rejects the row.
	 */
	public long insertActivity(ContentValues cv) {
		cv.getAsString("date").replace("'", "''");
		long row_id = db.insert(ACTIVITY_TABLE, null, cv);
		return row_id;
	}

	/**
	 * Changes every row whose date equals the argument and returns how many changed; a date like
	 * a'b becomes 'a''b' in the where clause.
	 */
	public int updateActivity(String date,ContentValues cv) {
		String date1 = date.replace("'", "''");
		return db.update(ACTIVITY_TABLE,cv, "date" + "='" +date1+"'", null);
	}

	/**
	 * The bound argument removes all rows for that date; the return value is the count removed.
	 */
	public int deleteActivity(String date) {
		return db.delete(ACTIVITY_TABLE,  "date"+ "=?",new String[] {
				date });
	}

	/**
	 * The text bound value is converted by row_id's integer affinity, so "5" matches row 5.
	 */
	public int deleteActivitybyid(int log_id) {
		return db.delete(ACTIVITY_TABLE, "row_id" + "=?",
				new String[] { "" + log_id });

	}

	/**
	 * A where clause of "1" is true for every row, which empties the table and still reports the
	 * row count.
	 */
	public int removeAllHistory() {
		return	db.delete(ACTIVITY_TABLE, "1", null);		
		
	}


	/**
	 * For rows 3 (Run, 250) and 7 (Swim, 400) on the date, the result is {3=[Run, 250], 7=[Swim,
	 * 400]}; HashMap order is not row order, and no match gives an empty map.
	 */
	public HashMap<Integer, List<String>> getActivity(String date) {
		String date1 = date.replace("'", "''");
		HashMap<Integer, List<String>> arryActivity = new HashMap<Integer, List<String>>();
		String sql = "select * from " + ACTIVITY_TABLE + " where date"
				+ "=?;";
		Cursor c = db.rawQuery(sql, new String[] { date1 });
		int i = 0;
		if (c.getCount() > 0) {
			// The cursor starts before the first row, so moveToNext both advances and ends the
			// loop.
			while (c.moveToNext()) {
				ArrayList<String> historyDetails = new ArrayList<String>();
				int id = c.getInt(c.getColumnIndex("row_id"));

				historyDetails.add(c.getString(c
						.getColumnIndex("activity_name")));
				historyDetails.add(c.getString(c.getColumnIndex("ac_kcal")));
				arryActivity.put(id, historyDetails);
				i++;
			}

		}
		Log.e("arraylistgetActivityDB", arryActivity.toString());
		c.close();
		return arryActivity;

	}

	/**
	 * Same contract as insertActivity, writing into dishes_table.
	 */
	public long insertDish(ContentValues cv) {
		cv.getAsString("date").replace("'", "''");
		long row_id = db.insert(DISHES_TABLE, null, cv);
		return row_id;
	}

	public int updateDish(String date,ContentValues cv) {
		String date1 = date.replace("'", "''");
		return db.update(DISHES_TABLE,cv, "date" + "='" +date1+"'", null);
	}

	/**
	 * Removes every dish logged for that exact date string.
	 */
	public int deleteDish(String date) {
		return db.delete(DISHES_TABLE,  "date"+ "=?",new String[] {
				date });
	}

	public int deleteDishbyid(int log_id) {
		return db.delete(DISHES_TABLE, "row_id" + "=?",
				new String[] { "" + log_id });

	}

	public int removeAllHistoryDish() {
		return	db.delete(DISHES_TABLE, "1", null);		
		
	}


	/**
	 * Same shape as getActivity, with dishes_name and dishes_kcal as the two list entries.
	 */
	public HashMap<Integer, List<String>> getDish(String date) {
		String date1 = date.replace("'", "''");
		HashMap<Integer, List<String>> arryActivity = new HashMap<Integer, List<String>>();
		String sql = "select * from " + DISHES_TABLE + " where date"
				+ "=?;";
		Cursor c = db.rawQuery(sql, new String[] { date1 });
		int i = 0;
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				ArrayList<String> historyDetails = new ArrayList<String>();
				int id = c.getInt(c.getColumnIndex("row_id"));

				historyDetails.add(c.getString(c
						.getColumnIndex("dishes_name")));
				historyDetails.add(c.getString(c.getColumnIndex("dishes_kcal")));
				arryActivity.put(id, historyDetails);
				i++;
			}

		}
		Log.e("arraylistgetDishDB", arryActivity.toString());
		c.close();
		return arryActivity;

	}
	/**
	 * Gives each dish category once, in cursor order; an empty table gives an empty list.
	 */
	public List<String> getAllavlblDishes() {
        List<String> labels = new ArrayList<String>();
 
        // Select the distinct dish types
        String selectQuery = "select distinct clmdishtype from avlbldishes";
 
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Index 0 is clmdishtype, the only column selected.
                labels.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
Log.e("cursorrrrrgetAllavlblDishesDB", labels.toString());
        // closing cursor
        cursor.close();
        return labels;
    }
	/**
	 * Exact match on a category string, as returned by getAllavlblDishes, keyed by the catalogue's
	 * ID column to [clmdishname, clmcal].
	 */
	public HashMap<Integer, List<String>> getAllavlblDishesNames(String clmdishtype) {
		HashMap<Integer, List<String>> arryActivity = new HashMap<Integer, List<String>>();
		String sql = "select * from " + AVLBL_TABLE +" where clmdishtype"
				+ "=?;";
		Cursor c = db.rawQuery(sql, new String[] { clmdishtype });
		int i = 0;
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				ArrayList<String> historyDetails = new ArrayList<String>();
				int id = c.getInt(c.getColumnIndex("ID"));

				historyDetails.add(c.getString(c
						.getColumnIndex("clmdishname")));
				historyDetails.add(c.getString(c.getColumnIndex("clmcal")));
				arryActivity.put(id, historyDetails);
				i++;
			}

		}
		Log.e("arraylistgetAllavlblDishesDB", arryActivity.toString());
		c.close();
		return arryActivity;

	}
}
