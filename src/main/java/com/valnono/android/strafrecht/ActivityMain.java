/*
 * Start screen that lists the content sets defined in the contentBaseNameList string array, whose
 * entries have the form base=title. The titles fill the list. A tap passes the matching base name,
 * taken from the same array in the same order, to ActivityViewTOC under the "baseName" extra. The
 * options menu toggles a stored night_mode flag, which this screen and the element view read
 * before building their views, and it also opens an about dialog.
 */
package com.valnono.android.strafrecht;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Vector;

public class ActivityMain extends ListActivity {
   
	/**
	 * Static, so the click listener's lookup by position reads the lists built by the latest
	 * onCreate; both vectors come from the same array, so their positions line up.
	 */
	static Vector<String> nameList=null;
	static Vector<String> baseNameList=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isNightModeOn = prefs.getBoolean("night_mode", false);	
		// The theme has to be set before super.onCreate, since views created afterwards take their
		// styling from it.
		if(isNightModeOn){
			setTheme(R.style.AppThemeNight);						
		}		
		super.onCreate(savedInstanceState);
        baseNameList=parseStringVector0(R.array.contentBaseNameList);
       	nameList=parseStringVector1(R.array.contentBaseNameList);             
        setListAdapter(new ArrayAdapter<String>(this,  R.layout.list_main, nameList));
    
        ListView listView = getListView();        
        listView.setTextFilterEnabled(true);        
        listView.setDividerHeight(3);
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	Intent intentTOC = new Intent(ActivityMain.this, ActivityViewTOC.class);
    		intentTOC.putExtra("baseName",  baseNameList.get(position));
    		startActivity(intentTOC);     
          }
        };

        listView.setOnItemClickListener(listener);
        AppRater.app_launched(this);
    }
        
	/**
	 * Maps base names to titles. Each entry needs an "=", and text after a second "=" is dropped,
	 * so "abc=Title=x" maps abc to "Title".
	 */
	public HashMap<String, String> parseStringHashMap(int stringHashMapResourceId) {
		String[] values = getResources().getStringArray(stringHashMapResourceId);

		HashMap<String, String> output = new HashMap<String, String>();

		for (String value : values) {
			String[] splitResult = value.split("=");
			output.put(splitResult[0], splitResult[1]);
		}

		return output;
	}
	
    /**
     * Takes the part before the first "=" of each entry, such as "abc" from "abc=Some title".
     */
    public Vector<String> parseStringVector0(int stringHashMapResourceId) {
            String[] values = getResources().getStringArray(stringHashMapResourceId);
            
            Vector<String> output = new Vector<String>();
            
            for (String value : values) {
                    String[] splitResult = value.split("=");
                    output.add(splitResult[0]);
            }            
            return output;
    }

	/**
	 * Takes the part after the first "=", such as "Some title"; an entry without "=" throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Vector<String> parseStringVector1(int stringHashMapResourceId) {
		String[] values = getResources().getStringArray(stringHashMapResourceId);		
		Vector<String> output = new Vector<String>();		
		for (String value : values) {
			String[] splitResult = value.split("=");
			output.add(splitResult[1]);
		}
		return output;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isNightModeOn = prefs.getBoolean("night_mode", false);
		MenuItem nightModeItem = menu.findItem(R.id.night_mode);
		// The check mark mirrors the stored flag, so the toggle below can read the current state
		// from the item.
		nightModeItem.setChecked(isNightModeOn);
		return true;
	}	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
	    switch (item.getItemId()) {
	        case R.id.night_mode:
	        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    		SharedPreferences.Editor editor = prefs.edit();
		        // A checked item means night mode is on, so this branch stores false and the other
		        // branch stores true.
		        if (item.isChecked()) {
		        	getApplication().setTheme(R.style.AppThemeNight);
		        	editor.putBoolean("night_mode", false);
					editor.apply();					
					item.setChecked(false);
		        }else {
		        	getApplication().setTheme(R.style.AppTheme);
		        	editor.putBoolean("night_mode", true);
					editor.apply();					
					item.setChecked(true);
		        }
		        // Restarting the activity lets onCreate apply the theme that matches the new flag.
		        finish();
		        startActivity(new Intent(this, getClass()));
		        break;								
			case R.id.about :
				AboutDialog about = new AboutDialog(this);
				about.setTitle(getResources().getString(R.string.about));
				about.show();
				break;
			}	
	        return true;
	}
}
