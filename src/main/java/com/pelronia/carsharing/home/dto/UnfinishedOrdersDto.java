/*
 * Wraps the unfinished orders; MapFragment displays only the first one.
 */
package com.pelronia.carsharing.home.dto;

import java.util.List;

/**
 * 用户未完成的订单
 */
public class UnfinishedOrdersDto {
    private List<OrdersEntity> orders;

    public List<OrdersEntity> getOrders() {
        return orders;
    }
}
