/*
 * Read-only service city; MapFragment stores the code in Constant and shows the name.
 */
package com.pelronia.carsharing.home.dto;

/**
 * 服务城市
 */
public class CityEntity {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
