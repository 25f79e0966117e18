package com.ElvoLix.RabanaDuas;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=Start`. The stub server
 * serves the index, the launcher activity downloads it, and the list screen's rows are printed, a
 * line a row. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ListView topics = Launch.toList().findViewById(R.id.indexlist);
		ListAdapter rows = topics.getAdapter();
		// One printed line per adapter row, three with the shipped index.
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, topics);
			System.out.println(((TextView) row.findViewById(R.id.chapterortitlename)).getText());
		}
	}
}
