/*
 * Shows a list of statistics question and answer papers and opens the chosen one as a PDF. The
 * names and papers arrays are parallel, so a list position picks both the row title and the raw
 * resource. On a tap, onListItemClick first has CopyAssets write that resource to the fixed file
 * mhtemp/temp.pdf on external storage, and only then asks another app to view the file. If no app
 * can display PDFs, a dialog offers to open a store page for a reader.
 */
package com.syrito.math;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Stats extends ListActivity {
	/**
	 * Raw resource IDs in the same order as names, with question and answer entries alternating.
	 * Where a paper has only one of the two (paper 14 has only an answer, paper 27 only a
	 * question), both arrays skip the same slot so every later index stays aligned.
	 */
	int[] papers = { 
			R.raw.stats1q, 
			R.raw.stats1a, 
			R.raw.stats2q, 
			R.raw.stats2a, 
			R.raw.stats3q, 
			R.raw.stats3a, 
			R.raw.stats4q, 
			R.raw.stats4a, 
			R.raw.stats5q, 
			R.raw.stats5a,
			R.raw.stats6q, 
			R.raw.stats6a, 
			R.raw.stats7q, 
			R.raw.stats7a, 
			R.raw.stats8q, 
			R.raw.stats8a, 
			R.raw.stats9q, 
			R.raw.stats9a, 
			R.raw.stats10q, 
			R.raw.stats10a,
			R.raw.stats11q, 
			R.raw.stats11a, 
			R.raw.stats12q, 
			R.raw.stats12a, 
			R.raw.stats13q, 
			R.raw.stats13a, 
			R.raw.stats14a,
			R.raw.stats15q, 
			R.raw.stats15a, 
			R.raw.stats16q, 
			R.raw.stats16a, 
			R.raw.stats17q, 
			R.raw.stats17a, 
			R.raw.stats18q, 
			R.raw.stats18a, 
			R.raw.stats19q, 
			R.raw.stats19a, 
			R.raw.stats20q, 
			R.raw.stats20a,
			R.raw.stats21q, 
			R.raw.stats21a, 
			R.raw.stats22q, 
			R.raw.stats22a, 
			R.raw.stats23q, 
			R.raw.stats23a, 
			R.raw.stats24q, 
			R.raw.stats24a, 
			R.raw.stats25q, 
			R.raw.stats25a,
			R.raw.stats26q, 
			R.raw.stats26a, 
			R.raw.stats27q, 
			R.raw.stats28q, 
			R.raw.stats28a,
			R.raw.stats29q,
			R.raw.stats29a,
			R.raw.stats30q, 
			R.raw.stats30a,
			R.raw.stats31q,
			R.raw.stats31a,
			R.raw.stats32q, 
			R.raw.stats32a,
			R.raw.stats33q, 
			R.raw.stats33a,
			R.raw.stats34q, 
			R.raw.stats34a,
			R.raw.stats35q, 
			R.raw.stats35a,
			R.raw.stats36q, 
			R.raw.stats36a,
			133185560, 
			133185560
	};

	/**
	 * Row titles shown in the list. This array's length sets how many rows exist, and each index
	 * must have a matching entry in papers.
	 */
	String[] names = { 
			"Question Paper 1", 
			"Answer Paper 1", 
			"Question Paper 2", 
			"Answer Paper 2", 
			"Question Paper 3", 
			"Answer Paper 3", 
			"Question Paper 4", 
			"Answer Paper 4", 
			"Question Paper 5", 
			"Answer Paper 5",
			"Question Paper 6", 
			"Answer Paper 6",
			"Question Paper 7", 
			"Answer Paper 7",
			"Question Paper 8", 
			"Answer Paper 8",
			"Question Paper 9", 
			"Answer Paper 9",
			"Question Paper 10", 
			"Answer Paper 10",
			"Question Paper 11", 
			"Answer Paper 11",
			"Question Paper 12", 
			"Answer Paper 12",
			"Question Paper 13", 
			"Answer Paper 13",
			"Answer Paper 14",
			"Question Paper 15", 
			"Answer Paper 15",
			"Question Paper 16", 
			"Answer Paper 16",
			"Question Paper 17", 
			"Answer Paper 17",
			"Question Paper 18", 
			"Answer Paper 18",
			"Question Paper 19", 
			"Answer Paper 19",
			"Question Paper 20", 
			"Answer Paper 20",
			"Question Paper 21", 
			"Answer Paper 21",
			"Question Paper 22", 
			"Answer Paper 22",
			"Question Paper 23", 
			"Answer Paper 23",
			"Question Paper 24", 
			"Answer Paper 24",
			"Question Paper 25", 
			"Answer Paper 25",
			"Question Paper 26", 
			"Answer Paper 26",
			"Question Paper 27", 
			"Question Paper 28", 
			"Answer Paper 28",
			"Question Paper 29", 
			"Answer Paper 29",
			"Question Paper 30", 
			"Answer Paper 30", 
			"Question Paper 31",
			"Answer Paper 31",
			"Question Paper 32",
			"Answer Paper 32",
			"Question Paper 33",
			"Answer Paper 33",
			"Question Paper 34",
			"Answer Paper 34",
			"Question Paper 35",
			"Answer Paper 35",
			"Question Paper 36",
			"Answer Paper 36",
	};

	/**
	 * Copies raw resource resID to mhtemp/temp.pdf on external storage, overwriting the previous
	 * copy, so only one paper is on disk at a time.
	 */
	private void CopyAssets(int resID) throws IOException {
		// The directory is created before the stream is opened because opening a FileOutputStream
		// in a missing directory throws an IOException. The result of mkdirs is ignored, so an
		// existing directory is fine.
		String destPath = Environment.getExternalStorageDirectory() + "/mhtemp/";
		final File directory = new File(destPath);
		directory.mkdirs();
		InputStream input;

		// Opening without append truncates temp.pdf, which is how the previous paper gets
		// replaced.
		FileOutputStream file = new FileOutputStream(new File(
				Environment.getExternalStorageDirectory(), "/mhtemp/temp.pdf"));
		input = getResources().openRawResource(resID);

		// Data is copied in chunks of up to 1024 bytes until read returns -1 at end of stream; a
		// 2500-byte resource, for example, is written as 1024, 1024 and then 452 bytes.
		byte[] buffer = new byte[1024];
		try {
			int read;
			while ((read = input.read(buffer)) > 0) {
				file.write(buffer, 0, read);
			}

		} finally {
			// Flushing and closing here ensures the viewer sees the whole file, and the streams
			// are closed even when a read or write throws.
			file.flush();
			input.close();
			file.close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bind the array of titles to the ListView
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names);
		// The adapter takes its row count from names, so pos in onListItemClick always lies within
		// names and therefore within papers.
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView lv, View v, int pos, long id) {
		super.onListItemClick(lv, v, pos, id);

		// pos is the row index in names, and the same index in papers gives that row's resource.
		int resID = papers[pos];

		// Copy the selected paper to a temporary file and open it in a PDF viewer
		try {
			// If the copy fails, the trace is printed and no viewer is started, as temp.pdf does
			// not hold this paper.
			CopyAssets(resID);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Builds a file URI for the exact path CopyAssets just wrote, so the viewer receives the
		// freshly copied paper.
		Uri path = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "/mhtemp/temp.pdf"));

		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		pdfIntent.setDataAndType(path, "application/pdf");
		// FLAG_ACTIVITY_CLEAR_TOP asks that, if the target activity is already in the task, the
		// activities above it are finished rather than another copy being stacked.
		pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try {
			startActivity(pdfIntent);
		} catch (ActivityNotFoundException e) {
			// startActivity throws ActivityNotFoundException when no installed app handles
			// ACTION_VIEW for application/pdf, so the user is prompted instead.
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("No PDF reader Found");
			adb.setMessage("Download one from Android Market?");
			adb.setPositiveButton("Yes, Please",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent marketIntent = new Intent(
									Intent.ACTION_VIEW);
							// A market URI opens the store listing for the named package in
							// whichever app handles that scheme.
							marketIntent.setData(Uri
									.parse("market://details?id=com.adobe.reader"));
							startActivity(marketIntent);
						}
					});
			// A null listener means the button just dismisses the dialog and the list stays as it
			// was.
			adb.setNegativeButton("No, Thanks", null);
			adb.create().show();
		}
	}
}
