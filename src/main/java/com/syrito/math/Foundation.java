/*
 * Presents question and answer papers as a tappable list and opens the chosen one as a PDF.
 * onCreate feeds names into an ArrayAdapter. The tap position indexes papers, CopyAssets streams
 * that raw resource into the single shared file mhtemp/temp.pdf on external storage, and a view
 * intent with the application/pdf type is then sent for that file. Because every paper goes
 * through the same file, a new tap replaces the previous copy. When no app can view PDFs, a dialog
 * offers to open a market listing for a reader.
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

public class Foundation extends ListActivity
{
	/**
	 * Raw PDF resources in list order, so papers[i] is what a tap on names[i] opens, and any paper
	 * added or removed must change both arrays at the same index. For papers 1 to 12 the question
	 * sits at 2 × (n − 1) and the answer one after it. Papers 13 and 35 each have two question
	 * entries, which moves every later entry by one and then by two. For example, Answer Paper 60
	 * is at index 121, not 119.
	 */
	int[] papers={	R.raw.r1q,
					R.raw.r1a,
					R.raw.r2q,
					R.raw.r2a,
					R.raw.r3q,
					R.raw.r3a,
					R.raw.r4q,
					R.raw.r4a,
					R.raw.r5q,
					R.raw.r5a,
					R.raw.r6q,
					R.raw.r6a,
					R.raw.r7q,
					R.raw.r7a,
					R.raw.r8q,
					R.raw.r8a,
					R.raw.r9q,
					R.raw.r9a,
					R.raw.r10q,
					R.raw.r10a,
					
					R.raw.r11q,
					R.raw.r11a,
					
					R.raw.r12q,
					R.raw.r12a,
					
					R.raw.r13qi,
					R.raw.r13qii,
					R.raw.r13a,
					
					R.raw.r14q,
					R.raw.r14a,
					
					R.raw.r15q,
					R.raw.r15a,
					
					R.raw.r16q,
					R.raw.r16a,
					
					R.raw.r17q,
					R.raw.r17a,
					
					R.raw.r18q,
					R.raw.r18a,
					
					R.raw.r19q,
					R.raw.r19a,
					
					R.raw.r20q,
					R.raw.r20a,
					
					R.raw.r21q,
					R.raw.r21a,
					
					R.raw.r22q,
					R.raw.r22a,
					
					R.raw.r23q,
					R.raw.r23a,
					
					R.raw.r24q,
					R.raw.r24a,
					
					R.raw.r25q,
					R.raw.r25a,
					
					R.raw.r26q,
					R.raw.r26a,
					
					R.raw.r27q,
					R.raw.r27a,
					
					R.raw.r28q,
					R.raw.r28a,
					
					R.raw.r29q,
					R.raw.r29a,
					
					R.raw.r30q,
					R.raw.r30a,
					
					R.raw.r31q,
					R.raw.r31a,
					
					R.raw.r32q,
					R.raw.r32a,
					
					R.raw.r33q,
					R.raw.r33a,
					
					R.raw.r34q,
					R.raw.r34a,
					
					R.raw.r35q,
					R.raw.r35q1,
					R.raw.r35a,
					
					R.raw.r36q,
					R.raw.r36a,
					
					R.raw.r37q,
					R.raw.r37a,
					
					R.raw.r38q,
					R.raw.r38a,
					
					R.raw.r39q,
					R.raw.r39a,
					
					R.raw.r40q,
					R.raw.r40a,
					
					R.raw.r41q,
					R.raw.r41a,
					
					R.raw.r42q,
					R.raw.r42a,
					
					R.raw.r43q,
					R.raw.r43a,
					
					R.raw.r44q,
					R.raw.r44a,
					
					R.raw.r45q,
					R.raw.r45a,
					
					R.raw.r46q,
					R.raw.r46a,
					
					R.raw.r47q,
					R.raw.r47a,
					
					R.raw.r48q,
					R.raw.r48a,
					
					R.raw.r49q,
					R.raw.r49a,
					
					R.raw.r50q,
					R.raw.r50a,
					
					R.raw.r51q,
					R.raw.r51a,
					
					R.raw.r52q,
					R.raw.r52a,
					
					R.raw.r53q,
					R.raw.r53a,
					
					R.raw.r54q,
					R.raw.r54a,
					
					R.raw.r55q,
					R.raw.r55a,
					
					R.raw.r56q,
					R.raw.r56a,
					
					R.raw.r57q,
					R.raw.r57a,
					
					R.raw.r58q,
					R.raw.r58a,
					
					R.raw.r59q,
					R.raw.r59a,
					
					R.raw.r60q,
					R.raw.r60a,
					
					133185556,
					133185556
			};
	/**
	 * Labels in the same order as papers, including the split "13 I"/"13 II" and "35 I"/"35 II"
	 * entries. The list is built from this array, so only its indexes can come back as a tap
	 * position.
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
			
			"Question Paper 13 I",
			"Question Paper 13 II",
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
			
			"Question Paper 35 I",
			"Question Paper 35 II",
			"Answer Paper 35",
			
			"Question Paper 36",
			"Answer Paper 36",
			
			"Question Paper 37",
			"Answer Paper 37",
			
			"Question Paper 38",
			"Answer Paper 38",
			
			"Question Paper 39",
			"Answer Paper 39",
			
			"Question Paper 40",
			"Answer Paper 40",
			
			"Question Paper 41",
			"Answer Paper 41",
			
			"Question Paper 42",
			"Answer Paper 42",
			
			"Question Paper 43",
			"Answer Paper 43",
			
			"Question Paper 44",
			"Answer Paper 44",
			
			"Question Paper 45",
			"Answer Paper 45",
			
			"Question Paper 46",
			"Answer Paper 46",
			
			"Question Paper 47",
			"Answer Paper 47",
			
			"Question Paper 48",
			"Answer Paper 48",
			
			"Question Paper 49",
			"Answer Paper 49",
			
			"Question Paper 50",
			"Answer Paper 50",
			
			"Question Paper 51",
			"Answer Paper 51",
			
			"Question Paper 52",
			"Answer Paper 52",
			
			"Question Paper 53",
			"Answer Paper 53",
			
			"Question Paper 54",
			"Answer Paper 54",
			
			"Question Paper 55",
			"Answer Paper 55",
			
			"Question Paper 56",
			"Answer Paper 56",
			
			"Question Paper 57",
			"Answer Paper 57",
			
			"Question Paper 58",
			"Answer Paper 58",
			
			"Question Paper 59",
			"Answer Paper 59",
			
			"Question Paper 60",
			"Answer Paper 60"
			
	};

	/**
	 * Writes the raw resource resID byte for byte to <external storage>/mhtemp/temp.pdf, creating
	 * the mhtemp folder if needed. The output stream truncates whatever temp.pdf held, so only the
	 * latest paper remains. An IOException from opening, reading or writing goes to
	 * onListItemClick, which then returns without launching a viewer.
	 */
	private void CopyAssets(int resID) throws IOException 
	{
		//create dir to store all the temp files.
		String PATH = Environment.getExternalStorageDirectory() + "/mhtemp/";
		File dir = new File(PATH);
		// The result is ignored. It is false whether the folder already exists or cannot be made,
		// and in the second case opening the output stream below fails with an IOException
		// instead.
		dir.mkdirs();

		// The leading slash in the child still resolves under the storage root, giving the same
		// file as PATH plus temp.pdf. onListItemClick builds this exact path again for the
		// viewer's URI.
		FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),"/mhtemp/temp.pdf"));
		InputStream in = getResources().openRawResource(resID);
		// Fixed 1 KB buffer. For example, a 3,000-byte PDF read in full chunks is written as 1024,
		// 1024 and 952 bytes before read returns -1.
		byte[] buff = new byte[1024];
		int read = 0;
		try
		{
			// read can return fewer bytes than the buffer holds, so only that count is written. A
			// return of -1 at end of stream stops the loop.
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

		// Without setContentView, ListActivity supplies its own full-screen list. The platform's
		// one-line text row is used for each string in names, so row position and names index
		// match.
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				names));	            
	}



	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		
		// position comes from the adapter over names, so it is valid there. It maps to a resource
		// only because papers keeps the same order.
		int resID=papers[position];
		
		try
		{
			CopyAssets(resID);
		} 
		catch (IOException e1) 
		{
			// The error is logged and not shown, and no viewer is launched, as temp.pdf does not
			// hold this paper.
			e1.printStackTrace();
			return;
		}
		// This file URI must point at the same temp.pdf that CopyAssets has just finished writing.
		// The copy runs first because the intent carries only the location, not the bytes.
		Uri path = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"/mhtemp/temp.pdf"));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try 
		{
			// Throws ActivityNotFoundException if no installed app handles a PDF view intent. The
			// catch turns that into a prompt instead of a crash.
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
					// Uses the market: scheme to open the details page of one specific reader
					// package.
					marketIntent.setData(Uri.parse("market://details?id=com.adobe.reader"));
					startActivity(marketIntent);
				}
			});
			// Passing null still lets the button dismiss the dialog, so "No" just closes it.
			builder.setNegativeButton("No, Thanks", null);
			builder.create().show();
		}
	}
}
