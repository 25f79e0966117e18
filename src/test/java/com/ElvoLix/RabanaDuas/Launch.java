package com.ElvoLix.RabanaDuas;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import bookindex.BookIndexServer;

import com.ElvoLix.database.SqliteHelper;
import com.ralvivio.objects.BookIndex;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Takes the app from its start as a user would: the stub server up, the launcher activity, its
 * 4 s splash and the download, then the list and a tap on a row.
 */
final class Launch {

	/**
	 * Every test that reaches the list starts the stub server on this port.
	 */
	static final int PORT = 8089;

	/** Runs the main looper until the activity starts another one; the download runs on its own thread. */
	static Intent waitForStart(Activity activity) throws InterruptedException {
		// A wall-clock cap of 10 s; the sleeps give the download thread time. Null on timeout.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	/** Stores one topic with only its id in the app's database, as a finished download would. */
	static void storeTopic(String id) {
		BookIndex topic = new BookIndex();
		topic.setId_index(id);
		ArrayList<BookIndex> rows = new ArrayList<BookIndex>();
		rows.add(topic);
		new SqliteHelper(RuntimeEnvironment.getApplication()).addBookIndex(rows);
	}

	static CounterActivity toList() throws Exception {
		BookIndexServer server = BookIndexServer.start(PORT);
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// The splash acts only after 4 s of looper time; idleFor moves that clock forward.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
			return Robolectric.buildActivity(CounterActivity.class, waitForStart(splash)).setup().get();
		} finally {
			// The list reads from SQLite once built; stopping frees the port for the next test.
			server.stop();
		}
	}

	/**
	 * Taps the given row of the list and opens the topic screen it starts. Robolectric's player
	 * plays nothing unless the host tells it each sound's length: the placeholder tones last 1.5 s.
	 */
	static DetailIndex toDetail(CounterActivity list, int row) {
		// Every source lasts 1500 ms and prepares without delay; it is set before each topic
		// screen opens.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1500, 0));
		ListView topics = list.findViewById(R.id.indexlist);
		shadowOf(topics).performItemClick(row);
		Intent next = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(DetailIndex.class, next).setup().get();
	}
}
