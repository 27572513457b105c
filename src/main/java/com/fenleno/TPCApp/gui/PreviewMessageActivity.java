package com.fenleno.TPCApp.gui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;

import com.google.ads.AdView;
import com.fenleno.TPCApp.R;
import com.fenleno.TPCApp.interfaces.AdInterface;

/**
 * Preview screen that closes itself once a call starts or rings, or when it leaves the foreground.
 */
public class PreviewMessageActivity extends Activity {
	private Handler mHandler;
	private ProgressBar mProgressBar;
	private PhoneStateListener callStateListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.previewmsg);

        // Created on the UI thread, so runnables posted from the worker thread run where the
        // progress bar may be touched.
        mHandler = new Handler();
		mProgressBar = (ProgressBar) findViewById(R.id.pbStatus);
		
		//Do our go back button
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		//Register a phone state listener
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new PhoneStateListener() {
			public void onCallStateChanged(int state, String incomingNumber){
				switch (state) {
				//Close the preview as soon as a call comes in or is started
				case TelephonyManager.CALL_STATE_RINGING:
					// Ringing and off-hook both end the preview; the idle state is ignored.
					finish();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					finish();
					break;
				default:
					break;
				}					
			}
		};
		
		tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		// Setup adview
		setupAds();
		//start up progress bar
		
		new Thread(new Runnable() {
	        public void run() {
	            int i=0;
	            // 100 steps of 200 ms each, one progress unit per step: about 20 seconds to fill.
	            while (i<100){
					try {
						Thread.sleep(200);
					} 
					catch (InterruptedException e) { /*do nothing*/ }
	        		
	                // Update the progress bar
	                mHandler.post(new Runnable() {
	                    public void run() {
	                        mProgressBar.incrementProgressBy(1);
	                    }
	                });
	                i++;
	            }
	        }
	    }).start();

	}
	
	@Override
	public void onPause(){
		// Leaving the foreground ends the preview, so it is never resumed later.
		finish();
		super.onPause();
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
	
	@Override
	public void onDestroy() {
		// Stop listening, so the phone no longer holds this closed screen.
		((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	
	
}
