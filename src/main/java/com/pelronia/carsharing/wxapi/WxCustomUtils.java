/*
 * Builds the XML body for a WeChat Pay unified order with the APP trade type. The parameters go
 * into a sorted map and are signed through WxpayUtils.sign with the API key given at construction.
 * They are then written as flat elements in key order.
 */
package com.pelronia.carsharing.wxapi;

import java.util.TreeMap;

/**
 * 微信统一下单(pay/unifiedorder)的 XML 请求体，用商户 API 密钥签名
 */
public class WxCustomUtils {
    private final String appId;
    private final String apiKey;
    private final String mchId;

    public WxCustomUtils(String appId, String apiKey, String mchId) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.mchId = mchId;
    }

    /**
     * @param totalFee 金额，单位分
     */
    public String genProductArgs(String body, String notifyUrl, String outTradeNo, String totalFee) throws Exception {
        // Sorted keys fix one order for both the signature and the XML.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", appId);
        params.put("body", body);
        params.put("mch_id", mchId);
        params.put("nonce_str", WxpayUtils.genNonceStr());
        params.put("notify_url", notifyUrl);
        params.put("out_trade_no", outTradeNo);
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("total_fee", totalFee);
        params.put("trade_type", "APP");
        // The signature is computed before sign is added to the map, so it never covers itself.
        params.put("sign", WxpayUtils.sign(params, apiKey));
        StringBuilder xml = new StringBuilder("<xml>");
        for (String key : params.keySet()) {
            xml.append('<').append(key).append('>').append(params.get(key)).append("</").append(key).append('>');
        }
        return xml.append("</xml>").toString();
    }
}
