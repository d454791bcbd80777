/*
 * Takes a logged-in user's partner fee payment through Alipay or WeChat Pay. Tapping a payment row
 * sets payType and swaps the tick icons. The confirm button asks the presenter for an order, and
 * the presenter reads the amount back through getTotalFee. getPartnerOrderSuccess then passes the
 * order number and fee to one of two paths. alipayPay signs the order and runs the Alipay SDK on a
 * worker thread, which posts the result to mHandler on the main thread. wxPay posts a
 * unified-order request through ApiManager and hands the returned prepay id to the WeChat app.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.content.Intent;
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
import com.pelronia.carsharing.personalcenter.contract.PartnerContract;
import com.pelronia.carsharing.personalcenter.dto.PartnerOrderDto;
import com.pelronia.carsharing.personalcenter.presenter.PartnerPresenterImpl;
import com.pelronia.carsharing.user.activity.PayAgreementActivity;
import com.pelronia.carsharing.utils.EmptyUtils;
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
 * 合伙人支付界面
 */

public class PartnerPayActivity extends BaseActivity implements View.OnClickListener, PartnerContract.View {

    /**
     * The view fields below are filled by PartnerPayActivity_ViewBinding once the layout is bound,
     * and they are set back to null by its unbind.
     */
    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;

    @BindView(R.id.iv_wechat_select)
    ImageView iv_wechat_select;

    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;

    @BindView(R.id.iv_alipay_select)
    ImageView iv_alipay_select;

    @BindView(R.id.btn_confirm_pay)
    Button btn_confirm_pay;

    @BindView(R.id.tv_pay_audit)
    TextView tv_pay_audit;

    @BindView(R.id.tv_partner_pay_value)
    TextView tvValue;

    /**
     * The presenter is built in the constructor with this activity as its view, so it exists
     * before onCreate and before any click can reach onClick.
     */
    private PartnerContract.Presenter mPresenter;
    /**
     * 0 routes the order to Alipay and any other value to WeChat in getPartnerOrderSuccess. As an
     * int field it starts at 0, so Alipay is used until a WeChat row is tapped.
     */
    private int payType;

    public PartnerPayActivity() {
        mPresenter = new PartnerPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(PartnerPayActivity.class, savedInstanceState);
        // The activity registers with CSApplication here and is removed in onDestroy, so it stays
        // in that list only while alive.
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("成为合伙人");
        // Both the row layouts and their tick icons get this listener, so a tap on either part of
        // a row selects that method.
        tv_pay_audit.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        iv_wechat_select.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        iv_alipay_select.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_partner_pay);
    }

    @Override
    public void onClick(View v) {
        // intent stays null for every case except the agreement link, so only that case starts an
        // activity after the switch.
        Intent intent = null;
        switch (v.getId()){
            case R.id.rl_wechat:
            case R.id.iv_wechat_select:
                payType = 1;
                iv_wechat_select.setImageResource(R.mipmap.ic_select);
                iv_alipay_select.setImageResource(R.mipmap.ic_un_select);
                break;

            case R.id.rl_alipay:
            case R.id.iv_alipay_select:
                payType = 0;
                iv_alipay_select.setImageResource(R.mipmap.ic_select);
                iv_wechat_select.setImageResource(R.mipmap.ic_un_select);
                break;

            case R.id.btn_confirm_pay:
                // The payment method is not read here. Whatever payType holds when the presenter's
                // success callback arrives decides the channel, so switching rows during the
                // request changes it.
                mPresenter.getPartnerOrder();
                break;

            case R.id.tv_pay_audit:
                intent = new Intent(PartnerPayActivity.this, PayAgreementActivity.class);
                // The agreement page address is the Constant.Gateway.FileUrl base plus a fixed
                // page path.
                intent.putExtra(PayAgreementActivity.EXTRA_WEBVIEW_URL, Constant.Gateway.FileUrl + "/h5/payment-agreement/index.html");
                break;
        }
        if(intent != null){
            startActivity(intent);
        }
    }

    @Override
    public String getTotalFee() {
        // Turns the yuan amount shown in tvValue into fen. For the text "99元" the suffix is
        // stripped, 99 is parsed and "9900" is returned. Text that is not a whole number after
        // stripping, such as "99.5元" or an empty view, makes parseInt throw NumberFormatException.
        int temp = Integer.parseInt(tvValue.getText().toString().replace("元", "").trim());
        return String.valueOf(temp*100);
    }

    @Override
    public void getPartnerOrderSuccess(PartnerOrderDto partnerOrderDto) {
        if(payType == 0){
            // The order's totalFee is in fen, and alipayPay turns it into yuan itself.
            alipayPay(partnerOrderDto.getOrderNo(), partnerOrderDto.getTotalFee(), "支付成为三加壹合伙人费用", mHandler);
        }else{
            String outTradeNo = partnerOrderDto.getOrderNo();

            //如果商品名后续需要跟换，此处可以进行更改
            String productNameWechat = "支付成为三加壹合伙人费用-" + userDto.getMobile();
            // This local payType hides the int field of the same name. It is the Constant.PayType
            // tag that wxPay stores in Constant.payType, not the Alipay/WeChat switch.
            Constant.PayType payType = Constant.PayType.USECARFEE;
            wxPay(outTradeNo, partnerOrderDto.getTotalFee(), productNameWechat, payType);

        }
    }

    @Override
    public void getPartnerOrderFailure(String error) {
        // A null or empty error message shows nothing, so the user gets no feedback in that case.
        if(EmptyUtils.isNotEmpty(error)){
            showToast(error);
        }
    }

    private void alipayPay(String orderNo, int totalFee, String productName, Handler mHandler) {
        // If any of partner, private key, public key or seller is empty, the method returns
        // without a toast. The progress dialog that mHandler would dismiss is also left alone.
        if (!(StringUtils.hasLength(Constant.AlipayConfig.partner) && StringUtils.hasLength(Constant.AlipayConfig.rsaPrivate) &&
                StringUtils.hasLength(Constant.AlipayConfig.rsaPublic) && StringUtils.hasLength(Constant.AlipayConfig.seller))) {
            return;
        }
        // 创建订单
        AlipayTools aTool = new AlipayTools(Constant.AlipayConfig.partner, Constant.AlipayConfig.seller, Constant.AlipayConfig.rsaPrivate);


        // totalFee arrives in fen and is sent in yuan: 9900 / 100.0 gives "99.0". The URL argument
        // is the notify address Alipay calls with the asynchronous result.
        Map<String, String> map = aTool.buildOrderParamMap(Constant.AlipayConfig.partner, productName, productName, String.valueOf(totalFee / 100.0),
                orderNo, "https://pay.vendor.example/payment/callback/alipayCallback", true);
        String orderParam = aTool.buildOrderParam(map);


        String sign = aTool.getSign(map, Constant.AlipayConfig.rsaPrivate, true);
        // The signed request is the order parameter string and the signature joined by "&". This
        // exact string is what payV2 receives.
        final String payInfo = orderParam + "&" + sign;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PartnerPayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                // The result map is posted as message 1 to the handler that was passed in, here
                // mHandler. Handling it therefore happens on the main thread, away from this
                // worker thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The handler is created during construction on the main thread, so handleMessage runs there
     * and may show toasts and finish the activity. Message 1 carries the Alipay result map.
     * Message 2 shows msg.obj as text.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed for every message, before the type is checked.
            dismissProgressDialog();
            switch (msg.what) {
                case 1: {

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // Only status "9000" closes the page. The pending and failure branches
                        // only show a toast and leave the screen open for another attempt.
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showToast("支付失败");

                        }
                    }
                    break;
                }
                case 2: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 微信支付
     *
     * @param outTradeNo
     * @param totalFee
     * @param productName
     */
    private void wxPay(String outTradeNo, int totalFee, String productName, final Constant.PayType payType) {
        // The checks run in this order: the WeChat app must be installed, then it must support the
        // API. Each failure shows its own toast and returns before any network call.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, Constant.WxCofig.APP_ID);
        if (!msgApi.isWXAppInstalled()) {
            showToast("您未安装微信客户端，请下载最新版微信客户端");
            return;
        }

        if (!msgApi.isWXAppSupportAPI()) {
            showToast("请安装最新版本的微信客户端");

            return;
        }
        try {
            // The unified-order form is built from the app id, API key and merchant id in
            // Constant.WxCofig.
            WxCustomUtils wx = new WxCustomUtils(Constant.WxCofig.APP_ID, Constant.WxCofig.API_KEY,
                    Constant.WxCofig.MCH_ID);
            // totalFee is sent unchanged in fen as a string, for example 9900 becomes "9900". The
            // URL is the notify address for WeChat's asynchronous result.
            byte[] buf = wx.genProductArgs(productName, "https://pay.vendor.example/payment/callback/wxpayCallback", outTradeNo, totalFee + "").getBytes();

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded; charset=iso-8859-1"), buf);
            // The request runs on the io scheduler and both callbacks run on the main thread, so
            // they can show toasts directly.
            ApiManager.wxPay(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            LogUtils.e(s);
                            try {


                                Map<String, String> mapXml = WxpayUtils.parseXml(s);
                                // A reply whose return_msg equals this exact text stops the flow
                                // with a parameter-error toast before any payment request is
                                // built.
                                if (mapXml != null && mapXml.get("return_msg") != null && mapXml.get("return_msg").equals("appid参数长度有误")) {
                                    showToast(" 支付参数错误，请稍后再试 ");
                                    return;
                                }
                                Map<String, String> resultunifiedorder = WxpayUtils.parseXml(s);


                                // Constant.payType is set before sendReq, so it already holds this
                                // payment's tag when WeChat returns.
                                Constant.payType = payType;
                                // The PayReq is built only from the prepay_id in the unified-order
                                // reply.
                                PayReq req = WxpayUtils.genPayReq(resultunifiedorder.get("prepay_id"));
                                // 微信注册到app
                                msgApi.registerApp(Constant.WxCofig.APP_ID);
                                msgApi.sendReq(req);
                            } catch (Exception e) {
                                showToast("支付失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // A timeout gets its own message, and every other network error shares
                            // one generic message.
                            if (throwable instanceof SocketTimeoutException) {
                                showToast("请求超时,请稍候再试");
                            } else {
                                showToast("支付失败,请稍后再试");
                            }
                        }
                    });


        } catch (Exception e) {
            // This catch covers exceptions thrown while building the form body or setting up the
            // request, before any network reply.
            showToast("支付失败,请稍后再试");
            e.printStackTrace();
        }
    }
}
