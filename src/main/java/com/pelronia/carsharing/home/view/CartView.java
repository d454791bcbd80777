/*
 * Callbacks delivering the cart's URL and item count, or an error message.
 */
package com.pelronia.carsharing.home.view;

/**
 * 购物车
 */
public interface CartView {
    void getCartInfoSuccess(String url, int count);

    void getCartInfoFailure(String msg);
}
