/*
 * Hides the pack's list view and takes the selected sticker out of edit mode.
 */
package com.dalnenex.girlbodyshape;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalnenex.girlbodyshape.sticker.EditableSticker;

class DeselectStickerListener implements View.OnClickListener {
	final Edit_SixPack pack;

	DeselectStickerListener(Edit_SixPack pack) {
		this.pack = pack;
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View v)
	{
		pack.listView.setVisibility(View.GONE);

		EditableSticker currentSticker = pack.selectedSticker;

		// No sticker may be selected yet, in which case only the list is hidden.
		if (currentSticker != null)
		{
			currentSticker.setInEdit(false);
		}
	}
}
