package com.fenleno.TPCApp.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.ads.AdView;
import com.fenleno.TPCApp.R;
import com.fenleno.TPCApp.interfaces.AdInterface;

/**
 * Shown once the call service has placed a call: says whom it calls.
 */
public class CallingMessageActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callingmsg);

		TextView callingMessage = (TextView) findViewById(R.id.lbl_callingMessage);
		callingMessage.setText(String.format(getString(R.string.lbl_callingDescription), getIntent().getStringExtra("destinationName")));

		//Do our go back button
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Setup adview
		setupAds();
	}

	public void setupAds(){
		AdView ad = (AdView) findViewById(R.id.adView);
		AdInterface.setupAd(ad);
	}

	@Override
	public void onResume() {
		// Start new adrequests
		this.setupAds();
		super.onResume();
	}
}
