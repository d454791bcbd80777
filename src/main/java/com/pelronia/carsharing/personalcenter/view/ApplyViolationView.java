/*
 * Screen contract for applying for violation records: it supplies the selected record ids as one
 * string and receives a success or failure message.
 */
package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;

public interface ApplyViolationView extends BaseView{
    /**
     * 用于获取前面选中列表的
     * @return
     */
    String violationRecordIds();

    /**
     * 违章记录申请成功
     * @param message
     */
    void applyViolationSucess(String message);
    /**
     * 违章记录申请失败
     * @param message
     */
    void applyViolationFailure(String message);

}
