/*
 * Exercises the topic list screen under Robolectric. Each test reaches the list through
 * Launch.toList, which runs the splash screen against the local book-index server. The tests then
 * drive the rows, the more menu, the settings checkboxes, the font dialog and the back button.
 * Stored results are checked through new SettingDataManger and SqliteHelper objects, not only
 * through the activity's views. Rows are rebuilt from the adapter on every check, so assertions
 * see the data as it stands after the last step.
 */
package com.ElvoLix.RabanaDuas;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ElvoLix.database.SqliteHelper;
import com.ElvoLix.ratesessions.AppSetting;
import com.ElvoLix.ratesessions.SettingDataManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CounterActivityTest {

	/**
	 * Asks the adapter for a new row view by passing a null convertView, so each call reflects the
	 * adapter's current data and settings rather than a recycled view.
	 */
	private static View row(CounterActivity list, int position) {
		ListView topics = list.findViewById(R.id.indexlist);
		return topics.getAdapter().getView(position, null, topics);
	}

	private static TextView title(CounterActivity list, int position) {
		return row(list, position).findViewById(R.id.chapterortitlename);
	}

	/**
	 * Returns the drawable resource id the view's background was created from, which the tests
	 * compare with R.drawable ids.
	 */
	private static int drawable(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Builds a new manager on the application context on every call, so each check reads the
	 * settings again after the step under test.
	 */
	private static AppSetting stored() {
		return new SettingDataManger(RuntimeEnvironment.getApplication()).getAppSetting();
	}

	@Test
	public void arabicListTapOpensTheTopicAndStoresTheBookmark() throws Exception {
		// With default settings the rows use the Arabic layout, right-aligned and in the default
		// colour. No topic is a favourite yet, so the favourite icon is INVISIBLE: hidden but
		// still taking its space.
		CounterActivity list = Launch.toList();
		TextView first = title(list, 0);
		assertTrue(first.getText().toString().startsWith("رَبَّنَا آتِنَا"));
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, first.getGravity());
		assertEquals(Color.parseColor("#9A7A0B"), first.getCurrentTextColor());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.visibleforarabic).getVisibility());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.visibleforenglish).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.arabicicon).getVisibility());

		// Positions are zero-based, so clicking position 1 opens the second topic. Both the stored
		// bookmark and the currentPosition extra are therefore 2, and the list finishes itself.
		shadowOf((ListView) list.findViewById(R.id.indexlist)).performItemClick(1);

		assertEquals(2, new SettingDataManger(list).getTopicBookMark());
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(DetailIndex.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("currentPosition"));
		assertTrue(list.isFinishing());
	}

	@Test
	public void englishListShowsTranslationsFavouritesAndTheBookmark() throws Exception {
		CounterActivity list = Launch.toList();
		// Topic 1 is marked favourite and topic 2 bookmarked only after the list is built. The
		// language click redraws the rows, which is why they show both changes.
		new SqliteHelper(list).markFavUnfav("1");
		new SettingDataManger(list).setTopicBookmark(2);

		list.findViewById(R.id.languaetext).performClick();

		assertTrue(((CheckBox) list.findViewById(R.id.languaetexta)).isChecked());
		assertEquals("english", stored().getLanguageSetting());
		TextView first = title(list, 0);
		assertEquals("Our Lord, give us good in this world and good in the Hereafter, and protect us from the punishment of the Fire.",
				first.getText().toString());
		// English rows align left. Position 0 (topic 1, the favourite) shows the left icon and
		// position 2 (topic 3) does not. Position 1 (the bookmarked topic 2) takes the highlight
		// colour.
		assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, first.getGravity());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.lefticon).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.lefticon).getVisibility());
		assertEquals(Color.parseColor("#E26200"), title(list, 1).getCurrentTextColor());
	}

	@Test
	public void moreButtonOpensAndClosesTheMenuAndItsEntriesStartIntents() throws Exception {
		CounterActivity list = Launch.toList();
		View menu = list.findViewById(R.id.dropdowncontainer);
		View more = list.findViewById(R.id.morebuttonlayout);
		assertEquals(View.GONE, menu.getVisibility());
		// The more button's background switches between the unpressed and pressed drawables as the
		// menu closes and opens.
		assertEquals(R.drawable.topbar_icon_unpress, drawable(list.findViewById(R.id.morebutton)));

		more.performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(R.drawable.topbar_icon_press, drawable(list.findViewById(R.id.morebutton)));

		// Each getNextStartedActivity call takes the oldest intent from Robolectric's queue, so
		// each check sees only the intent of the click just before it.
		list.findViewById(R.id.rateus).performClick();
		assertEquals("market://details?id=com.ElvoLix.RabanaDuas", shadowOf(list).getNextStartedActivity().getDataString());
		list.findViewById(R.id.moreapp).performClick();
		assertTrue(shadowOf(list).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
		list.findViewById(R.id.facebooklike).performClick();
		assertTrue(shadowOf(list).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
		list.findViewById(R.id.invitefriends).performClick();
		// Invite wraps the share intent in a chooser. The inner intent's text carries the store
		// link with the app's package id.
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ElvoLix.RabanaDuas"));

		// A second click on the more layout closes the menu and restores the unpressed drawable.
		more.performClick();
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(R.drawable.topbar_icon_unpress, drawable(list.findViewById(R.id.morebutton)));
	}

	@Test
	public void settingsToggleTheirCheckboxesAndSurviveReturningToTheList() throws Exception {
		CounterActivity list = Launch.toList();
		// One click on each row flips its checkbox. This leaves both show boxes unchecked and the
		// autoplay box checked.
		list.findViewById(R.id.showtransla).performClick();
		list.findViewById(R.id.showtranslitrati).performClick();
		list.findViewById(R.id.autoplay).performClick();
		assertFalse(((CheckBox) list.findViewById(R.id.showtranslaa)).isChecked());
		assertFalse(((CheckBox) list.findViewById(R.id.showtranslitratia)).isChecked());
		assertTrue(((CheckBox) list.findViewById(R.id.autoplaya)).isChecked());

		// Opening a topic, then building two new list instances that are each paused after setup,
		// checks that every new start reads the three choices back and that a pause does not reset
		// them.
		Launch.toDetail(list, 0);
		for (int open = 0; open < 2; open++) {
			CounterActivity again = Robolectric.buildActivity(CounterActivity.class).setup().pause().get();
			assertFalse(((CheckBox) again.findViewById(R.id.showtranslaa)).isChecked());
			assertFalse(((CheckBox) again.findViewById(R.id.showtranslitratia)).isChecked());
			assertTrue(((CheckBox) again.findViewById(R.id.autoplaya)).isChecked());
		}
		// These are the stored strings behind the three boxes: both show settings become
		// "dontshow" and autoplay becomes "dontplay".
		assertEquals("dontshow", stored().getShowtrans());
		assertEquals("dontshow", stored().getShowTranslitration());
		assertEquals("dontplay", stored().getAutoPlay());
	}

	@Test
	public void fontDialogStoresThePickedFontAndRedrawsTheList() throws Exception {
		CounterActivity list = Launch.toList();
		// Choosing the font entry hides the more menu and shows a dialog whose first radio button
		// starts checked.
		list.findViewById(R.id.morebuttonlayout).performClick();
		list.findViewById(R.id.fontview).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.dropdowncontainer).getVisibility());
		Dialog fonts = ShadowDialog.getLatestDialog();
		assertTrue(((RadioButton) fonts.findViewById(R.id.a)).isChecked());

		// Picking the second radio button writes the regular font name to both stored fields at
		// once, before OK is pressed.
		fonts.findViewById(R.id.b).performClick();
		assertEquals(list.getString(R.string.regular), stored().getArabicFontStyle());
		assertEquals(list.getString(R.string.regular), stored().getCheckedvalue());
		fonts.findViewById(R.id.ok).performClick();

		// OK closes the dialog, and the list rows then use the typeface loaded from the regular
		// font file.
		assertFalse(fonts.isShowing());
		assertEquals("fonts/AdobeArabic-Regular234.otf",
				shadowOf(title(list, 0).getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void backClosesAnOpenMenuFirst() throws Exception {
		CounterActivity list = Launch.toList();
		list.findViewById(R.id.morebuttonlayout).performClick();
		// Captures whatever dialog was latest before back, so assertSame proves that back opened
		// no dialog while it closed the menu.
		Dialog progress = ShadowDialog.getLatestDialog();

		list.onBackPressed();

		assertEquals(View.GONE, list.findViewById(R.id.dropdowncontainer).getVisibility());
		assertEquals(R.drawable.topbar_icon_unpress, drawable(list.findViewById(R.id.morebutton)));
		assertSame(progress, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backOffersTheRateDialogWhenStoredThenTheExitDialog() throws Exception {
		AppSetting setting = stored();
		// Stores "showDialog" before the splash runs, so the first back offers the rate dialog
		// instead of the exit dialog.
		setting.setShowdialog("showDialog");
		new SettingDataManger(RuntimeEnvironment.getApplication()).storeAppSetting(setting);
		CounterActivity list = Launch.toList();

		list.onBackPressed();
		Dialog rate = ShadowDialog.getLatestDialog();
		// Rate opens the store page and sets the rate marker to "faltu". Later closes the dialog
		// and leaves the show-dialog value as "ShowDialog", after which the second back offers the
		// exit dialog.
		rate.findViewById(R.id.rateapp).performClick();
		assertEquals("market://details?id=com.ElvoLix.RabanaDuas", shadowOf(list).getNextStartedActivity().getDataString());
		assertEquals("faltu", stored().getRateMarker());
		rate.findViewById(R.id.later).performClick();
		assertFalse(rate.isShowing());
		assertEquals("ShowDialog", stored().getShowdialog());

		list.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The button click queues the dismissal on the main looper, so idling runs it. The
		// negative answer keeps the activity running.
		shadowOf(getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(list.isFinishing());
	}

	@Test
	public void backWithDefaultSettingsOffersTheExitDialog() throws Exception {
		CounterActivity list = Launch.toList();

		// With default settings the first back goes straight to the exit dialog, whose message
		// mentions exit.
		list.onBackPressed();

		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertTrue(shadowOf(exit).getMessage().toString().contains("exit"));
	}
}
