/*
 * Stand-in for the ads SDK's banner view (an ad service, not rebuilt here): it inflates from
 * layouts and, when an ad is asked for, shows a plain placeholder instead of fetching one.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Advertisement");
	}
}
