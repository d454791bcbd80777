/*
 * Assembles and signs the parameters of an Alipay app-pay order. buildOrderParamMap fills the map
 * once, including a timestamp fixed at build time. buildOrderParam and getSign must then both be
 * given that same map. Both go through join, which sorts the keys the same way for the text that
 * is sent (URL-encoded values) and the text that is signed (raw values).
 */
package com.pelronia.carsharing.alipay;

import android.util.Base64;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝订单参数的拼装与签名（商户私钥在客户端签名）
 */
public class AlipayTools {

    /** 参数都随各方法传入，构造只保留调用方的写法 */
    public AlipayTools(String partner, String seller, String rsaPrivate) {
    }

    /**
     * 订单参数 map
     * @param rsa2 true 用 RSA2(SHA256withRSA)，false 用 RSA(SHA1withRSA)
     */
    public static Map<String, String> buildOrderParamMap(String appId, String subject, String body, String totalAmount,
                                                         String outTradeNo, String notifyUrl, boolean rsa2) {
        Map<String, String> map = new HashMap<>();
        // If the JSON cannot be built, biz_content is left out while the other keys are still
        // added.
        try {
            JSONObject biz = new JSONObject();
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", totalAmount);
            biz.put("subject", subject);
            biz.put("body", body);
            biz.put("out_trade_no", outTradeNo);
            map.put("biz_content", biz.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_id", appId);
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        // The rsa2 flag later passed to getSign has to match this one, since sign_type declares
        // the algorithm the signature uses.
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis()));
        map.put("version", "1.0");
        map.put("notify_url", notifyUrl);
        return map;
    }

    /** key=urlencode(value)&... */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /** 对按 key 排序的原文签名，返回 sign=urlencode(签名) */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        String sign = "";
        try {
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            signature.update(join(map, false).getBytes("UTF-8"));
            // The signature is Base64 without line breaks and is then URL-encoded, because it is
            // appended to the query as it stands.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            // On any failure the method still returns, with nothing after sign=.
            e.printStackTrace();
        }
        return "sign=" + sign;
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Keys sort in String order, so the built map comes out as app_id, biz_content, charset,
        // method, notify_url, sign_type, timestamp, version.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = map.get(key);
            try {
                sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (Exception e) {
                // A value that cannot be encoded, including null, is written raw, so a null value
                // appears as the text null.
                sb.append(key).append('=').append(value);
            }
        }
        return sb.toString();
    }
}
