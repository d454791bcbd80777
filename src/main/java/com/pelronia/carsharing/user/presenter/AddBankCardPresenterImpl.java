/*
 * Presenter for adding a bank card: it reads every form field from the view, sends them to a model
 * it creates itself, and passes the model's success or failure message back to the view. In both
 * outcomes the progress indicator is hidden before the result is delivered.
 */
package com.pelronia.carsharing.user.presenter;

import com.pelronia.carsharing.user.contract.AddBankCardContract;
import com.pelronia.carsharing.user.model.AddBankCardModelImpl;
import com.pelronia.carsharing.user.vo.AddBankCardVo;

public class AddBankCardPresenterImpl implements AddBankCardContract.Presenter {
    private AddBankCardContract.Model model;
    private AddBankCardContract.View view;

    public AddBankCardPresenterImpl(AddBankCardContract.View view) {
        this.view = view;
        model = new AddBankCardModelImpl();
    }

    @Override
    public void addBankCard() {
        view.showProgress();
        // Arguments are positional, so their order must follow the AddBankCardVo constructor; the
        // values are read from the view at the moment addBankCard runs.
        AddBankCardVo vo = new AddBankCardVo(
                view.realName(),
                view.bankType(),
                view.bankNumber(),
                view.idNumber(),
                view.verificationCode(),
                view.bankMobile(),
                view.bankName(),
                view.bankPlace()

        );
        model.addBankCard(vo, new AddBankCardContract.AddBankCardListener() {
            @Override
            public void onAddBankCardSuccess(String msg) {
                view.hideProgress();
                view.onAddBankCardSuccess(msg);
            }

            @Override
            public void onAddBankCardFail(String msg) {
                view.hideProgress();
                view.onAddBankCardFail(msg);
            }
        });
    }
}
