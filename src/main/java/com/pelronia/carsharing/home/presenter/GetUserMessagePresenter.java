/*
 * Declares a request for user messages and a separate refresh request.
 */
package com.pelronia.carsharing.home.presenter;

public interface GetUserMessagePresenter {
    void getUserMessage();

    void getUserMessageRefresh();

}
