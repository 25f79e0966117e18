/*
 * Shows one entry at a time from the list read through SqliteHelper: its Arabic text,
 * transliteration, translation, reference and favourite icon. It also plays an asset mp3 named
 * after the entry's id. onCreate loads the list, binds the views and listeners, then jumps to the
 * stored topic bookmark; SetTextToView draws the entry at currentPosition and saves it as the new
 * bookmark. Playback is steered by two string flags, playingstate and restart, which AudioWorking
 * reads to choose between loading, pausing and resuming. updateTimeTask re-posts itself to refresh
 * the time labels while the player runs, and next/previous release and replace the MediaPlayer
 * before moving the index.
 */
package com.ElvoLix.RabanaDuas;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElvoLix.database.SqliteHelper;
import com.ElvoLix.ratesessions.AppSetting;
import com.ElvoLix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvivio.objects.BookIndex;

import java.io.IOException;
import java.util.ArrayList;

public class DetailIndex extends Activity implements View.OnClickListener {
	private TextView arabictext, translitrationtext, translationtext,
			rabbanaid,  reffrence;
	
	private View favButton;
	private ImageView favimg;
	private Button nextButton, prevButton, play_btn;
	private View textvisiblity;
	private SqliteHelper db;
	private Handler mHandler;
	/**
	 * currentPosition indexes topicArray; starttime is subtracted from every player position but
	 * is never reassigned in this class, so the labels show raw player times.
	 */
	private int currentPosition = 0, starttime = 0;
	private ArrayList<BookIndex> topicArray;
	private Boolean dataPresence;
	/**
	 * playingstate goes "notplaying" (nothing loaded) to "pausestate" (playing) to "gotoelse"
	 * (paused) and back; restart stays "restart" until a track is loaded, then "thuss" until
	 * completion or navigation sets it back.
	 */
	private String playingstate = "notplaying";
	private String restart = "restart";
	private MediaPlayer player;
	private AssetFileDescriptor afd;

	private TextView  runningtime, totaltime;
	private BookIndex playTime;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	LinearLayout morebuttonlayout;
	
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitialAd;
	private AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.detailindex);
		morebuttonlayout=findViewById(R.id.morebuttonlayout);
		morebuttonlayout.setVisibility(View.GONE);
		adview = findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder()
		 .build();
		adview.loadAd(adrequest);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		 AdRequest adRequest = new AdRequest.Builder()
		 .build();
		 interstitialAd.loadAd(adRequest);
		 
		reffrence = findViewById(R.id.reffrence);
		textvisiblity = findViewById(R.id.textvisiblity);
		textvisiblity.setVisibility(View.INVISIBLE);
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		db = new SqliteHelper(this);
		
		// Order matters: the list must be loaded, the text views bound and ButtonListners must
		// create player and play_btn before SetTextToView runs in the loop below.
		loadTopics();
		
		topbarObjects();
		Accessviews();
		ButtonListners();

		fontsstyling();
		
		// favimg is bound before the bookmark loop because SetTextToView sets its background.
		favimg=findViewById(R.id.favimg);
		
		// Go to the bookmarked topic, or to the first one when the bookmark is not in the list
		for (currentPosition = 0; currentPosition < topicArray.size(); currentPosition++) {
			// The bookmark is stored as an int, so it is compared as a string against each id
			if (topicArray.get(currentPosition).getId_index().equals(""+datamanager.getTopicBookMark())) {
				SetTextToView();
				break;
			}
		}
		// When no id matches, the loop leaves currentPosition equal to the size, e.g. 5 topics end
		// at 5, so the first entry is shown instead; an empty list shows nothing and leaves the
		// index at 0.
		if (currentPosition == topicArray.size() && !topicArray.isEmpty()) {
			currentPosition = 0;
			SetTextToView();
		}
	}
	
	@Override
	protected void onPause() {
	
		super.onPause();
		// Once loaded, the interstitial is shown on any pause, including the one caused by leaving
		// through the back button.
		if(interstitialAd.isLoaded()){
			
			interstitialAd.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Only a playing player is stopped here; a paused one is left for onDestroy to release.
		if (player.isPlaying()) {
			player.stop();
			player.reset();
		}
		Intent moveBack = new Intent(DetailIndex.this, CounterActivity.class);
		startActivity(moveBack);
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending refresh so updateTimeTask does not query the player after release.
		mHandler.removeCallbacks(updateTimeTask);
		player.release();
	}
	
	// Top bar objects
	private void topbarObjects() {
		runningtime = findViewById(R.id.runningtime);
		totaltime = findViewById(R.id.totaltime);
		// A fresh BookIndex holds the shown time; its setters are later fed by setSongRunningTime
		// and setSongTotalTime.
		playTime = new BookIndex();
		// Single-digit seconds get a leading zero, e.g. 1:05 instead of 1:5; only this initial
		// running label carries the trailing "|".
		if (playTime.getSeconds() < 10) {
			runningtime.setText(String.format("%d:0%d|", playTime.getMinutes(),
					playTime.getSeconds()));
		} else {
			runningtime.setText(String.format("%d:%d|", playTime.getMinutes(),
					playTime.getSeconds()));
		}
		if (playTime.getTotalseconds() < 10) {
			totaltime.setText(String.format("%d:0%d",
					playTime.getTotalminutes(), playTime.getTotalseconds()));
		} else {
			totaltime.setText(String.format("%d:%d", playTime.getTotalminutes(),
					playTime.getTotalseconds()));
		}

	}

	private void SetTextToView() {

		// Resetting the flags makes the next play press load the new entry's file instead of
		// resuming the old one.
		playingstate = "notplaying";
		restart = "restart";
		play_btn.setBackgroundResource(R.drawable.playstates);
		// Audio starts at once whenever the autoplay setting is not "autoplay" (ignoring case).
		if (!appsetting.getAutoPlay().equalsIgnoreCase("autoplay")) {
			AudioWorking();
			play_btn.setBackgroundResource(R.drawable.pausestates);
		}
		// parseInt throws NumberFormatException if an id is not numeric.
		datamanager.setTopicBookmark(Integer.parseInt(topicArray.get(
				currentPosition).getId_index())); // setBookmark
		reffrence
				.setText(topicArray.get(currentPosition).getReference_index());
		rabbanaid.setText("Rabbana "
				+ topicArray.get(currentPosition).getId_index());
		arabictext.setText(topicArray.get(currentPosition)
				.getArabic_index());
		if (appsetting.getShowtrans().equalsIgnoreCase("shownow")) {

			translationtext.setText(topicArray.get(
					currentPosition).getTranslation_index());
		} else {
			// Hiding is never undone in this class, so the view stays hidden for every later
			// entry.
			translationtext.setVisibility(View.INVISIBLE);
		}
		if (appsetting.getShowTranslitration().equalsIgnoreCase(
				"shownowtranslitration")) {

			translitrationtext.setText(topicArray.get(currentPosition)
					.getTransliteration_index());
		} else {

			translitrationtext.setVisibility(View.GONE);
		}

		// checkFav returning "0" means not a favourite; anything else shows the bookmarked icon.
		if(db.checkFav(topicArray.get(currentPosition).getId_index()).equalsIgnoreCase("0")){
			favimg.setBackgroundResource(R.drawable.un_bookmarked);
		}else{
			favimg.setBackgroundResource(R.drawable.bookmarked);
		}
	}

	private void fontsstyling() {
		String defaultfonts = getResources().getString(R.string.default_font);
		String regular = getResources().getString(R.string.regular);
		String BComposet = getResources().getString(R.string.BComposet);

		// The default font keeps the layout's typeface; the other two styles apply the same asset
		// font to all three text views.
		if (defaultfonts.equalsIgnoreCase(appsetting.getArabicFontStyle())) {

		} else if (regular.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface
					.createFromAsset(getAssets(),
							"fonts/AdobeArabic-Regular234.otf");
			arabictext.setTypeface(mFont);
			translationtext.setTypeface(mFont);
			translitrationtext.setTypeface(mFont);
		} else if (BComposet.equals(appsetting.getArabicFontStyle())) {
			Typeface mFont = Typeface.createFromAsset(getAssets(),
					"fonts/DroidNaskhRegular.ttf");
			arabictext.setTypeface(mFont);
			translationtext.setTypeface(mFont);
			translitrationtext.setTypeface(mFont);
		}
	}

	private void Accessviews() {
		arabictext = findViewById(R.id.arabictext);
		translitrationtext = findViewById(R.id.translitrationtext);
		translationtext = findViewById(R.id.translationtext);
		rabbanaid = findViewById(R.id.rabbanaid);

	}

	private void loadTopics() {
		topicArray = db.getbookindexinfo();
	}

	private void ButtonListners() {
		// The player is created here, so onBackPressed, onDestroy and the time task all depend on
		// this having run.
		player = new MediaPlayer();
		nextButton = findViewById(R.id.next_btn);
		prevButton = findViewById(R.id.prev_btn);
		favButton=findViewById(R.id.fav_btn_red);
		favButton.setVisibility(View.VISIBLE);
		play_btn = findViewById(R.id.play_btn);
		mHandler = new Handler();
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		play_btn.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.next_btn:
			PrevNextButtonClick(true);
			break;
		case R.id.prev_btn:
			PrevNextButtonClick(false);
			break;
		
		case R.id.fav_btn_red:
			 toggleFavourite();
			break;
		case R.id.play_btn:
			AudioWorking();
			break;

		}

	}

	// Toggles the favourite state of the current topic
	private void toggleFavourite(){
		
		// The returned value picks the icon and message: "0" shows it as newly marked, "fav" as
		// removed, and any other value changes nothing on screen.
		String val=db.markFavUnfav(topicArray.get(currentPosition).getId_index());
		
		if(val.equalsIgnoreCase("0"))
		{
			Toast.makeText(this, "Succefully mark as Favourite", Toast.LENGTH_LONG).show();
			favimg.setBackgroundResource(R.drawable.bookmarked);
		}else if(val.equalsIgnoreCase("fav")){
			
			favimg.setBackgroundResource(R.drawable.un_bookmarked);
			
			Toast.makeText(this, "Succefully  unFavourite", Toast.LENGTH_LONG).show();
		}
		
	
	}
	
	private void AudioWorking() {
		try {
			textvisiblity.setVisibility(View.VISIBLE);
			// First branch: player idle and no track loaded, so "<id>.mp3" is opened from assets
			// (id "7" gives "7.mp3"), prepared synchronously and started.
			if (!player.isPlaying() && restart.equalsIgnoreCase("restart")) {
				if (playingstate.equalsIgnoreCase("notplaying")
						&& restart.equalsIgnoreCase("restart")) {
					afd = getAssets().openFd(
							topicArray.get(currentPosition).getId_index()
									+ ".mp3");
					player.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					// setDataSource has already taken the descriptor's range, so the asset
					// descriptor can be closed before prepare.
					afd.close();
					play_btn.setBackgroundResource(R.drawable.pausestates);
					player.prepare();
					player.start();
					playingstate = "pausestate";
					restart = "thuss";
					// Starts the refresh loop; it keeps itself going only while isPlaying is true.
					updateTimeTask.run();
					// On completion the player is reset and the flags set back, so the next press
					// reloads the file from the start; the single task run does not repost because
					// nothing is playing.
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							player.stop();
							player.reset();
							restart = "restart";
							playingstate = "notplaying";
							updateTimeTask.run();
							play_btn.setBackgroundResource(R.drawable.playstates);
							textvisiblity.setVisibility(View.INVISIBLE);
						}
					});
				}
			} else if (playingstate.equalsIgnoreCase("pausestate")) {
				// Pausing moves playingstate to "gotoelse", so the next press lands in the resume
				// branch below.
				if (player.isPlaying() && player != null) {
					player.pause();
					updateTimeTask.run();
					restart = "thuss";
					playingstate = "gotoelse";
					play_btn.setBackgroundResource(R.drawable.playstates);
				}
			} else {
				// Resume branch: reached with playingstate "gotoelse" once a track is loaded; it
				// restarts from the paused position and re-registers the completion handler.
				player.start();
				playingstate = "pausestate";
				updateTimeTask.run();
				play_btn.setBackgroundResource(R.drawable.pausestates);
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						player.stop();
						player.reset();
						restart = "restart";
						playingstate = "notplaying";
						play_btn.setBackgroundResource(R.drawable.playstates);
						updateTimeTask.run();
						textvisiblity.setVisibility(View.INVISIBLE);

					}
				});
				updateTimeTask.run();
			}

		} catch (IOException e) {
			// Raised by openFd or prepare, e.g. when no asset exists for the current id.
			Toast.makeText(this, "file not found try Again", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	// Updates the running and total time every 100 ms while playing
	private Runnable updateTimeTask = new Runnable() {
		public void run() {

			// Once paused or stopped the task stops reposting; AudioWorking restarts it.
			if (player.isPlaying()) {
				
				setSongRunningTime();
				setSongTotalTime();
				
				mHandler.postDelayed(this, 100);
			}
		}
	};

	public void setSongRunningTime() {
		// Example: 75,300 ms gives 75 s, so 1 minute and 15 seconds, shown as "1:15"; 63,000 ms
		// shows "1:03".
		int millis = player.getCurrentPosition() - starttime;
		int seconds = (millis / 1000) % 60;
		int minutes = (millis / 1000) / 60;

		if (seconds < 10) {
			playTime.setMinutes(minutes);
			playTime.setSeconds(seconds);
			runningtime.setText(String.format("%d:0%d", minutes, seconds));
		} else {
			playTime.setMinutes(minutes);
			playTime.setSeconds(seconds);
			runningtime.setText(String.format("%d:%d", minutes, seconds));
		}
	}

	public void setSongTotalTime() {
		// Same split as the running time, applied to the track length, e.g. 125,000 ms shows
		// "2:05".
		int millis = player.getDuration() - starttime;

		int seconds = (millis / 1000) % 60;
		int minutes = (millis / 1000) / 60;

		if (seconds < 10) {
			playTime.setTotalminutes(minutes);
			playTime.setTotalseconds(seconds);
			totaltime.setText(String.format("%d:0%d", minutes, seconds));
		} else {
			playTime.setTotalminutes(minutes);
			playTime.setTotalseconds(seconds);
			totaltime.setText(String.format("%d:%d", minutes, seconds));
		}
	}

	// Prev and Next button click handler
	private void PrevNextButtonClick(boolean forward) {
		// The old player is fully released and replaced rather than just reset, so its completion
		// handler goes with it.
		player.stop();
		player.reset();
		player.release();
		textvisiblity.setVisibility(View.INVISIBLE);
		playingstate = "notplaying";
		restart = "restart";
		player = new MediaPlayer();
		if (forward) {
			// At the last entry (index size - 1) forward shows a toast instead of moving; at index
			// 0 backward does the same.
			if (currentPosition < topicArray.size() - 1) {
				++currentPosition;
				SetTextToView();
			} else {
				Toast.makeText(
						this,
						getResources().getString(
										R.string.move_forward),
						Toast.LENGTH_SHORT).show();

			}

		} else {

			if (currentPosition > 0) {
				--currentPosition;
				SetTextToView();
			} else {
				Toast.makeText(
						this,
						getResources().getString(
										R.string.move_backword),
						Toast.LENGTH_SHORT).show();

			}
		}
	}

}
