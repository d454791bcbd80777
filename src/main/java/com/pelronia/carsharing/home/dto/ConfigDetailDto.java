/*
 * Groups payment configuration types only. The outer class has no fields, so data is carried by
 * instances of the nested classes. PaymentApiBean pairs a wx block with an alipay block, and
 * either one stays null when absent.
 */
package com.pelronia.carsharing.home.dto;

/**
 * App配置详情（paymentApi 部分）
 */
public class ConfigDetailDto {

    public static class PaymentApiBean {
        private WxBean wx;
        private AlipayBean alipay;

        public WxBean getWx() {
            return wx;
        }

        public AlipayBean getAlipay() {
            return alipay;
        }
    }

    public static class WxBean {
        /**
         * Each value is held as a plain string exactly as received; nothing in these classes
         * parses or checks it.
         */
        private String wxAppSecret;
        private String wxAppId;
        private String wxMchId;
        private String wxApiKey;

        public String getWxAppSecret() {
            return wxAppSecret;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public String getWxMchId() {
            return wxMchId;
        }

        public String getWxApiKey() {
            return wxApiKey;
        }
    }

    public static class AlipayBean {
        private String aliSeller;
        private String aliRsaPublic;
        private String aliRsaPrivate;
        private String aliPartner;

        public String getAliSeller() {
            return aliSeller;
        }

        public String getAliRsaPublic() {
            return aliRsaPublic;
        }

        public String getAliRsaPrivate() {
            return aliRsaPrivate;
        }

        public String getAliPartner() {
            return aliPartner;
        }
    }
}
