/*
 * Drives the write screen under Robolectric against MarketBillingService. Without a licence, a
 * premium voice or the generic caller ID snaps back and a purchase is offered. A store that
 * refuses the request shows an error. A paid purchase stores its evidence and signature and
 * unlocks the premium choices. Only a first install restores earlier purchases. Each test starts
 * the call service first, and tearDown resets the billing service so recorded purchases don't
 * carry into the next test.
 */
package com.fenleno.TPCApp;

import static com.fenleno.TPCApp.TestSupport.closeNextAlert;
import static com.fenleno.TPCApp.TestSupport.context;
import static com.fenleno.TPCApp.TestSupport.nextAlert;
import static com.fenleno.TPCApp.TestSupport.press;
import static com.fenleno.TPCApp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.android.vending.billing.MarketBillingService;
import com.fenleno.TPCApp.gui.WriteMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private static final String THANKS = "Thanks for purchasing!  The premium features are now enabled!";
	/**
	 * The app's own preferences, so the tests can seed clientUuid and read the licence evidence
	 * directly.
	 */
	private final SharedPreferences prefs = new Utility(context()).getAppPrefs();

	@Before
	public void setUp() throws Exception {
		TestSupport.startCallService();
	}

	@After
	public void tearDown() {
		MarketBillingService.reset();
	}

	/**
	 * The spinner's listener fires only once the main looper runs, hence idle(). The returned
	 * spinner lets callers check whether the choice stuck.
	 */
	private Spinner chooseVoice(WriteMsgActivity writer, int voice) {
		Spinner voices = writer.findViewById(R.id.spinner_voice);
		voices.setSelection(voice);
		shadowOf(Looper.getMainLooper()).idle();
		return voices;
	}

	@Test
	public void premiumChoicesWithoutLicenceOfferPurchaseThatStaysUnpaid() {
		WriteMsgActivity writer = TestSupport.startWriteScreen(null).get();
		// Voice 2 is refused without a licence: the selection falls back to 0 and the purchase
		// offer appears.
		assertEquals(0, chooseVoice(writer, 2).getSelectedItemPosition());
		assertEquals(context().getString(R.string.full_version_nag_message), closeNextAlert());

		((RadioButton) writer.findViewById(R.id.radioCidGeneric)).setChecked(true);
		// Choosing the generic caller ID is refused too: personal stays checked and the offer
		// shows again.
		assertTrue(((RadioButton) writer.findViewById(R.id.radioCidPersonal)).isChecked());
		AlertDialog offer = nextAlert();
		assertEquals(context().getString(R.string.full_version_nag_message), shadowOf(offer).getMessage());
		press(offer, DialogInterface.BUTTON_POSITIVE);
		// With no purchase recorded, accepting the offer opens no newer dialog and stores no
		// evidence, and voice 1 still snaps back to 0.
		assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(prefs.getString("licensePurchaseEvidence", null));
		assertEquals(0, chooseVoice(writer, 1).getSelectedItemPosition());
	}

	@Test
	public void storeThatCannotTakePurchaseShowsError() {
		WriteMsgActivity writer = TestSupport.startWriteScreen(null).get();
		// Turned off after the screen has started, so only the purchase request meets the
		// unavailable store.
		MarketBillingService.setAvailable(false);
		chooseVoice(writer, 1);
		press(nextAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(context().getString(R.string.errorOfferingLicensePurchase), closeNextAlert());
	}

	@Test
	public void paidPurchaseThanksKeepsEvidenceAndOpensPremiumChoices() {
		WriteMsgActivity writer = TestSupport.startWriteScreen(null).get();
		// Recorded before doBuyLicense, so the store reports the item as bought right away.
		MarketBillingService.recordPurchase(context().getPackageName(), "unlimited_pro_features");
		writer.doBuyLicense();
		assertEquals(THANKS, closeNextAlert());
		assertNotNull(prefs.getString("licensePurchaseEvidence", null));
		assertNotNull(prefs.getString("licensePurchaseEvidenceSignature", null));
		assertEquals(1, chooseVoice(writer, 1).getSelectedItemPosition());
	}

	@Test
	public void onlyNewInstallRestoresTransactions() {
		MarketBillingService.recordPurchase(context().getPackageName(), "unlimited_pro_features");
		// A saved clientUuid marks an earlier install: nothing is restored, so no alert appears
		// and no evidence is stored.
		prefs.edit().putString("clientUuid", "an earlier install").commit();
		TestSupport.startWriteScreen(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(prefs.getString("licensePurchaseEvidence", null));

		// With the preferences cleared, the screen treats this as a new install and restores the
		// recorded purchase; waitFor lets the evidence arrive after the alert.
		prefs.edit().clear().commit();
		TestSupport.startWriteScreen(null);
		assertEquals(THANKS, closeNextAlert());
		waitFor(() -> prefs.getString("licensePurchaseEvidence", null) != null);
	}
}
