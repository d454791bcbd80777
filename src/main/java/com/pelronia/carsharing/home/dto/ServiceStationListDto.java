/*
 * Wraps the station list that the station listeners receive, held in the field sharingSpotList.
 */
package com.pelronia.carsharing.home.dto;

import java.util.List;

public class ServiceStationListDto {
    private List<ServiceStationEntity> sharingSpotList;

    public List<ServiceStationEntity> getSharingSpotList() {
        return sharingSpotList;
    }
}
