// Stand-in for com.foamtrace.photopicker.SelectModel (PhotoPicker library): single or multiple choice.
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
