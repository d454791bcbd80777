/*
 * Connects a CartView to a CartModelImpl created once in the constructor. getCartInfo sends an
 * empty BaseVo with this presenter as the listener. onCartSuccess passes the cart URL and item
 * count straight to the view, and onCartFailure passes the message.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.model.CartModel;
import com.pelronia.carsharing.home.model.CartModelImpl;
import com.pelronia.carsharing.home.view.CartView;

public class CartPresenterImpl implements CartPresenter,
        CartModel.OnCartListener {

    private CartView view;
    private final CartModel model;

    public CartPresenterImpl(CartView cartView) {
        view = cartView;
        model = new CartModelImpl();
    }

    @Override
    public void onCartSuccess(String cartUrl, int itemCount) {
        view.getCartInfoSuccess(cartUrl, itemCount);
    }

    @Override
    public void onCartFailure(String message) {
        view.getCartInfoFailure(message);
    }

    @Override
    public void getCartInfo() {
        model.getCartInfo(new BaseVo(), this);
    }
}
