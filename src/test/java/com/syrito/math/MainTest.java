/*
 * Checks through Robolectric that the launcher lists the five topics in order and that tapping one
 * starts that topic's screen.
 */
package com.syrito.math;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	@Test
	public void launcherListsTopicsAndOpensTheTappedOne() throws Exception
	{
		ListActivity main = Start.launch();
		String[] topics = {"Number", "Algebra", "Geometry", "Stats", "Foundation"};
		assertEquals(topics.length, main.getListAdapter().getCount());
		for (int i = 0; i < topics.length; i++)
		{
			assertEquals(topics[i], main.getListAdapter().getItem(i));
		}
		Start.tap(main, "Stats");
		// The tap only records the started intent, and its component class name tells which screen
		// would open.
		assertEquals(Stats.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
