/*
 * Shows the fee breakdown of a finished rental order and takes its payment through the wallet,
 * Alipay, WeChat Pay, or a mix of the wallet with one of those two. onCreate reads the
 * OrdersEntity from the intent and asks the wallet presenter for the balance. findSuccess then
 * fills the fee views and preselects a payment type by comparing the balance with the real fee.
 * Taps on the option rows change payType, and the confirm button maps it to a channel string
 * before calling presenter.useCar. useCarSuccess then launches the Alipay or WeChat SDK, or
 * finishes at once for a wallet payment; Alipay results come back through mHandler on the main
 * thread.
 */
package com.pelronia.carsharing.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.alipay.AlipayTools;
import com.pelronia.carsharing.alipay.PayResult;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.home.contract.UseCarContract;
import com.pelronia.carsharing.home.dto.OrdersEntity;
import com.pelronia.carsharing.home.dto.UseCarDto;
import com.pelronia.carsharing.home.presenter.UseCarPresenterImpl;
import com.pelronia.carsharing.user.dto.WalletInfoDto;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenter;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenterImpl;
import com.pelronia.carsharing.user.view.FindWalletInfoView;
import com.pelronia.carsharing.utils.StringUtils;
import com.pelronia.carsharing.wxapi.WxCustomUtils;
import com.pelronia.carsharing.wxapi.WxpayUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 付款详情页
 */
public class PayActivity extends BaseActivity implements UseCarContract.View, FindWalletInfoView {
    /**
     * Value the Alipay worker thread puts in msg.what; mHandler switches on it to read the result
     * map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @BindView(R.id.iv_alipay_select)
    ImageView ivAlipaySelect;
    @BindView(R.id.iv_wechat_select)
    ImageView ivWechatSelect;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.btn_confirm_pay)
    Button btnSubmit;
    @BindView(R.id.tv_distance_num)
    TextView tvDiscance;
    @BindView(R.id.tv_distance_money)
    TextView tvDiscanceFee;
    @BindView(R.id.tv_time_money)
    TextView tvTimeFee;
    @BindView(R.id.tv_time_num)
    TextView tvTime;
    @BindView(R.id.tv_service_money)
    TextView tvServiceFee;
    @BindView(R.id.tv_energy_money)
    TextView tvEnergyFee;
    @BindView(R.id.tv_occupy_money)
    TextView tvOccupyFee;
    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_coupon_money)
    TextView tvCoupon;
    @BindView(R.id.tv_wallet_info)
    TextView tvWalletInfo;
    @BindView(R.id.iv_wallet_select)
    ImageView ivWalletSelect;
    @BindView(R.id.layout_wallet)
    RelativeLayout rlWallet;
    private OrdersEntity entity;
    /**
     * Selected option: 0 Alipay, 1 WeChat, 2 wallet, 3 wallet plus WeChat, 4 wallet plus Alipay.
     * It stays 0 until findSuccess or a tap sets it.
     */
    private int payType;
    /**
     * Set by findSuccess when the balance is positive but below the real fee. In that state the
     * Alipay and WeChat rows pick the mixed types 4 and 3, and a wallet tap is ignored.
     */
    private boolean isNeedMixPay = false;  //是否需要混合支付
    /**
     * The confirm button overwrites this from payType before useCar runs, so the initial value
     * only shows if getPayChannel is read earlier.
     */
    private String payChannel = "MIXED_WALLET_WECHAT";
    /**
     * Both presenters take this activity as their view, so their results arrive in the useCar and
     * find callbacks below.
     */
    private UseCarContract.Presenter presenter = new UseCarPresenterImpl(this);
    private UseCarDto useCarDto;
    private WalletAboutPresenter walletAboutPresenter = new WalletAboutPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(PayActivity.class, savedInstanceState);

        // The activity is registered with CSApplication here and removed in onDestroy, so the two
        // calls must stay paired.
        CSApplication.addActivity(this);
        walletAboutPresenter.getWalletInfo();

        // findSuccess and the order getters dereference entity, so the intent must carry an
        // OrdersEntity under the key "OrdersEntity"; a missing extra leaves it null.
        entity = (OrdersEntity) getIntent().getSerializableExtra("OrdersEntity");
    }

    @OnClick({R.id.btn_confirm_pay, R.id.layout_alipay, R.id.layout_wechat, R.id.layout_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Example: payType 3 gives "MIXED_WALLET_WECHAT". A value outside 0 to 4 leaves the
            // previous payChannel unchanged.
            case R.id.btn_confirm_pay:
                switch (payType) {
                    case 0:
                        payChannel = "ALIPAY";
                        break;
                    case 1:
                        payChannel = "WECHAT_PAY";
                        break;
                    case 3:
                        payChannel = "MIXED_WALLET_WECHAT";
                        break;
                    case 4:
                        payChannel = "MIXED_WALLET_ALIPAY";
                        break;
                    case 2:
                        payChannel = "WALLET";
                        break;
                }
                presenter.useCar();
                break;
            case R.id.layout_alipay:
                // In mixed mode the wallet icon stays selected next to Alipay, because types 3 and
                // 4 always include the wallet.
                if (isNeedMixPay) {
                    payType = 4;
                    ivAlipaySelect.setImageResource(R.mipmap.ic_select);
                    ivWechatSelect.setImageResource(R.mipmap.ic_un_select);
                    ivWalletSelect.setImageResource(R.mipmap.ic_select);
                } else {
                    payType = 0;
                    ivAlipaySelect.setImageResource(R.mipmap.ic_select);
                    ivWechatSelect.setImageResource(R.mipmap.ic_un_select);
                    ivWalletSelect.setImageResource(R.mipmap.ic_un_select);
                }
                break;
            case R.id.layout_wechat:
                if (isNeedMixPay) {
                    payType = 3;
                    ivAlipaySelect.setImageResource(R.mipmap.ic_un_select);
                    ivWechatSelect.setImageResource(R.mipmap.ic_select);
                    ivWalletSelect.setImageResource(R.mipmap.ic_select);
                } else {
                    payType = 1;
                    ivAlipaySelect.setImageResource(R.mipmap.ic_un_select);
                    ivWechatSelect.setImageResource(R.mipmap.ic_select);
                    ivWalletSelect.setImageResource(R.mipmap.ic_un_select);
                }
                break;
            case R.id.layout_wallet:
                // A wallet tap does nothing in mixed mode, since the wallet alone cannot cover the
                // fee; findSuccess also disables rlWallet in that case.
                if (!isNeedMixPay) {
                    payType = 2;
                    ivAlipaySelect.setImageResource(R.mipmap.ic_un_select);
                    ivWechatSelect.setImageResource(R.mipmap.ic_un_select);
                    ivWalletSelect.setImageResource(R.mipmap.ic_select);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
        MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point85");
    }

    @Override
    protected void init() {
        setTitle("支付");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay);
    }

    /**
     * These getters hand the order from the intent and the chosen channel to the use-car
     * presenter, which was built with this activity as its view.
     */
    @Override
    public long getSharingCarId() {
        return entity.getSharingCarId();
    }

    @Override
    public String getPayChannel() {
        return payChannel;
    }

    @Override
    public Long getOrderId() {
        return entity.getOrderId();
    }

    @Override
    public void useCarSuccess(UseCarDto dto) {
        // Dispatches on payType: 0 and 4 go to Alipay, 1 and 3 go to WeChat, and both charge
        // whatever amount the server returns in dto.getRealFee(). Type 2 needs no third-party
        // step, so the screen reports success and closes at once.
        if (payType == 0 || payType == 4) {
            alipayPay(dto.getOrderNo(), dto.getRealFee(), "租车费用", mHandler);
        } else if (payType == 1 || payType == 3) {
            wxPay(dto.getOrderNo(), dto.getRealFee(), "租车费用", Constant.PayType.USECARFEE);
        } else if (payType == 2) {
            showToast("支付成功!");
            finish();
        }
        MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point87");
    }

    @Override
    public void useCarFailure(String message) {
        showToast(message);
        MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point88");
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * The contract's remaining callbacks do nothing on this screen.
     */
    @Override
    public void isUseingCarAlert() {

    }

    @Override
    public void noPaidCashPledge(String message) {

    }

    @Override
    public void noVerificationIdentity(String message) {

    }

    /**
     * Builds and signs an Alipay order, then runs the blocking PayTask.payV2 on a new thread so it
     * stays off the main thread. The result map reaches handler as an SDK_PAY_FLAG message. If any
     * of the four Alipay config values is empty, the method returns silently with no toast.
     */
    private void alipayPay(String orderNo, int realPrice, String title, Handler handler) {
        if (!StringUtils.hasLength(Constant.AlipayConfig.partner) || !StringUtils.hasLength(Constant.AlipayConfig.rsaPrivate)
                || !StringUtils.hasLength(Constant.AlipayConfig.rsaPublic) || !StringUtils.hasLength(Constant.AlipayConfig.seller))
            return;

        new AlipayTools(Constant.AlipayConfig.partner,
                Constant.AlipayConfig.seller, Constant.AlipayConfig.rsaPrivate);

        // realPrice is in hundredths of a yuan, so 2550 becomes the amount string "25.5". The
        // order number and callback URL go into the same parameter map.
        Map<String, String> orderInfo =
                AlipayTools.buildOrderParamMap(Constant.AlipayConfig.partner, title, title, String.valueOf(realPrice / 100.0),
                        orderNo, "https://app.rental.example/payment/callback/alipayCallback", true);

        // The payload is the encoded order parameters, then "&", then the signature computed over
        // the same map with the private key.
        final String payInfo =
                AlipayTools.buildOrderParam(orderInfo) + "&" + AlipayTools.getSign(orderInfo, Constant.AlipayConfig.rsaPrivate, true);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and can touch views. Every message first dismisses the progress dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        finish();
                    } else {
                        // Status 8000 only shows a pending message and keeps the page open. Any
                        // other non-9000 status shows a failure toast, and the user can tap
                        // confirm again.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 该笔订单支付失败
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                // Shows whatever msg.obj holds as a check result.
                case SDK_CHECK_FLAG: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     * :付款
     *
     * @param orderCode 订单号
     * @param total     订单总价格
     * @param context   支付主题
     * @param payType   支付类型
     */
    private void wxPay(String orderCode, final int total, String context, Constant.PayType payType) {

        //APP_ID为注册到微信的id
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, Constant.WxCofig.APP_ID);
        // The WeChat client must be installed and must support the payment API; otherwise the user
        // sees a toast and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            showToast("您未安装微信客户端，请下载最新版微信客户端");
            return;
        }
        if (!wxApi.isWXAppSupportAPI()) {
            showToast("请安装最新版本的微信客户端");
            return;
        }

        byte[] buf;

        try {
            WxCustomUtils wxUtilsa = new WxCustomUtils
                    (Constant.WxCofig.APP_ID, Constant.WxCofig.API_KEY, Constant.WxCofig.MCH_ID);

            // Builds the order request from subject, callback URL, order number and total. The
            // total goes in as a plain integer string in hundredths, e.g. 2550 becomes "2550",
            // unlike the Alipay path, which divides by 100.
            String str = wxUtilsa.genProductArgs(context, "https://app.rental.example/payment/callback/wxpayCallback", orderCode, "" + total);
            buf = (str.getBytes());

            // Posts the body as form data. The request runs on the io scheduler and both consumers
            // run on the main thread, so they can show toasts.
            ApiManager.wxPay(RequestBody.create
                    (MediaType.parse("application/x-www-form-urlencoded; charset=iso-8859-1"), buf))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            LogUtils.e(result);
                            try {
                                Map<String, String> mapWx = WxpayUtils.parseXml(result); //解析得到 预支付交易会话标识的 Map
                                // A response whose return_msg reports a bad appid length stops
                                // here with a parameter-error toast instead of launching WeChat.
                                if (mapWx != null && mapWx.get("return_msg") != null && mapWx.get("return_msg").equals("appid参数长度有误")) {
                                    showToast(" 支付参数错误，请稍后再试 ");
                                    return;
                                }
                                Map<String, String> map = WxpayUtils.parseXml(result);
                                // Inside this method payType means the Constant.PayType parameter,
                                // not the int field. It is stored in the static Constant.payType
                                // before WeChat is launched.
                                Constant.payType = payType;
                                // Any exception from parsing the response or building the request
                                // lands in the catch below and shows a failure toast.
                                PayReq req = WxpayUtils.genPayReq(map.get("prepay_id"));
                                wxApi.registerApp(Constant.WxCofig.APP_ID);     //将该app注册到微信
                                wxApi.sendReq(req);                             //调用支付

                            } catch (Exception e) {
                                showToast("支付失败");
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // A timeout gets its own message; every other request error shares a
                            // generic one.
                            if (throwable instanceof SocketTimeoutException) {
                                showToast("请求超时,请稍候再试");
                            } else {
                                showToast("支付失败,请稍后再试");
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while the request body is being built, before anything is
            // sent.
            showToast("支付失败,请稍后再试");
            e.printStackTrace();
        }
    }

    @Override
    public void findSuccess(WalletInfoDto dto) {
        // The wallet lookup can finish after the activity is destroyed; returning here keeps its
        // views from being touched then.
        if (isDestroyed()) {
            return;
        }
        // Amounts are in hundredths of a yuan. With realFee 2500 and balance 1000, the mixed
        // branch preselects type 3 and labels the button "确认支付15.0元". With balance 0, type 1 is
        // preselected and the button reads "确认支付25.0元". A balance of exactly 2500 goes to the else
        // branch as a pure wallet payment, because the test is strictly "greater".
        if (entity.getRealFee() > dto.getBalance()) {   //钱包余额是否够支付全部的租车价格
            if (dto.getBalance() > 0) {    //余额是否能抵消掉一部分金额
                isNeedMixPay = true;            //余额不够  只能使用混合支付
                rlWallet.setEnabled(false);     //禁用钱包
                ivWalletSelect.setImageResource(R.mipmap.ic_select);
                ivWechatSelect.setImageResource(R.mipmap.ic_select);

                payType = 3;                //自动选择微信支付
            } else {
                isNeedMixPay = false;
                rlWallet.setEnabled(false);     //禁用钱包
                ivWalletSelect.setImageResource(R.mipmap.ic_un_select);
                ivWechatSelect.setImageResource(R.mipmap.ic_select);
                payType = 1;                    //自动选择微信支付
            }
            tvWalletInfo.setText("（余额不足，剩余￥"
                    + String.valueOf(dto.getBalance() / 100.0) + "）");
            // The button shows only the part the card must cover, realFee minus balance.
            btnSubmit.setText("确认支付" + (entity.getRealFee() - dto.getBalance()) / 100.0 + "元");
        } else {
            isNeedMixPay = false;
            tvWalletInfo.setText("（钱包余额￥"
                    + String.valueOf(dto.getBalance() / 100.0) + "）");
            btnSubmit.setText("确认支付" + entity.getRealFee() / 100.0 + "元");

            // With enough balance the wallet row is enabled and selected, and payType 2 is
            // preselected.
            rlWallet.setEnabled(true);
            ivWalletSelect.setImageResource(R.mipmap.ic_select);
            payType = 2;
        }
        // The breakdown below is filled in every branch, with each fee divided by 100.0 for
        // display.
        tvTotalFee.setText("¥" + entity.getTotalFee() / 100.0);
        tvDiscance.setText("(" + entity.getDriveKm() + "公里)");
        tvTime.setText("(" + entity.getDurationMinute() + "分钟)");
        tvDiscanceFee.setText(entity.getKmFee() / 100.0 + "元");
        tvTimeFee.setText(entity.getDurationFee() / 100.0 + "元");
        tvServiceFee.setText(entity.getServiceFee() / 100.0 + "元");
        tvEnergyFee.setText(entity.getEnergyFee() / 100.0 + "元");
        tvOccupyFee.setText(entity.getOccupyFee() / 100.0 + "元");
        // A zero discount hides both coupon views. Otherwise the title follows discountType, and
        // unknown types get a generic label.
        if (entity.getDiscountFee() != 0) {
            tvCoupon.setVisibility(View.VISIBLE);
            tvCouponTitle.setVisibility(View.VISIBLE);
            switch (entity.getDiscountType()) {
                case "MONEYOFF_DISCOUNT":
                    tvCouponTitle.setText("满减折扣");
                    break;
                case "COUPON_DISCOUNT":
                    tvCouponTitle.setText("优惠券抵扣");
                    MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point86");
                    break;
                default:
                    tvCouponTitle.setText("优惠金额");
                    break;
            }
            tvCoupon.setText("-" + entity.getDiscountFee() / 100.0 + "元");
        } else {
            tvCoupon.setVisibility(View.GONE);
            tvCouponTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void findFailure(String message) {
        showToast(message);
    }

    /**
     * Fixed operation tag this screen reports through the UseCarContract.View interface.
     */
    @Override
    public String getPickupOps() {
        return "OPS_PAY_ORDER";
    }
}
