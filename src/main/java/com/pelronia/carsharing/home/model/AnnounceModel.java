/*
 * Declares a request for announcement data that returns a cancellable Disposable and reports
 * either a failure message or an AnnounceDto to the listener.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.AnnounceDto;

import io.reactivex.disposables.Disposable;

public interface AnnounceModel {
    Disposable announce(BaseVo vo, AnnounceModelListener listener);

    interface AnnounceModelListener {
        void announceFailure(String msg);

        void announceSuccess(AnnounceDto dto);
    }
}
