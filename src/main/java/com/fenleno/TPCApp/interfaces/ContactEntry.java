/*
 * Holds one contact's name with one of its numbers, and can be written to a Parcel as name then
 * number.
 */
package com.fenleno.TPCApp.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

/** One phone number of one contact. */
public class ContactEntry implements Parcelable {
	private final String name;
	private final String number;

	public ContactEntry(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	/** What the contact box shows, and what the suggestions are filtered on. */
	@Override
	public String toString() {
		// For example, Alice Smith with 510-555-0101 gives "Alice Smith 510-555-0101", so typing
		// either a name word or the number's start matches it.
		return name + " " + number;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(number);
	}

	public static final Parcelable.Creator<ContactEntry> CREATOR = new Parcelable.Creator<ContactEntry>() {
		public ContactEntry createFromParcel(Parcel in) {
			// Reads the fields in the order writeToParcel wrote them, name then number; changing
			// the order on one side only would swap the fields.
			return new ContactEntry(in.readString(), in.readString());
		}

		public ContactEntry[] newArray(int size) {
			return new ContactEntry[size];
		}
	};
}
