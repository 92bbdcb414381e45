/*
 * Carries one record's five tab-separated text fields plus its block number, and can be passed
 * between components as a Parcelable.
 */
package com.valnono.android.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchElement implements Parcelable {
	
	public String item1;
	public String item2;
	public String item3;
	public String item4;
	public String item5;

	public int blockNum;
	public SearchElement(String aItem1, String aItem2, String aItem3, String aItem4, String aItem5, int aBlockNum) {
		item1=aItem1;
		item2=aItem2;
		item3=aItem3;
		item4=aItem4;
		item5=aItem5;
		blockNum=aBlockNum;
	}
	/**
	 * Each field starts as a single space, the same value fetchBlocks uses for an unread fifth
	 * field, and blockNum stays 0.
	 */
	public SearchElement() {
		item1=" ";
		item2=" ";
		item3=" ";
		item4=" ";
		item5=" ";
	}
	@Override
	public int describeContents()
	{
	    return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	    out.writeString(item1);
	    out.writeString(item2);
	    out.writeString(item3);
	    out.writeString(item4);
	    out.writeString(item5);
	    out.writeInt(blockNum);	    
	}
	/**
	 * Required by Parcelable to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<SearchElement> CREATOR
	= new Parcelable.Creator<SearchElement>() {
		@Override
		public SearchElement createFromParcel(Parcel in) {
		return new SearchElement(in);
		}
		
		@Override
		public SearchElement[] newArray(int size) {
			return new SearchElement[size];
		}
	};
		
	public SearchElement(Parcel in)
	{
		item1 = in.readString();
		item2 = in.readString();
		item3 = in.readString();
		item4 = in.readString();
		item5 = in.readString();
		blockNum = in.readInt();			
	}
}
