/*
 * Owns the local SQLite database with a bookindex table of topics carrying a favinfo flag and a
 * promoted_apps table. addBookIndex seeds topics with favinfo "0", checkFav reads the flag and
 * markFavUnfav toggles it between "0" and "fav", while getbookindexinfo returns every row.
 * Promoted apps are replaced by calling delete_all_promoted_apps before addPromotedAppsData,
 * because ids are primary keys and insertOrThrow fails on a duplicate. Raising DATABASE_VERSION
 * drops both tables and recreates them empty.
 */
package com.ElvoLix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvivio.objects.BookIndex;

import java.util.ArrayList;

/***
 * This class is used for database creation and also used to add different
 * methods and data insersion, updates, delete and get
 */
public class SqliteHelper extends SQLiteOpenHelper {

	/**
	 * Any change here runs onUpgrade, which discards all rows, favourites included.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "LearnEnglish";

	// PROMOTED APPS Table
	private static final String TABLE_PROMOTED_APPS = "promoted_apps";

	// Promoted Apps Table Columns names
	private static final String KEY_PROMOTED_APPS_ID = "id";
	private static final String KEY_PROMOTED_APPS_NAME = "app_name";
	private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path";
	private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";
	private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";
	private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority";
	private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app";

	// Book index Table
	private static final String TABLE_BOOK_INDEX = "bookindex";

	// Book index Table Column Names
	private static final String KEY_BOOK_ID = "bookindexid";
	private static final String KEY_BOOK_ARABIC = "arabic";
	private static final String KEY_BOOK_TRANSLATION = "translation";
	private static final String KEY_BOOK_TRANSLITRAION = "translitration";
	private static final String KEY_BOOK_REFFRENCE = "refrrence";
	private static final String KEY_FAV_INFO = "favinfo";

	public SqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	// create table
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Readers use column positions 0 to 6 in this order (id, name, package, type, priority,
		// image, link), not the order the constants are declared in, so reordering columns breaks
		// getPromotedAppsData.
		String CREATE_PROMOTED_APPS_TABLE = "CREATE TABLE "
				+ TABLE_PROMOTED_APPS + "(" + KEY_PROMOTED_APPS_ID
				+ " INTEGER PRIMARY KEY," + KEY_PROMOTED_APPS_NAME + " TEXT,"
				+ KEY_PROMOTED_APPS_PACKAGE_NAME + " TEXT,"
				+ KEY_PROMOTED_APPS_APP_TYPE + " TEXT,"
				+ KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER,"
				+ KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT,"
				+ KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT" + ")";

		// favinfo must stay the sixth column, because checkFav, markFavUnfav and getbookindexinfo
		// read it by index 5.
		String CREATE_BOOK_INFO = "CREATE TABLE " + TABLE_BOOK_INDEX + "("
				+ KEY_BOOK_ID + " TEXT PRIMARY KEY," + KEY_BOOK_ARABIC
				+ " TEXT," + KEY_BOOK_TRANSLATION + " TEXT,"
				+ KEY_BOOK_TRANSLITRAION + " TEXT," + KEY_BOOK_REFFRENCE
				+ " TEXT," + KEY_FAV_INFO + " TEXT" + ")";

		db.execSQL(CREATE_PROMOTED_APPS_TABLE);
		db.execSQL(CREATE_BOOK_INFO);

	}

	/**
	 * Returns the stored favinfo for the id, such as "0" for a freshly seeded topic, or null when
	 * no row has that id.
	 */
	public String checkFav(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery("Select * from " + TABLE_BOOK_INDEX + " where "
				+ KEY_BOOK_ID + "=?", new String[] { String.valueOf(id) });
		String favinfo = null;
		if (c.moveToFirst()) {
			favinfo = c.getString(5);
		}
		c.close();
		return favinfo;
	}

	/**
	 * Returns the state before the toggle. Stored "0" becomes "fav" and returns "0", while stored
	 * "fav" becomes "0" and returns "fav". When the id has no row, nothing is written and null is
	 * returned.
	 */
	public String markFavUnfav(String indexid) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Cursor c = db.rawQuery("Select * from " + TABLE_BOOK_INDEX + " where "
				+ KEY_BOOK_ID + "=?", new String[] { String.valueOf(indexid) });
		String check = null;
		if (c.moveToFirst()) {
			// Any value other than "0" is treated as favourite and reset to "0".
			if (c.getString(5).equalsIgnoreCase("0")) {
				values.put(KEY_FAV_INFO, "fav");
				check = "0";
			} else {
				values.put(KEY_FAV_INFO, "0");
				check = "fav";
			}

			db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
					new String[] { indexid });

		}
		c.close();

		return check;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTED_APPS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOK_INDEX);

		// Create tables again
		onCreate(db);

	}

	/**
	 * Builds one BookIndex per row using the column positions set in onCreate. An empty table
	 * yields an empty list.
	 */
	public ArrayList<BookIndex> getbookindexinfo() {
		ArrayList<BookIndex> bookindexArray = new ArrayList<BookIndex>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_BOOK_INDEX;
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
		

		if (cursor.moveToFirst()) {
			do {
				BookIndex bookindex = new BookIndex();
				bookindex.setId_index(cursor.getString(0));
				bookindex.setArabic_index(cursor.getString(1));
				bookindex.setTranslation_index(cursor.getString(2));
				bookindex.setTransliteration_index(cursor.getString(3));
				bookindex.setReference_index(cursor.getString(4));
				bookindex.setFav_Index_Info(cursor.getString(5));
				Log.d("GET DATABASE", " GET FROM DATABASE");

				bookindexArray.add(bookindex);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return bookindexArray;

	}

	/**
	 * One ContentValues is reused, which works because every key is overwritten on each pass.
	 * SQLiteDatabase.insert returns -1 instead of throwing on a conflict, so a topic whose id
	 * already exists is skipped.
	 */
	public void addBookIndex(ArrayList<BookIndex> bookindexarray) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		for (int i = 0; i < bookindexarray.size(); i++) {
			values.put(KEY_BOOK_ID, bookindexarray.get(i).getId_index());
			values.put(KEY_BOOK_ARABIC,
					bookindexarray.get(i).getArabic_index());
			values.put(KEY_BOOK_TRANSLATION,
					bookindexarray.get(i).getTranslation_index());
			values.put(KEY_BOOK_TRANSLITRAION,
					bookindexarray.get(i).getTransliteration_index());
			values.put(KEY_BOOK_REFFRENCE,
					bookindexarray.get(i).getReference_index());
			// Every inserted topic starts as not favourite, the state markFavUnfav expects as "0".
			values.put(KEY_FAV_INFO, "0");
			Log.d("DATABASE", " this is DB Insertion");
			db.insert(TABLE_BOOK_INDEX, null, values);
		}
		db.close();
	}

	/**
	 * insertOrThrow throws on a duplicate id and stops the loop. With no transaction, rows
	 * inserted before the failure stay in the table.
	 */
	public void addPromotedAppsData(ArrayList<PromotedApps> promoted_apps_list) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		for (int i = 0; i < promoted_apps_list.size(); i++) {

			System.out.println("size=" + promoted_apps_list.size());
			values.put(KEY_PROMOTED_APPS_ID, promoted_apps_list.get(i).getId());
			values.put(KEY_PROMOTED_APPS_NAME, promoted_apps_list.get(i)
					.getApp_name());

			values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, promoted_apps_list
					.get(i).getPacakge_name());
			values.put(KEY_PROMOTED_APPS_APP_TYPE, promoted_apps_list.get(i)
					.getApp_type());
			values.put(KEY_PROMOTED_APPS_APP_PRIORITY, promoted_apps_list
					.get(i).getApp_priority());
			values.put(KEY_PROMOTED_APPS_IMAGE_PATH, promoted_apps_list.get(i)
					.getImage_path());
			values.put(KEY_PROMOTED_APPS_LINK_MORE_APP, promoted_apps_list
					.get(i).getMore_apps_link());

			db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);

		}

		db.close();

	}

	public ArrayList<PromotedApps> getPromotedAppsData() {

		ArrayList<PromotedApps> promoted_apps_list = new ArrayList<PromotedApps>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				PromotedApps promoted_apps = new PromotedApps();
				// id and priority are INTEGER columns read as strings and parsed back to int.
				promoted_apps.setId(Integer.parseInt(cursor.getString(0)));
				promoted_apps.setApp_name(cursor.getString(1));
				promoted_apps.setPacakge_name(cursor.getString(2));
				promoted_apps.setApp_type(cursor.getString(3));
				promoted_apps.setApp_priority(Integer.parseInt(cursor
						.getString(4)));
				promoted_apps.setImage_path(cursor.getString(5));
				promoted_apps.setMore_apps_link(cursor.getString(6));
				promoted_apps_list.add(promoted_apps);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return promoted_apps_list;

	}
	

	/**
	 * A null where clause deletes every promoted-app row, clearing the way for
	 * addPromotedAppsData.
	 */
	public void delete_all_promoted_apps() {
		SQLiteDatabase db = this.getWritableDatabase();

		db.delete(TABLE_PROMOTED_APPS, null, null);

		db.close();
		
	}

}
