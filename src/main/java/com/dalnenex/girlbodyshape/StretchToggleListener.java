/*
 * Handles Edit_Tall's stretch button, branching on the stored "stretch" flag.
 */
package com.dalnenex.girlbodyshape;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import prefs.PrefsHelper;

class StretchToggleListener implements View.OnClickListener {
	final Edit_Tall activity;

	StretchToggleListener(Edit_Tall activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View v)
	{

		Context context = activity.getApplicationContext();

				// With the flag set, only stretch type 301 is applied and the flag is cleared, so
				// the next click takes the other branch.
				if (PrefsHelper.getBoolean(context, "stretch") )
				{
					activity.tallView.setStretchType(301);

							PrefsHelper.setBoolean(activity.getApplicationContext(), "stretch", false);
				}
				else
				{
					// Otherwise the main controls give way to the edit controls and the reset
					// button. Stretch mode is enabled before the seek bar is prepared and the view
					// refreshed.
					activity.resetButton.setVisibility(View.VISIBLE);

					activity.mainControls.setVisibility(View.GONE);

					activity.editControls.setVisibility(View.VISIBLE);

					activity.buttonRight.setVisibility(View.VISIBLE);

					activity.buttonCenter.setVisibility(View.VISIBLE);

					activity.tallView.setStretchMode(true);

							activity.initSeekBar(activity.stretchSeekBar);

							activity.tallView.setStretchType(301);

							activity.tallView.refresh();
				}

	}

}
