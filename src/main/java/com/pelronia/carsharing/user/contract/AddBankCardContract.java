/*
 * Defines the MVP pieces for adding a bank card. The view exposes each form field as a getter, the
 * presenter's addBankCard takes no arguments, and the model sends an AddBankCardVo and answers
 * through the listener.
 */
package com.pelronia.carsharing.user.contract;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.user.vo.AddBankCardVo;

import io.reactivex.disposables.Disposable;

/**
 * 添加银行卡
 */
public interface AddBankCardContract {

    interface Model {
        /**
         * Returns a Disposable so the caller can cancel the pending request.
         */
        Disposable addBankCard(AddBankCardVo vo, AddBankCardListener listener);
    }

    interface AddBankCardListener {
        void onAddBankCardSuccess(String msg);

        void onAddBankCardFail(String msg);
    }

    interface Presenter {
        void addBankCard();
    }

    interface View extends BaseView {
        String realName();

        String bankType();

        String bankNumber();

        String idNumber();

        String verificationCode();

        String bankMobile();

        String bankName();

        String bankPlace();

        void onAddBankCardSuccess(String msg);

        void onAddBankCardFail(String msg);
    }
}
