/*
 * Launches the slim-trim screen for a result, which comes back to Edit under its requestCode.
 */
package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.view.View;

class SlimTrimOpenListener implements View.OnClickListener {
    final Edit editor;

    SlimTrimOpenListener(Edit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.startActivityForResult(new Intent(editor.getApplicationContext(), SlimTrimActivity.class), editor.requestCode);
    }
}
