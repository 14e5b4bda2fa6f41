/*
 * Saves the edit from Edit_Tall: it sets the static resultSaved flag, stores the final bitmap in
 * SharedImageHolder and finishes with RESULT_OK.
 */
package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SaveResultListener implements View.OnClickListener {
	final Edit_Tall activity;

	SaveResultListener(Edit_Tall activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		Edit_Tall.resultSaved = true;
		// The image goes back through the shared holder, because the result intent carries no
		// extras.
		SharedImageHolder.bitmap = activity.tallView.getFinalBit();

		Context context = activity.getApplicationContext();

				activity.setResult(Activity.RESULT_OK, new Intent(context, Edit.class));

				activity.finish();

				activity.tallView.destroyDrawingCache();

	}

}
