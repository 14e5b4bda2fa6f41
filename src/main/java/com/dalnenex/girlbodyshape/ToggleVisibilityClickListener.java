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
        // Any other state, including INVISIBLE, hides the list, so repeated clicks alternate.
        if (pack.listView.getVisibility() == View.GONE) {
            pack.listView.setVisibility(View.VISIBLE);
        } else {
            pack.listView.setVisibility(View.GONE);
        }
    }
}
