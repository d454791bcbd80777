/*
 * Requests the user's unfinished orders through a GetUserCarInfoModelImpl and forwards the result
 * to a GetUserCarInfoContract.View. getUserCarInfo sends a new GetUnfinishedOrdersVo with this
 * presenter as the listener. The success callback passes the UnfinishedOrdersDto to the view as it
 * is, and failure messages pass straight through.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.home.contract.GetUserCarInfoContract;
import com.pelronia.carsharing.home.dto.UnfinishedOrdersDto;
import com.pelronia.carsharing.home.model.GetUserCarInfoModelImpl;
import com.pelronia.carsharing.home.vo.GetUnfinishedOrdersVo;

public class GetUserCarInfoPresenterImpl implements
        GetUserCarInfoContract.Presenter,
        GetUserCarInfoContract.GetUserCarInfoListener {

    private GetUserCarInfoContract.View view;
    private GetUserCarInfoContract.Model model;

    public GetUserCarInfoPresenterImpl(GetUserCarInfoContract.View view) {
        this.view = view;
        model = new GetUserCarInfoModelImpl();
    }

    @Override
    public void getUserCarInfo() {
        model.getUserCarInfo(new GetUnfinishedOrdersVo(), this);
    }

    @Override
    public void getUserCarInfoSuccess(UnfinishedOrdersDto unfinishedOrdersDtos) {
        view.getUserCarInfoSuccess(unfinishedOrdersDtos);
    }

    @Override
    public void getUserCarInfoFailure(String msg) {
        view.getUserCarInfoFailure(msg);
    }

}
