/*
 * Runs the start-using-a-car request. It shows progress, builds a UseCarVo from four values the
 * view supplies, and passes it to the model with itself as listener. Both callbacks hide progress
 * first. Failures are then sorted by server code into specific prompts or a generic error.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.home.contract.UseCarContract;
import com.pelronia.carsharing.home.dto.UseCarDto;
import com.pelronia.carsharing.home.model.UseCarModelImpl;
import com.pelronia.carsharing.home.vo.UseCarVo;

public class UseCarPresenterImpl implements UseCarContract.Presenter, UseCarContract.UseCarListener {

    //服务端code：未缴纳押金、未实名认证、正在用车
    private static final int CODE_NO_PLEDGE = 1001;
    private static final int CODE_NO_IDENTITY = 1002;
    private static final int CODE_USING_CAR = 1003;

    private UseCarContract.View view;
    private UseCarContract.Model model;

    public UseCarPresenterImpl(UseCarContract.View view) {
        this.view = view;
        model = new UseCarModelImpl();
    }

    @Override
    public void useCar() {
        view.showProgress();
        // Car id, order id, pay channel and pickup option are read from the view at call time, not
        // cached.
        model.useCar(new UseCarVo(view.getSharingCarId(), view.getOrderId(), view.getPayChannel(), view.getPickupOps()), this);
    }

    @Override
    public void useCarSuccess(UseCarDto dto) {
        view.hideProgress();
        view.useCarSuccess(dto);
    }

    @Override
    public void useCarFailure(String msg, int code) {
        view.hideProgress();
        // 1001 and 1002 pass the server message to their prompts. 1003 shows the in-use alert
        // without the message. Any other code, e.g. 500, goes to useCarFailure with the message.
        switch (code) {
            case CODE_NO_PLEDGE:
                view.noPaidCashPledge(msg);
                break;
            case CODE_NO_IDENTITY:
                view.noVerificationIdentity(msg);
                break;
            case CODE_USING_CAR:
                view.isUseingCarAlert();
                break;
            default:
                view.useCarFailure(msg);
                break;
        }
    }
}
