/*
 * Request for service cities, carrying a city code and, when known, the current location.
 */
package com.pelronia.carsharing.home.vo;

import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.base.BaseVo;

/**
 * 服务城市：已知的城市编码，以及当前位置 "经度,纬度"
 */
public class GetServeCitiesVo extends BaseVo {
    private String cityCode;
    private String geo;

    public GetServeCitiesVo(String cityCode) {
        this.cityCode = cityCode;
        // Without a stored location, geo stays null. Otherwise the first two GEO elements a and b
        // become "a,b".
        if (Constant.GEO != null) {
            this.geo = Constant.GEO[0] + "," + Constant.GEO[1];
        }
    }
}
