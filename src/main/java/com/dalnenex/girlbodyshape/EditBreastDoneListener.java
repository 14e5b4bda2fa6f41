package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Returns the edit to Edit through SharedImageHolder.bitmap, then finishes with RESULT_OK.
 */
class EditBreastDoneListener implements View.OnClickListener {
    final Edit_Breast breastEditor;

    EditBreastDoneListener(Edit_Breast breastEditor) {
        this.breastEditor = breastEditor;
    }

    @Override
    public void onClick(View view) {
        // If any step throws, no result is set, the activity stays open and the error is shown.
        try {
            SharedImageHolder.bitmap = breastEditor.gpuImageView.capture();
            breastEditor.setResult(Activity.RESULT_OK, new Intent(breastEditor.getApplicationContext(), Edit.class));
            breastEditor.finish();
        } catch (Exception ex) {
            Toast.makeText(breastEditor, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
