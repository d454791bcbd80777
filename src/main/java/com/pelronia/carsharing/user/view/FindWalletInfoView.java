/*
 * Callback contract for a wallet lookup: the loaded wallet data on success, or error text on
 * failure.
 */
package com.pelronia.carsharing.user.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.user.dto.WalletInfoDto;

/**
 * 查询钱包信息
 */
public interface FindWalletInfoView extends BaseView {

    void findSuccess(WalletInfoDto walletInfoDto);

    void findFailure(String error);
}
