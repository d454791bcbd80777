/*
 * Presenter for the wallet screens. Each request method shows progress on one stored view, calls
 * WalletAboutModel, then hides progress and forwards the success or failure to that same view.
 * Each constructor fills only one or two view fields, so an instance can serve only the methods
 * tied to those views; any other method dereferences a null field. appOtherPay takes its view per
 * call and hands an existing order either to Alipay, run on a worker thread with the result posted
 * to a Handler, or to WeChat Pay after fetching a prepay id over the network.
 */
package com.pelronia.carsharing.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.alipay.AlipayTools;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.user.dto.PayOrderDto;
import com.pelronia.carsharing.user.dto.PledgeAmountInfoDto;
import com.pelronia.carsharing.user.dto.WalletInfoDto;
import com.pelronia.carsharing.user.dto.WalletRecordDto;
import com.pelronia.carsharing.user.model.WalletAboutModel;
import com.pelronia.carsharing.user.model.WalletAboutModelImpl;
import com.pelronia.carsharing.user.view.FindWalletInfoView;
import com.pelronia.carsharing.user.view.PayView;
import com.pelronia.carsharing.user.view.PledgeAmountView;
import com.pelronia.carsharing.user.view.RechargeOrderView;
import com.pelronia.carsharing.user.view.RefundPledgeAmountView;
import com.pelronia.carsharing.user.view.WalletRecordView;
import com.pelronia.carsharing.utils.StringUtils;
import com.pelronia.carsharing.wxapi.WxCustomUtils;
import com.pelronia.carsharing.wxapi.WxpayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 钱包相关：钱包信息、流水、充值、押金、退款，以及把订单交给支付宝/微信支付。
 * 构造时只保存view（调用方可能在字段初始化时创建本类）。
 */
public class WalletAboutPresenterImpl implements WalletAboutPresenter {
    /**
     * The Message.what used for Alipay results sent to the caller's Handler; the receiver must
     * check for this value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Each presenter instance owns its own model.
     */
    private WalletAboutModel model = new WalletAboutModelImpl();
    /**
     * Needed by getWalletInfo.
     */
    private FindWalletInfoView findWalletInfoView;
    /**
     * Needed by refundPledgeAmount, cancelRefundPledgeAmount and chargingWalletWithdraw; only the
     * two-argument constructor sets it.
     */
    private RefundPledgeAmountView refundPledgeAmountView;
    /**
     * Needed only by rechargeOrder.
     */
    private RechargeOrderView rechargeOrderView;
    /**
     * Needed only by getWalletRecords.
     */
    private WalletRecordView walletRecordView;
    /**
     * Needed by pledgeAmountInfo and getPledgeAmountOrder.
     */
    private PledgeAmountView pledgeAmountView;

    public WalletAboutPresenterImpl(FindWalletInfoView findWalletInfoView, RefundPledgeAmountView refundPledgeAmountView) {
        this.findWalletInfoView = findWalletInfoView;
        this.refundPledgeAmountView = refundPledgeAmountView;
    }

    public WalletAboutPresenterImpl(FindWalletInfoView findWalletInfoView) {
        this.findWalletInfoView = findWalletInfoView;
    }

    public WalletAboutPresenterImpl(RechargeOrderView rechargeOrderView) {
        this.rechargeOrderView = rechargeOrderView;
    }

    public WalletAboutPresenterImpl(WalletRecordView walletRecordView) {
        this.walletRecordView = walletRecordView;
    }

    public WalletAboutPresenterImpl(PledgeAmountView pledgeAmountView) {
        this.pledgeAmountView = pledgeAmountView;
    }

    @Override
    public void getWalletInfo() {
        findWalletInfoView.showProgress();
        model.getWalletInfo(new BaseVo(), new WalletAboutModel.GetWalletInfoListener() {
            @Override
            public void getWalletInfoSuccess(WalletInfoDto data) {
                // Progress is hidden before the result callback on both paths, so a dialog the
                // view opens inside findSuccess or findFailure isn't dismissed right afterwards.
                findWalletInfoView.hideProgress();
                findWalletInfoView.findSuccess(data);
            }

            @Override
            public void getWalletInfoFailure(String msg) {
                findWalletInfoView.hideProgress();
                findWalletInfoView.findFailure(msg);
            }
        });
    }

    @Override
    public void getWalletRecords(int page, WalletRecordDto.Type type) {
        walletRecordView.showProgress();
        // The page goes to the model as a string, e.g. 3 as "3"; type is passed unchanged, null
        // meaning no filter.
        model.getWalletRecords(new BaseVo(), String.valueOf(page), type, new WalletAboutModel.GetWalletRecordsListener() {
            @Override
            public void getRecordsSuccess(WalletRecordDto data) {
                walletRecordView.hideProgress();
                walletRecordView.getRecordsSuccess(data);
            }

            @Override
            public void getRecordsFailure(String msg) {
                walletRecordView.hideProgress();
                walletRecordView.getRecordsFailure(msg);
            }
        });
    }

    /**
     * 调用方传入（充值金额（元）, 运营人员id, 站点id），后两者仅扫码充值时有值；
     * 依次作为请求参数money、channel、outType发送
     */
    @Override
    public void rechargeOrder(int type, String money, String remark) {
        rechargeOrderView.showProgress();
        // type is converted to a string and placed after money, so the model receives (money,
        // type, remark), a different order from this method's own parameters.
        model.rechargeOrder(new BaseVo(), money, String.valueOf(type), remark, new WalletAboutModel.RechargeOrderListener() {
            @Override
            public void rechargeOrderSuccess(PayOrderDto data) {
                rechargeOrderView.hideProgress();
                rechargeOrderView.rechargeOrderSuccess(data);
            }

            @Override
            public void rechargeOrderFailure(String msg, int code) {
                rechargeOrderView.hideProgress();
                rechargeOrderView.rechargeOrderFailure(msg, code);
            }
        });
    }

    /**
     * 第三方支付
     *
     * @param type    订单号
     * @param money   支付金额（分）
     * @param remark  支付主题
     * @param id      0支付宝，1微信
     * @param view    发起支付的界面（Activity）
     * @param handler 接收支付宝结果（what为1，obj为结果Map）
     * @param payType 微信支付类型
     */
    @Override
    public void appOtherPay(String type, int money, String remark, int id, PayView view, Handler handler, Constant.PayType payType) {
        // Only 0 selects Alipay; any other id, not just 1, goes to WeChat. handler is used only on
        // the Alipay path, and payType only on the WeChat path.
        if (id == 0) {
            alipayPay(type, money, remark, view, handler);
        } else {
            wxPay(type, money, remark, view, payType);
        }
    }

    private void alipayPay(String orderNo, int realPrice, String title, final PayView view, final Handler handler) {
        // Returns before any progress is shown if StringUtils.hasLength rejects any of the four
        // Alipay config values.
        if (!StringUtils.hasLength(Constant.AlipayConfig.partner) || !StringUtils.hasLength(Constant.AlipayConfig.rsaPrivate)
                || !StringUtils.hasLength(Constant.AlipayConfig.rsaPublic) || !StringUtils.hasLength(Constant.AlipayConfig.seller)) {
            view.payFailure("支付参数错误，请稍后再试");
            return;
        }
        // realPrice is in fen and is sent in yuan, e.g. 1990 becomes 19.9 and then the string
        // "19.9". title fills both the subject and the body parameters.
        Map<String, String> orderInfo = AlipayTools.buildOrderParamMap(Constant.AlipayConfig.partner, title, title,
                String.valueOf(realPrice / 100.0), orderNo, "https://app.rental.example/payment/callback/alipayCallback", true);
        // The signature is computed over the same map the order string is built from, and the two
        // are joined with "&".
        final String payInfo = AlipayTools.buildOrderParam(orderInfo) + "&" + AlipayTools.getSign(orderInfo, Constant.AlipayConfig.rsaPrivate, true);
        view.showProgress();
        // PayTask needs an Activity, so view must be one; any other PayView implementation throws
        // ClassCastException here.
        final Activity activity = (Activity) view;
        // payV2 waits for the user to finish in the Alipay flow, so it runs on a new thread. The
        // result reaches the caller only through the handler, and this method never calls
        // hideProgress itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 调用支付接口，获取支付结果
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage runs on the worker thread; the message is handled on whichever
                // Looper the handler was created with.
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void wxPay(String orderCode, int total, String body, final PayView view, final Constant.PayType payType) {
        // view is also cast to Context here, so it must be an Android Context.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI((Context) view, Constant.WxCofig.APP_ID);
        // Both client checks run before any network call and report the failure straight to the
        // view.
        if (!wxApi.isWXAppInstalled()) {
            view.payFailure("您未安装微信客户端，请下载最新版微信客户端");
            return;
        }
        if (!wxApi.isWXAppSupportAPI()) {
            view.payFailure("请安装最新版本的微信客户端");
            return;
        }
        try {
            // total stays in fen and is passed as a string, e.g. 1990 as "1990", unlike the Alipay
            // path, which converts to yuan.
            String str = new WxCustomUtils(Constant.WxCofig.APP_ID, Constant.WxCofig.API_KEY, Constant.WxCofig.MCH_ID)
                    .genProductArgs(body, "https://app.rental.example/payment/callback/wxpayCallback", orderCode, "" + total);
            // subscribeOn(io) keeps the request off the UI thread, and observeOn(mainThread)
            // brings both Consumers back to it, so every view call below runs on the UI thread.
            ApiManager.wxPay(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=iso-8859-1"), str.getBytes()))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            LogUtils.e(result);
                            try {
                                Map<String, String> map = WxpayUtils.parseXml(result);
                                // Only this exact return_msg gets the parameter error message; any
                                // other response goes on to read prepay_id.
                                if (map != null && "appid参数长度有误".equals(map.get("return_msg"))) {
                                    view.payFailure(" 支付参数错误，请稍后再试 ");
                                    return;
                                }
                                // A static shared across the app, set before sendReq and
                                // overwritten by each WeChat payment.
                                Constant.payType = payType;
                                // If parseXml returned null, map.get throws here and the catch
                                // below reports 支付失败.
                                PayReq req = WxpayUtils.genPayReq(map.get("prepay_id"));
                                // Registers the app id just before sending the request to the
                                // WeChat client.
                                wxApi.registerApp(Constant.WxCofig.APP_ID);
                                wxApi.sendReq(req);
                            } catch (Exception e) {
                                view.payFailure("支付失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // Timeouts get their own message; all other errors share a generic
                            // one.
                            if (throwable instanceof SocketTimeoutException) {
                                view.payFailure("请求超时,请稍候再试");
                            } else {
                                view.payFailure("支付失败,请稍后再试");
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches synchronous failures while building the arguments or the request body;
            // errors after subscribing go to the error Consumer instead.
            e.printStackTrace();
            view.payFailure("支付失败,请稍后再试");
        }
    }

    @Override
    public void refundPledgeAmount() {
        refundPledgeAmountView.showProgress();
        model.refundPledgeAmount(new BaseVo(), new WalletAboutModel.RefundAmountListener() {
            @Override
            public void refundAmountSuccess() {
                refundPledgeAmountView.hideProgress();
                refundPledgeAmountView.refundAmountSuccess();
            }

            @Override
            public void refundAmountFailure(String msg) {
                refundPledgeAmountView.hideProgress();
                refundPledgeAmountView.refundAmountFailure(msg);
            }
        });
    }

    @Override
    public void cancelRefundPledgeAmount() {
        refundPledgeAmountView.showProgress();
        model.cancelRefundPledgeAmount(new BaseVo(), new WalletAboutModel.CancelRefundPledgeAmountListener() {
            @Override
            public void cancelRefundPledgeAmountSuccess(String msg) {
                refundPledgeAmountView.hideProgress();
                refundPledgeAmountView.cancelRefundPledgeAmountSuccess(msg);
            }

            @Override
            public void cancelRefundPledgeAmountFail(String msg) {
                refundPledgeAmountView.hideProgress();
                refundPledgeAmountView.cancelRefundPledgeAmountFail(msg);
            }
        });
    }

    @Override
    public void pledgeAmountInfo() {
        pledgeAmountView.showProgress();
        // Unlike the other model calls here, this one takes no BaseVo.
        model.pledgeAmountInfo(new WalletAboutModel.PledgeAmountInfoListener() {
            @Override
            public void pledgeAmountInfoSuccess(PledgeAmountInfoDto data) {
                pledgeAmountView.hideProgress();
                pledgeAmountView.pledgeAmountInfoSuccess(data);
            }

            @Override
            public void pledgeAmountInfoFailure(String msg) {
                pledgeAmountView.hideProgress();
                pledgeAmountView.pledgeAmountInfoFailure(msg);
            }
        });
    }

    @Override
    public void chargingWalletWithdraw() {
        // Shares the refund view with the deposit refund calls, but reports through
        // RefundPledgeAmountSuccess and RefundPledgeAmountFail.
        refundPledgeAmountView.showProgress();
        model.chargingWalletWithdraw(new BaseVo(), new WalletAboutModel.ChargingWalletWithdrawListener() {
            @Override
            public void chargingWalletWithdrawSuccess(String msg) {
                refundPledgeAmountView.hideProgress();
                refundPledgeAmountView.RefundPledgeAmountSuccess(msg);
            }

            @Override
            public void chargingWalletWithdrawFailure(String msg) {
                refundPledgeAmountView.hideProgress();
                refundPledgeAmountView.RefundPledgeAmountFail(msg);
            }
        });
    }

    /**
     * @param id 支付方式：0支付宝，1微信
     */
    @Override
    public void getPledgeAmountOrder(int id) {
        pledgeAmountView.showProgress();
        // The payment method id goes to the model as a string, e.g. 1 as "1".
        model.getPledgeAmountOrder(new BaseVo(), String.valueOf(id), new WalletAboutModel.GetPledgeAmountOrderListener() {
            @Override
            public void getPledgeAmountOrderSuccess(PayOrderDto data) {
                pledgeAmountView.hideProgress();
                pledgeAmountView.getPledgeAmountOrderSuccess(data);
            }

            @Override
            public void getPledgeAmountOrderFailure(String msg) {
                pledgeAmountView.hideProgress();
                pledgeAmountView.getPledgeAmountOrderFailure(msg);
            }
        });
    }
}
