/*
 * Shows the user's orders as a paged list and opens a detail screen when an order is tapped.
 * PagedListHelper drives pull-to-refresh and paging through refresh and loadMore, which call the
 * order presenter. Results come back through getUserOrderSuccess or getUserOrderFailure and are
 * passed to the helper, whose list the adapter also reads. Loading starts in onCreate only when
 * interceptorUserLogin allows it.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.personalcenter.adapter.PagedListHelper;
import com.pelronia.carsharing.personalcenter.dto.UserOrderDto;
import com.pelronia.carsharing.personalcenter.presenter.GetUserOrderPresenter;
import com.pelronia.carsharing.personalcenter.presenter.GetUserOrderPresenterImpl;
import com.pelronia.carsharing.personalcenter.view.GetUserOrderView;
import com.pelronia.carsharing.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单，点击某条订单进入订单详情
 */

public class MyOrderActivity extends BaseActivity implements GetUserOrderView, PagedListHelper.Loader {

    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_order)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_none)
    RelativeLayout rl_none;
    /**
     * Shared list given to PagedListHelper and read by the adapter; this class never changes it
     * itself.
     */
    private List<UserOrderDto.OrderListBean> list = new ArrayList<>();
    /**
     * Set in init; hideProgress and the two order callbacks use it without a null check.
     */
    private PagedListHelper<UserOrderDto.OrderListBean> pagedList;
    private GetUserOrderPresenter getUserOrderPresenter = new GetUserOrderPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When interceptorUserLogin returns false, no order request is made from onCreate.
        if (interceptorUserLogin(MyOrderActivity.class, savedInstanceState)) {
            getUserOrderPresenter.getUserOrderRefresh();
        }
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("我的订单");
        pagedList = new PagedListHelper<>(list, mRecyclerView, new OrderAdapter(), mSwipeRefreshLayout, rl_none, this);
    }

    @Override
    public void refresh() {
        getUserOrderPresenter.getUserOrderRefresh();
    }

    @Override
    public void loadMore() {
        getUserOrderPresenter.getUserOrder();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
        // Stops the pull-to-refresh spinner as well as the dialog, so both loading styles end in
        // one place.
        pagedList.setRefreshing(false);
    }

    //全部订单
    @Override
    public String queryStat() {
        // Status filter exposed to the order presenter; "ALL" keeps every status, and statusText
        // labels each one.
        return "ALL";
    }

    @Override
    public void getUserOrderSuccess(List<UserOrderDto.OrderListBean> orderList) {
        pagedList.show(orderList);
    }

    @Override
    public void getUserOrderFailure(String message) {
        pagedList.showFailure(message);
    }

    /**
     * Payment status is checked first: PAY_SUCCESS shows as completed whatever the order status
     * says.
     */
    private static String statusText(UserOrderDto.OrderListBean bean) {
        if ("PAY_SUCCESS".equals(bean.getPayStatus())) {
            return "已完成";
        }
        // A null status becomes an empty string, because a switch on a null String throws
        // NullPointerException.
        String status = bean.getStatus() == null ? "" : bean.getStatus();
        switch (status) {
            case "APPOINTMENT":
                return "预约中";
            case "APPOINTMENT_CANCEL":
                return "已取消";
            case "IN_USE":
                return "用车中";
            case "WAITING_VERIFY_GIVEBACK":
                return "待审核";
            case "WAITING_USER_PAY":
                return "待支付";
            case "COMPLETED":
                return "已完成";
            // Unknown codes, and a null status, produce an empty label.
            default:
                return "";
        }
    }

    class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.item_my_order, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final UserOrderDto.OrderListBean bean = list.get(position);
            holder.tv_order_no.setText(bean.getOrderNo());
            holder.tv_order_time.setText(bean.getAppointDate());
            holder.tv_order_status.setText(statusText(bean));
            // The real fee is multiplied by 0.01 and formatted with 2 as dealNumber's first
            // argument; for example, 1550 becomes 15.5 before formatting, then the yuan suffix is
            // added.
            holder.tv_order_money.setText(NumberUtils.dealNumber(2, bean.getRealFee() * 0.01) + "元");
            // The listener is replaced on every bind, so a recycled row opens the order it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyOrderActivity.this, MyOrderDetailsActivity.class);
                    // The whole bean travels as an extra, which compiles only because
                    // OrderListBean is Serializable or Parcelable.
                    intent.putExtra("userOrder", bean);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count tracks the shared list, so it changes whenever the helper updates
            // that list.
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_order_no;
            TextView tv_order_time;
            TextView tv_order_status;
            TextView tv_order_money;

            ViewHolder(View itemView) {
                super(itemView);
                tv_order_no = (TextView) itemView.findViewById(R.id.tv_order_no);
                tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
                tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
                tv_order_money = (TextView) itemView.findViewById(R.id.tv_order_money);
            }
        }
    }
}
