/*
 * Callbacks a view implements to receive the announcement or an error message.
 */
package com.pelronia.carsharing.home.view;

import com.pelronia.carsharing.home.dto.AnnounceDto;

/**
 * 商城公告
 */
public interface AnnounceView {
    void announceSuccess(AnnounceDto dto);

    void announceFailure(String msg);
}
