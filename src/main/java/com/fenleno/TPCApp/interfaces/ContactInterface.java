/*
 * Queries the contacts provider's phone table for display name and number, sorted by name, and
 * turns each row into a ContactEntry.
 */
package com.fenleno.TPCApp.interfaces;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

/** Reads the phone's contacts. */
public class ContactInterface {
	private final Context context;

	public ContactInterface(Context context) {
		this.context = context;
	}

	/** @return one entry for each phone number of each contact */
	public List<ContactEntry> getContacts() {
		List<ContactEntry> contacts = new ArrayList<ContactEntry>();
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		// A null cursor leaves the list empty instead of failing.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// Columns 0 and 1 follow the projection, name then number; a contact with two
					// numbers gives two entries.
					contacts.add(new ContactEntry(cursor.getString(0), cursor.getString(1)));
				}
			} finally {
				cursor.close();
			}
		}
		return contacts;
	}
}
