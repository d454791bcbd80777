/*
 * Lists the user's bank cards and adds new ones. The screen first shows cards from a WalletInfoDto
 * passed in the Intent, then replaces them with the server list once the list presenter answers.
 * After a successful add it fetches the list again. The add dialog is the only source of input:
 * the add and verification-code presenters pull every field through the getters below, which read
 * the dialog's EditTexts. Those getters therefore work only once showAddDialog has created a
 * dialog. All three presenters share one progress dialog.
 */
package com.pelronia.carsharing.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.login.dto.VerificationCodeDto;
import com.pelronia.carsharing.login.presenter.VerificationCodePresenterImpl;
import com.pelronia.carsharing.login.view.VerificationCodeView;
import com.pelronia.carsharing.user.contract.AddBankCardContract;
import com.pelronia.carsharing.user.contract.GetBankCardListContract;
import com.pelronia.carsharing.user.dto.MyBankCardDto;
import com.pelronia.carsharing.user.dto.WalletInfoDto;
import com.pelronia.carsharing.user.presenter.AddBankCardPresenterImpl;
import com.pelronia.carsharing.user.presenter.GetBankCardListPresenterImpl;
import com.pelronia.carsharing.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡：先显示钱包信息里的卡（extra "WalletInfoDto"，可能为空），再从服务端刷新；
 * 右上角添加银行卡（向预留手机号发送验证码后提交）
 */
public class BankAccountListActivity extends BaseActivity implements GetBankCardListContract.View, AddBankCardContract.View,
        VerificationCodeView {

    @BindView(R.id.lv_bank_card)
    ListView lvBankCard;
    @BindView(R.id.tv_no_bank_card)
    TextView tvNoBankCard;

    private GetBankCardListContract.Presenter listPresenter = new GetBankCardListPresenterImpl(this);
    private AddBankCardContract.Presenter addPresenter = new AddBankCardPresenterImpl(this);
    private VerificationCodePresenterImpl codePresenter = new VerificationCodePresenterImpl(this);
    /**
     * Recreated on every tap of 添加. text and onAddBankCardSuccess use whichever dialog was made
     * last.
     */
    private DialogUtils addDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
        // The list is fetched only when the login check passes.
        if (interceptorUserLogin(BankAccountListActivity.class, savedInstanceState)) {
            listPresenter.getBankCardList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bank_account_list);
    }

    @Override
    protected void init() {
        setTitle("我的银行卡");
        setRightTitle("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        // The extra may be absent. In that case showCards gets null and shows the empty text.
        WalletInfoDto walletInfoDto = (WalletInfoDto) getIntent().getSerializableExtra("WalletInfoDto");
        showCards(walletInfoDto == null ? null : walletInfoDto.getBankcards());
    }

    private void showCards(List<MyBankCardDto> cards) {
        List<String> items = new ArrayList<>();
        if (cards != null) {
            for (MyBankCardDto card : cards) {
                String number = card.getBankNumber() == null ? "" : card.getBankNumber();
                // Shows the last four digits. For 6222021234 the substring starts at index 6 and
                // yields 1234. Math.max keeps the start at 0 for numbers shorter than four, so 123
                // is shown whole, and a null number becomes empty.
                items.add(card.getBankName() + "  尾号" + number.substring(Math.max(0, number.length() - 4)));
            }
        }
        // A new ArrayAdapter is built on every call, so earlier rows are discarded rather than
        // merged.
        lvBankCard.setAdapter(new ArrayAdapter<>(this, R.layout.item_bank_card, R.id.tv_bank_card, items));
        tvNoBankCard.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showAddDialog() {
        addDialog = DialogUtils.getDialog(this, R.layout.dialog_add_bank_card);
        addDialog.findViewById(R.id.btn_add_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });
        addDialog.findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codePresenter.getVerificationCode();
            }
        });
        addDialog.findViewById(R.id.btn_add_bank_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPresenter.addBankCard();
            }
        });
        addDialog.show();
    }

    private String text(int id) {
        // Requires addDialog to have been created by showAddDialog; surrounding whitespace is
        // trimmed.
        return ((EditText) addDialog.findViewById(id)).getText().toString().trim();
    }

    @Override
    public String realName() {
        return text(R.id.et_real_name);
    }

    @Override
    public String bankType() {
        return text(R.id.et_bank_type);
    }

    @Override
    public String bankNumber() {
        return text(R.id.et_bank_number);
    }

    @Override
    public String idNumber() {
        return text(R.id.et_id_number);
    }

    @Override
    public String verificationCode() {
        return text(R.id.et_verification_code);
    }

    @Override
    public String bankMobile() {
        return text(R.id.et_bank_mobile);
    }

    @Override
    public String bankName() {
        return text(R.id.et_bank_name);
    }

    @Override
    public String bankPlace() {
        return text(R.id.et_bank_place);
    }

    @Override
    public String getVerificationCodemobile() {
        // The code goes to the mobile number typed in the dialog, the same value bankMobile
        // returns.
        return bankMobile();
    }

    /**
     * bizType and expiration are fixed values the code request carries for this screen, and 120 is
     * passed as is.
     */
    @Override
    public String getVerificationCodebizType() {
        return "ADD_BANKCARD";
    }

    @Override
    public int getVerificationCodeexpiration() {
        return 120;
    }

    @Override
    public void getVerificationCodeSuccess(VerificationCodeDto verificationCodeDto) {
        showToast("验证码已发送");
    }

    @Override
    public void getVerificationCodeFailure(String message) {
        showToast(message);
    }

    @Override
    public void onAddBankCardSuccess(String msg) {
        // Dismisses the dialog, then refetches, so the new card appears through
        // onGetBankCardListSuccess.
        addDialog.dismiss();
        showToast(msg);
        listPresenter.getBankCardList();
    }

    @Override
    public void onAddBankCardFail(String msg) {
        // On failure the dialog stays open with its input, so the user can correct it and
        // resubmit.
        showToast(msg);
    }

    @Override
    public void onGetBankCardListSuccess(List<MyBankCardDto> list) {
        showCards(list);
    }

    @Override
    public void onGetBankCardListFail(String msg) {
        showToast(msg);
    }

    @Override
    public void showProgress() {
        // The same progress dialog, with an empty message, serves the list, add and code requests.
        showProgressDialog("");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }
}
