package com.dalnenex.girlbodyshape;

import android.annotation.SuppressLint;
import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final Edit_SixPack pack;

    ToggleVisibilityClickListener(Edit_SixPack pack) {
        this.pack = pack;
    }

    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        // 8 is View.GONE. Any other state, including INVISIBLE, hides the list, so repeated clicks
        // alternate.
        if (pack.listView.getVisibility() == 8) {
            pack.listView.setVisibility(View.VISIBLE);
        } else {
            pack.listView.setVisibility(8);
        }
    }
}
