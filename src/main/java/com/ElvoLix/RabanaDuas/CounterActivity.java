/*
 * Shows a list of book topics loaded from SQLite and a drop-down menu that toggles stored display
 * settings, opens store, share and social links, and opens a font picker. One AppSetting object is
 * read at startup, changed in place by menu and dialog handlers, and written back through
 * SettingDataManger, and also on every pause. Tapping a topic stores it as the bookmark and
 * replaces this screen with the detail screen. The back key closes the menu if open, otherwise
 * shows a rating prompt or an exit confirmation, depending on stored and in-memory flags.
 */
package com.ElvoLix.RabanaDuas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ElvoLix.adapters.TopicAdapter;
import com.ElvoLix.database.SqliteHelper;
import com.ElvoLix.ratesessions.AppSetting;
import com.ElvoLix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvivio.objects.BookIndex;
import com.ralvivio.objects.DropDown;

import java.util.ArrayList;

public class CounterActivity extends Activity{
/**
 * Its open or closed state is read as the string "open" or "close"; each handler that changes it
 * repaints morebutton to match.
 */
private DropDown menuContainer;
private View DropDowncontain;
private ListView indexlist;
private TopicAdapter adapter;
private SqliteHelper db;
private ArrayList<BookIndex> indexArray; 
RadioGroup fontRadioGroup;
private RadioButton fontRadioButton;
private ImageView morebutton;
private AppSetting appsetting;
private SettingDataManger datamanager;
private CheckBox languagesettinga;
private CheckBox showtranslaa;
private CheckBox showtranslitrationa;
private CheckBox autoplaya;
private View Dropbutton;
/**
 * Compared case-insensitively with the stored dialog setting; a stored "DontShow" skips the rating
 * prompt on back press.
 */
private String notshowDilogString="DontShow";
/**
 * In-memory flag that becomes "show" once any rating-prompt button is used, so later back presses
 * in this instance go straight to the exit dialog; it starts as "abc" again for each new instance.
 */
private String showexitdialogstring="abc";
private AdView adview;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen);
		requestAd();
		// Must run before the checkbox sync below, because it loads appsetting and finds the
		// checkboxes.
		AcessViews();
		Dropbutton=findViewById(R.id.morebuttonlayout);
		// The handler uses menuContainer and morebutton, which are assigned only in the next
		// lines, so it relies on clicks arriving after onCreate returns.
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuContainer.showHideMenu();
				if(menuContainer.getOpenClose().equalsIgnoreCase("close")){
					morebutton.setBackgroundResource(R.drawable.topbar_icon_unpress);
				}else{
					morebutton.setBackgroundResource(R.drawable.topbar_icon_press);
				}
			
			}
		});
		managemydropdown();
		morebutton=findViewById(R.id.morebutton);
		
		if(menuContainer.getOpenClose().equalsIgnoreCase("close")){
			morebutton.setBackgroundResource(R.drawable.topbar_icon_unpress);
		}else{
			morebutton.setBackgroundResource(R.drawable.topbar_icon_press);
		}
		
		//lanuage
		if(appsetting.getLanguageSetting().equalsIgnoreCase("arabic")){
			languagesettinga.setChecked(false);
		}else{
			languagesettinga.setChecked(true);
		}
		
		//autoplay
		if(appsetting.getAutoPlay().equalsIgnoreCase("autoplay")){
			autoplaya.setChecked(false);
		}else{
			autoplaya.setChecked(true);
		}
			
		
		//showtranslation
		if(appsetting.getShowtrans().equalsIgnoreCase("shownow")){
			showtranslaa.setChecked(true);
		}else{
			showtranslaa.setChecked(false);
		}
		//showTranslitraton
		if(appsetting.getShowTranslitration().equalsIgnoreCase("shownowtranslitration")){
			showtranslitrationa.setChecked(true);
			
		}else{
			showtranslitrationa.setChecked(false);
		}
		indexlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menuContainer.hideMenu();
				if(menuContainer.getOpenClose().equalsIgnoreCase("close")){
					morebutton.setBackgroundResource(R.drawable.topbar_icon_unpress);
				}else{
					morebutton.setBackgroundResource(R.drawable.topbar_icon_press);
				}
				// The topic id is a string, so a non-numeric id makes parseInt throw
				// NumberFormatException here.
				datamanager.setTopicBookmark((Integer.parseInt(indexArray.get(position).getId_index())));
				Intent movetoDetail=new Intent(CounterActivity.this, DetailIndex.class);
				// The extra carries the topic's id string, not the list position.
				movetoDetail.putExtra("currentPosition", indexArray.get(position).getId_index());
				startActivity(movetoDetail);
				// Finishing here keeps this screen from staying under the detail screen in the
				// task.
				finish();
				
			}
		});
		
	}
	private void requestAd() {
		adview=findViewById(R.id.adview);
		 AdRequest requst =new AdRequest.Builder().build();
		 adview.loadAd(requst);
	
		
	}
	/**
	 * Loads settings first, then the index rows, and binds them to the list through a new adapter.
	 */
	private void AcessViews() {
		
		datamanager=new SettingDataManger(this);
		appsetting=datamanager.getAppSetting();
		db=new SqliteHelper(this);
		indexlist=findViewById(R.id.indexlist);
		indexArray=db.getbookindexinfo();
		adapter=new TopicAdapter(this, indexArray);
		indexlist.setAdapter(adapter);
		languagesettinga=findViewById(R.id.languaetexta);
		showtranslaa=findViewById(R.id.showtranslaa);
		showtranslitrationa=findViewById(R.id.showtranslitratia);
		autoplaya=findViewById(R.id.autoplaya);
	}
	/**
	 * Reloads the rows and builds a fresh adapter on every resume; language() and the font
	 * dialog's OK button also call it directly so the list redraws with new settings.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		indexArray=db.getbookindexinfo();
		adapter=new TopicAdapter(this, indexArray);
		indexlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
	/**
	 * Example: on first launch with stored "ShowDialog" and the flag still "abc", back opens the
	 * rating prompt; after "Later" the flag is "show", so the next back opens the exit dialog.
	 */
	@Override
	public void onBackPressed() {
		
		if(menuContainer.getOpenClose().equalsIgnoreCase("open")){
			menuContainer.hideMenu();
			if(menuContainer.getOpenClose().equalsIgnoreCase("close")){
				morebutton.setBackgroundResource(R.drawable.topbar_icon_unpress);
			}else{
				morebutton.setBackgroundResource(R.drawable.topbar_icon_press);
			}
		}else if(!notshowDilogString.equalsIgnoreCase(appsetting.getShowdialog()) && !(showexitdialogstring.equalsIgnoreCase("show"))){
			customrateDialog();
		}
		else{
			exitDialog();
		}
		
	}
	/**
	 * Builds the drop-down over its container view and wires each menu action; called from
	 * onCreate before the initial icon sync reads the menu state.
	 */
	private void managemydropdown() {
		DropDowncontain=findViewById(R.id.dropdowncontainer);
		menuContainer=new DropDown(this, DropDowncontain);
			
		
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
			
			@Override
			public void onRatusClick() {
				
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="
						+ getPackageName()));
				startActivity(rateintent);
				
			}
			
			@Override
			public void onMoreAppClick() {
				String MARKET = "market://search?q=pub:Sample+Publisher";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);
			}
			
			@Override
			public void onFblikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/SamplePublisher"));
				startActivity(browserIntent);
				
			}
			
			@Override
			public void onInviteFriendsClick() {
				
					// The invite text is the Play Store link for this package, handed to the share
					// chooser.
					String smsBody = "https://play.google.com/store/apps/details?id="
							+ getPackageName();
					
					shareMsg(smsBody);
				
				
				
			}
			@Override
			public void language() {
			

				// Flips between "arabic" and "english", stores the change, and calls onResume so
				// the adapter is rebuilt under the new language.
				if(appsetting.getLanguageSetting().equalsIgnoreCase("arabic")){
					appsetting.setLanguageSetting("english");
					languagesettinga.setChecked(true);
					datamanager.storeAppSetting(appsetting);
					onResume();
				}else{
					appsetting.setLanguageSetting("arabic");
					datamanager.storeAppSetting(appsetting);
					languagesettinga.setChecked(false);
					onResume();
				}
				adapter.notifyDataSetChanged();
				
				}
			@Override
			public void fonts() {
				// The menu and its icon are closed before the font dialog opens.
				menuContainer.hideMenu();
				// Set straight to the unpressed icon because hideMenu has just closed the menu.
				morebutton.setBackgroundResource(R.drawable.topbar_icon_unpress);
				FontSelectionDialog();
			}
			@Override
			public void showTrans() {
				
				// Toggles between "shownow" and "dontshow", saving after each change.
				if(appsetting.getShowtrans().equalsIgnoreCase("shownow")){
					appsetting.setShowtrans("dontshow");
					showtranslaa.setChecked(false);
					datamanager.storeAppSetting(appsetting);
					}else{
					appsetting.setShowtrans("shownow");
					showtranslaa.setChecked(true);
					datamanager.storeAppSetting(appsetting);
						
					}
				
			}
			@Override
			public void showtranslitration() {
				// The "dontshow" branch only changes the in-memory setting; it reaches storage on
				// the next storeAppSetting call, at the latest in onPause.
				if(appsetting.getShowTranslitration().equalsIgnoreCase("shownowtranslitration")){
					appsetting.setShowTranslitration("dontshow");
					showtranslitrationa.setChecked(false);
					}else{
					appsetting.setShowTranslitration("shownowtranslitration");	
					showtranslitrationa.setChecked(true);
					datamanager.storeAppSetting(appsetting);
					}

				
			}
			@Override
			public void autoplayAudio() {
				
				// Toggles between "autoplay" and "dontplay"; the box ends checked for "dontplay".
				if(appsetting.getAutoPlay().equalsIgnoreCase("autoplay")){
					appsetting.setAutoPlay("dontplay");
					autoplaya.setChecked(true);
					datamanager.storeAppSetting(appsetting);
					}else{
					appsetting.setAutoPlay("autoplay");
					autoplaya.setChecked(false);
					datamanager.storeAppSetting(appsetting);
						
					}
				
			}
		});
		
	}
	/**
	 * Appends a line with the app name to the given text and offers it through a system chooser as
	 * plain text.
	 */
	private void shareMsg(String smsBody) {
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						smsBody
								+ "\nSend from:\n"
								+ getResources().getString(R.string.app_name)
								+ " by Sample Publisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
		
	}
	/**
	 * Not cancelable, so it closes only through one of its three buttons, each of which sets
	 * showexitdialogstring to "show".
	 */
	private void customrateDialog() {
		final Dialog localDialog = new Dialog(this);
		localDialog.setCancelable(false);
		localDialog.setContentView(R.layout.custom_rate);
		localDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		Button later = localDialog.findViewById(R.id.later);
		Button never = localDialog.findViewById(R.id.never);
		Button rateapp = localDialog.findViewById(R.id.rateapp);
		later.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				// Storing "ShowDialog" lets the prompt return in a later instance, while the
				// in-memory flag suppresses it for this one.
				appsetting.setShowdialog("ShowDialog");
				datamanager.storeAppSetting(appsetting);
				 showexitdialogstring="show";
				localDialog.cancel();
				localDialog.dismiss();
				
			}
		});
		never.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				appsetting.setShowdialog("DontShow");
				// This marker is what exitDialog checks to decide whether the prompt is ever shown
				// again.
				appsetting.setRateMarker("faltu");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring="show";
				localDialog.cancel();
				localDialog.dismiss();
				
			}
		});
		rateapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				appsetting.setShowdialog("DontShow");
				appsetting.setRateMarker("faltu");
				datamanager.storeAppSetting(appsetting);
				showexitdialogstring="show";
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri.parse("market://details?id="
						+ getPackageName()));
				startActivity(rateintent);
				localDialog.dismiss();
			}
		});
		localDialog.show();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Writes settings on every pause, including changes that a handler made without saving.
		datamanager.storeAppSetting(appsetting);
	}
	/**
	 * Preselects the radio button whose stored label matches a font string resource, saves each
	 * new choice at once, and on OK closes and rebuilds the list.
	 */
	private void FontSelectionDialog() {
		final Dialog localDialog = new Dialog(this);

		localDialog.setCancelable(false);
		localDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.fontslectionfont);
		fontRadioGroup = localDialog
				.findViewById(R.id.radioGender);
		Button okButton = localDialog.findViewById(R.id.ok);
		String defaults=getResources().getString(R.string.default_font);
		String regular=getResources().getString(R.string.regular);
		String BComposet=getResources().getString(R.string.BComposet);
		if(appsetting.getCheckedvalue().equals(defaults)){
			 fontRadioButton = localDialog
						.findViewById(R.id.a);
		}else if(appsetting.getCheckedvalue().equals(regular)){
			
			fontRadioButton = localDialog
					.findViewById(R.id.b);
			fontRadioButton.setChecked(true);
			
		}else if(appsetting.getCheckedvalue().equals(BComposet)){
			fontRadioButton = localDialog
					.findViewById(R.id.c);
			fontRadioButton.setChecked(true);
			
		}
		fontRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						int selectedid = fontRadioGroup
								.getCheckedRadioButtonId();
						fontRadioButton = localDialog
								.findViewById(selectedid);
						// The button's label text is what gets stored, so the comparisons above
						// only match if labels equal the font string resources.
						String checkvaluenow = fontRadioButton.getText()
								.toString();
						appsetting.setCheckedvalue(checkvaluenow);
						// The same label is saved both as the checked value used to preselect this
						// dialog and as the Arabic font style.
						appsetting.setArabicFontStyle(checkvaluenow);
						datamanager.storeAppSetting(appsetting);

					}
				});

		

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				localDialog.dismiss();
				localDialog.cancel();
				onResume();
			}
		});

		localDialog.show();
	}
	private void exitDialog() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	    builder1.setMessage("Are you sure you want to exit this app ?.");
	    builder1.setCancelable(true);
	    builder1.setPositiveButton("Exit",
	            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	dialog.dismiss();
	                	dialog.cancel();
	                	// A marker of "faltu", set by "Never" or "Rate", keeps the prompt off
	                	// permanently; any other marker stores "showDialog" so the prompt returns
	                	// on the next launch.
	                	if(appsetting.getRateMarker().equalsIgnoreCase("faltu")){
	                		appsetting.setShowdialog("DontShow");
	                	}else{
	                		appsetting.setShowdialog("showDialog");
	                	}
	                	
	                	datamanager.storeAppSetting(appsetting);
	                	finish();
	                    // Ends the whole process after finishing the activity and saving settings.
	                    System.exit(0);
	                }
	            });
	    builder1.setNegativeButton("Cancel",
	            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                    dialog.cancel();
	                }
	            });
	    AlertDialog alert11 = builder1.create();
	    alert11.show();
		
	}
}
