/*
 * Exercises the launch screen. On a first start it downloads the index from the local server into
 * SQLite. With a topic already stored it opens the list without a dialog. With no network, or a
 * refused connection, it shows the network dialog, whose Try Again button opens Wi-Fi settings and
 * downloads again. Tests wait with idleFor for the 4 s delay and with Launch.waitForStart for the
 * download, which runs off the main thread.
 */
package com.ElvoLix.RabanaDuas;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.ElvoLix.database.SqliteHelper;
import com.ralvivio.objects.BookIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import bookindex.BookIndexServer;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstStartDownloadsTheIndexIntoSqliteAndOpensTheList() throws Exception {
		BookIndexServer server = BookIndexServer.start(Launch.PORT);
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// The 4 s delay runs on the main looper. waitForStart then keeps idling until the
			// download thread finishes and the list is started.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
			Intent next = Launch.waitForStart(splash);

			assertEquals(CounterActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(splash.isFinishing());
			ArrayList<BookIndex> stored = new SqliteHelper(splash).getbookindexinfo();
			// All three objects from the served JSON are stored in order. The favourite column
			// reads "0" even though the parser sets no favourite value.
			assertEquals(3, stored.size());
			assertEquals("3", stored.get(2).getId_index());
			assertEquals("Al-Imran 3:8", stored.get(2).getReference_index());
			assertEquals("0", stored.get(2).getFav_Index_Info());
		} finally {
			server.stop();
		}
	}

	@Test
	public void storedIndexOpensTheListAfterTheDelayWithoutDownloading() {
		Launch.storeTopic("7");

		// Timing is measured from just before the build, so the first idle stops 3999 ms after
		// creation and no activity has started yet. One more millisecond starts the list, which
		// pins the delay at 4000 ms.
		long created = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 3999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));

		assertEquals(CounterActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// No dialog appears on this path, and no server is running.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void offlineShowsTheNetworkDialogAndTryAgainOpensWifiSettings() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes isOnline return false, so the dialog is already showing when
		// setup returns, before any delay.
		shadowOf(cm).setActiveNetworkInfo(null);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(splash.getString(R.string.please_check_yournetwork_connection),
				shadowOf(dialog).getMessage().toString());

		// The button click is handled through the main looper, so idle runs it before the Wi-Fi
		// settings intent is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
	}

	@Test
	public void serverDownShowsTheNetworkDialogAndTryAgainDownloads() throws Exception {
		// No server is listening on the port, so the connection fails and makeServiceCall returns
		// its "!Error!" string. The loop waits until a second dialog has been shown.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getShownDialogs().size() < 2
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(getMainLooper()).idle();
		}

		// The first dialog shown has been closed again, the network alert is the latest, and
		// nothing was stored.
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(splash.getString(R.string.please_check_yournetwork_connection),
				shadowOf(dialog).getMessage().toString());
		assertTrue(new SqliteHelper(splash).getbookindexinfo().isEmpty());

		// With the server now up, Try Again opens Wi-Fi settings. After another 4 s delay it
		// downloads the three topics and starts the list.
		BookIndexServer server = BookIndexServer.start(Launch.PORT);
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(getMainLooper()).idle();
			assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertEquals(CounterActivity.class.getName(),
					Launch.waitForStart(splash).getComponent().getClassName());
			assertEquals(3, new SqliteHelper(splash).getbookindexinfo().size());
		} finally {
			server.stop();
		}
	}
}
