/*
 * Bridges the upgrade view and its model. upgradeVersion hands the model a new UpgradeVersionVo
 * with this presenter as listener. The success and failure callbacks pass their result to the view
 * unchanged. Each presenter creates and owns its own model in the constructor.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.home.dto.UpgradeVersionDto;
import com.pelronia.carsharing.home.model.UpgradeVersionModel;
import com.pelronia.carsharing.home.model.UpgradeVersionModelImpl;
import com.pelronia.carsharing.home.view.UpgradeVersionView;
import com.pelronia.carsharing.home.vo.UpgradeVersionVo;

public class UpgradeVersionPresenterImpl implements
        UpgradeVersionPresenter, UpgradeVersionModelImpl.UpgradeVersionListener {

    private UpgradeVersionView view;
    private UpgradeVersionModel model;

    public UpgradeVersionPresenterImpl(UpgradeVersionView view) {
        this.view = view;
        model = new UpgradeVersionModelImpl();
    }

    @Override
    public void upgradeVersion() {
        // UpgradeVersionVo declares no fields, so nothing view-specific goes into this request.
        model.upgradeVersion(new UpgradeVersionVo(), this);
    }

    @Override
    public void upgradeVersionSuccess(UpgradeVersionDto dto) {
        view.upgradeVersionSuccess(dto);
    }

    @Override
    public void upgradeVersionFailure(String exceptionMsg) {
        view.upgradeVersionFailure(exceptionMsg);
    }
}
