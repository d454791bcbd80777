/*
 * Loads served cities for the city code the view supplies and manages the view's progress
 * indicator around the request. Instead of implementing the listener itself, the presenter passes
 * an anonymous GetServeCitiesListener to the model, and that listener hides progress before
 * forwarding success or failure to the view.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.home.dto.CityEntity;
import com.pelronia.carsharing.home.model.GetServeCitiesModel;
import com.pelronia.carsharing.home.model.GetServeCitiesModelImpl;
import com.pelronia.carsharing.home.view.GetServeCitiesView;
import com.pelronia.carsharing.home.vo.GetServeCitiesVo;

public class GetServeCitiesPresenterImpl implements
        GetServeCitiesPresenter {

    private GetServeCitiesView getServeCitiesView;
    private GetServeCitiesModel getServeCitiesModel;

    public GetServeCitiesPresenterImpl(GetServeCitiesView getServeCitiesView) {
        this.getServeCitiesView = getServeCitiesView;
        getServeCitiesModel = new GetServeCitiesModelImpl();
    }

    @Override
    public void getServeCities() {
        // showProgress runs before the request, and each callback calls hideProgress first, so the
        // indicator is cleared whether the request succeeds or fails.
        getServeCitiesView.showProgress();
        // The city code is read from the view at call time.
        GetServeCitiesVo vo = new GetServeCitiesVo(getServeCitiesView.cityCode());
        getServeCitiesModel.getServeCities(vo, new GetServeCitiesModelImpl.GetServeCitiesListener() {

            @Override
            public void getServeCitiesSuccess(CityEntity cityEntity) {
                getServeCitiesView.hideProgress();
                getServeCitiesView.getServeCitiesSuccess(cityEntity);
            }

            @Override
            public void getServeCitiesFailure(String msg) {
                getServeCitiesView.hideProgress();
                getServeCitiesView.getServeCitiesFailure(msg);
            }

        });
    }

}
