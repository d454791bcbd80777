/*
 * Callback contract for loading wallet transaction records, giving one records object on success
 * or a message on failure.
 */
package com.pelronia.carsharing.user.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.user.dto.WalletRecordDto;

/**
 * 钱包明细
 */
public interface WalletRecordView extends BaseView {

    void getRecordsSuccess(WalletRecordDto dto);

    void getRecordsFailure(String msg);
}
