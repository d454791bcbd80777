/*
 * One-method contract for starting a version-upgrade check, implemented by
 * UpgradeVersionPresenterImpl.
 */
package com.pelronia.carsharing.home.presenter;

public interface UpgradeVersionPresenter {
    void upgradeVersion();
}
