package com.pelronia.carsharing.home.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 版本更新
 */
public class UpgradeVersionVo extends BaseVo {
}
