// Stand-in for com.foamtrace.photopicker.SelectModel (PhotoPicker library): the choice mode; the app uses multiple choice.
package com.foamtrace.photopicker;

public enum SelectModel {
    MULTI
}
