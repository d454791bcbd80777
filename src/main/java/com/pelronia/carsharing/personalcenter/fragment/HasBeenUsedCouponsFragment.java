/*
 * Shows one usage status of coupon records in a paged list. The list field is shared by
 * CouponsAdapter and PagedListHelper, and the presenter reads usageStatus() to decide which
 * coupons to request. Results flow back through the CouponRecordView callbacks into the helper.
 * Subclasses change only usageStatus to list another status.
 */
package com.pelronia.carsharing.personalcenter.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseFragment;
import com.pelronia.carsharing.personalcenter.adapter.CouponsAdapter;
import com.pelronia.carsharing.personalcenter.adapter.PagedListHelper;
import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;
import com.pelronia.carsharing.personalcenter.presenter.CouponRecordPresenter;
import com.pelronia.carsharing.personalcenter.presenter.CouponRecordPresenterImpl;
import com.pelronia.carsharing.personalcenter.view.CouponRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用的优惠券，下拉刷新，滑到底部加载更多
 */
public class HasBeenUsedCouponsFragment extends BaseFragment implements CouponRecordView, PagedListHelper.Loader {

    private List<CouponRecordDto> list = new ArrayList<>();
    private PagedListHelper<CouponRecordDto> pagedList;
    /**
     * Created at field initialisation with this, so the presenter holds the fragment before
     * onCreateView runs.
     */
    private CouponRecordPresenter couponRecordPresenter = new CouponRecordPresenterImpl(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        pagedList = new PagedListHelper<>(list, (RecyclerView) view.findViewById(R.id.rv_coupons), new CouponsAdapter(getActivity(), list),
                (SwipeRefreshLayout) view.findViewById(R.id.srl_coupons), (RelativeLayout) view.findViewById(R.id.rl_none), this);
        // The first page is requested as soon as the view is built, without waiting for a pull.
        couponRecordPresenter.couponRecordRefresh();
        return view;
    }

    @Override
    public void refresh() {
        couponRecordPresenter.couponRecordRefresh();
    }

    @Override
    public void loadMore() {
        couponRecordPresenter.couponRecord();
    }

    @Override
    public String usageStatus() {
        return "USED";
    }

    @Override
    public void showProgress() {
        // Turning the spinner on also makes PagedListHelper skip loadMore until hideProgress turns
        // it off.
        pagedList.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        pagedList.setRefreshing(false);
    }

    @Override
    public void couponRecordSuccess(List<CouponRecordDto> couponRecordList) {
        pagedList.show(couponRecordList);
    }

    @Override
    public void couponRecordFailure(String message) {
        pagedList.showFailure(message);
    }

    @Override
    public void couponRecordNoMore(String message) {
        // Toasts directly and leaves the list and empty view as they are, unlike
        // couponRecordFailure.
        showToast(message);
    }
}
