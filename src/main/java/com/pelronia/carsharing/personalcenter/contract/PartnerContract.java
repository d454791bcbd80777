/*
 * Groups the view, presenter, model and callback interfaces for creating a partner order. The
 * model takes a phone number, reports through GetPartnerOrderListener and returns a Disposable
 * that the caller can dispose to drop the pending request.
 */
package com.pelronia.carsharing.personalcenter.contract;

import com.pelronia.carsharing.personalcenter.dto.PartnerOrderDto;

import io.reactivex.disposables.Disposable;

/**
 * 成为合伙人
 */
public interface PartnerContract {

    interface View {
        /**
         * 合伙人费用(分)
         */
        String getTotalFee();

        void getPartnerOrderSuccess(PartnerOrderDto partnerOrderDto);

        void getPartnerOrderFailure(String error);
    }

    interface Presenter {
        void getPartnerOrder();
    }

    interface Model {
        Disposable getPartnerOrder(String phoneNo, GetPartnerOrderListener getPartnerOrderListener);
    }

    interface GetPartnerOrderListener {
        void getPartnerOrderSuccess(PartnerOrderDto partnerOrderDto);

        void getPartnerOrderFailure(String msg);
    }
}
