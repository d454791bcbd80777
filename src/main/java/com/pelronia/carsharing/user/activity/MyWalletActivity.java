/*
 * Shows the signed-in user's wallet and drives its actions. `onResume` asks the presenter for
 * wallet data each time the screen comes forward. `findSuccess` fills the views from the returned
 * DTO and sets three pieces of shared state: `depositState`, `refundContent` and `isCanRefund`.
 * The click handlers read that state later to choose a dialog, a toast or the next screen. Refund
 * and cancel requests go back through the same presenter, and its results arrive in the view
 * callbacks at the bottom of the class.
 */
package com.pelronia.carsharing.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.personalcenter.activity.ExchangeCouponsActivity;
import com.pelronia.carsharing.user.dto.WalletInfoDto;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenter;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenterImpl;
import com.pelronia.carsharing.user.view.FindWalletInfoView;
import com.pelronia.carsharing.user.view.RefundPledgeAmountView;
import com.pelronia.carsharing.utils.DialogUtils;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.StringUtils;
import com.pelronia.carsharing.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的钱包
 **/
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, FindWalletInfoView, RefundPledgeAmountView {

    /**
     * The activity passes itself twice because it serves as both the wallet-info view and the
     * refund view; all results reach it through the callbacks below.
     */
    private WalletAboutPresenter presenter = new WalletAboutPresenterImpl(this, this);

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_deposit_state)
    TextView tvDepositState;
    @BindView(R.id.ll_deposit_state)
    LinearLayout llDepositState;

    @BindView(R.id.tv_bank_card_number)
    TextView tv_bank_card_number;

    //    存储卡片数量
    @BindView(R.id.tv_coupons_numbers)
    TextView tv_coupons_numbers;
    @BindView(R.id.tv_refund)
    TextView tv_refund;


    @BindView(R.id.tv_deposit_pay)
    TextView tvDepositPay;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_consumption_money)
    TextView tv_consumption_money;
    @BindView(R.id.tv_consumption_pay)
    TextView tv_consumption_pay;
    @BindView(R.id.tv_coupons_number)
    TextView tv_coupons_number;
    @BindView(R.id.rl_coupons)
    RelativeLayout rl_coupons;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rl_bank_card;
    private WalletInfoDto walletInfoDto;
    /**
     * Takes 0 for no deposit, 1 for paid and 2 for refund in progress, as set from the pledge
     * status in `findSuccess`; it stays 0 until the first successful load.
     */
    private int depositState;    //押金状态
    private boolean isReturn;
    private String refundContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interceptorUserLogin(MyWalletActivity.class, savedInstanceState);

        // Registered here and removed in `onDestroy`, so the application's activity list holds
        // this screen only while it is alive.
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("我的钱包");
        // Passing `this` sends taps on the right-hand title text to `onClick(View)`, whose default
        // branch opens the payment records.
        setRightTitle("明细", this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetched on every resume, not once in `onCreate`, so balance and deposit state are up to
        // date after returning from recharge, deposit or refund screens.
        presenter.getWalletInfo();
    }

    private void initDepositStateUI() {
        // Any value other than 0, 1 or 2 changes nothing, and the row keeps its last look. In case
        // 0 only the outer row is hidden; `tvDepositPay` keeps whatever visibility it had.
        switch (depositState) {
            case 0:    //无押金
                llDepositState.setVisibility(View.GONE);
                break;
            case 1:    //已支付
                tvDepositPay.setVisibility(View.GONE);
                tvDepositState.setTextColor(Color.parseColor("#FC8045"));
                tvDepositState.setText("退还违章保障金");
                llDepositState.setVisibility(View.VISIBLE);
                break;
            case 2:    //退还中
                // In the refund-in-progress state the pay button is reused with a cancel label,
                // and `onViewClicked` checks `depositState == 2` to give it cancel behavior.
                tvDepositPay.setVisibility(View.VISIBLE);
                tvDepositPay.setText("取消退款");
                tvDepositState.setTextColor(Color.parseColor("#358de4"));
                tvDepositState.setText("退还中");
                llDepositState.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The two dialog-button ids fall through to a no-op, so only the title tap reaches the
        // default branch and opens the records page with an analytics event.
        switch (v.getId()) {
            case R.id.btn_cancel:    //取消
            case R.id.btn_return_deposit:    //退还押金
                break;
            default:    //明细
                intent = new Intent(MyWalletActivity.this, PayRecordActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point17");
                break;
        }
    }

    @OnClick({R.id.tv_wallet_pay, R.id.rl_coupons, R.id.tv_deposit_pay,R.id.rl_bank_card,  R.id.tv_deposit_state, R.id.ll_refund})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_wallet_pay:
                intent = new Intent(this, RechargeActivity.class);
                // The balance is passed on as the text already shown, with the unit appended, for
                // example "12.34元". It is not a number.
                intent.putExtra("money", tvMoney.getText() + "元");
                break;
            case R.id.rl_coupons:    //优惠券
                intent = new Intent(this, ExchangeCouponsActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point27");
                break;
            case R.id.rl_bank_card:    //银行卡
                intent = new Intent(this, BankAccountListActivity.class);
                // Carries the DTO from the last successful load; before `findSuccess` has run this
                // extra is null.
                intent.putExtra("WalletInfoDto", walletInfoDto);
                break;
            case R.id.tv_deposit_pay:    //交押金
                // The same button means two things: with state 2 it asks to cancel the pending
                // refund, and otherwise it opens the deposit payment screen.
                if (depositState == 2) {    //取消退款
                    showCancelRefundPledgeAmountDialog();
                } else {
                    intent = new Intent(this, PayDepositActivity.class);
                }
                break;
            case R.id.tv_deposit_state:    //退还违章保障金
                // Taps are ignored unless the deposit is paid. In state 2 the label reads "in
                // refund" but does nothing, and the cancel path runs through the pay button
                // instead.
                if (depositState == 1) {    //已支付
                    final DialogUtils dialog = DialogUtils.getDialog(this, R.layout.dailog_return_deposit);
                    dialog.findViewById(R.id.btn_return_deposit).setOnClickListener(new View.OnClickListener() {    //退还押金
                        @Override
                        public void onClick(View v) {
                            isReturn = true;
                            presenter.refundPledgeAmount();
                            dialog.dismiss();
                            MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point25");
                        }
                    });
                    dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {    //取消
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point26");
                        }
                    });
                    dialog.show();
                    MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point24");
                }
                break;
            case R.id.ll_refund:    //申请退款
                // `isCanRefund` is false until wallet data has loaded. Before that, a tap shows
                // the zero-balance toast even if the real balance is positive.
                if (isCanRefund)
                    showRefundAmountDialog();
                else
                    ToastUtils.showToast("当前钱包余额为0，无法申请退款！");
                break;

        }
        // Only the branches that built an intent navigate; the dialog and toast branches leave it
        // null.
        if (null != intent)
            startActivity(intent);
    }

    /**
     * 取消退还押金dialog
     */
    private void showCancelRefundPledgeAmountDialog() {
        final DialogUtils dialog = DialogUtils.getDialog(this, R.layout.dailog_cancle_return_deposit);
        dialog.findViewById(R.id.btn_cancel_return_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel_return_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the presenter calls `cancelRefundPledgeAmountSuccess`, which reloads
                // the wallet so the deposit row leaves the refund state.
                presenter.cancelRefundPledgeAmount();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Set only in `findSuccess` from a balance above zero; read by the refund row click.
     */
    private boolean isCanRefund = false;

    /**
     * 申请退款金额dialog
     */
    private void showRefundAmountDialog() {
        // Reuses the cancel-refund layout and relabels its text and both buttons. So its buttons
        // carry the same ids as the cancel dialog but get different listeners.
        final DialogUtils dialog = DialogUtils.getDialog(this, R.layout.dailog_cancle_return_deposit);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_cancel_return_content);
        Button cancleReturnCancelBtn = (Button) dialog.findViewById(R.id.btn_cancel_return_cancel);
        Button cancelReturnBtn = (Button) dialog.findViewById(R.id.btn_cancel_return_deposit);
        // Falls back to the generic warning when `refundContent` is still empty, which is the case
        // before the first successful load.
        tvContent.setText(EmptyUtils.isNotEmpty(refundContent) ? refundContent : "申请退款后您账户的优惠将被清空。确定要退吗？");
        cancleReturnCancelBtn.setText("再想想");
        cancelReturnBtn.setText("申请退款");
        cancleReturnCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the withdraw request starts, so the presenter's
                // progress dialog is not stacked on top of it.
                dialog.dismiss();
                presenter.chargingWalletWithdraw();
            }
        });
        dialog.show();
    }

    //-----------------------------------------------------

    @Override
    public void findSuccess(WalletInfoDto walletInfoDto) {
        //账户余额
        tvMoney.setText(StringUtils.formatMoney(walletInfoDto.getBalance() / 100.0));
        //押金
        tvDeposit.setText(StringUtils.formatMoney(walletInfoDto.getPledgeAmount() / 100.0) + " 元");
        //优惠券
        tv_coupons_number.setText(walletInfoDto.getCouponCount() + "张");

        //押金状态
        switch (walletInfoDto.getPledgeAmountStatus()) {
            // Balance and pledge amount above arrive in the smallest currency unit and are divided
            // by 100.0, so a balance of 1234 is formatted from 12.34. Each pledge status maps to a
            // code here; a status not listed leaves `depositState` unchanged from the previous
            // load.
            case PLEDGEAMOUNT_NONE:    //无押金
                depositState = 0;
                break;
            case PLEDGEAMOUNT_NORMAL:    //已支付
                depositState = 1;
                break;
            case PLEDGEAMOUNT_REFUND:    //退款
                depositState = 2;
                break;
        }
        // Runs after `depositState` is set, because the row's look depends only on that field.
        initDepositStateUI();
        // Names the coupon count in the refund warning; with 3 coupons the text reports three
        // unused coupons that will be cleared, and with 0 the generic warning is used.
        refundContent = walletInfoDto.getCouponCount() > 0 ? ("您的账户还有" + walletInfoDto.getCouponCount() + "张优惠券未使用，申请退款后将被清空。确定要退吗？") : "申请退款后您账户的优惠将被清空。确定要退吗？";
        // A balance of 0, or below 0, blocks the refund dialog.
        isCanRefund = walletInfoDto.getBalance() > 0;
        if (walletInfoDto.isWithdrawStatus())
            tv_refund.setText("退款中");
        else
            tv_refund.setText("申请退款");

        // A null or empty card list shows "0张"; otherwise it shows the list size, so two cards
        // show "2张".
        if (EmptyUtils.isNotEmpty(walletInfoDto.getBankcards())) {
            tv_bank_card_number.setText(walletInfoDto.getBankcards().size() + "张");
        } else {
            tv_bank_card_number.setText("0张");
        }
        // Saved last, after the views are filled; this is the object later handed to the bank card
        // screen.
        this.walletInfoDto = walletInfoDto;
    }

    @Override
    public void findFailure(String error) {
        showToast(error);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void refundAmountSuccess() {
        // Opens a result screen; it does not reload wallet data, which `onResume` will do when the
        // user comes back.
        startActivity(new Intent(this, ResultHintActivity.class));
    }

    @Override
    public void refundAmountFailure(String error) {
        showToast(error);
    }

    @Override
    public void cancelRefundPledgeAmountSuccess(String message) {
        // The message is not shown here. Instead the wallet is fetched again, and `findSuccess`
        // redraws the deposit row.
        presenter.getWalletInfo();
    }

    @Override
    public void cancelRefundPledgeAmountFail(String message) {
        showToast(message);
    }

    @Override
    public void RefundPledgeAmountSuccess(String message) {
        // The `TITLE` extra tells the success screen which heading to show; the server message is
        // then shown as a toast.
        Intent intent = new Intent(this, RefundSuccessActivity.class);
        intent.putExtra("TITLE", "申请退款");
        startActivity(intent);
        showToast(message);
    }

    @Override
    public void RefundPledgeAmountFail(String message) {
        showToast(message);
    }
}
