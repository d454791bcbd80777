/*
 * Defines the MVP pieces for loading bank cards. The model fetches them with a GetBankCardVo and
 * reports to a listener whose two callbacks match the view's, so a presenter can forward each
 * result unchanged.
 */
package com.pelronia.carsharing.user.contract;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.user.dto.MyBankCardDto;
import com.pelronia.carsharing.user.vo.GetBankCardVo;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 银行卡列表
 */
public interface GetBankCardListContract {

    interface Model {
        /**
         * The returned Disposable lets the caller cancel the request.
         */
        Disposable getBankCardList(GetBankCardVo vo, GetBankCardListListener listener);
    }

    interface GetBankCardListListener {
        void onGetBankCardListSuccess(List<MyBankCardDto> list);

        void onGetBankCardListFail(String msg);
    }

    interface Presenter {
        void getBankCardList();
    }

    interface View extends BaseView {
        void onGetBankCardListSuccess(List<MyBankCardDto> list);

        void onGetBankCardListFail(String msg);
    }
}
