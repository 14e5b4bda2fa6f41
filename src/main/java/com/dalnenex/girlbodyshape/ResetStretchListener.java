/*
 * Leaves stretch mode in Edit_Tall: hides the reset button, turns stretch mode off and clears the
 * stored "verticle_seeekar" flag.
 */
package com.dalnenex.girlbodyshape;

import android.content.Context;
import android.view.View;

import prefs.PrefsHelper;

class ResetStretchListener implements View.OnClickListener {
	final Edit_Tall activity;

	ResetStretchListener(Edit_Tall activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.resetButton.setVisibility(View.GONE);

		activity.tallView.setStretchMode(false);

		Context context = activity.getApplicationContext();

		// The flag is written only when it is currently set.
		if (PrefsHelper.getBoolean(context, "verticle_seeekar"))
		{
			PrefsHelper.setBoolean(activity.getApplicationContext(), "verticle_seeekar", false);
		}

	}
}
