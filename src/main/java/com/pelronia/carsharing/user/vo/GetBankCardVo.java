package com.pelronia.carsharing.user.vo;

import com.pelronia.carsharing.base.BaseVo;

/**
 * 查询可提现银行卡
 */
public class GetBankCardVo extends BaseVo {
}
