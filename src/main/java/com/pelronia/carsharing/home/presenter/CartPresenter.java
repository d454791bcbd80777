/*
 * Declares the single action that starts loading cart information.
 */
package com.pelronia.carsharing.home.presenter;

public interface CartPresenter {
    void getCartInfo();
}
