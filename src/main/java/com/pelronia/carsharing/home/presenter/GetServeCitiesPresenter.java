/*
 * Declares the single action that starts loading served cities.
 */
package com.pelronia.carsharing.home.presenter;

public interface GetServeCitiesPresenter {
    void getServeCities();
}
