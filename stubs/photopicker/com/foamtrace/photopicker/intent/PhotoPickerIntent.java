// Stand-in for com.foamtrace.photopicker.intent.PhotoPickerIntent (PhotoPicker library): opens PhotoPickerActivity.
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /** Only multiple choice (up to setMaxTotal) is used. */
    public void setSelectModel(SelectModel model) {
    }

    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }

    /** This picker only lists the pictures folder and offers no camera. */
    public void setShowCarema(boolean showCamera) {
    }
}
