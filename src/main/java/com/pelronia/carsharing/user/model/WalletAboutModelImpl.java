/*
 * Wraps each wallet-related server call from ApiManager in an RxJava subscription and turns the
 * reply into success or failure callbacks on a listener supplied by the caller. Each method
 * follows the same path: the request runs on the io scheduler, and the result is observed on the
 * Android main thread. A reply whose code is not 200 is reported with the server's message, and
 * most methods also reject a 200 reply whose data EmptyUtils reports as empty. Transport errors go
 * to the same failure callback, with one message for SocketTimeoutException and a per-method
 * generic message otherwise.
 */
package com.pelronia.carsharing.user.model;

import android.util.Log;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.user.dto.PayOrderDto;
import com.pelronia.carsharing.user.dto.PledgeAmountInfoDto;
import com.pelronia.carsharing.user.dto.WalletInfoDto;
import com.pelronia.carsharing.user.dto.WalletRecordDto;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class WalletAboutModelImpl implements WalletAboutModel {
    /**
     * Tag for the Log.d calls in some error handlers; other handlers print the stack trace or log
     * nothing.
     */
    private static final String TAG = "WalletAboutModelImpl";

    /**
     * Fetches wallet info for the request described by vo; the listener gets getWalletInfoSuccess
     * with the non-empty data, or getWalletInfoFailure with a message.
     */
    @Override
    public void getWalletInfo(BaseVo vo, final GetWalletInfoListener listener) {
        // subscribeOn moves the network call off the main thread, and unsubscribeOn keeps disposal
        // work on io as well. observeOn brings both consumers back to the main thread, so listener
        // callbacks may update views.
        ApiManager
                .getWalletInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<WalletInfoDto>>() {
                    @Override
                    public void accept(BaseDto<WalletInfoDto> dto) throws Exception {
                        // The code check runs before the data check, so a rejected reply reports
                        // the server's own message even if it also carries data; e.g. code 500
                        // with msg "X" goes straight to getWalletInfoFailure("X").
                        if (dto.getCode() != 200) {
                            listener.getWalletInfoFailure(dto.getMsg());
                            return;
                        }
                        // Code 200 without data is a failure too.
                        if (!EmptyUtils.isNotEmpty(dto.getData())) {
                            listener.getWalletInfoFailure("服务端未返回用户信息");
                            return;
                        }
                        listener.getWalletInfoSuccess(dto.getData());
                    }
                }, new Consumer<Throwable>() {
                    // Receives network and parsing errors, and also any exception thrown by the
                    // success consumer above, since RxJava 2 routes an onNext failure to onError;
                    // a listener that throws in its success callback will then also get a failure
                    // callback.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                        // A timeout gets its own retry message; any other throwable gets the
                        // generic one.
                        if (e instanceof SocketTimeoutException) {
                            listener.getWalletInfoFailure("请求超时,请稍候再试");
                        } else {
                            listener.getWalletInfoFailure("获取用户信息失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Passes createDate and the record type straight to ApiManager; success hands the non-empty
     * WalletRecordDto to the listener.
     */
    @Override
    public void getWalletRecords(BaseVo vo, String createDate, WalletRecordDto.Type type, final GetWalletRecordsListener listener) {
        ApiManager.getWalletRecords(vo, createDate, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<WalletRecordDto>>() {
                    @Override
                    public void accept(BaseDto<WalletRecordDto> dto) throws Exception {
                        if (dto.getCode() != 200) {
                            listener.getRecordsFailure(dto.getMsg());
                            return;
                        }
                        if (!EmptyUtils.isNotEmpty(dto.getData())) {
                            listener.getRecordsFailure("服务端未返回用户信息");
                            return;
                        }
                        listener.getRecordsSuccess(dto.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Only the throwable's toString is logged at debug level, not its stack
                        // trace.
                        Log.d(TAG, "-->getWalletRecords-->" + e);
                        if (e instanceof SocketTimeoutException) {
                            listener.getRecordsFailure("请求超时,请稍候再试");
                        } else {
                            listener.getRecordsFailure("获取记录失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Requests a pay order for the pledge amount tied to orderId; the listener receives the
     * PayOrderDto on success.
     */
    @Override
    public void getPledgeAmountOrder(BaseVo vo, String orderId, final GetPledgeAmountOrderListener listener) {
        ApiManager.getPledgeAmountOrder(vo, orderId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<PayOrderDto>>() {
                    @Override
                    public void accept(BaseDto<PayOrderDto> dto) throws Exception {
                        if (dto.getCode() != 200) {
                            listener.getPledgeAmountOrderFailure(dto.getMsg());
                            return;
                        }
                        if (!EmptyUtils.isNotEmpty(dto.getData())) {
                            listener.getPledgeAmountOrderFailure("服务端未返回用户信息");
                            return;
                        }
                        listener.getPledgeAmountOrderSuccess(dto.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.d(TAG, "-->getPledgeAmountOrder-->" + e);
                        if (e instanceof SocketTimeoutException) {
                            listener.getPledgeAmountOrderFailure("请求超时,请稍候再试");
                        } else {
                            listener.getPledgeAmountOrderFailure("操作失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * A reply with no payload is expected here: only the code is checked, so a 200 reply calls
     * refundAmountSuccess whether or not it carries data.
     */
    @Override
    public void refundPledgeAmount(BaseVo vo, final RefundAmountListener listener) {
        ApiManager.refundPledgeAmount(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        if (dto.getCode() != 200) {
                            listener.refundAmountFailure(dto.getMsg());
                            return;
                        }
                        listener.refundAmountSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.d(TAG, "-->refundPledgeAmount-->" + e);
                        if (e instanceof SocketTimeoutException) {
                            listener.refundAmountFailure("请求超时,请稍候再试");
                        } else {
                            listener.refundAmountFailure("操作失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * channel, money and outType are forwarded unchanged as strings; this method does no checking
     * of the amount.
     */
    @Override
    public void rechargeOrder(BaseVo vo, String channel, String money, String outType, final RechargeOrderListener listener) {
        ApiManager.rechargeOrder(vo, channel, money, outType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<PayOrderDto>>() {
                    @Override
                    public void accept(BaseDto<PayOrderDto> dto) throws Exception {
                        if (dto.getCode() != 200) {
                            // Unlike the other methods, the failure callback also gets a code.
                            // Rejected replies pass the server's code, a 200 reply with empty data
                            // passes 200, and transport errors pass -1. A timeout therefore yields
                            // the timeout message with -1, so the listener can tell network
                            // trouble from a server refusal.
                            listener.rechargeOrderFailure(dto.getMsg(), dto.getCode());
                            return;
                        }

                        if (!EmptyUtils.isNotEmpty(dto.getData())) {
                            listener.rechargeOrderFailure("服务端未返回用户信息", dto.getCode());
                            return;
                        }
                        listener.rechargeOrderSuccess(dto.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (e instanceof SocketTimeoutException) {
                            listener.rechargeOrderFailure("请求超时,请稍候再试", -1);
                        } else {
                            listener.rechargeOrderFailure("操作失败,请稍后再试", -1);
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Takes no request object; it builds a fresh default BaseVo itself, so the server receives
     * whatever fields a new BaseVo holds.
     */
    @Override
    public void pledgeAmountInfo(final PledgeAmountInfoListener listener) {
        ApiManager.pledgeAmountInfo(new BaseVo())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<PledgeAmountInfoDto>>() {
                    @Override
                    public void accept(BaseDto<PledgeAmountInfoDto> dto) throws Exception {
                        if (dto.getCode() != 200) {
                            listener.pledgeAmountInfoFailure(dto.getMsg());
                            return;
                        }
                        if (!EmptyUtils.isNotEmpty(dto.getData())) {
                            listener.pledgeAmountInfoFailure("没有获取到支付相关数据,无法完成支付");
                            return;
                        }
                        listener.pledgeAmountInfoSuccess(dto.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.d(TAG, "-->pledgeAmountInfo-->" + e);
                        if (e instanceof SocketTimeoutException) {
                            listener.pledgeAmountInfoFailure("请求超时,请稍候再试");
                        } else {
                            listener.pledgeAmountInfoFailure("获取失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Both callbacks receive the server's msg, so on success the listener gets the server's text
     * rather than a fixed one; the data field is never inspected.
     */
    @Override
    public void cancelRefundPledgeAmount(BaseVo vo, final CancelRefundPledgeAmountListener listener) {
        ApiManager.cancelRefundPledgeAmount(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        if (dto.getCode() == 200) {
                            listener.cancelRefundPledgeAmountSuccess(dto.getMsg());
                        } else {
                            listener.cancelRefundPledgeAmountFail(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // This handler does no logging; the throwable only chooses which message
                        // is sent.
                        if (e instanceof SocketTimeoutException) {
                            listener.cancelRefundPledgeAmountFail("请求超时,请稍候再试");
                        } else {
                            listener.cancelRefundPledgeAmountFail("获取失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Same shape as cancelRefundPledgeAmount: the success callback passes the server's msg, and no
     * data check is made.
     */
    @Override
    public void chargingWalletWithdraw(BaseVo vo, final ChargingWalletWithdrawListener listener) {
        ApiManager.chargingWalletWithdraw(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        if (dto.getCode() == 200) {
                            listener.chargingWalletWithdrawSuccess(dto.getMsg());
                        } else {
                            listener.chargingWalletWithdrawFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (e instanceof SocketTimeoutException) {
                            listener.chargingWalletWithdrawFailure("请求超时,请稍候再试");
                        } else {
                            listener.chargingWalletWithdrawFailure("获取失败,请稍后再试");
                        }
                    }
                });
    }

}
