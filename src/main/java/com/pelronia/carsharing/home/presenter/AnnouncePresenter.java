/*
 * Declares the single action that starts loading announcement data.
 */
package com.pelronia.carsharing.home.presenter;

public interface AnnouncePresenter {
    void getAnnounce();
}
