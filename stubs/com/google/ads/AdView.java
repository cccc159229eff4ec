// Stand-in for the ad service's banner view: a plain grey strip of the banner's size; it loads nothing.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	/**
	 * Unlike the real AdView, adUnitId is ignored.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {
		// No ad service here: the strip stays empty.
	}

	public void destroy() {
		// Nothing was loaded, so there is nothing to release.
	}

}
