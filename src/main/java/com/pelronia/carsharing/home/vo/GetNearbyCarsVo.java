/*
 * Request for nearby cars, either by operator id and location or by location and city code.
 */
package com.pelronia.carsharing.home.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 附近车辆：按网点（operatorId 为网点id）或按位置与城市编码
 */
public class GetNearbyCarsVo extends BaseVo {
    private Long operatorId;
    private String geo;
    private String cityCode;

    /**
     * Each constructor leaves the third field null. Because the first parameters are Long and
     * String, a null literal as first argument is ambiguous and needs a cast.
     */
    public GetNearbyCarsVo(Long operatorId, String geo) {
        this.operatorId = operatorId;
        this.geo = geo;
    }

    public GetNearbyCarsVo(String geo, String cityCode) {
        this.geo = geo;
        this.cityCode = cityCode;
    }
}
