package com.dalnenex.girlbodyshape.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The slim screen's marker. One finger drags it (SlimTrimActivity sets its touch listener), and
 * its size and place give the oval overlay's.
 */
public class SingleFingerView extends ImageView {

	public SingleFingerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
