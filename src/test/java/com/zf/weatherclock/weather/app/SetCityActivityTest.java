package com.zf.weatherclock.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetCityActivityTest {

	@Test
	public void tappingACitySavesItsCodeAndAsksForAnUpdate() throws Exception {
		SetCityActivity activity = Robolectric.setupActivity(SetCityActivity.class);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.city_list);
		Waits.until(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(34, adapter.getGroupCount());
		assertEquals("广东", adapter.getGroup(19));
		assertEquals("广州", adapter.getChild(19, 0));

		list.expandGroup(19);
		list.performItemClick(null,
				list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(19, 0)), 0);
		Waits.until(activity::isFinishing);

		assertEquals("101200100", activity.getSharedPreferences("city_code", 0).getString("code", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("updateWeather", false));
	}
}
