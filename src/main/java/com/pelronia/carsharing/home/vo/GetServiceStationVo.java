/*
 * Query for service stations by location and city code, optionally narrowed by keyword or page.
 */
package com.pelronia.carsharing.home.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 网点查询：位置 "经度,纬度"，城市编码，关键字，页码
 */
public class GetServiceStationVo extends BaseVo {
    private String geo;
    private String cityCode;
    private String keyword;
    private Integer pageNo;

    /**
     * Base form: keyword and pageNo stay null, which the other constructors rely on by chaining
     * here.
     */
    public GetServiceStationVo(String geo, String cityCode) {
        this.geo = geo;
        this.cityCode = cityCode;
    }

    public GetServiceStationVo(String geo, String cityCode, String keyword) {
        this(geo, cityCode);
        this.keyword = keyword;
    }

    /**
     * The int is boxed into the Integer field. A null third argument selects the keyword
     * constructor, since null cannot be an int.
     */
    public GetServiceStationVo(String geo, String cityCode, int pageNo) {
        this(geo, cityCode);
        this.pageNo = pageNo;
    }
}
