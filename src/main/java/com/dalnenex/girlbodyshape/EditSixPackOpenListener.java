/*
 * Launches the six-pack editor for a result, which comes back to Edit under its requestCode.
 */
package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.view.View;

class EditSixPackOpenListener implements View.OnClickListener {
    final Edit editor;

    EditSixPackOpenListener(Edit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.startActivityForResult(new Intent(editor.getApplicationContext(), Edit_SixPack.class), editor.requestCode);
    }
}
