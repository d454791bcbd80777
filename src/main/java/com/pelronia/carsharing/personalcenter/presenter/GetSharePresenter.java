/*
 * Declares a single action that loads share content for the view.
 */
package com.pelronia.carsharing.personalcenter.presenter;

public interface GetSharePresenter {
    void getShare();
}
