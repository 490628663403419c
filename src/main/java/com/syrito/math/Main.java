/*
 * Shows the topic names as a plain list and, on a tap, starts the screen class at the same index.
 */
package com.syrito.math;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher screen: lists the five topics and opens the screen of the one tapped.
 */
public class Main extends ListActivity
{
	/** Screens in the same order as names. */
	Class<?>[] classes={Number.class, Algebra.class, Geometry.class, Stats.class, Foundation.class};

	/**
	 * Row labels; entry i must match classes[i], because a tap on row i starts classes[i].
	 */
	String[] names={"Number", "Algebra", "Geometry", "Stats", "Foundation"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1,
				names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		// The tapped row's index selects the screen from classes.
		startActivity(new Intent(this, classes[position]));
	}
}
