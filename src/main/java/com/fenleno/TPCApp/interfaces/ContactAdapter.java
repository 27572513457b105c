package com.fenleno.TPCApp.interfaces;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenleno.TPCApp.R;

import java.util.List;

/**
 * Suggestions for the contact box. ArrayAdapter's own filter keeps the entries whose name or
 * number (ContactEntry.toString) has a word that starts with what is typed.
 */
public class ContactAdapter extends ArrayAdapter<ContactEntry> {
	public ContactAdapter(Context context, int layoutId, List<ContactEntry> contacts) {
		super(context, layoutId, R.id.lbl_contact_autocomplete_list_item, contacts);
	}
}
