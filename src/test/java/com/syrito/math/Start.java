/*
 * Lets a developer walk the app from the command line. launch resolves the manifest's launcher
 * screen, tap clicks a row by its text, and run follows each resulting intent, printing either the
 * next screen or the file a paper was written to. MainTest and PapersTest reuse launch and tap.
 */
package com.syrito.math;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListAdapter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric the way a launcher does, prints the rows of its screen, then taps
 * the rows named in -Dtap (comma separated) in turn. The plain test run leaves this class out:
 * mvn -q test -Dtest=Start -Dtap="Stats,Question Paper 15"
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void run() throws Exception
	{
		ListActivity screen = launch();
		print(screen);
		String taps = System.getProperty("tap", "");
		// Labels are split on bare commas and not trimmed, so -Dtap="Stats, Question Paper 15"
		// looks for a row " Question Paper 15" and throws.
		for (String label : taps.isEmpty() ? new String[0] : taps.split(","))
		{
			System.out.println("> tap " + label);
			Intent sent = shadowOf(tap(screen, label)).getNextStartedActivity();
			// An explicit component means another screen; otherwise the intent is the PDF view
			// request, and its data is the copied file.
			if (sent.getComponent() != null)
			{
				screen = open(sent);
				print(screen);
			}
			else
			{
				File file = new File(sent.getData().getPath());
				System.out.println("wrote " + file + " (" + file.length() + " bytes)");
				System.out.println("sent " + sent.getAction() + " " + sent.getData() + " " + sent.getType());
			}
		}
	}

	/** Resolves the package's launch intent through the manifest and starts that screen. */
	static ListActivity launch() throws ClassNotFoundException
	{
		return open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.syrito.math"));
	}

	static ListActivity open(Intent intent) throws ClassNotFoundException
	{
		Class<? extends Activity> screen =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs the lifecycle through resume, so the list adapter exists; the cast fails for
		// a screen that is not a ListActivity.
		return (ListActivity) Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the row that shows label, as a user would, and returns the screen. */
	static ListActivity tap(ListActivity screen, String label)
	{
		ListAdapter rows = screen.getListAdapter();
		for (int i = 0; i < rows.getCount(); i++)
		{
			if (label.equals(rows.getItem(i)))
			{
				// The click goes through the list view's click listener, which calls
				// onListItemClick; if labels repeat, the first matching row is the one tapped.
				screen.getListView().performItemClick(null, i, rows.getItemId(i));
				return screen;
			}
		}
		throw new IllegalArgumentException("no row " + label + " on " + screen.getClass().getSimpleName());
	}

	private static void print(ListActivity screen)
	{
		ListAdapter rows = screen.getListAdapter();
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + rows.getCount() + " rows");
		for (int i = 0; i < rows.getCount(); i++)
		{
			System.out.println(rows.getItem(i));
		}
	}
}
