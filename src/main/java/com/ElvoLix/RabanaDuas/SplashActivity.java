/*
 * Splash screen that chooses how to reach CounterActivity. If the local database already holds the
 * book index, it opens CounterActivity after 4 seconds. Otherwise, when online, it waits 4
 * seconds, then getDataFromInternet downloads the index, parses the JSON, stores it and opens
 * CounterActivity. When offline, or when the download fails, a dialog offers the Wi-Fi settings or
 * exit.
 */
package com.ElvoLix.RabanaDuas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ElvoLix.database.ServiceHandler;
import com.ElvoLix.database.SqliteHelper;
import com.ralvivio.internet.JsonParsingClass;
import com.ralvivio.objects.BookIndex;

import java.util.ArrayList;

public class SplashActivity extends Activity implements View.OnClickListener {

	private Handler mHandler;
	private View touchtoplay;
	
	private SqliteHelper db;
	private ArrayList<BookIndex> bookindexArray;
	/**
	 * Written by the background task and read there to detect failure.
	 */
	private static String bookindex_responce;
	private ServiceHandler service_handler;
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		mHandler = new Handler();
		db=new SqliteHelper(this);
		service_handler = new ServiceHandler(this);
		touchtoplay = findViewById(R.id.touchtoplay);
		touchtoplay.setOnClickListener(this);
		
		bookindexArray=db.getbookindexinfo();
		
		
		// A non-empty list means the index was stored on an earlier run, so no download is needed.
		if (!bookindexArray.isEmpty()) {

			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent movetonext = new Intent(SplashActivity.this,
							CounterActivity.class);
					startActivity(movetonext);
					finish();
				}
			}, 4000);

		} else if (service_handler.isOnline()) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					new getDataFromInternet().execute();

				}
			}, 4000);
		} else {

			networkconnectioncheck();
		}

	}

	// Asks the user to check the network connection
	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(this,
						android.R.style.Theme_Holo_Light_Dialog));
		alertDialogBuilder.setTitle(R.string.network_connection_check);
		alertDialogBuilder
				.setMessage(R.string.please_check_yournetwork_connection)
				.setCancelable(false)
				.setPositiveButton(R.string.try_again,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// The online check runs straight after launching the settings
								// screen, not on return, so if the device is still offline this
								// click schedules nothing more.
								Intent connectionintent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);

								startActivity(connectionintent);

								if (service_handler.isOnline()) {
									mHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											new getDataFromInternet().execute();
										}
									}, 4000);
								}

							}
						})
				.setNegativeButton(R.string.exit,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								dialog.cancel();
								finish();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Removes only changeAct; the delayed runnables posted in onCreate are separate instances
		// and still run.
		mHandler.removeCallbacks(changeAct);

	}

	private Runnable changeAct = new Runnable() {

		@Override
		public void run() {
			Intent intent = new Intent(SplashActivity.this,
					CounterActivity.class);
			startActivity(intent);
			finish();

		}
	};

	// Downloads the book index, parses it and stores it in the database
	private class getDataFromInternet extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SplashActivity.this);
			pDialog.setCancelable(false);
			pDialog.setMessage(getResources().getString(
					R.string.downloadingfile_wait));
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... args) {
			// A response containing "!Error!" is treated as a failed download.
			bookindex_responce = service_handler.makeServiceCall(getResources()
					.getString(R.string.bookindex_responce), 1);

			if (!bookindex_responce.contains("!Error!")) {
				JsonParsingClass jsonparsingOBJ = new JsonParsingClass();
				bookindexArray = jsonparsingOBJ
						.GetBookIndexJson(bookindex_responce);
				// Parsing and the database insert both run on the background thread.
				db.addBookIndex(bookindexArray);

			} else {
				// Null tells onPostExecute that the download failed.
				bookindexArray = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The progress dialog is closed before either navigating on or reopening the
				// network dialog.
				if (pDialog.isShowing()) {
					pDialog.cancel();
					pDialog.dismiss();
				}
				// On failure the network dialog offers a retry or exit.
				if (bookindexArray == null) {
					// onPostExecute already runs on the UI thread, so runOnUiThread runs this at
					// once.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							networkconnectioncheck();
						}
					});

				} else {
					

					Intent movetonext = new Intent(SplashActivity.this,
							CounterActivity.class);
					startActivity(movetonext);
					finish();
					

				}

			} catch (Exception e) {

				// Any exception while closing or navigating leaves the splash screen as it is.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

					}
				});

			}
		}

	}
}
