/*
 * Closes the ad dialog if it is still shown and drops the interstitial, so a later load won't show
 * it.
 */
package com.dalnenex.girlbodyshape;

class DismissAdRunnable implements Runnable {
	final Edit activity;

	DismissAdRunnable(Edit activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (this.activity.adDialog.isShowing()) {
			this.activity.adDialog.dismiss();

			activity.interstitialAd = null;

		}

	}

}
