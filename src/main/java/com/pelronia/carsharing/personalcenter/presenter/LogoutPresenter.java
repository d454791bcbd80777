/*
 * Declares the single action that logs the user out.
 */
package com.pelronia.carsharing.personalcenter.presenter;

public interface LogoutPresenter {
    void logout();
}
