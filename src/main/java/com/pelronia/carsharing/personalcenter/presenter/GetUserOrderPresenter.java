/*
 * Declares paged loading of the user's orders and a refresh from the first page.
 */
package com.pelronia.carsharing.personalcenter.presenter;

public interface GetUserOrderPresenter {
    void getUserOrder();
    void getUserOrderRefresh();
}
