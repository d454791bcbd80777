/*
 * Process-wide session values and settings kept as public static fields, with nested classes
 * grouping gateway, WeChat and Alipay configuration. Nothing here is synchronized or saved, so
 * values last only for the process. Each field starts at its initial value below until other code
 * assigns it; CITY_CODE starts null, while SERVICE_PHONE starts as an empty string.
 */
package com.pelronia.carsharing;

/**
 * 全局常量与运行时配置（由GetAppInfoPresenterImpl从app配置中填充）
 */
public class Constant {

    //用户是否登录
    public static boolean isLogin = false;
    //城市编码
    public static String CITY_CODE;
    //定位经纬度
    public static double[] GEO = new double[]{0, 0};
    //客服电话
    public static String SERVICE_PHONE = "";
    //头像是否修改
    public static boolean USER_HEAD_CHANGE = false;
    //是否已发送云旺客服消息
    public static boolean isSendYunWangMsg = false;
    //当前微信支付的类型
    public static PayType payType;

    public enum PayType {
        USECARFEE, WALLET
    }

    public static class Gateway {
        //静态资源地址
        public static String FileUrl;
        //商城地址
        public static String Shop31Gateway;
        //OSS配置
        public static com.pelronia.carsharing.home.dto.OSSEntity OSSEntity;
    }

    public static class WxCofig {
        public static String APP_ID;
        public static String APP_SECRE;
        public static String MCH_ID;
        public static String API_KEY;
    }

    public static class AlipayConfig {
        public static String seller;
        public static String rsaPublic;
        public static String rsaPrivate;
        public static String partner;
    }
}
