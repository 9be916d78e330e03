/*
 * Robolectric tests of the city picker. A Geocoder shadow returns whatever address a test sets.
 * locate enables the GPS provider with a last-known fix and clicks the GPS row, so the app's
 * reverse geocoding yields that address. The tests wait for the city list to load, then check that
 * locating or tapping a city stores its code and finishes with updateWeather. They also check that
 * unmatched locations report failure and that search filtering publishes the expected groups.
 */
package com.zf.weatherclock.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zf.weatherclock.weather.citylist.CityListAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetCityActivityTest.KnownAddress.class)
public class SetCityActivityTest {
	/** The address the geocoder finds for any fix. */
	@Implements(Geocoder.class)
	public static class KnownAddress {
		/**
		 * Static, so locate can set it before the click and the shadowed geocoder reads it; each
		 * locate call overwrites it.
		 */
		static Address address;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return Collections.singletonList(address);
		}
	}

	private static SetCityActivity loaded() throws Exception {
		SetCityActivity activity = Robolectric.setupActivity(SetCityActivity.class);
		// Polls the field that is assigned once background loading finishes, so the list is ready
		// before any locate or search.
		Waits.until(() -> activity.cityAdapter != null);
		return activity;
	}

	private static void locate(SetCityActivity activity, String province, String city) {
		// Default district for tests that do not care about it.
		locate(activity, province, city, "新区");
	}

	private static void locate(SetCityActivity activity, String province, String city, String district) {
		KnownAddress.address = new Address(Locale.CHINA);
		KnownAddress.address.setAdminArea(province);
		KnownAddress.address.setLocality(city);
		KnownAddress.address.setSubLocality(district);
		KnownAddress.address.setAddressLine(0, province + city);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// A location without coordinates is enough, because the shadowed geocoder ignores them.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
		ListView row = (ListView) activity.findViewById(R.id.gps_list);
		// Row 0 of the GPS list is the locate row, and clicking it starts locating.
		row.performItemClick(row.getChildAt(0), 0, 0);
	}

	private static String located(SetCityActivity activity) {
		return ((TextView) activity.findViewById(R.id.locateCityText)).getText().toString();
	}

	@Test
	public void locatingChoosesTheCityFoundInTheListOrSaysItFailed() throws Exception {
		SetCityActivity found = loaded();
		locate(found, "广东省", "广州市");
		// A located 广州市 is shown as 广州 and maps to 101280101, the same code a tap on 广州 in the
		// list stores.
		Waits.until(found::isFinishing);
		assertEquals("广州", located(found));
		assertEquals("101280101", found.getSharedPreferences("city_code", 0).getString("code", ""));
		assertTrue(shadowOf(found).getResultIntent().getBooleanExtra("updateWeather", false));

		SetCityActivity noDistrict = loaded();
		// A null district still resolves the city.
		locate(noDistrict, "广东省", "广州市", null);
		Waits.until(noDistrict::isFinishing);
		assertEquals("广州", located(noDistrict));

		SetCityActivity unlisted = loaded();
		// 东莞 is not in the city list, so locating reports failure and the page stays open.
		locate(unlisted, "广东省", "东莞市");
		Waits.until(() -> "定位失败！".equals(located(unlisted)));
		assertFalse(unlisted.isFinishing());

		SetCityActivity provinceUnlisted = loaded();
		// A province missing from the list fails in the same way.
		locate(provinceUnlisted, "广西壮族自治区", "桂林市");
		Waits.until(() -> "定位失败！".equals(located(provinceUnlisted)));
		assertFalse(provinceUnlisted.isFinishing());

		SetCityActivity noCity = loaded();
		// No locality at all gives a retry toast instead of the failure text.
		locate(noCity, "广东省", null);
		Waits.until(() -> "没有获取到城市天气信息，请重试！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchKeepsWholeProvincesOrOnlyTheMatchingCities() throws Exception {
		SetCityActivity activity = loaded();
		CityListAdapter adapter = activity.cityAdapter;
		// published[0] counts onChanged and published[1] counts onInvalidated, so each filter
		// result can be awaited by its count.
		int[] published = new int[2];
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				published[0]++;
			}

			@Override
			public void onInvalidated() {
				published[1]++;
			}
		});

		// Filtering on 州 keeps 11 provinces. 贵州, at index 9, matches by its own name and has 3
		// children, while 浙江 keeps 2 cities, the second being 温州.
		activity.cityInput.setText("州");
		Waits.until(() -> published[0] == 1);
		assertEquals(11, adapter.getGroupCount());
		assertEquals("贵州", adapter.getGroup(9));
		assertEquals(3, adapter.getChildrenCount(9));
		assertEquals("浙江", adapter.getGroup(2));
		assertEquals(2, adapter.getChildrenCount(2));
		assertEquals("温州", adapter.getChild(2, 1));

		activity.cityInput.setText("伦敦");
		// A query that matches nothing invalidates the adapter instead of publishing an empty
		// list.
		Waits.until(() -> published[1] == 1);

		activity.cityInput.setText("");
		// Clearing the query publishes the full list again: 34 provinces, with group 19 (广东)
		// holding 4 cities.
		Waits.until(() -> published[0] == 2);
		assertEquals(34, adapter.getGroupCount());
		assertEquals(4, adapter.getChildrenCount(19));
	}

	@Test
	public void tappingACitySavesItsCodeAndAsksForAnUpdate() throws Exception {
		SetCityActivity activity = Robolectric.setupActivity(SetCityActivity.class);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.city_list);
		// The adapter appears on the view only once loading has finished.
		Waits.until(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(34, adapter.getGroupCount());
		assertEquals("广东", adapter.getGroup(19));
		assertEquals("广州", adapter.getChild(19, 0));

		// The group must be expanded for its child to have a flat list position; the packed
		// position of (19, 0) is converted before the click.
		list.expandGroup(19);
		list.performItemClick(null,
				list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(19, 0)), 0);
		Waits.until(activity::isFinishing);

		// This is the same code the located 广州 stores, and the result asks the caller to update
		// the weather.
		assertEquals("101280101", activity.getSharedPreferences("city_code", 0).getString("code", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("updateWeather", false));
	}
}
