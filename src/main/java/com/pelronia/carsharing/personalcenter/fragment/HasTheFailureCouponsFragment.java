/*
 * Reuses the used-coupons screen but asks for EXPIRED coupon records.
 */
package com.pelronia.carsharing.personalcenter.fragment;

/**
 * 已失效的优惠券
 */
public class HasTheFailureCouponsFragment extends HasBeenUsedCouponsFragment {

    @Override
    public String usageStatus() {
        return "EXPIRED";
    }
}
