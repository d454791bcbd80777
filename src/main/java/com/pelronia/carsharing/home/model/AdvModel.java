/*
 * Declares an advert request that returns a cancellable Disposable and reports back through a
 * listener with either a message or the result DTO.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.AdvDto;

import io.reactivex.disposables.Disposable;

public interface AdvModel {
    Disposable adv(BaseVo vo, AdvListener listener);

    interface AdvListener {
        void advFailure(String msg);

        void advSuccess(AdvDto dto);
    }
}
