/*
 * Holds the OSS connection settings as plain strings with getters only: the endpoint, the bucket
 * name, and an access key id and secret.
 */
package com.pelronia.carsharing.home.dto;

/**
 * OSS配置（app配置中的 oss）
 */
public class OSSEntity {
    private String endpoint;
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }
}
