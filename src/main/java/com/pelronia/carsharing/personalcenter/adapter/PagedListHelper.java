/*
 * Wires a RecyclerView, its adapter, a SwipeRefreshLayout and an empty-state view around one list
 * that the caller also gave to the adapter. Pull-to-refresh calls Loader.refresh, and stopping the
 * scroll on the last row calls Loader.loadMore. The caller answers by passing results to show or
 * showFailure, and it toggles the spinner through setRefreshing. The spinner state doubles as a
 * busy flag that blocks loadMore while a refresh is showing.
 */
package com.pelronia.carsharing.personalcenter.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelronia.carsharing.utils.ToastUtils;

import java.util.List;

/**
 * 分页列表（我的订单、我的违章、优惠券记录共用）：下拉刷新，滑到底部加载更多，首页为空时显示rl_none
 */
public class PagedListHelper<T> {

    /**
     * Implemented by the screen. The helper only calls these methods and never fetches data
     * itself.
     */
    public interface Loader {
        void refresh();

        void loadMore();
    }

    private final List<T> list;
    private final RecyclerView.Adapter<?> adapter;
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RelativeLayout rl_none;

    public PagedListHelper(final List<T> list, RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter,
                           SwipeRefreshLayout swipeRefreshLayout, RelativeLayout rl_none, final Loader loader) {
        this.list = list;
        this.adapter = adapter;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        this.rl_none = rl_none;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滚动停止且已到列表底部时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() + 1 == list.size()
                        && !mSwipeRefreshLayout.isRefreshing() && list.size() >= 10) {
                    // Fires only when at least 10 rows are held. With 10 rows, last visible
                    // position 9 plus 1 equals 10, so loadMore runs. With 7 rows nothing happens,
                    // even at the bottom.
                    loader.loadMore();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loader.refresh();
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Replaces the whole list contents rather than appending. The empty view is hidden first so
     * that a screen which was empty shows rows again.
     */
    public void show(List<T> items) {
        rl_none.setVisibility(View.GONE);
        list.clear();
        list.addAll(items);
        adapter.notifyDataSetChanged();
    }

    //首页为空与没有更多都从这里回来，已有数据时只提示
    public void showFailure(String message) {
        if (list.isEmpty()) {
            rl_none.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(message);
        }
    }
}
