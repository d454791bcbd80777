package com.pelronia.carsharing.personalcenter.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseFragment;
import com.pelronia.carsharing.personalcenter.adapter.CouponsAdapter;
import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;
import com.pelronia.carsharing.personalcenter.presenter.CouponRecordPresenter;
import com.pelronia.carsharing.personalcenter.presenter.CouponRecordPresenterImpl;
import com.pelronia.carsharing.personalcenter.view.CouponRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用的优惠券，下拉刷新，滑到底部加载更多
 */
public class HasBeenUsedCouponsFragment extends BaseFragment implements CouponRecordView {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    RelativeLayout rl_none;
    private List<CouponRecordDto> list = new ArrayList<>();
    private CouponsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private CouponRecordPresenter couponRecordPresenter = new CouponRecordPresenterImpl(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_coupons);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_coupons);
        rl_none = (RelativeLayout) view.findViewById(R.id.rl_none);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new CouponsAdapter(getActivity(), list);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滚动停止且已到列表底部时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && !mSwipeRefreshLayout.isRefreshing() && adapter.getItemCount() >= 10) {
                    couponRecordPresenter.couponRecord();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                couponRecordPresenter.couponRecordRefresh();
            }
        });
        couponRecordPresenter.couponRecordRefresh();
        return view;
    }

    @Override
    public String usageStatus() {
        return "USED";
    }

    @Override
    public void showProgress() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void couponRecordSuccess(List<CouponRecordDto> couponRecordList) {
        if (rl_none != null) {
            rl_none.setVisibility(View.GONE);
            list.clear();
            list.addAll(couponRecordList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void couponRecordFailure(String message) {
        if (rl_none != null) {
            if (list.isEmpty()) {
                rl_none.setVisibility(View.VISIBLE);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void couponRecordNoMore(String message) {
        showToast(message);
    }
}
