/*
 * Contract for checking the app version, reported through UpgradeVersionModelImpl's listener.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.home.vo.UpgradeVersionVo;

import io.reactivex.disposables.Disposable;

/**
 * 更新版本
 */
public interface UpgradeVersionModel {
    Disposable upgradeVersion(UpgradeVersionVo vo, UpgradeVersionModelImpl.UpgradeVersionListener listener);
}
