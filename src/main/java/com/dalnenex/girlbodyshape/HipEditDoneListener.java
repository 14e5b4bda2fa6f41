/*
 * Handles the hip editor's done click. It captures the GPU image view into the shared bitmap,
 * returns RESULT_OK to the caller and closes the editor.
 */
package com.dalnenex.girlbodyshape;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class HipEditDoneListener implements View.OnClickListener {
    final Edit_Hip hipEditor;

    HipEditDoneListener(Edit_Hip hipEditor) {
        this.hipEditor = hipEditor;
    }

    @Override
    public void onClick(View view) {
        // Any exception leaves the activity open with no result set, and is shown.
        try {
            // The edited image goes back through SharedImageHolder, not through the result intent,
            // which carries no extras.
            SharedImageHolder.bitmap = hipEditor.gpuImageView.capture();
            hipEditor.setResult(Activity.RESULT_OK, new Intent(hipEditor.getApplicationContext(), Edit.class));
            hipEditor.finish();
        } catch (Exception ex) {
            Toast.makeText(hipEditor, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
