/*
 * Declares a cart-info request whose listener receives the cart URL and item count as plain
 * values, or a failure message.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.base.BaseVo;

import io.reactivex.disposables.Disposable;

public interface CartModel {
    Disposable getCartInfo(BaseVo vo,OnCartListener listener);

    interface OnCartListener{
        void onCartSuccess(String  cartUrl,int cartNumber);
        void onCartFailure(String msg);
    }
}
