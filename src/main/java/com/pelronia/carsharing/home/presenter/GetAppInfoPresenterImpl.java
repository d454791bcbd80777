/*
 * Fetches the app's remote configuration and writes it into static fields of Constant that other
 * code reads. getAppBasicInfo sends a request only when both Constant.GEO and Constant.CITY_CODE
 * are set; otherwise nothing happens. On success the config text is, when a secret is present,
 * Base64-decoded and DES-decrypted, then parsed with Gson. Its gateway URLs, service phone, WeChat
 * and Alipay payment fields and OSS settings are copied into Constant. getAppInfoFailure takes no
 * action, so Constant keeps its earlier values.
 */
package com.pelronia.carsharing.home.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.home.contract.GetAppInfoContract;
import com.pelronia.carsharing.home.dto.ConfigContentDto;
import com.pelronia.carsharing.home.dto.ConfigDetailDto;
import com.pelronia.carsharing.home.dto.OSSEntity;
import com.pelronia.carsharing.home.model.GetAppInfoModelImpl;
import com.pelronia.carsharing.utils.Base64;
import com.pelronia.carsharing.utils.DESUtil;
import com.pelronia.carsharing.utils.EmptyUtils;

public class GetAppInfoPresenterImpl implements GetAppInfoContract.Presenter,
        GetAppInfoContract.GetAppInfoListener {

    private GetAppInfoContract.View mView;
    private GetAppInfoContract.Model model;

    public GetAppInfoPresenterImpl() {
        model = new GetAppInfoModelImpl();
    }

    @Override
    public void getAppBasicInfo() {
        // With either the location or the city code missing, the request is skipped and no
        // callback fires.
        if (Constant.GEO != null&&Constant.CITY_CODE!=null) {
            model.getAppBasicInfo(Constant.GEO[0] + "," + Constant.GEO[1], Constant.CITY_CODE, this);
        }
    }

    @Override
    public void getAppInfoSuccess(ConfigContentDto configContentDto) {
        //若获取内容有加密，则解析密码，否则直接转换成ConfigDetail对象
        String load;
        // A non-empty secret means the content is Base64 text encrypted with that secret, so it is
        // decoded and then decrypted. An empty secret means the content is used as plain JSON.
        if (EmptyUtils.isNotEmpty(configContentDto.getAppConfigSecret())) {
            //获取DES密码成功查看文件内容
            try {
                byte[] bytes = DESUtil.decrypt(Base64.decode(configContentDto.getConfigContent()), configContentDto.getAppConfigSecret());
                // The bytes are turned into text with the platform's default charset.
                load = new String(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                load = null;
            }
        } else {
            //未解析到密码，直接使用
            load = configContentDto.getConfigContent();
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(load, JsonObject.class);
        //存储静态资源前缀地址
        JsonObject jsonObject2 = gson.fromJson(jsonObject.get("serviceGateway"), JsonObject.class);
        // String.valueOf on a JsonElement yields its JSON form, so a string value keeps its
        // quotes; for example, "abc" prints with quotes, the replace strips them, and trim removes
        // surrounding spaces. A missing key makes get return null, and valueOf then gives "null".
        Constant.Gateway.FileUrl = String.valueOf(jsonObject2.get("staticGateway")).replace("\"", "").trim();
        //存储客服电话
        Constant.SERVICE_PHONE = String.valueOf(jsonObject.get("service400")).replace("\"", "");
        JsonObject jsonObject1 = gson.fromJson(jsonObject.get("serviceGateway"), JsonObject.class);
        Constant.Gateway.Shop31Gateway = String.valueOf(jsonObject1.get("shop31Gateway")).replace("\"", "").trim();
        //存储微信支付信息
        ConfigDetailDto.PaymentApiBean paymentApiBean = gson.fromJson(jsonObject.get("paymentApi"), ConfigDetailDto.PaymentApiBean.class);
        Constant.WxCofig.APP_SECRE = paymentApiBean.getWx().getWxAppSecret();
        Constant.WxCofig.APP_ID = paymentApiBean.getWx().getWxAppId();
        Constant.WxCofig.MCH_ID = paymentApiBean.getWx().getWxMchId();
        Constant.WxCofig.API_KEY = paymentApiBean.getWx().getWxApiKey();
        //存储支付宝信息
        Constant.AlipayConfig.seller = paymentApiBean.getAlipay().getAliSeller();
        Constant.AlipayConfig.rsaPublic = paymentApiBean.getAlipay().getAliRsaPublic();
        Constant.AlipayConfig.rsaPrivate = paymentApiBean.getAlipay().getAliRsaPrivate();
        Constant.AlipayConfig.partner = paymentApiBean.getAlipay().getAliPartner();
        //解析OSS信息
        Constant.Gateway.OSSEntity = new Gson().fromJson(String.valueOf(jsonObject.get("oss")), OSSEntity.class);
    }

    @Override
    public void getAppInfoFailure(String msg) {

    }
}
