/*
 * Screen contract for sharing: it receives the share data on success or a message on failure.
 */
package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.personalcenter.dto.ShareDto;

public interface GetShareView extends BaseView{
    /**
     * 我要分享
     * @param shareDto
     */
    void getShareSuccess(ShareDto shareDto);
    /**
     * 我要分享失败
     * @param message
     */
    void getShareFailure(String message);

}
