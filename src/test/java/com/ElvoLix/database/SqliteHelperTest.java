/*
 * Round-trips one PromotedApps entry through SqliteHelper. Every field written by
 * addPromotedAppsData must read back unchanged from getPromotedAppsData, and
 * delete_all_promoted_apps must leave that list empty.
 */
package com.ElvoLix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest {

	@Test
	public void promotedAppsAreStoredReadBackAndDeleted() {
		SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
		PromotedApps app = new PromotedApps();
		app.setId(5);
		app.setApp_name("Name");
		app.setPacakge_name("org.example.app");
		app.setApp_type("free");
		app.setApp_priority(2);
		app.setImage_path("image.png");
		app.setMore_apps_link("market://details?id=org.example.app");
		ArrayList<PromotedApps> apps = new ArrayList<PromotedApps>();
		apps.add(app);

		// Each getter is compared with the value set above, including the two int fields, id 5 and
		// priority 2.
		db.addPromotedAppsData(apps);
		PromotedApps read = db.getPromotedAppsData().get(0);
		assertEquals(5, read.getId());
		assertEquals("Name", read.getApp_name());
		assertEquals("org.example.app", read.getPacakge_name());
		assertEquals("free", read.getApp_type());
		assertEquals(2, read.getApp_priority());
		assertEquals("image.png", read.getImage_path());
		assertEquals("market://details?id=org.example.app", read.getMore_apps_link());

		db.delete_all_promoted_apps();
		assertTrue(db.getPromotedAppsData().isEmpty());
	}
}
