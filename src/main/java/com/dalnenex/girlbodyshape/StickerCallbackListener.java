/*
 * Ties one sticker's callbacks to Edit_SixPack. Removal drops that sticker from the pack's list
 * and canvas, and selection moves edit mode to the chosen sticker.
 */
package com.dalnenex.girlbodyshape;

import android.annotation.SuppressLint;
import android.view.View;

import com.dalnenex.girlbodyshape.sticker.EditableSticker;

class StickerCallbackListener implements EditableSticker.StickerListener {
	final Edit_SixPack pack;

	@Override
	public void onRemove() {
		this.pack.mStickerViews.remove(sticker);

		this.pack.canvasContainer.removeView(sticker);
	}

	final EditableSticker sticker;

	StickerCallbackListener(Edit_SixPack pack, EditableSticker sticker)
	{
		this.pack = pack;

		this.sticker = sticker;
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onSelect(EditableSticker sticker)
	{

		// Assumes a sticker is already selected. The previous sticker leaves edit mode before the
		// passed one, not this listener's own, enters it.
		this.pack.selectedSticker.setInEdit(false);

		this.pack.selectedSticker = sticker;

		this.pack.selectedSticker.setInEdit(true);

		// Opacity is mapped to percent, so 0.75 becomes progress 75.
		int trans = (int) (pack.selectedSticker.getTrans() * 100.0F);

		this.pack.opacitySeekBar.setProgress(trans);

		this.pack.toolbar.setVisibility(View.VISIBLE);

	}

}
