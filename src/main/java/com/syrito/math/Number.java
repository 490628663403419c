/*
 * Lists numbered question and answer papers and, when a row is tapped, copies that row's raw
 * resource to one shared file under external storage and asks the system to open it as a PDF.
 * onCreate fills the list from names, and onListItemClick maps the tapped position into papers,
 * calls CopyAssets, then starts a viewer on the copied file. Every tap overwrites the same file,
 * so the copy always has to finish before the viewer is launched. If no app can show PDFs, a
 * dialog offers to open a market listing for a reader instead.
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
import android.widget.ArrayAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Number extends ListActivity {

	@Override
	protected void onListItemClick(
			android.widget.ListView l, android.view.View v,
			int position, long id) {

		super.onListItemClick(l, v, position, id);

		// Row positions come from the adapter built on names, so papers must list its resources
		// in the same order, with even positions holding questions and odd positions holding
		// answers.
		int resID = papers[position];

		try {
			// The copy must finish before the viewer starts, because the viewer reads the file. If
			// the copy fails, the error is printed and no viewer is started.
			CopyAssets(resID);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		
		// This path is rebuilt here rather than shared with CopyAssets, so both places must name
		// the same file or the viewer opens a stale or missing copy.
		File file =
				new File(Environment.getExternalStorageDirectory(), 
						"/mhtemp/temp.pdf");

		// The viewer receives a file URI that points straight at external storage, so another app
		// has to be able to read that file.
		Uri path = Uri.fromFile(file);

		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		pdfIntent.setDataAndType(path, "application/pdf");
		// CLEAR_TOP only affects the task that the viewer activity runs in and has no effect on
		// this list.
		pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try {
			startActivity(pdfIntent);

		} catch (ActivityNotFoundException e) {

			// The system found no activity for the application/pdf type, so the user is asked
			// instead of the tap silently doing nothing.
			AlertDialog.Builder builder = new AlertDialog.Builder(Number.this);
			builder.setTitle("No PDF reader Found");
			builder.setMessage("Download one from Android Market?");

			builder.setPositiveButton("Yes, Please",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse("market://details?id=com.adobe.reader"));
					startActivity(marketIntent);
				}
			});
			// A null listener means "No, Thanks" only dismisses the dialog.
			builder.setNegativeButton("No, Thanks", null);
			builder.create().show();
		}
	}

	/**
	 * Each row position indexes this array directly, so an entry at position p is only reachable
	 * if names has at least p+1 rows.
	 */
	int papers[]={R.raw.number1q,R.raw.number1a,
			R.raw.number2q,R.raw.number2a,R.raw.number3q,R.raw.number3a,
			R.raw.number4q,R.raw.number4a,R.raw.number5q,R.raw.number5a,
			R.raw.number6q,R.raw.number6a,R.raw.number7q,R.raw.number7a,
			R.raw.number8q,R.raw.number8a,R.raw.number9q,R.raw.number9a,
			R.raw.number10q,R.raw.number10a,R.raw.number11q,R.raw.number11a,
			R.raw.number12q,R.raw.number12a,R.raw.number13q,R.raw.number13a,
			R.raw.number14q,R.raw.number14a,R.raw.number15q,R.raw.number15a,
			R.raw.number16q,R.raw.number16a,R.raw.number17q,R.raw.number17a,
			R.raw.number18q,R.raw.number18a,R.raw.number19q,R.raw.number19a,
			R.raw.number20q,R.raw.number20a,R.raw.number21q,R.raw.number21a,
			R.raw.number22q,R.raw.number22a,R.raw.number23q,R.raw.number23a,
			R.raw.number24q,R.raw.number24a,R.raw.number25q,R.raw.number25a,
			R.raw.number26q,R.raw.number26a,R.raw.number27q,R.raw.number27a,
			R.raw.number28q,R.raw.number28a,R.raw.number29q,R.raw.number29a,
			R.raw.number30q,R.raw.number30a,R.raw.number31q,R.raw.number31a,
			R.raw.number32q,R.raw.number32a,R.raw.number33q,R.raw.number33a,
			R.raw.number34q,R.raw.number34a,R.raw.number35q,R.raw.number35a,
			R.raw.number36q,R.raw.number36a,R.raw.number37q,R.raw.number37a,
			133185548,133185548};

	/**
	 * The adapter shows exactly these strings, so this array's length sets how many rows can be
	 * tapped.
	 */
	String names[]= {"Question Paper 1","Answer Paper 1",
			"Question Paper 2","Answer Paper 2",
			"Question Paper 3","Answer Paper 3",
			"Question Paper 4","Answer Paper 4",
			"Question Paper 5","Answer Paper 5",
			"Question Paper 6","Answer Paper 6",
			"Question Paper 7","Answer Paper 7",
			"Question Paper 8","Answer Paper 8",
			"Question Paper 9","Answer Paper 9",
			"Question Paper 10","Answer Paper 10",
			"Question Paper 11","Answer Paper 11",
			"Question Paper 12","Answer Paper 12",
			"Question Paper 13","Answer Paper 13",
			"Question Paper 14","Answer Paper 14",
			"Question Paper 15","Answer Paper 15",
			"Question Paper 16","Answer Paper 16",
			"Question Paper 17","Answer Paper 17",
			"Question Paper 18","Answer Paper 18",
			"Question Paper 19","Answer Paper 19",
			"Question Paper 20","Answer Paper 20",
			"Question Paper 21","Answer Paper 21",
			"Question Paper 22","Answer Paper 22",
			"Question Paper 23","Answer Paper 23",
			"Question Paper 24","Answer Paper 24",
			"Question Paper 25","Answer Paper 25",
			"Question Paper 26","Answer Paper 26",
			"Question Paper 27","Answer Paper 27",
			"Question Paper 28","Answer Paper 28",
			"Question Paper 29","Answer Paper 29",
			"Question Paper 30","Answer Paper 30",
			"Question Paper 31","Answer Paper 31",
			"Question Paper 32","Answer Paper 32",
			"Question Paper 33","Answer Paper 33",
			"Question Paper 34","Answer Paper 34",
			"Question Paper 35","Answer Paper 35",
			"Question Paper 36","Answer Paper 36",
			"Question Paper 37","Answer Paper 37"};

	/**
	 * Streams one raw resource into the shared temp file, truncating whatever an earlier tap left
	 * there.
	 */
	private void CopyAssets(int resID) throws IOException {

		String path = Environment.getExternalStorageDirectory() + "/mhtemp/";
		File dir = new File(path);
		// The result of mkdirs is not checked; if the folder is still missing, opening the output
		// stream throws an IOException that the caller catches.
		dir.mkdirs();

		FileOutputStream out = new FileOutputStream(new File(
				Environment.getExternalStorageDirectory(), "/mhtemp/temp.pdf"));
		InputStream in = getResources().openRawResource(resID);

		// The resource is copied in 1024-byte chunks, so a 2500-byte PDF is written as 1024, 1024
		// and then 452 bytes.
		byte[] buff = new byte[1024];
		int read = 0;

		try {
			// The loop ends when read returns -1 at the end of the resource.
			while ((read = in.read(buff)) > 0) {
				out.write(buff, 0, read);
			}

		} finally {
			// The output is flushed and both streams are closed even if a read or write fails
			// partway through.
			out.flush();
			in.close();
			out.close();

		}

	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// simple_list_item_1 shows one line of text per row, taken from names in array order.
		setListAdapter(new ArrayAdapter<String>(Number.this,
				android.R.layout.simple_list_item_1, names));
	}
}
