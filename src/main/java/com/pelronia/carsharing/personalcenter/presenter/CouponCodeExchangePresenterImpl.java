/*
 * Presenter for redeeming a coupon code. It reads the code from the view, wraps it in a
 * CouponCodeExchangeVo and sends it through a CouponCodeExchangeModelImpl it creates itself. A
 * successful exchange hands the returned list of CouponRecordDto straight to the view, and a
 * failure hands over the message. In both cases the progress indicator is hidden first. The model
 * instance is fixed in the constructor, so it cannot be swapped for tests without changing this
 * class.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;
import com.pelronia.carsharing.personalcenter.model.CouponCodeExchangeModel;
import com.pelronia.carsharing.personalcenter.model.CouponCodeExchangeModelImpl;
import com.pelronia.carsharing.personalcenter.view.CouponCodeExchangeView;
import com.pelronia.carsharing.personalcenter.vo.CouponCodeExchangeVo;

import java.util.List;

public class CouponCodeExchangePresenterImpl implements CouponCodeExchangePresenter{
    private CouponCodeExchangeView couponCodeExchangeView;
    private CouponCodeExchangeModel couponCodeExchangeModel;

    public CouponCodeExchangePresenterImpl(CouponCodeExchangeView couponCodeExchangeView){
        this.couponCodeExchangeView=couponCodeExchangeView;
        couponCodeExchangeModel=new CouponCodeExchangeModelImpl();
    }

    @Override
    public void couponCodeExchange() {
        couponCodeExchangeView.showProgress();
        // exCode() is read at the moment of the call; the value is passed on as is, and any check
        // on an empty code is left to the view or the server.
        CouponCodeExchangeVo couponCodeExchangeVo=new CouponCodeExchangeVo(couponCodeExchangeView.exCode());
        couponCodeExchangeModel.couponCodeExchange(couponCodeExchangeVo, new CouponCodeExchangeModelImpl.CouponCodeExchangeListener() {
            @Override
            public void couponCodeExchangeSuccess(List<CouponRecordDto> list) {
                couponCodeExchangeView.hideProgress();
                couponCodeExchangeView.couponCodeExchangeSuccess(list);
            }

            @Override
            public void couponCodeExchangeFailure(String msg) {
                couponCodeExchangeView.hideProgress();
                couponCodeExchangeView.couponCodeExchangeFailure(msg);
            }
        });
    }
}
