/*
 * Shows secondTallView in place of tallView while the preview is touched, and swaps them back on
 * ACTION_UP.
 */
package com.dalnenex.girlbodyshape;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener  {
	final Edit_Tall activity;

	PreviewTouchListener(Edit_Tall activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("WrongConstant")
	public boolean onTouch(View v, MotionEvent m)
    {
        activity.secondTallView.setVisibility(View.VISIBLE);

        activity.tallView.setVisibility(View.INVISIBLE);

        if (m.getAction() == MotionEvent.ACTION_UP)
        {
            activity.secondTallView.setVisibility(View.INVISIBLE);

            activity.tallView.setVisibility(View.VISIBLE);

        }

        // Returning true keeps events arriving, including the ACTION_UP that restores the views.
        return true;
    }

}
