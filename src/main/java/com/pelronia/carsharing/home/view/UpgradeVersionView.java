/*
 * Receives the result of the upgrade check, or the failure message UpgradeVersionPresenterImpl
 * forwards.
 */
package com.pelronia.carsharing.home.view;

import com.pelronia.carsharing.home.dto.UpgradeVersionDto;

/**
 * 版本更新
 */
public interface UpgradeVersionView {
    void upgradeVersionSuccess(UpgradeVersionDto upgradeVersionDto);

    void upgradeVersionFailure(String msg);
}
