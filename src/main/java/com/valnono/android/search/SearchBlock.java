/*
 * Serializable byte range of one record in the copied text file, with begin inclusive and end
 * exclusive.
 */
package com.valnono.android.search;

import java.io.Serializable;

public class SearchBlock implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int begin;
    public int end;
    @Override
    public String toString() {
        return " " + begin + " " + end;
    }    
}
