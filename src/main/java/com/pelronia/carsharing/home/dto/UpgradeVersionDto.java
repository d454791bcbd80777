/*
 * Read-only version record: an int build number, a force-upgrade flag, a download url and the
 * description path. The flag is false when unset.
 */
package com.pelronia.carsharing.home.dto;

/**
 * 版本信息：build 为版本号，desc 为更新说明页路径
 */
public class UpgradeVersionDto {
    private int build;
    private boolean forceUpgrade;
    private String downloadUrl;
    private String desc;

    public int getBuild() {
        return build;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDesc() {
        return desc;
    }
}
