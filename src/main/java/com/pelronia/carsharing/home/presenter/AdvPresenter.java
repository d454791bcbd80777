/*
 * Declares the single action that starts loading advertisement data.
 */
package com.pelronia.carsharing.home.presenter;

public interface AdvPresenter {
    void getAdv();
}
