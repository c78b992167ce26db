/*
 * Starts a photo capture for OCR once the data files load. It picks a fresh temporary JPEG path on
 * external storage and saves it as the activity's imageUri. It then opens PhotoActivity with that
 * path and the source language name, and the result returns under REQUEST_PHOTO.
 */
package com.jalnero.atrance;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

final class OcrClickListener implements android.view.View.OnClickListener {

    private final aTranceActivity activity;

    OcrClickListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.load_data_files()) {
            // The timestamp gives each capture a new temp path. OcrRunnable deletes the
            // file after OCR.
            activity.imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "tmp_contact_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

            Intent cameraIntent = new Intent(aTranceActivity.currentActivity, PhotoActivity.class);
            cameraIntent.putExtra("image-path", activity.imageUri.getPath());
            // The source spinner position indexes lang_list directly, so the spinner and that
            // array must list languages in the same order.
            int pos = activity.sourceLangSpinner.getSelectedItemPosition();
            String[] list =
                    activity.getResources().getStringArray(Conf.getArray("lang_list"));
            cameraIntent.putExtra("lang", list[pos]);
            activity.startActivityForResult(cameraIntent, aTranceActivity.REQUEST_PHOTO);
        }
    }
}
