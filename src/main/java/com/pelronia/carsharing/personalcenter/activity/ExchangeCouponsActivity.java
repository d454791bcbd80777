/*
 * Lets the user redeem a coupon code and lists their unused coupons. Two presenters share this
 * activity as their view. CouponCodeExchangePresenterImpl reads the code through exCode and
 * reports the redeemed coupons, which opens ExchangeSuccessActivity. CouponRecordPresenterImpl
 * reads usageStatus and fills the list behind CouponsAdapter. The list refreshes on every onResume
 * and on pull-to-refresh, and scrolling to the end of at least ten items asks for more.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.personalcenter.adapter.CouponsAdapter;
import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;
import com.pelronia.carsharing.personalcenter.presenter.CouponCodeExchangePresenter;
import com.pelronia.carsharing.personalcenter.presenter.CouponCodeExchangePresenterImpl;
import com.pelronia.carsharing.personalcenter.presenter.CouponRecordPresenter;
import com.pelronia.carsharing.personalcenter.presenter.CouponRecordPresenterImpl;
import com.pelronia.carsharing.personalcenter.view.CouponCodeExchangeView;
import com.pelronia.carsharing.personalcenter.view.CouponRecordView;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.StringUtils;
import com.pelronia.carsharing.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换优惠券某张优惠券activity
 */

public class ExchangeCouponsActivity extends BaseActivity implements View.OnClickListener, CouponCodeExchangeView,CouponRecordView{

    @BindView(R.id.et_coupons)
    EditText et_coupons;
    @BindView(R.id.rv_exchange_coupons)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_coupons)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_none)
    RelativeLayout rl_none;
    @BindView(R.id.tv_exchange)
    TextView tv_exchange;
    @BindView(R.id.tv_coupons)
    TextView tv_coupons;
    private CouponCodeExchangePresenter couponCodeExchangePresenter = new CouponCodeExchangePresenterImpl(this);
    private CouponsAdapter adapter;
    /**
     * Created here and handed to CouponsAdapter by reference, so it must be changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<CouponRecordDto> list;
    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager layoutManager;
    private CouponRecordPresenter couponRecordPresenter = new CouponRecordPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(ExchangeCouponsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(ExchangeCouponsActivity.this);
    }

    @Override
    protected void init() {
        setTitle("优惠券");
        tv_coupons.setOnClickListener(this);
        tv_exchange.setOnClickListener(this);
        list = new ArrayList<CouponRecordDto>();
        layoutManager = new LinearLayoutManager(ExchangeCouponsActivity.this, LinearLayoutManager.VERTICAL, false);
        adapter = new CouponsAdapter(this,list);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        //设置监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止且已到列表底部时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ((lastVisibleItem + 1) == adapter.getItemCount() && (!mSwipeRefreshLayout.isRefreshing())
                && adapter.getItemCount()>=10)) {
                    couponRecordPresenter.couponRecord();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is allowed only while the first row is fully visible, so
                // dragging down inside the list scrolls instead of refreshing.
                mSwipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabled so another pull cannot start while this refresh runs; the success,
                // failure and no-more callbacks enable it again.
                mSwipeRefreshLayout.setEnabled(false);
                couponRecordPresenter.couponRecordRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so coming back from
        // ExchangeSuccessActivity reloads the list.
        couponRecordPresenter.couponRecordRefresh();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_exchange_coupons);
    }

    @Override
    public void onClick(View v) {
        // Only the tv_coupons branch sets an intent; the exchange branch sends a request and stays
        // on this screen.
        Intent intent = null;
        switch (v.getId()){
            case R.id.tv_coupons:
                 intent = new Intent(ExchangeCouponsActivity.this,CouponsActivity.class);
                MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point29");
                break;
            case R.id.tv_exchange:
                 // The trimmed text must pass StringUtils.hasLength, so input of only spaces shows
                 // the toast instead of calling the presenter.
                 if(StringUtils.hasLength(et_coupons.getText().toString().trim())){
                     couponCodeExchangePresenter.couponCodeExchange();
                     MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point28");
                 }else{
                     ToastUtils.showToast("请输入优惠券编码");
                 }
                break;
        }

        if(intent != null){
            startActivity(intent);
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public String exCode() {
        // Trimmed the same way as the check in onClick, so the code handed to the presenter has no
        // surrounding spaces.
        return et_coupons.getText().toString().trim();
    }

    //兑换成功跳转兑换成功页面同时传递兑换的优惠券列表
    @Override
    public void couponCodeExchangeSuccess(List<CouponRecordDto> couponReocrdList) {
        Intent intent = new Intent(ExchangeCouponsActivity.this,ExchangeSuccessActivity.class);
        // The extra is put only for a non-empty list, so ExchangeSuccessActivity may get no
        // CouponRecordDto extra. The cast needs the runtime list to be Serializable, as ArrayList
        // is, or it throws ClassCastException.
        if(EmptyUtils.isNotEmpty(couponReocrdList)){
            intent.putExtra("CouponRecordDto",(Serializable)couponReocrdList);
        }
        startActivity(intent);
    }

    //兑换失败提示错误
    @Override
    public void couponCodeExchangeFailure(String message) {
        showHintDialog(message);
    }

    //查询的优惠券使用状态
    @Override
    public String usageStatus() {
        // Record requests from this screen ask only for coupons in the UNUSED status.
        return "UNUSED";
    }

    @Override
    public void couponRecordSuccess(List<CouponRecordDto> couponReocrdList) {
        // Record callbacks can arrive after the screen is closed; these checks skip all view work
        // in that case.
        if(!isFinishing() && !isDestroyed()){
            if(mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
                rl_none.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                // Each success replaces the whole list with the received records rather than
                // appending, for a load-more request as well as a refresh.
                if (EmptyUtils.isNotEmpty(list)) {
                    list.clear();
                }
                list.addAll(couponReocrdList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void couponRecordFailure(String message) {
        if(!isFinishing() && !isDestroyed() && mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setRefreshing(false);
            // On failure the list is hidden and the empty-state layout rl_none is shown; the next
            // success reverses this.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            rl_none.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void couponRecordNoMore(String message) {
        if(!isFinishing() && !isDestroyed()) {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setRefreshing(false);
            // Stops the refresh spinner but leaves the current list and its visibility as they
            // are.
            ToastUtils.showToast(message);
        }
    }

    /**
     * Shows the message as a short, centred Toast with a custom layout rather than a dialog, so it
     * disappears by itself and needs no dismissal. The empty text passed to makeText is replaced
     * by setView.
     */
    private void showHintDialog(String content) {
        final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View appContent = inflater.inflate(R.layout.dialog_node_car_hint_layout, null, false);
        TextView tv = (TextView) appContent.findViewById(R.id.dialog_tips_msg);
        tv.setText(content);
        toast.setView(appContent);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
