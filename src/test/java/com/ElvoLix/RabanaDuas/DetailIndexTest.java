/*
 * Exercises the topic screen opened from the list: its texts and their visibility, the font and
 * autoplay settings, the next and previous limits, favourites, playback and back. Each test fills
 * the database either through the splash download in Launch.toList or by storing topics directly.
 * Rows are opened with Launch.toDetail, which gives every sound a 1500 ms length so Robolectric's
 * player can run. The player is read from the activity's private field, and favourites are checked
 * through a new SqliteHelper.
 */
package com.ElvoLix.RabanaDuas;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ElvoLix.database.SqliteHelper;
import com.ElvoLix.ratesessions.AppSetting;
import com.ElvoLix.ratesessions.SettingDataManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailIndexTest {

	private static String text(DetailIndex detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static int drawable(DetailIndex detail, int id) {
		return shadowOf(detail.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Reads the activity's private player field by reflection.
	 */
	private static MediaPlayer player(DetailIndex detail) {
		return ReflectionHelpers.getField(detail, "player");
	}

	/**
	 * Changes only these four fields of the stored setting and writes it back, so every other
	 * setting keeps its current value.
	 */
	private static void store(String showtrans, String showTranslitration, String font, String autoplay) {
		SettingDataManger manager = new SettingDataManger(RuntimeEnvironment.getApplication());
		AppSetting setting = manager.getAppSetting();
		setting.setShowtrans(showtrans);
		setting.setShowTranslitration(showTranslitration);
		setting.setArabicFontStyle(font);
		setting.setAutoPlay(autoplay);
		manager.storeAppSetting(setting);
	}

	@Test
	public void showsTheTappedTopicWithTranslationAndTransliteration() throws Exception {
		// Row 0 is topic 1, with its reference and id label taken from the downloaded index. By
		// default translation and transliteration show, the favourite image is unbookmarked, and
		// nothing plays.
		DetailIndex detail = Launch.toDetail(Launch.toList(), 0);

		assertEquals("Al-Baqarah 2:201", text(detail, R.id.reffrence));
		assertEquals("Rabbana 1", text(detail, R.id.rabbanaid));
		assertTrue(text(detail, R.id.arabictext).startsWith("رَبَّنَا آتِنَا"));
		assertTrue(text(detail, R.id.translationtext).startsWith("Our Lord, give us good"));
		assertTrue(text(detail, R.id.translitrationtext).startsWith("Rabbana atina"));
		assertEquals(R.drawable.un_bookmarked, drawable(detail, R.id.favimg));
		assertFalse(player(detail).isPlaying());
	}

	@Test
	public void hiddenTextsChosenFontAndAutoplayFollowTheSettings() throws Exception {
		// These settings are stored before the splash runs. The hidden translation is INVISIBLE
		// while the hidden transliteration is GONE, and the BComposet choice loads the Naskh font
		// file. With these values the player starts at once and the button shows the pause image.
		store("dontshow", "dontshow", RuntimeEnvironment.getApplication().getString(R.string.BComposet), "dontplay");
		DetailIndex detail = Launch.toDetail(Launch.toList(), 0);

		assertEquals(View.INVISIBLE, detail.findViewById(R.id.translationtext).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.translitrationtext).getVisibility());
		assertEquals("fonts/DroidNaskhRegular.ttf", shadowOf(((TextView) detail.findViewById(R.id.arabictext))
				.getTypeface()).getFontDescription().getFamilyName());
		assertTrue(player(detail).isPlaying());
		assertEquals(R.drawable.pausestates, drawable(detail, R.id.play_btn));
	}

	@Test
	public void nextAndPrevMoveOneTopicAndStopAtEitherEnd() throws Exception {
		// This starts at row 1 (topic 2) of three topics. One next reaches topic 3 and stores
		// bookmark 3; a second next shows the move-forward toast and stays on topic 3.
		DetailIndex detail = Launch.toDetail(Launch.toList(), 1);

		detail.findViewById(R.id.next_btn).performClick();
		assertEquals("Rabbana 3", text(detail, R.id.rabbanaid));
		assertEquals(3, new SettingDataManger(detail).getTopicBookMark());
		detail.findViewById(R.id.next_btn).performClick();
		assertEquals(detail.getString(R.string.move_forward), ShadowToast.getTextOfLatestToast());
		assertEquals("Rabbana 3", text(detail, R.id.rabbanaid));

		// Two prevs go back from topic 3 to topic 1 and store bookmark 1. A third prev shows the
		// move-backward toast and stays on topic 1.
		detail.findViewById(R.id.prev_btn).performClick();
		detail.findViewById(R.id.prev_btn).performClick();
		assertEquals("Al-Baqarah 2:201", text(detail, R.id.reffrence));
		assertEquals(1, new SettingDataManger(detail).getTopicBookMark());
		detail.findViewById(R.id.prev_btn).performClick();
		assertEquals(detail.getString(R.string.move_backword), ShadowToast.getTextOfLatestToast());
		assertEquals("Rabbana 1", text(detail, R.id.rabbanaid));
	}

	@Test
	public void favouriteTogglesInSqliteAndTheListMarksIt() throws Exception {
		DetailIndex detail = Launch.toDetail(Launch.toList(), 0);

		// Each click on the favourite button flips the flag in SQLite between "fav" and "0", with
		// a matching toast and bookmark image.
		detail.findViewById(R.id.fav_btn_red).performClick();
		assertEquals("Succefully mark as Favourite", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bookmarked, drawable(detail, R.id.favimg));
		assertEquals("fav", new SqliteHelper(detail).checkFav("1"));

		// Back starts the list. A list built from that started intent shows the Arabic-mode
		// favourite icon on topic 1's row.
		detail.onBackPressed();
		CounterActivity list = Robolectric.buildActivity(CounterActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView topics = list.findViewById(R.id.indexlist);
		assertEquals(View.VISIBLE, topics.getAdapter().getView(0, null, topics)
				.findViewById(R.id.arabicicon).getVisibility());

		// Reopening topic 1 reads the favourite from the database, so the image starts bookmarked.
		detail = Launch.toDetail(list, 0);
		assertEquals(R.drawable.bookmarked, drawable(detail, R.id.favimg));
		detail.findViewById(R.id.fav_btn_red).performClick();
		assertEquals("Succefully  unFavourite", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.un_bookmarked, drawable(detail, R.id.favimg));
		assertEquals("0", new SqliteHelper(detail).checkFav("1"));
	}

	@Test
	public void bookmarkMissingFromTheListOpensTheFirstTopic() {
		// Only topic 7 is stored and the screen is built with no intent. It shows topic 7, and the
		// favourite click updates id 7.
		Launch.storeTopic("7");
		DetailIndex detail = Robolectric.buildActivity(DetailIndex.class).setup().get();

		assertEquals("Rabbana 7", text(detail, R.id.rabbanaid));
		detail.findViewById(R.id.fav_btn_red).performClick();
		assertEquals("fav", new SqliteHelper(detail).checkFav("7"));
	}

	@Test
	public void playPausesResumesAndReturnsToPlayOnCompletion() throws Exception {
		DetailIndex detail = Launch.toDetail(Launch.toList(), 0);
		View play = detail.findViewById(R.id.play_btn);
		// The time display stays hidden until play is pressed.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.textvisiblity).getVisibility());

		play.performClick();
		assertTrue(player(detail).isPlaying());
		assertEquals(R.drawable.pausestates, drawable(detail, R.id.play_btn));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.textvisiblity).getVisibility());
		// The total of 0:01 comes from the 1500 ms length truncated to whole seconds. After 1100
		// ms of playback the running time also reads 0:01.
		assertEquals("0:01", text(detail, R.id.totaltime));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("0:01", text(detail, R.id.runningtime));

		// Pause and resume take no clock time, so playback has run 1100 ms. One more second brings
		// it to 2100 ms, past the 1500 ms end. Completion then restores the play image and hides
		// the time display.
		play.performClick();
		assertFalse(player(detail).isPlaying());
		assertEquals(R.drawable.playstates, drawable(detail, R.id.play_btn));

		play.performClick();
		assertTrue(player(detail).isPlaying());
		assertEquals(R.drawable.pausestates, drawable(detail, R.id.play_btn));

		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(player(detail).isPlaying());
		assertEquals(R.drawable.playstates, drawable(detail, R.id.play_btn));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.textvisiblity).getVisibility());

		// After completion a further click starts playback again.
		play.performClick();
		assertTrue(player(detail).isPlaying());
	}

	@Test
	public void topicWithoutAudioShowsFileNotFound() throws Exception {
		// The first launch downloads topics 1 to 3. Topic 4 is then stored with only an id, and a
		// list built without the splash shows it at row 3.
		Launch.toList();
		Launch.storeTopic("4");
		CounterActivity list = Robolectric.buildActivity(CounterActivity.class).setup().get();
		DetailIndex detail = Launch.toDetail(list, 3);

		// Playing topic 4 shows the not-found toast and leaves the player stopped.
		detail.findViewById(R.id.play_btn).performClick();

		assertEquals("file not found try Again", ShadowToast.getTextOfLatestToast());
		assertFalse(player(detail).isPlaying());
	}

	@Test
	public void backStopsPlaybackAndReturnsToTheList() throws Exception {
		DetailIndex detail = Launch.toDetail(Launch.toList(), 2);
		detail.findViewById(R.id.play_btn).performClick();
		// Keeps the player object before back, so its state can still be checked after the
		// activity leaves.
		MediaPlayer player = player(detail);

		detail.onBackPressed();

		// Back stops playback, starts the list and finishes the topic screen.
		assertFalse(player.isPlaying());
		assertEquals(CounterActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}
}
