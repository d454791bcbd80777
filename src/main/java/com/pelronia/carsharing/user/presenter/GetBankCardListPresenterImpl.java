/*
 * Presenter that loads the user's bank cards: it shows progress, asks its own model for the list
 * and hands either the card list or the error message to the view after hiding progress.
 */
package com.pelronia.carsharing.user.presenter;

import com.pelronia.carsharing.user.contract.GetBankCardListContract;
import com.pelronia.carsharing.user.dto.MyBankCardDto;
import com.pelronia.carsharing.user.model.GetBankCardListModelImpl;
import com.pelronia.carsharing.user.vo.GetBankCardVo;

import java.util.List;

public class GetBankCardListPresenterImpl implements GetBankCardListContract.Presenter {
    private GetBankCardListContract.Model model;
    private GetBankCardListContract.View view;

    public GetBankCardListPresenterImpl(GetBankCardListContract.View view) {
        this.view = view;
        model = new GetBankCardListModelImpl();
    }

    @Override
    public void getBankCardList() {
        view.showProgress();
        // The request is a GetBankCardVo built with no arguments; nothing from the view goes into
        // it.
        model.getBankCardList(new GetBankCardVo(), new GetBankCardListContract.GetBankCardListListener() {
            @Override
            public void onGetBankCardListSuccess(List<MyBankCardDto> list) {
                view.hideProgress();
                view.onGetBankCardListSuccess(list);
            }

            @Override
            public void onGetBankCardListFail(String msg) {
                view.hideProgress();
                view.onGetBankCardListFail(msg);
            }
        });
    }
}
