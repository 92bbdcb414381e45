/*
 * Shows one record of a search result as HTML in a WebView, with forward and back buttons that
 * step through the result's block numbers and wrap at either end. The caller passes the base name,
 * the search words and the block numbers as tab-separated strings, plus the starting position.
 * Each step calls fetchShowElement. That method creates the CustomSearchManager on first use,
 * reads the full record, marks the search words and rebuilds the page in day or night colours.
 */
package com.valnono.android.strafrecht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.valnono.android.search.CustomSearchManager;
import com.valnono.android.search.SearchElement;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class ActivityViewElement extends Activity {
	String baseName;
	Vector<String> resultForWords;
	/**
	 * Block numbers of the result, in the order the caller sent them; currentBlockNumPos indexes
	 * this list, not the block table.
	 */
	Vector<Integer> blocksNums;
	SearchElement currentElement;
	int currentBlockNumPos;
	Button buttonForward;
	Button buttonBackward;
	/**
	 * Set only when the night theme was applied, so the page colours match the activity theme.
	 */
	boolean AppThemeNight= false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);        
        boolean isNightModeOn = prefs.getBoolean("night_mode", false);		
		if(isNightModeOn){			
			setTheme(R.style.AppThemeNight);
			AppThemeNight=true;
		}        
    	
        super.onCreate(savedInstanceState);                        
        setContentView(R.layout.viewelement);
        Intent intent = getIntent();
		baseName=intent.getStringExtra("baseName");        
		if(baseName!=null)
		{
			// The intent carries the base name, and the title shown is its display text from the
			// same array the start screen uses.
			HashMap<String, String> nameBaseNameList=parseStringHashMap(R.array.contentBaseNameList);
			String aString=nameBaseNameList.get(baseName);
			if(aString!=null)
				this.setTitle(aString);
		}
		String aTempStr=intent.getStringExtra("resultFor");
		resultForWords=new Vector<String>();
		StringTokenizer aStringTokenizer;
		if(aTempStr!=null)			
		{
			// Words arrive joined by tabs, so "abc\tdef" gives two words to highlight.
			aStringTokenizer = new StringTokenizer(aTempStr, "\t", false);
			while(aStringTokenizer.hasMoreTokens())		
				resultForWords.add(aStringTokenizer.nextToken());
		}
			
    	aTempStr=intent.getStringExtra("blocksNums");
    	blocksNums=new Vector<Integer>();
    	if(aTempStr!=null)		
    	{
    		// Each tab-separated token must parse as an int; "12\t40" gives [12, 40].
    		aStringTokenizer = new StringTokenizer(aTempStr, "\t", false);
    		while(aStringTokenizer.hasMoreTokens())			    			
    			blocksNums.add(Integer.parseInt(aStringTokenizer.nextToken()));
    	}    			
		// Position within blocksNums to show first, or 0 if the caller sent none.
		currentBlockNumPos=intent.getIntExtra("blockNumPos",0);
		
		fetchShowElement();
		
		buttonForward=(Button) findViewById(R.id.foreward);
		buttonForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With three results, forward from position 2 returns to position 0.
				if(currentBlockNumPos<blocksNums.size()-1)
					currentBlockNumPos++;
				else
					currentBlockNumPos=0;
				fetchShowElement();
			}});
		
		buttonBackward=(Button) findViewById(R.id.backward);
		buttonBackward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back from position 0 goes to the last position, which is 2 for three results.
				if(currentBlockNumPos>0)
					currentBlockNumPos--;				
				else
					currentBlockNumPos=blocksNums.size()-1;
				fetchShowElement();
			}});
    }
    /**
     * Created on the first fetchShowElement call, and its constructor makes sure the text file has
     * been copied.
     */
    CustomSearchManager aSearchManager=null;

	public void fetchShowElement(){    	    	
		if(aSearchManager==null)
		{
			try {
				aSearchManager=new CustomSearchManager(baseName, getApplicationContext());
			} catch (IOException e) {			
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}			
		}    	
		String aText;
    	try {
    		
    		// A position past the end of the list, or a manager that could not be created, leaves
    		// the current page unchanged; the next step tries to create the manager again.
    		if(aSearchManager!=null && currentBlockNumPos<blocksNums.size()) {
    			currentElement=aSearchManager.fetchBlock(blocksNums.get(currentBlockNumPos));
    			// Highlight the search words as typed, capitalized and upper-cased
    			for(String aWord: resultForWords) 
    			{    				    				
    	    		// Each word is marked three times: as sent, with its first letter upper-cased,
    	    		// and fully upper-cased under German rules, so "abc" also marks "Abc" and
    	    		// "ABC". replace takes the word literally, as typed.
    	    		currentElement.item5=currentElement.item5.replace(aWord, "<font style=\"color:black;background-color:yellow;\">"+aWord+"</font>");    				
    	    		currentElement.item5=currentElement.item5.replace(capitalize(aWord), "<font style=\"color:black;background-color:yellow;\">"+capitalize(aWord)+"</font>");	    			    				
    				currentElement.item5=currentElement.item5.replace(aWord.toUpperCase(Locale.GERMAN), "<font style=\"color:black;background-color:yellow;\">"+aWord.toUpperCase(Locale.GERMAN)+"</font>");	    				    				                      				 
    			}	    			
    			WebView item5=(WebView) findViewById(R.id.item5);    			
    			if(AppThemeNight){
    				// Night and day pages differ only in the body's background and text colours.
    				// item3 and item4 become centred headings above the marked-up fifth field, and
    				// the closing breaks leave space below the text.
    				aText="<html><head></head><body bgcolor=\"#000000\" text=\"#FFFFFF\" style=\"text-align:justify;\"><h3 style=\"text-align:center;\">"+currentElement.item3+"</h3><h3 style=\"text-align:center;\">"+currentElement.item4+"</h3>"+currentElement.item5+"</br></br></br></br></br></body></html>";
    				item5.loadDataWithBaseURL(null,aText,"text/html","UTF-8",null);
    				
    			}
    			else{
    				aText="<html><head></head><body bgcolor=\"#F3F3F3\" text=\"#000000\" style=\"text-align:justify;\"><h3 style=\"text-align:center;\">"+currentElement.item3+"</h3><h3 style=\"text-align:center;\">"+currentElement.item4+"</h3>"+currentElement.item5+"</br></br></br></br></br></body></html>";
    				item5.loadDataWithBaseURL(null,aText,"text/html","UTF-8",null);    				
    			}
    		}
    	} catch (IOException e) {			
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}		
		
	}
	
	public HashMap<String, String> parseStringHashMap(int stringHashMapResourceId) {
		String[] values = getResources().getStringArray(stringHashMapResourceId);

		HashMap<String, String> output = new HashMap<String, String>();

		for (String value : values) {
			String[] splitResult = value.split("=");
			output.put(splitResult[0], splitResult[1]);
		}

		return output;
	}
  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.viewelement, menu);
		return true;	
	}	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
			    switch (item.getItemId()) {			        
				case R.id.share_with:				
					if(currentElement==null) // no page was shown yet
						break;
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					// The subject is the two heading fields. The body carries the same fields as
					// HTML, including any highlight markup already inserted into item5.
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, ""+ currentElement.item3+" "+currentElement.item4);					
					sendIntent.putExtra(Intent.EXTRA_TEXT, "<html><head></head><body><h3 style=\"text-align:center;\">" + currentElement.item3	+ "</h3><h3 style=\"text-align:center;\">" + currentElement.item4 + "</h3>" + currentElement.item5 + "</br></body></html>");								
					sendIntent.setType("text/plain");					
					startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_with)));			
					break;
				}	
			        return true;
	}
	
	/**
	 * line must be non-empty, since an empty word makes charAt throw
	 * StringIndexOutOfBoundsException.
	 */
	private String capitalize(String line)
	{
		return Character.toUpperCase(line.charAt(0)) + line.substring(1);
	}    
}
