/*
 * Drives each topic screen through Robolectric by tapping rows by label, then checks the view
 * intent and the PDF written to the shared temp file. Other cases cover the no-viewer dialog, that
 * every row's paper id names a raw resource, and that a failed copy prints its exception and
 * starts nothing. Each case builds its screens fresh, and Start.tap finds the row.
 */
package com.syrito.math;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PapersTest
{
	/**
	 * Every topic screen; the loop tests run the same checks on each.
	 */
	private static final List<Class<? extends ListActivity>> SCREENS =
			Arrays.asList(Number.class, Algebra.class, Geometry.class, Stats.class, Foundation.class);

	/**
	 * The one file every screen is expected to write the chosen paper to, so each tap overwrites
	 * the last.
	 */
	private final File temp = new File(Environment.getExternalStorageDirectory(), "mhtemp/temp.pdf");

	@Test
	public void numberOpensTappedPaper() throws Exception
	{
		assertOpens(Number.class, 74, "Answer Paper 37", "number37a");
	}

	@Test
	public void algebraOpensTappedPaper() throws Exception
	{
		assertOpens(Algebra.class, 68, "Question Paper 9", "algebra10q");
	}

	@Test
	public void geometryOpensTappedPaper() throws Exception
	{
		assertOpens(Geometry.class, 74, "Answer Paper 5", "geometry5a");
	}

	@Test
	public void statsOpensTappedPaper() throws Exception
	{
		assertOpens(Stats.class, 70, "Question Paper 15", "stats15q");
		assertOpens(Stats.class, 70, "Answer Paper 28", "stats28a");
	}

	@Test
	public void foundationOpensTappedPaper() throws Exception
	{
		assertOpens(Foundation.class, 122, "Question Paper 35 II", "r35q1");
	}

	/**
	 * rows is the expected list length, label is the row text to tap, and paper is the Title the
	 * written PDF must carry. For example, Algebra's "Question Paper 9" must yield a PDF titled
	 * algebra10q, so a label and its resource name need not share a number.
	 */
	private void assertOpens(Class<? extends ListActivity> screen, int rows, String label, String paper)
			throws Exception
	{
		ListActivity activity = Robolectric.buildActivity(screen).setup().get();
		assertEquals(rows, activity.getListAdapter().getCount());
		Intent sent = shadowOf(Start.tap(activity, label)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals(Uri.fromFile(temp), sent.getData());
		assertEquals("application/pdf", sent.getType());
		// Searches the raw bytes, read as ASCII, for the PDF info dictionary's Title entry to tell
		// which paper was copied.
		assertTrue(new String(Files.readAllBytes(temp.toPath()), US_ASCII).contains("/Title (" + paper + ")"));
	}

	@Test
	public void withoutViewerDialogOffersStorePage()
	{
		for (Class<? extends ListActivity> screen : SCREENS)
		{
			// With activity checking on, starting an intent that nothing handles throws, and the
			// screen must answer with the dialog.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			ListActivity activity = Start.tap(Robolectric.buildActivity(screen).setup().get(), "Question Paper 1");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("No PDF reader Found", shadowOf(dialog).getTitle());
			assertEquals("No, Thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());

			// Tapping again after the dismissal shows a new dialog, which getLatestAlertDialog
			// then returns.
			Start.tap(activity, "Question Paper 1");
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Checking is turned off before the positive click, so the store-page intent is
			// recorded instead of throwing.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
			assertEquals("Yes, Please", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent market = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals(Uri.parse("market://details?id=com.adobe.reader"), market.getData());
		}
	}

	@Test
	public void everyRowOpensAPaperThatExists() throws Exception
	{
		for (Class<? extends ListActivity> screen : SCREENS)
		{
			ListActivity activity = Robolectric.buildActivity(screen).setup().get();
			// Read by reflection; the array needs at least one entry per row, or the index below
			// throws.
			int[] papers = (int[]) screen.getDeclaredField("papers").get(activity);
			for (int row = 0; row < activity.getListAdapter().getCount(); row++)
			{
				// Throws when no resource has the id; the R field of that name must hold the same id.
				String paper = activity.getResources().getResourceEntryName(papers[row]);
				assertEquals(screen.getSimpleName() + " row " + row,
						papers[row], R.raw.class.getField(paper).getInt(null));
			}
		}
	}

	@Test
	public void failedCopyIsPrintedAndStartsNoViewer() throws Exception
	{
		// Makes the storage directory, then creates mhtemp as an ordinary file, so opening
		// mhtemp/temp.pdf for writing fails with FileNotFoundException.
		temp.getParentFile().getParentFile().mkdirs();
		assertTrue(temp.getParentFile().createNewFile());
		PrintStream err = System.err;
		try
		{
			for (Class<? extends ListActivity> screen : SCREENS)
			{
				ByteArrayOutputStream printed = new ByteArrayOutputStream();
				// Captures System.err so the printed stack trace can be searched; autoflush makes
				// each printed line reach the buffer at once.
				System.setErr(new PrintStream(printed, true));
				ListActivity activity = Start.tap(Robolectric.buildActivity(screen).setup().get(), "Answer Paper 1");
				assertTrue(printed.toString().contains("FileNotFoundException"));
				assertNull(shadowOf(activity).getNextStartedActivity());
			}
		}
		finally
		{
			// Restored even on failure, so later tests print to the real stream.
			System.setErr(err);
		}
	}
}
