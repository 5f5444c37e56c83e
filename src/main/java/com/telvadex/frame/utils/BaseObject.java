/*
 * Stores any subclass's fields as strings in one lazily created ContentValues, read back through
 * typed getters that fall back to false or 0, and carries that map through a Parcel.
 */
package com.telvadex.frame.utils;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is basic class which can be extended by any dto
 * The main functionality is store a ContentValues object and quick get and put value from this
 */
public class BaseObject implements Parcelable {

	/**
	 * Stays null until the first set call or setParams, so every getter checks it for null first.
	 */
	protected ContentValues params;

	public BaseObject() {
		params = null;
	}


	public BaseObject(Parcel parcel) {
		// Reads back what writeToParcel wrote, so a null map written out comes back as null.
		params = parcel.readParcelable(getClass().getClassLoader());
	}

	public void setParams(ContentValues params) {
		this.params = params;
	}

	public ContentValues getParams() {
		return params;
	}

	public String get (String key) {
		String val = null;

		if ( params!=null ) {
			val = params.getAsString(key);
		}

		return val;
	}

	public void set (String key, String value) {
		if ( params==null ) {
			params = new ContentValues();
		}

		params.put(key, value);
	}

	public void set (String key, int value) {
		if ( params==null ) {
			params = new ContentValues();
		}

		// Numbers and booleans are stored as their string form, e.g. 42 becomes "42", so get
		// returns them as text too.
		params.put(key, "" + value);
	}

	public void set (String key, long value) {
		if ( params==null ) {
			params = new ContentValues();
		}

		params.put(key, "" + value);
	}

	public boolean getBool (String key) {
		boolean rs = false;

		if ( params!=null ) {
			String val = params.getAsString(key);
			if ( val!=null ) {
				// parseBoolean is true only for "true" in any case; any other stored text, such as
				// "1" or "yes", gives false.
				rs = Boolean.parseBoolean(val);
			}
		}

		return rs;
	}

	public void set (String key, boolean value) {
		if ( params==null ) {
			params = new ContentValues();
		}

		params.put(key, "" + value);
	}


	public int getInt (String key) {
		int rs = 0;

		if ( params!=null && params.containsKey(key) ) {
			// The key being present is not enough: a stored null or non-numeric text such as "abc"
			// makes parseInt throw NumberFormatException to the caller.
			rs = Integer.parseInt(params.getAsString(key));
		}

		return rs;
	}

	public long getLong (String key) {
		long rs = 0;

		// Gives 0 when the map or key is missing or getAsLong returns null; the stored text "123"
		// comes back as 123.
		if ( params!=null && params.containsKey(key) && params.getAsLong(key)!=null ) {
			rs = params.getAsLong(key);
		}

		return rs;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeParcelable(params, i);
	}

	public static final Creator CREATOR = new Creator() {
		@Override
		public BaseObject createFromParcel(Parcel parcel) {
			return new BaseObject(parcel);
		}

		@Override
		public BaseObject[] newArray(int i) {
			return new BaseObject[i];
		}
	};

}
