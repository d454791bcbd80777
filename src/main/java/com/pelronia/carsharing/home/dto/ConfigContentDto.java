package com.pelronia.carsharing.home.dto;

/**
 * App配置：configContent 为 DES 加密后 Base64 的配置 JSON，appConfigSecret 为密钥
 */
public class ConfigContentDto {
    private String configContent;
    private String appConfigSecret;

    public String getConfigContent() {
        return configContent;
    }

    public String getAppConfigSecret() {
        return appConfigSecret;
    }
}
