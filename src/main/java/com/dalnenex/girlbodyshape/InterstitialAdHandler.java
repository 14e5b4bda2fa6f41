/*
 * Reacts to interstitial ad events for Edit and shares its interstitialAd and adDialog fields with
 * DismissAdRunnable.
 */
package com.dalnenex.girlbodyshape;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialAdHandler implements InterstitialAdListener {
	final Edit activity;

	InterstitialAdHandler(Edit activity) {
		this.activity = activity;
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

		// Clearing the reference makes the null check in onAdLoaded treat the ad as gone.
		activity.interstitialAd = null;

	}

	@Override
	public void onError(Ad ad, AdError adError) {
		Log.i("hr", "onError:n " + adError.getErrorCode()+" "+ adError.getErrorMessage());
		activity.interstitialAd = null;

		activity.adDialog.dismiss();

	}

	@Override
	public void onAdLoaded(Ad ad) {

		// The ad is shown only while Edit still holds it, so an ad cleared by DismissAdRunnable or
		// by an error stays hidden. The dialog closes before the ad shows.
		if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded())
		{
			activity.adDialog.dismiss();

			activity.interstitialAd.show();

		}

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

}
