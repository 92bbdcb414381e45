/*
 * Shows one element of a text base as HTML in a WebView and lets the user step to neighbouring
 * blocks and share the current element. onCreate rebuilds the starting SearchElement from the
 * item1 to item5 and blockNum extras sent by ActivityViewTOC and displays it. The forward and
 * backward buttons then fetch block currentBlockNum plus or minus one through a
 * CustomSearchManager created on the first press. currentBlockNum and currentElement are the
 * shared state: every display goes through showElement, which records the element the share menu
 * later reads.
 */
package com.valnono.android.strafrecht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.valnono.android.search.CustomSearchManager;
import com.valnono.android.search.SearchElement;

import java.io.IOException;
import java.util.HashMap;

/**
 * This view represents one element.
 * 
 * @see SearchElement
 */
public class ActivityViewElementNav extends Activity 
{
	/** The ID of the text database. */
	String baseName;
	/** Current block's ID, reference to database. */
	int currentBlockNum;
	/** The element, that is shown at a moment. */
	SearchElement currentElement;
	/** Instance of CustomSearchManager, that provides access to the database. */
	CustomSearchManager aSearchManager;
	/** Button to show the next element. */
	Button buttonForward;
	/** Button to show the previous element. */
	Button buttonBackward;
	/** "Night mode" */
	boolean AppThemeNight = false;
	/**
	 * Called when the activity is first created. 
	 * Loads the theme, reads the element from the intent and shows it.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		/** Used to read application settings. */
		SharedPreferences	aSharedPrefs;
		boolean isNightModeOn = false;
		
		// Applying theme is here
		aSharedPrefs	= PreferenceManager.getDefaultSharedPreferences(this);
		isNightModeOn	= aSharedPrefs.getBoolean("night_mode", false);
		
		if(isNightModeOn) // "night mode" setting is on
		{
			this.setTheme(R.style.AppThemeNight);
			// The page colours are written into the HTML by showElement, which reads this flag;
			// the style alone does not colour the WebView content.
			this.AppThemeNight = true;
		}
		
		// GUI
		aSearchManager = null;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewelementnav);
		
		Intent  aIntent = getIntent();
		
		
		baseName = aIntent.getStringExtra("baseName");
    	if (baseName != null) 
    	{
    		HashMap<String, String> nameBaseNameList 	= parseStringHashMap(R.array.contentBaseNameList);
    		String 					name 				= nameBaseNameList.get(baseName);
    		
    		if (name != null)
    			setTitle(name);
    	}
		String item1, item2, item3, item4;
		String item5;   // HTML body of the element
		
    	item1 = aIntent.getStringExtra("item1");
    	item2 = aIntent.getStringExtra("item2");
    	item3 = aIntent.getStringExtra("item3");
    	item4 = aIntent.getStringExtra("item4");
    	item5 = aIntent.getStringExtra("item5");
    	
    	// A missing blockNum extra gives 0.
    	currentBlockNum = aIntent.getIntExtra("blockNum", 0);
    	
    	SearchElement aElement = new SearchElement(
			item1, item2,
			item3, item4, item5,
			currentBlockNum
		);
    	// Then, show the search result.
    	showElement(aElement);

		// Set behavior the button.
		buttonForward = (Button) findViewById(R.id.foreward);
		buttonForward.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				/* Show the next block. */
				if (aSearchManager == null) 
				{
					try 
					{
						// The manager is created on the first button press and then reused by both
						// buttons; if the constructor throws it stays null, the press leaves the
						// page as it is, and the next press tries to create it again.
						aSearchManager = new CustomSearchManager(baseName, getApplicationContext());
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					} 
					catch (ClassNotFoundException e) 
					{
						e.printStackTrace();
					}
				}
				if (aSearchManager == null)
					return;
				try 
				{
					// From block 12 this requests 13; currentBlockNum is then taken from the
					// returned element rather than from the requested number, so the position
					// follows whatever block fetchBlock returned.
					SearchElement aElement = aSearchManager.fetchBlock(currentBlockNum + 1);
					currentBlockNum = aElement.blockNum;
					showElement(aElement);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				} catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
				}
			} 
		});
		// Set behavior the button.
		buttonBackward = (Button) findViewById(R.id.backward);
		buttonBackward.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				/* Show the previous block. */
				if (aSearchManager == null) 
				{
					try 
					{
						aSearchManager = new CustomSearchManager(baseName, getApplicationContext());
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					} 
					catch (ClassNotFoundException e) 
					{
						e.printStackTrace();
					}
				}
				if (aSearchManager == null)
					return;
				try 
				{
					// Mirror of the forward step: from block 12 this requests 11.
					SearchElement aElement = aSearchManager.fetchBlock(currentBlockNum - 1);
					currentBlockNum = aElement.blockNum;
					showElement(aElement);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				} 
				catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
				}
			} 
		});
	}

	public void showElement(SearchElement aElement) 
	{
		// Stored before rendering so the share action always uses the element on screen.
		currentElement = aElement;
		
		WebView aWebView;
		
		aWebView = (WebView) findViewById(R.id.item5);
		// Night mode uses white text on black, otherwise black text on light grey; item3 and item4
		// become centred headings and item5 is inserted as raw HTML. The trailing line breaks
		// leave blank space below the text, and the base URL is null.
		if(this.AppThemeNight)
			aWebView.loadDataWithBaseURL(
				null,
				"<html><head></head><body bgcolor=\"#000000\" text=\"#FFFFFF\" style=\"text-align:justify;\">" +
				"<h3 style=\"text-align:center;\">" + aElement.item3 + "</h3>" +
				"<h3 style=\"text-align:center;\">" + aElement.item4 + "</h3>" +
				 aElement.item5 +
				"</br></br></br></br></br></body></html>",
				"text/html",
				"UTF-8",
				null
			);
		else
			aWebView.loadDataWithBaseURL(
				null,
				"<html><head></head><body bgcolor=\"#F3F3F3\" text=\"#000000\" style=\"text-align:justify;\">" +
				"<h3 style=\"text-align:center;\">" + aElement.item3 + "</h3>" +
				"<h3 style=\"text-align:center;\">" + aElement.item4 + "</h3>" +
				 aElement.item5 +
				"</br></br></br></br></br></body></html>",
				"text/html",
				"UTF-8",
				null
			);
	}

	
	/**
	 * Same key=value parsing as in ActivityViewElementList, used here only to map baseName to the
	 * window title.
	 */
	public HashMap<String, String> parseStringHashMap(int stringHashMapResourceId)
	{
		String[] 					stringArray = getResources().getStringArray(stringHashMapResourceId);
		HashMap<String, String> 	output 		= new HashMap<String, String>();
		
		for( String  value : stringArray )
		{
			String[] obj = value.split("=");
			output.put(obj[0], obj[1]);
		}
		return output;
	}
	
	// This method is called once when the menu is created.
	@Override public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate a menu from XML resource
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.viewelement, menu);
		return true;
	}

	
	@Override public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case R.id.share_with:
			{
				Intent aIntent = new Intent();
		        aIntent.setAction ( Intent.ACTION_SEND );
		        // The subject is the two headings joined by a space.
		        aIntent.putExtra (
		        	Intent.EXTRA_SUBJECT,
		        	currentElement.item3 + " " + currentElement.item4
		        );
		        aIntent.putExtra (
		        	Intent.EXTRA_TEXT, 			
		        	"<html>" +
		        	"<head>" +
		        	"</head>" +
		        	"<body>" +
		        	"<h3 style=\"text-align:center;\">" + currentElement.item3 + "</h3>" +
		        	"<h3 style=\"text-align:center;\">" + currentElement.item4 + "</h3>" +
		        	currentElement.item5 +
		        	"</br>" +
		        	"</body>" +
		        	"</html>"
		        );
		        // The type is text/plain, so receiving apps get the HTML markup as literal text.
		        aIntent.setType ( "text/plain" );
		        // Show application chooser
		        ActivityViewElementNav.this.startActivity(Intent.createChooser(
		        	aIntent,
		        	getResources().getText(R.string.share_with)
		        ));
				break;
			}
		}
		// true is returned for every item, including ones not handled by the switch.
		return true;
	}
}
