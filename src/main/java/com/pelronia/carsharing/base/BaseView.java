/*
 * Contract for a screen that can show and hide a progress indicator.
 */
package com.pelronia.carsharing.base;

public interface BaseView {
    void showProgress();

    void hideProgress();
}
