/*
 * Checks the write screen's contact box against a content provider registered for the contacts
 * authority. It covers suggestions filtered by name or number, and the name and ten-digit number
 * taken from a chosen suggestion or from typed text. It also covers the browse button's pick flow
 * and a choice that lasts through activity recreation.
 */
package com.fenleno.TPCApp;

import static com.fenleno.TPCApp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.fenleno.TPCApp.gui.WriteMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/** The phone's contacts: two numbers of Alice, one of Bob; any other query is a picked contact, Bob. */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Values are added by position, so each row must follow the caller's projection: name,
			// then number, as ContactInterface asks.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(Phone.CONTENT_URI)) {
				cursor.addRow(new Object[] { "Alice Smith", "510-555-0101" });
				cursor.addRow(new Object[] { "Alice Smith", "510-555-0102" });
				cursor.addRow(new Object[] { "Bob Jones", "415-555-0199" });
			} else {
				// Other queries must ask for one column only, because MatrixCursor rejects a row
				// whose length differs from the projection.
				cursor.addRow(new Object[] { "Bob Jones" });
			}
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private ActivityController<WriteMsgActivity> controller;
	private AutoCompleteTextView box;

	@Before
	public void setUp() throws Exception {
		TestSupport.startCallService();
		// Registered before the screen starts, so the screen reads its contact list from these
		// rows.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneContacts());
		controller = TestSupport.startWriteScreen(null);
		box = controller.get().findViewById(R.id.txt_contactName);
	}

	/**
	 * Filtering finishes later, so this waits until the adapter holds the expected count. The
	 * ListView only supplies the AdapterView that the click listener receives, which copies a tap
	 * on the first suggestion after its text is put in the box.
	 */
	private void typeAndChoose(String typed, int matches) {
		box.setText(typed);
		waitFor(() -> box.getAdapter().getCount() == matches);
		ListView suggestions = new ListView(box.getContext());
		suggestions.setAdapter(box.getAdapter());
		box.setText(suggestions.getItemAtPosition(0).toString());
		box.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
	}

	@Test
	public void typingSuggestsByNameOrNumberAndChoosingSelects() {
		WriteMsgActivity writer = controller.get();
		// 415 matches only Bob's number. The box shows the whole entry, while the screen keeps the
		// name and the bare ten digits apart.
		typeAndChoose("415", 1);
		assertEquals("Bob Jones 415-555-0199", box.getText().toString());
		assertEquals("Bob Jones", writer.getDestinationName());
		assertEquals("4155550199", writer.getDestinationTenDigit());

		// ali matches both of Alice's numbers by the start of her first name, and the first one,
		// ending 0101, is chosen.
		typeAndChoose("ali", 2);
		assertEquals("Alice Smith", writer.getDestinationName());
		assertEquals("5105550101", writer.getDestinationTenDigit());

		// Editing the box after a choice drops the contact name, which falls back to the formatted
		// number. Typed text is reduced to its ten digits.
		box.append("x");
		assertEquals("(510) 555-0101", writer.getDestinationName());
		box.setText("(212) 555-0123");
		assertEquals("2125550123", writer.getDestinationTenDigit());
	}

	@Test
	public void browsePicksContactAndOpensItsSuggestions() {
		WriteMsgActivity writer = controller.get();
		writer.findViewById(R.id.btn_browsecontacts).performClick();
		Intent pick = shadowOf(writer).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns a contact uri as a picker would. The screen then shows that contact's name and
		// opens its single suggestion.
		shadowOf(writer).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "3")));
		waitFor(() -> box.isPopupShowing() && box.getAdapter().getCount() == 1);
		assertEquals("Bob Jones", box.getText().toString());
	}

	@Test
	public void chosenContactSurvivesRecreation() {
		typeAndChoose("bob", 1);
		// Checks that the chosen name is still there after the activity is recreated.
		controller.recreate();
		assertEquals("Bob Jones", controller.get().getDestinationName());
	}
}
