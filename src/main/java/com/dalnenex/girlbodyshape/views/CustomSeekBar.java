/*
 * Adds nothing to SeekBar; its constructor passes context and attributes through for inflation.
 */
package com.dalnenex.girlbodyshape.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The stretch bar of Edit_Tall.
 */
public class CustomSeekBar extends SeekBar {

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
