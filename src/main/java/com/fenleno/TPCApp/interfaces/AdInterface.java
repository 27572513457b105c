package com.fenleno.TPCApp.interfaces;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdInterface {
	/** Asks for an ad in the given view. */
	public static void setupAd(AdView adView) {
		adView.loadAd(new AdRequest());
	}
}
