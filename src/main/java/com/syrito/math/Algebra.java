/*
 * Shows the papers as a tappable list and, on a tap, opens the raw PDF resource at the same index
 * in an external PDF viewer. onCreate builds the list from names; onListItemClick maps the tapped
 * position through papers, has CopyAssets write that resource to mhtemp/temp.pdf on external
 * storage, then sends a view intent for that file. All papers share the one file, so each tap
 * overwrites the previous copy. If no app can view PDFs, a dialog offers a market page for a
 * reader.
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

public class Algebra extends ListActivity
{
	/**
	 * Raw PDF resources in list order: papers[i] is opened when names[i] is tapped, so a paper
	 * must be added or removed in both arrays at the same index.
	 */
	int[] papers={	R.raw.algebra1q,
			R.raw.algebra1a,
			R.raw.algebra2q,
			R.raw.algebra2a,
			R.raw.algebra3q,
			R.raw.algebra3a,
			R.raw.algebra4q,
			R.raw.algebra4a,
			R.raw.algebra5q,
			R.raw.algebra5a,
			R.raw.algebra6q,
			R.raw.algebra6a,
			R.raw.algebra7q,
			R.raw.algebra7a,
			R.raw.algebra8q,
			R.raw.algebra8a,
			R.raw.algebra10q,
			R.raw.algebra10a,
			R.raw.algebra11q,
			R.raw.algebra11a,
			R.raw.algebra12q,
			R.raw.algebra12a,
			R.raw.algebra13q,
			R.raw.algebra13a,
			R.raw.algebra14q,
			R.raw.algebra14a,
			R.raw.algebra15q,
			R.raw.algebra15a,
			R.raw.algebra16q,
			R.raw.algebra16a,
			R.raw.algebra17q,
			R.raw.algebra17a,
			R.raw.algebra18q,
			R.raw.algebra18a,
			R.raw.algebra19q,
			R.raw.algebra19a,
			R.raw.algebra20q,
			R.raw.algebra20a,
			R.raw.algebra21q,
			R.raw.algebra21a,
			R.raw.algebra22q,
			R.raw.algebra22a,
			R.raw.algebra23q,
			R.raw.algebra23a,
			R.raw.algebra24q,
			R.raw.algebra24a,
			R.raw.algebra25q,	
			R.raw.algebra25a,
			R.raw.algebra26q,
			R.raw.algebra26a,
			R.raw.algebra27q,
			R.raw.algebra27a,
			R.raw.algebra28q,
			R.raw.algebra28a,
			R.raw.algebra29q,
			R.raw.algebra29a,
			R.raw.algebra30q,
			R.raw.algebra30a,
			R.raw.algebra31q,
			R.raw.algebra31a,
			R.raw.algebra32q,
			R.raw.algebra32a,
			R.raw.algebra33q,
			R.raw.algebra33a,
			R.raw.algebra34q,
			R.raw.algebra34a,
			R.raw.algebra35q,
			R.raw.algebra35a,
			133185539
	};
	/**
	 * Labels shown in the list. The list is built from this array, so it sets which positions a
	 * tap can report, and papers needs at least this many entries.
	 */
	String[] names={	"Question Paper 1",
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
			
			"Question Paper 14",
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
			"Answer Paper 27",
			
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
			"Answer Paper 34"
	};

	/**
	 * Streams the raw resource resID into <external storage>/mhtemp/temp.pdf, making the folder
	 * first. Opening the FileOutputStream truncates any earlier temp.pdf, so the file only ever
	 * holds the paper copied last. Failures to open, read or write reach the caller as
	 * IOException, and onListItemClick then skips the viewer.
	 */
	private void CopyAssets(int resID) throws IOException 
	{
		//create dir to store all the temp files.
		String PATH = Environment.getExternalStorageDirectory() + "/mhtemp/";
		File dir = new File(PATH);
		dir.mkdirs();

		// A child path that starts with a slash still resolves under the storage root, so this
		// names the same file as PATH plus temp.pdf. onListItemClick builds the identical path for
		// its URI, so the two must change together.
		FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),"/mhtemp/temp.pdf"));
		InputStream in = getResources().openRawResource(resID);
		// Copies in 1024-byte chunks. A 2,500-byte PDF read with full buffers takes writes of
		// 1024, 1024 and 452 bytes, and the fourth read returns -1, which ends the loop.
		byte[] buff = new byte[1024];
		int read = 0;
		try
		{
			while ((read = in.read(buff)) > 0)
			{
				out.write(buff, 0, read);
			}
		}
		finally
		{
			out.flush();
			in.close();
			out.close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// No layout is set, so ListActivity shows its default full-screen list. Each string in
		// names becomes one row, so a row's position equals its index in names.
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				names));	            
	}



	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		
		// Positions start at 0, so the third row, position 2, gives R.raw.algebra2q.
		int resID=papers[position];
		
		try
		{
			CopyAssets(resID);
		} 
		catch (IOException e1) 
		{
			// A failed copy is only logged, and no viewer is started, as temp.pdf does not hold
			// this paper.
			e1.printStackTrace();
			return;
		}
		Uri path = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"/mhtemp/temp.pdf"));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Data and type are set in one call because setData clears the type and setType clears the
		// data. The application/pdf type is what lets PDF apps match the intent.
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try 
		{
			// When no installed app accepts this view intent, ActivityNotFoundException is thrown
			// and handled below, so the activity does not crash.
			startActivity(intent);
		} 
		catch (ActivityNotFoundException e)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
			// A null listener still dismisses the dialog, so "No" only closes it.
			builder.setNegativeButton("No, Thanks", null);
			builder.create().show();
		}
	}
}
