/*
 * Shows a list screen: each string in the options array becomes one row, inflated from option_row
 * with its text placed in option_txt.
 */
package com.valvovan.namokarmantra;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OptionScreen extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option_screen);
		ListView list = (ListView) findViewById(R.id.option_list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.option_row,
				R.id.option_txt, getResources().getStringArray(R.array.options)));
	}
}
