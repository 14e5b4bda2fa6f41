/*
 * Saves the edited image. On success it names the folder in a toast and opens the share screen
 * with the saved file's path. On failure it only shows an error toast.
 */
package com.dalnenex.girlbodyshape;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalnenex.girlbodyshape.SplashExit.activities.ShareActivity;

class ShareSavedImageListener implements View.OnClickListener {
    final Edit editor;

    ShareSavedImageListener(Edit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (editor.saveImage()) {
            Toast.makeText(editor.getApplicationContext(), "Image Saved in " + editor.getResources().getString(R.string.folder_name), Toast.LENGTH_SHORT).show();

            Intent share = new Intent(editor, ShareActivity.class);
            // The share screen gets savedImagePath under the key "path", read only after saveImage
            // has returned true.
            share.putExtra("path", editor.savedImagePath);
            editor.startActivity(share);
        } else {
            Toast.makeText(editor.getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
        }
    }
}
