/*
 * Screen contract for violation records. queryStat is read on every load and refresh, and on
 * success the view gets the whole accumulated list rather than only the newest page.
 */
package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.personalcenter.dto.VoilationLicensesDto;

import java.util.List;

public interface ViolationRecordsView extends BaseView {
    /**
     * 查询状态
     * @return
     */
    String queryStat();

    /**
     * 违章记录列表
     * @param list
     */
    void violationRecordsSuccess(List<VoilationLicensesDto.IllegalDto> list);
    /**
     * 违章记录列表失败
     * @param message
     */
    void violationRecordsFailure(String message);

}
