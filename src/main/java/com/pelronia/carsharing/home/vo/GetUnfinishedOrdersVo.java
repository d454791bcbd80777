package com.pelronia.carsharing.home.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 未完成订单
 */
public class GetUnfinishedOrdersVo extends BaseVo {
}
