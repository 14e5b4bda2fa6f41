/*
 * Launches the tall editor for a result, which comes back to Edit under its requestCode.
 */
package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.view.View;

class EditTallOpenListener implements View.OnClickListener {
    final Edit editor;

    EditTallOpenListener(Edit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.startActivityForResult(new Intent(editor.getApplicationContext(), Edit_Tall.class), editor.requestCode);
    }
}
