/*
 * Read-only station; SpotAdapter uses id as the row id and formats distance, so 1500 shows as
 * 1.5公里.
 */
package com.pelronia.carsharing.home.dto;

/**
 * 网点；distance 单位为米
 */
public class ServiceStationEntity {
    private long id;
    private String name;
    private String address;
    private double distance;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }
}
