/*
 * Presenter that sends a logout request with an empty BaseVo through its own LogoutModelImpl. The
 * view is put into a progress state first. Both callbacks hide the progress and then pass on the
 * server or model message. Any clearing of local session data is left to the view's callbacks.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.personalcenter.model.LogoutModel;
import com.pelronia.carsharing.personalcenter.model.LogoutModelImpl;
import com.pelronia.carsharing.personalcenter.view.LogoutView;

public class LogoutPresenterImpl  implements LogoutPresenter {
    private LogoutView logoutView;
    private LogoutModel logoutModel;

    public LogoutPresenterImpl(LogoutView logoutView){
        this.logoutView=logoutView;
        logoutModel=new LogoutModelImpl();
    }

    @Override
    public void logout() {
        logoutView.showProgress();
        logoutModel.logout(new BaseVo(), new LogoutModelImpl.LogoutListener() {
            @Override
            public void logoutSuccess(String msg) {
                logoutView.hideProgress();
                logoutView.logoutSuccess(msg);
            }

            @Override
            public void logoutFailure(String msg) {
                logoutView.hideProgress();
                logoutView.logoutFailure(msg);
            }
        });
    }
}
