/*
 * Screen contract for the user's orders: it supplies a query status string, then receives a list
 * of order beans or a failure message.
 */
package com.pelronia.carsharing.personalcenter.view;

import com.pelronia.carsharing.base.BaseView;
import com.pelronia.carsharing.personalcenter.dto.UserOrderDto;

import java.util.List;

public interface GetUserOrderView extends BaseView{
    /**
     * 查询状态
     * @return
     */
    String queryStat();
    /**
     * 个人订单列表
     * @param list
     */
    void getUserOrderSuccess(List<UserOrderDto.OrderListBean> list);
    /**
     * 个人订单列表失败
     * @param message
     */
    void getUserOrderFailure(String message);

}
