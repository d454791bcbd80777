/*
 * Callbacks a view implements to receive the ad result or an error message.
 */
package com.pelronia.carsharing.home.view;

import com.pelronia.carsharing.home.dto.AdvDto;

/**
 * 商城广告语
 */
public interface AdvView {
    void advSuccess(AdvDto dto);

    void advFailure(String msg);
}
