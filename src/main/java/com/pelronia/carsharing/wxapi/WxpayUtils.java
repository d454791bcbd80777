/*
 * WeChat Pay helpers. parseXml flattens a reply into a map. genPayReq fills a PayReq for a prepay
 * id from Constant.WxCofig and signs it. sign builds the signature that WxCustomUtils also uses.
 * Both signed paths put their fields in a TreeMap, so keys are joined in ascending order.
 */
package com.pelronia.carsharing.wxapi;

import android.util.Xml;

import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.utils.MD5Encrypt;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 微信支付：解析统一下单的返回，生成调起支付的 PayReq
 */
public class WxpayUtils {

    /** <xml><key>value</key>...</xml> 转成 map */
    public static Map<String, String> parseXml(String content) throws Exception {
        Map<String, String> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(content));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // Skips the root element. Every other start tag's text becomes its value, and a
            // repeated tag keeps the last one.
            if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                map.put(parser.getName(), parser.nextText());
            }
            event = parser.next();
        }
        return map;
    }

    public static PayReq genPayReq(String prepayId) throws Exception {
        PayReq req = new PayReq();
        req.appId = Constant.WxCofig.APP_ID;
        req.partnerId = Constant.WxCofig.MCH_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        // Seconds since the epoch, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature keys are lowercase names without separators, which differ from the PayReq
        // field names.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        req.sign = sign(params, Constant.WxCofig.API_KEY);
        return req;
    }

    static String genNonceStr() throws Exception {
        // Digest of a random number from 0 to 9999.
        return MD5Encrypt.getDigest(String.valueOf(new Random().nextInt(10000)));
    }

    /** 按 key 排序的 k=v&...&key=密钥 取 MD5 大写 */
    static String sign(TreeMap<String, String> params, String apiKey) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Ascending key order, with each pair followed by &. For example, {appid=a, body=b} with
        // key K gives appid=a&body=b&key=K, and an empty value appears as k=&.
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(apiKey);
        // The upper-cased digest is the sign value.
        return MD5Encrypt.getDigest(sb.toString()).toUpperCase();
    }
}
