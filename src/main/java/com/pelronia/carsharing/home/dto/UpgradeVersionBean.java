/*
 * Wraps the Android version record, held in the field android.
 */
package com.pelronia.carsharing.home.dto;

public class UpgradeVersionBean {
    private UpgradeVersionDto android;

    public UpgradeVersionDto getAndroid() {
        return android;
    }
}
