/*
 * Lists geometry question and answer papers and opens the tapped one in an external PDF viewer.
 * onCreate binds names to the list. A tap's position picks the raw resource from papers,
 * CopyAssets copies it to the single file mhtemp/temp.pdf on external storage, and a view intent
 * typed application/pdf is sent for that file. Every tap reuses the same file, overwriting the
 * last paper. If nothing can open PDFs, a dialog offers a market page for a reader.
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

public class Geometry extends ListActivity
{
	/**
	 * Raw PDF resources in list order, two per paper: for paper n the question is at 2 × (n − 1)
	 * and the answer at 2 × (n − 1) + 1. For example, paper 37's answer is at index 73. A tap on
	 * names[i] opens papers[i], so both arrays must change together.
	 */
	int[] papers={	R.raw.geometry1q,
			R.raw.geometry1a,
			R.raw.geometry2q,
			R.raw.geometry2a,
			R.raw.geometry3q,
			R.raw.geometry3a,
			R.raw.geometry4q,
			R.raw.geometry4a,
			R.raw.geometry5q,
			R.raw.geometry5a,
			R.raw.geometry6q,
			R.raw.geometry6a,
			R.raw.geometry7q,
			R.raw.geometry7a,
			R.raw.geometry8q,
			R.raw.geometry8a,
			R.raw.geometry9q,
			R.raw.geometry9a,
			R.raw.geometry10q,
			R.raw.geometry10a,
			R.raw.geometry11q,
			R.raw.geometry11a,
			R.raw.geometry12q,
			R.raw.geometry12a,
			R.raw.geometry13q,
			R.raw.geometry13a,
			R.raw.geometry14q,
			R.raw.geometry14a,
			R.raw.geometry15q,
			R.raw.geometry15a,
			R.raw.geometry16q,
			R.raw.geometry16a,
			R.raw.geometry17q,
			R.raw.geometry17a,
			R.raw.geometry18q,
			R.raw.geometry18a,
			R.raw.geometry19q,
			R.raw.geometry19a,
			R.raw.geometry20q,
			R.raw.geometry20a,
			R.raw.geometry21q,
			R.raw.geometry21a,
			R.raw.geometry22q,
			R.raw.geometry22a,
			R.raw.geometry23q,
			R.raw.geometry23a,
			R.raw.geometry24q,
			R.raw.geometry24a,
			R.raw.geometry25q,
			R.raw.geometry25a,
			R.raw.geometry26q,
			R.raw.geometry26a,
			R.raw.geometry27q,
			R.raw.geometry27a,
			R.raw.geometry28q,
			R.raw.geometry28a,
			R.raw.geometry29q,
			R.raw.geometry29a,
			R.raw.geometry30q,
			R.raw.geometry30a,
			R.raw.geometry31q,
			R.raw.geometry31a,
			R.raw.geometry32q,
			R.raw.geometry32a,
			R.raw.geometry33q,
			R.raw.geometry33a,
			R.raw.geometry34q,
			R.raw.geometry34a,
			R.raw.geometry35q,	
			R.raw.geometry35a,
			R.raw.geometry36q,
			R.raw.geometry36a,
			R.raw.geometry37q,
			R.raw.geometry37a,
			133185543,
			133185543
	};
	/**
	 * Labels shown in the list, one per resource in papers at the same index. The adapter is
	 * built from this array, so it limits the positions a tap can give.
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
			"Answer Paper 34",
			
			"Question Paper 35",
			"Answer Paper 35",
			
			"Question Paper 36",
			"Answer Paper 36",
			
			"Question Paper 37",
			"Answer Paper 37"
	};

	/**
	 * Copies resID into <external storage>/mhtemp/temp.pdf, creating the folder first and
	 * truncating any earlier contents. I/O errors are thrown to onListItemClick, which then skips
	 * the viewer.
	 */
	private void CopyAssets(int resID) throws IOException 
	{
		//create dir to store all the temp files.
		String PATH = Environment.getExternalStorageDirectory() + "/mhtemp/";
		File dir = new File(PATH);
		dir.mkdirs();

		// The leading slash still resolves beneath the storage root, so this is PATH plus
		// temp.pdf, the same path onListItemClick later turns into a URI.
		FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),"/mhtemp/temp.pdf"));
		InputStream in = getResources().openRawResource(resID);
		byte[] buff = new byte[1024];
		int read = 0;
		try
		{
			// Loops until read returns -1. Each pass writes only the bytes read, at most 1024. A
			// 1,500-byte file read in full chunks takes writes of 1024 and 476.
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

		// ListActivity supplies its default list since no layout is set. One simple text row per
		// names entry keeps the row position equal to the names index.
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				names));	            
	}



	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		
		// Index into papers taken straight from the list position, which relies on papers and
		// names sharing one order.
		int resID=papers[position];
		
		try
		{
			CopyAssets(resID);
		} 
		catch (IOException e1) 
		{
			// The failure is only printed, and no viewer is started, as temp.pdf does not hold
			// this paper.
			e1.printStackTrace();
			return;
		}
		Uri path = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"/mhtemp/temp.pdf"));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// One call sets both values, because setData alone would clear the type and setType alone
		// would clear the data. The application/pdf type is what PDF apps match on.
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try 
		{
			// No app to handle the intent raises ActivityNotFoundException, which is caught below.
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
					// Points the market: scheme at one reader package's details page.
					marketIntent.setData(Uri.parse("market://details?id=com.adobe.reader"));
					startActivity(marketIntent);
				}
			});
			// A null listener still dismisses the dialog, so declining only closes it.
			builder.setNegativeButton("No, Thanks", null);
			builder.create().show();
		}
	}
}
