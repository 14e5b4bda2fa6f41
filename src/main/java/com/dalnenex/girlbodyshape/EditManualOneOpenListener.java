package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.view.View;

/**
 * Same as the mode-0 opener, but sets editMode 1 before launching Edit_Manual.
 */
class EditManualOneOpenListener implements View.OnClickListener {
    final Edit editor;

    EditManualOneOpenListener(Edit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        Edit.editMode = 1;
        editor.startActivityForResult(new Intent(editor.getApplicationContext(), Edit_Manual.class), editor.requestCode);
    }
}
