/*
 * Searches a text corpus shipped as raw resources whose names are built from one base name plus
 * the suffixes _blk, _idx and _txt. The constructor deserializes the block table, which holds one
 * byte range per block number. It also copies the text resource into the app's files directory, so
 * it must run before any fetch. findWord and findWords scan the index text, which is loaded once
 * into idxString, and collect the block numbers listed for matching entries. fetchBlocks and
 * fetchBlock then seek to each block's byte range in the copied file and split the UTF-8 record on
 * tabs into a SearchElement.
 */
package com.valnono.android.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomSearchManager {
	/**
	 * Whole index resource as one string, read on the first search and reused by later ones.
	 */
	String idxString=null;
	/**
	 * Block table indexed by block number; each entry gives the byte range of one record in the
	 * copied text file.
	 */
	Vector<SearchBlock> blocks=null;
	/**
	 * Prefix for the three resource names and for the copied file name.
	 */
	String baseName=null;
	Context context;
	public CustomSearchManager(String baseFile, Context aContext) throws IOException, ClassNotFoundException 
	{
		baseName=baseFile;
		context=aContext;		
		if(blocks==null)
		{
			blocks=new Vector<SearchBlock>();
			InputStream inputStream = aContext.getResources().openRawResource(aContext.getResources().getIdentifier(baseFile + "_blk",
							 "raw", aContext.getPackageName()));	
			ObjectInputStream fin = new ObjectInputStream(inputStream);
		    blocks = (Vector<SearchBlock>) fin.readObject();
		    fin.close();
		    inputStream.close();
		}
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
			// Keyed by the base name, so each corpus records separately which app version its copy
			// came from.
			String versionNamePref=prefs.getString(baseFile, "NULL");		
			String versionName=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		  	File file= new File(aContext.getFilesDir().getPath()+"/"+baseFile+"_txt");
		  	// Copy the text resource to the files dir on first run or after an app update
		  	if(file.exists()==false || !versionNamePref.equals(versionName))
		  	{		  		
		  		InputStream myInput = aContext.getResources().openRawResource(aContext.getResources().getIdentifier(baseFile + "_txt",
						 "raw", aContext.getPackageName()));						  
		        // Overwrites any older copy. The fetch methods read this file rather than the
		        // resource because they seek to byte offsets with a RandomAccessFile.
		        OutputStream myOutput = new FileOutputStream(aContext.getFilesDir().getPath()+"/"+baseFile+"_txt");
		        byte[] buffer = new byte[1024];
		        int length;
		        while ((length = myInput.read(buffer))>0){
		        	myOutput.write(buffer, 0, length);
		        }
		        myOutput.flush();
		        myOutput.close();
		        myInput.close();
		        // Recorded only after the copy completes, so a copy that throws part way is redone
		        // on the next construction.
		        prefs.edit().putString(baseFile, versionName).commit();
		  	}
		}
		catch(PackageManager.NameNotFoundException e1) { }
		
	}
	public Vector<SearchElement> findWord(String aWord, boolean onlyTitle) throws IOException, ClassNotFoundException 
	{			
		if(idxString==null)
		{
			idxString=readFile(context.getResources().getIdentifier(baseName + "_idx",
			 "raw", context.getPackageName()));
		}
		// An index line matches when the text before its tab contains aWord, taken literally, and
		// group 2 is the rest of that line, a space-separated list of block numbers. For the line
		// "abcdef\t12 40 7" and the word "cde", blocks 12, 40 and 7 are collected. The closing
		// line break is only looked ahead at, so it still opens the next line's match.
		Pattern aPattern=Pattern.compile("\\n([^\\n]*?"+Pattern.quote(aWord)+".*?)\\t(.*?)(?=\\n)",Pattern.DOTALL);
    	Matcher m=aPattern.matcher(idxString);
    	// A set, so a block listed under several matching index lines is fetched only once.
    	HashSet<Integer> blockNums=new HashSet<Integer>();
    	while(m.find())
    	{
    		StringTokenizer aStringTokenizer = new StringTokenizer(m.group(2), " ", false);
    		while(aStringTokenizer.hasMoreTokens())
    		{
    			// Every token must be an integer, or parseInt throws NumberFormatException.
    			blockNums.add(Integer.parseInt(aStringTokenizer.nextToken()));
    		}
    	}
    	return fetchBlocks(blockNums,onlyTitle);
	}
	/**
	 * Runs the same index match as findWord once per word, keeping a separate block set per word,
	 * then intersects the sets. An empty word list yields an empty result.
	 */
	public Vector<SearchElement> findWords(Vector<String> words, boolean onlyTitle) throws IOException, ClassNotFoundException
	{
		Pattern aPattern;    	
    	Matcher m;
    	HashSet<Integer> blockNums=new HashSet<Integer> ();
    	Vector<HashSet<Integer> > blockNumsVector=new Vector<HashSet<Integer> >();
    	for(String aWord:words)
    	{
    		if(idxString==null)
    		{
    			idxString=readFile(context.getResources().getIdentifier(baseName + "_idx",
    			 "raw", context.getPackageName()));    			
    		}
    		aPattern=Pattern.compile("\\n([^\\n]*?"+Pattern.quote(aWord)+".*?)\\t(.*?)(?=\\n)",Pattern.DOTALL);
        	m=aPattern.matcher(idxString);    	
        	// A set is added for every word even if it matches nothing, so one unmatched word
        	// makes the intersection empty.
        	blockNumsVector.add(new HashSet<Integer>());    	
        	while(m.find())
        	{
        		StringTokenizer aStringTokenizer = new StringTokenizer(m.group(2), " ", false);
        		while(aStringTokenizer.hasMoreTokens())
        		{        			
        			blockNumsVector.lastElement().add(Integer.parseInt(aStringTokenizer.nextToken()));
        		}
        	}
    	}
    	// Keep only the blocks that contain every word
    	if(blockNumsVector.size()>0)
		{
    		Boolean flag;    	
    		// Candidates come from the first word's set, and each is kept only if every later set
    		// also contains it; {3, 5, 9} and {5, 9, 11} give {5, 9}.
    		HashSet<Integer> aBlockNums=blockNumsVector.firstElement();
    		for(int aNum:aBlockNums)
    		{    	            	
    			flag=true;
    			for(int i=1; i<blockNumsVector.size(); i++)
    			{
    				if(blockNumsVector.get(i).contains(aNum)==false)
    				{
    					flag=false;
    					break;
    				}
    			}
    			if(flag==true)
    				blockNums.add(aNum);    			
    		}    				
		}	    
    	return fetchBlocks(blockNums,onlyTitle);
	}
	/**
	 * Returns records in ascending block number. An empty set returns an empty vector without
	 * opening the file. With onlyTitle the fifth field is not read and stays " ".
	 */
	public Vector<SearchElement> fetchBlocks( HashSet<Integer> blockNums, boolean onlyTitle) throws IOException, ClassNotFoundException 
	{
		Vector<SearchElement> aRet=new Vector<SearchElement>();
    	if(blockNums.size()>0)
    	{    		
    		File file = new File(context.getFilesDir().getPath()+"/"+baseName+"_txt");
		    RandomAccessFile raf = new RandomAccessFile(file, "r");
		    int begin; 
		    int end;
		    //Just sort the blockNums.
		    Set<Integer> sortedBlockNums = new TreeSet<Integer>(blockNums);
		    for(int aBlockNum:sortedBlockNums) {
		    	begin=blocks.get(aBlockNum).begin;
		    	end=blocks.get(aBlockNum).end;
		    	// begin is inclusive and end exclusive, so a block from byte 100 to 150 reads 50
		    	// bytes.
		    	byte[] aBuf=new byte[end-begin];		    	
		    	raf.seek(begin);
		    	raf.read(aBuf, 0, end-begin);
		    	String aResult=new String(aBuf,"UTF-8");
		    	// StringTokenizer drops empty fields, so two adjacent tabs count as one separator
		    	// and the later fields shift left.
		    	StringTokenizer aStringTokenizer = new StringTokenizer(aResult, "\t", false);
		    	// A block with no tokens adds no element, so the result can be shorter than the
		    	// set.
		    	if(aStringTokenizer.hasMoreTokens())
		    	{
		    		SearchElement aSearchElement=new SearchElement();
		    		aSearchElement.item1=aStringTokenizer.nextToken();
		    		aSearchElement.item2=aStringTokenizer.nextToken();
		    		aSearchElement.item3=aStringTokenizer.nextToken();
		    		aSearchElement.item4=aStringTokenizer.nextToken();
		    		if(onlyTitle==true)
		    			aSearchElement.item5=" ";
		    		else {
		    			aSearchElement.item5=aStringTokenizer.nextToken();
		    		}			    					    		
		    		aSearchElement.blockNum=aBlockNum;
		    		aRet.add(aSearchElement);
		    	}
		    }
		    raf.close();
		    return aRet;
    	}
    	return aRet;
	}
	/**
	 * Reads one full record, including the fifth field. Any negative number maps to the last
	 * block, and any number at or past the end maps to block 0; with 100 blocks, -1 gives 99 and
	 * 100 gives 0, which gives callers circular navigation.
	 */
	public SearchElement fetchBlock(int blockNum) throws IOException, ClassNotFoundException 
	{
		SearchElement aRet=new SearchElement();
		File file = new File(context.getFilesDir().getPath()+"/"+baseName+"_txt");
	    RandomAccessFile raf = new RandomAccessFile(file, "r");
	    // Wrap around at both ends
	    if(blockNum<0)
	    	blockNum=blocks.size()-1;
	    if(blockNum>=blocks.size())
	    	blockNum=0;
	    int begin; 
	    int end;
	    begin=blocks.get(blockNum).begin;
	    end=blocks.get(blockNum).end;    	
	    byte[] aBuf=new byte[end-begin];		    	
	    raf.seek(begin);
	    raf.read(aBuf, 0, end-begin);
	    String aResult=new String(aBuf,"UTF-8");
	    StringTokenizer aStringTokenizer = new StringTokenizer(aResult, "\t", false);
	    // If the record has no tokens, the placeholders from SearchElement's no-argument
	    // constructor are returned with blockNum 0.
	    if(aStringTokenizer.hasMoreTokens())
	    {	    	    		
	    	aRet.item1=aStringTokenizer.nextToken();
	    	aRet.item2=aStringTokenizer.nextToken();
	    	aRet.item3=aStringTokenizer.nextToken();
	    	aRet.item4=aStringTokenizer.nextToken();
	    	aRet.item5=aStringTokenizer.nextToken();			    					    		
	    	aRet.blockNum=blockNum;
	    }
	    raf.close();
	    return aRet;
	}
	/**
	 * Rebuilds the raw resource as text in the platform default charset. It appends the line
	 * separator after every line, including the last, so the final index entry also ends with the
	 * separator the search pattern requires after the block list.
	 */
	public String readFile(int aFileID) throws IOException
	{
		InputStream inputStream = context.getResources().openRawResource(aFileID);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder stringBuilder = new StringBuilder();
		String line;
		String ls = System.getProperty("line.separator");
		while((line = reader.readLine()) != null) {
			stringBuilder.append(line);
			stringBuilder.append(ls);
		}
		reader.close();
		inputStream.close();
		return stringBuilder.toString();		
	}

}
