/*
 * Start screen for one text base, listing its table of contents and offering a free-text word
 * search. onCreate applies the theme and sets the title. It creates one CustomSearchManager for
 * baseName and fills two parallel vectors from the raw resource baseName_toc: titles for the list,
 * block numbers for lookup. Tapping a title fetches that block and opens ActivityViewElementNav
 * with its fields as extras. The Search button passes the text to showResults, which checks word
 * lengths, runs findWords and opens ActivityViewElementList with the hits. Both paths rely on the
 * manager created in onCreate, and do nothing without it.
 */
package com.valnono.android.strafrecht;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.valnono.android.search.CustomSearchManager;
import com.valnono.android.search.SearchElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * This class represents the component to view Table Of Content. 
 * The content is read from the raw resource "baseName_toc"; each line holds
 * a title and a block number separated by a tab.
 * 
 * @see CustomSearchManager
 */
public class ActivityViewTOC extends ListActivity 
{
	/** Titles of the table of content. */
    Vector<String> 		tableOfContent;
	/** Block numbers belonging to the titles. */
    Vector<Integer> 	tableOfContentBN;
	/** The instance of CustomSearchManager to deal with database */
	CustomSearchManager aSearchManager;
	/** The unique identifier of the text dataset. */
	String 				baseName;
	
	/** Input field for the search query. */
	private EditText 	aEditText;
	/** Button that starts the search. */
	private Button		buttonSearch;
	
	/**
	 * Loads settings and theme.
	 * Then, loads search object to get information which will be displayed.
	 * Also, it initializes some variables. 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		SharedPreferences	aSharedPrefs;
        boolean 			isNightModeOn = false;
		
		aSharedPrefs 	= PreferenceManager.getDefaultSharedPreferences(this);
		isNightModeOn	= aSharedPrefs.getBoolean("night_mode", false);
		
		if(isNightModeOn) // It is true only if "night mode" is on
		{
			// setTheme must precede super.onCreate and setContentView so the inflated views get
			// the night style.
			this.setTheme(R.style.AppThemeNight);
		}
		
		// Set the GUI for this view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewtoc);
		
		// Get the intent that started this activity
		Intent 	aIntent = getIntent();
		
		// The ID is the database name
		baseName = aIntent.getStringExtra("baseName");
    	if (baseName != null)
    	{
    		// Looks up the display title for baseName; without a match the default title stays.
    		HashMap<String, String> nameBaseNameList 	= parseStringHashMap(R.array.contentBaseNameList);
    		String 					name 				= nameBaseNameList.get(baseName);
    		
    		if (name != null)
    			setTitle(name);
    	}
		// the input field for the search query
		aEditText = (EditText) findViewById(R.id.text);
		aEditText.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
			}
		});
		
		// Moving focus to the layout keeps the search field from being focused when the screen
		// opens.
		findViewById(R.id.viewtocLayout).requestFocus();
	  	
		// Set listener for "Search" button
		buttonSearch = (Button) findViewById(R.id.search);
		buttonSearch.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				// Line breaks become spaces because showResults splits on spaces only.
				showResults(aEditText.getText().toString().replaceAll("\n", " "));
			}
		});
		// Create an instance of SearchManager - the instrument, that extract data from DB
		if (aSearchManager == null) 
		{
			try 
			{
				// Created once here and shared by the list clicks and showResults; if the
				// constructor throws, the field stays null and both do nothing.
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
		// Must run before setListAdapter, which wraps the tableOfContent vector that createTOC
		// creates.
		createTOC(baseName); // A parsing procedure is there (extract content from the file).
		
		// Insert the content to list
		setListAdapter(new ArrayAdapter<String>(
			this,
			android.R.layout.simple_list_item_1, 
			tableOfContent
		));

		// Set listener for the list of results.
		ListView lv = getListView();
		// here we set listener for each item (click on some list element)
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				if (aSearchManager == null)
					return;
				// The row position indexes both vectors, because createTOC adds each title and its
				// block number from the same line.
				int blockNumForSearch = tableOfContentBN.get(position);
				try 
				{
					SearchElement aElement = aSearchManager.fetchBlock(blockNumForSearch);
					// Start viewelement activity.
					Intent aIntent = new Intent(
						ActivityViewTOC.this,
						ActivityViewElementNav.class
					);

					aIntent.putExtra("baseName", baseName);
					aIntent.putExtra("item1", aElement.item1);
					aIntent.putExtra("item2", aElement.item2);
					aIntent.putExtra("item3", aElement.item3);
					aIntent.putExtra("item4", aElement.item4);
					aIntent.putExtra("item5", aElement.item5);
					// These extras are exactly the ones ActivityViewElementNav reads back to
					// rebuild the element.
					aIntent.putExtra("blockNum", aElement.blockNum);
					
					startActivity(aIntent);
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
	
	/**
	 * Here we perform a search with aSearchManager.
	 * @param query What we are looking for. 
	 */
	private void showResults(String query) 
	{
		if (aSearchManager == null)
			return;
		try 
		{
			Vector<String> 	words 			= new Vector<String>();
			// Splits on spaces; runs of spaces give no empty tokens.
			StringTokenizer aStringTokenizer= new StringTokenizer(query, " ", false);
			boolean 		isFirstWord 	= true;
			boolean 		isLenOk 		= true;
			String 			resultFor 		= null;
			
			while (aStringTokenizer.hasMoreTokens()) 
			{
				// Each word is lowercased with German rules, so "Mord Totschlag" becomes mord and
				// totschlag.
				String aWord = aStringTokenizer.nextToken()
						.trim().toLowerCase(Locale.GERMAN);
				// A single word under three characters rejects the whole query, so "Mord im" fails
				// because of "im".
				if (aWord.length() < 3)
					isLenOk = false;
				
				words.add(aWord);
				if (isFirstWord) 
				{
					// Words are joined by tabs, giving "mord\ttotschlag", the format
					// ActivityViewElementList splits on.
					resultFor = aWord;
					isFirstWord = false;
				} 
				else
					resultFor += "\t" + aWord;
			}

			// An empty or all-space query has no words, so isLenOk stays true, findWords runs with
			// an empty vector, and resultFor stays null.
			if (isLenOk) // every word has at least 3 characters
			{
				Vector<SearchElement> aResultSet = aSearchManager.findWords(words, true);
				
				if (aResultSet.size() > 0) // found results
				{
					// Start viewelementlist activity.
					Intent aIntent = new Intent(
						ActivityViewTOC.this,
						ActivityViewElementList.class
					);
					
					aIntent.putExtra("baseName", baseName);
					aIntent.putExtra("resultFor", resultFor);
					// The hits are copied into an ArrayList because putParcelableArrayListExtra
					// takes only that type; each SearchElement travels as a Parcelable.
					aIntent.putParcelableArrayListExtra(
						"elements",
						new ArrayList<SearchElement>(aResultSet)
					);
					
					startActivity(aIntent);
				}
				else
				{
					// No hits shows a short notice and stays on this screen.
					Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.notfound),
						Toast.LENGTH_SHORT
					).show();
				}				
			}
			else 
			{
				Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.tooshort),
					Toast.LENGTH_SHORT
				).show();
			}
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

	/**
	 * Load Table Of Content from the file (parse it).
	 * @param baseName	The name of database
	 */
	private void createTOC(String baseName) 
	{
		// Both vectors are replaced, so a repeated call does not append to old entries.
		tableOfContent 		= new Vector<String>();
		tableOfContentBN 	= new Vector<Integer>();
		
		// Get the resourceID from the name and auto. add PackageName prefix
		InputStream 	inStream = getResources().openRawResource(
			getResources().getIdentifier(baseName + "_toc", "raw",  getPackageName())
		);
		
		// The reader decodes with the platform default charset.
		BufferedReader 	aBufferedReader = new BufferedReader(new InputStreamReader(inStream));
		
        try 
        {       
            String line;
            // Any exception, such as a line without a tab or a block number that is not an
            // integer, ends the reading; entries added so far stay in the vectors.
            while ((line = aBufferedReader.readLine()) != null) 
            {
            	// Each line is a title, a tab and a block number; "Mord\t212" adds the title Mord
            	// and block 212, and text after a second tab is ignored.
            	String 	strings[] 	= line.split("\t");
            	String 	aTopic 		= strings[0].trim();
            	String 	blockNum 	= strings[1].trim();
            	
            		tableOfContent.add(aTopic);
            		tableOfContentBN.add(Integer.parseInt(blockNum));         		
            }	/* while */
        } 
        catch (Exception e) 
        {
        	
        }
        finally
        {
        	// Closing the reader also closes the resource stream.
        	try { aBufferedReader.close(); } catch (IOException e) { }
        }
	}
	
	/**
	 * Parses "key=value" string resources.
	 * @param stringHashMapResourceId The ID of the string array resource.
	 * @return a map with key => value
	 */
	public HashMap<String, String> parseStringHashMap(int stringHashMapResourceId)
	{
		String[] stringArray = getResources().getStringArray(stringHashMapResourceId);
		HashMap<String, String> output = new HashMap<String, String>();
		
		for( String  value : stringArray )
		{
			// Each entry must contain '='; obj[1] is the text between the first and second '=',
			// and a repeated key keeps its last value.
			String[] obj = value.split("=");
			output.put(obj[0], obj[1]);
		}
		return output;
	}
	/**
	 * @param line string to capitalize
	 * @return line with changed the 1st letter to UpperCase 
	 */
	private String capitalize(String line)
	{
		// Needs a non-empty line, because charAt(0) throws on an empty string.
		return Character.toUpperCase(line.charAt(0)) + line.substring(1);
	}
	
	// This method is called once when the menu is created; no menu is inflated.
	@Override public boolean onCreateOptionsMenu(Menu menu) 
	{
		// No items are added here; returning true still lets the menu be shown.
		return true;
	}

	/**
	 * Observe some events
	 */
	@Override public boolean onOptionsItemSelected (MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
		    case R.id.search_words:
		        // Opens the platform search UI for this activity.
		        onSearchRequested();
		        break;
	    }
	    return true;
	}

	@Override protected void onNewIntent(Intent intent) 
	{
		// Intents delivered to the running activity go to handleIntent, which reacts only to
		// ACTION_SEARCH.
		handleIntent(intent);
	}

	/**
	 * Handles a search intent.
	 * @param intent
	 */
	private void handleIntent(Intent intent) 
	{
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) 
		{
			String query = intent.getStringExtra(SearchManager.QUERY);
		}
	}
}
