package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.view.View;

/**
 * Opens Edit_Manual with editMode 0. The result returns to Edit under requestCode.
 */
class EditManualZeroOpenListener implements View.OnClickListener {
    final Edit editor;

    EditManualZeroOpenListener(Edit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // The static mode is set before the launch. EditManualOneOpenListener sets 1 instead.
        Edit.editMode = 0;
        editor.startActivityForResult(new Intent(editor.getApplicationContext(), Edit_Manual.class), editor.requestCode);
    }
}
