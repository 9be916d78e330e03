/*
 * Robolectric checks of two tab pages: HomeActivity must start MainActivity as soon as it is set
 * up, and CategoryActivity must put its page into the window.
 */
package com.zf.weatherclock.weather.app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.zf.weatherclock.weather.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	@Test
	public void homeOpensTheMainScreenAndCategoryShowsItsPage() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		assertEquals(MainActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		CategoryActivity category = Robolectric.setupActivity(CategoryActivity.class);
		// android.R.id.content holds what setContentView gave, so exactly one child means one page
		// view was set.
		assertEquals(1, ((ViewGroup) category.findViewById(android.R.id.content)).getChildCount());
	}
}
