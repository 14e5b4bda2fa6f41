/*
 * Opens Edit_Hip for a result, tagged with Edit's requestCode so the reply can be matched when it
 * comes back.
 */
package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.view.View;

class OpenHipEditListener implements View.OnClickListener {
	final Edit activity;

	OpenHipEditListener(Edit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.startActivityForResult(new Intent(activity.getApplicationContext(), Edit_Hip.class), activity.requestCode);

	}
}
