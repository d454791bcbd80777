/*
 * Shows the wallet transaction history, paged and filtered by type. Pull-to-refresh, load-more and
 * the filter menu all go through loadPage, which stores the requested page and then asks the
 * presenter. The presenter answers through getRecordsSuccess or getRecordsFailure, and both read
 * that stored page to decide whether to replace the list, append to it or roll back. The records
 * list is the same instance the adapter reads, so it is changed in place and then followed by
 * notifyDataSetChanged.
 */
package com.pelronia.carsharing.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.user.adapter.PayRecordAdapter;
import com.pelronia.carsharing.user.dto.WalletRecordDto;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenter;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenterImpl;
import com.pelronia.carsharing.user.view.WalletRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细：按类型筛选（全部、支付、充值、退款），下拉刷新，滑到底部加载下一页
 */
public class PayRecordActivity extends BaseActivity implements WalletRecordView {

    @BindView(R.id.layout_no_record)
    LinearLayout layoutNoRecord;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.layout_option_select)
    RelativeLayout layout_option_select;

    /**
     * Built during field initialisation with this activity as its record view; getWalletRecords
     * reports only to that view.
     */
    private WalletAboutPresenter presenter = new WalletAboutPresenterImpl(this);
    private List<WalletRecordDto.WalletRecord> records = new ArrayList<>();
    private PayRecordAdapter adapter;
    /**
     * Passed to the presenter unchanged, null included.
     */
    private WalletRecordDto.Type type;    //null为全部
    /**
     * The last requested page, starting at 1; the result callbacks read it, so it must be set
     * before the request goes out.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
        // Requests the first page only when the login check passes; otherwise nothing is loaded.
        if (interceptorUserLogin(PayRecordActivity.class, savedInstanceState)) {
            loadPage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_record);
    }

    @Override
    protected void init() {
        setTitle("明细");
        adapter = new PayRecordAdapter(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadPage(page + 1);
            }
        });
    }

    /**
     * Sets the field before the request, e.g. load-more while on page 2 sets page to 3 and asks
     * for 3.
     */
    private void loadPage(int page) {
        this.page = page;
        presenter.getWalletRecords(page, type);
    }

    @OnClick({R.id.layout_option_select, R.id.tv_all, R.id.tv_pay, R.id.tv_recharge, R.id.tv_return})
    void onClick(View v) {
        View options = findViewById(R.id.layout_options);
        if (v.getId() == R.id.layout_option_select) {
            // The selector only opens or closes the options panel and doesn't reload.
            options.setVisibility(options.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_pay:
                type = WalletRecordDto.Type.PAY;
                break;
            case R.id.tv_recharge:
                type = WalletRecordDto.Type.RECHARGE;
                break;
            case R.id.tv_return:
                type = WalletRecordDto.Type.RETURN;
                break;
            // tv_all lands here and clears the filter.
            default:
                type = null;
                break;
        }
        ((TextView) findViewById(R.id.tv_option)).setText(((TextView) v).getText());
        options.setVisibility(View.GONE);
        // Any new filter restarts from page 1.
        loadPage(1);
    }

    @Override
    public void getRecordsSuccess(WalletRecordDto dto) {
        List<WalletRecordDto.WalletRecord> list = dto == null ? null : dto.getRecords();
        // Page 1 replaces the list; any later page appends to it.
        if (page == 1) {
            records.clear();
        }
        if (list != null) {
            records.addAll(list);
        }
        recyclerView.refreshComplete();
        // An empty or missing page ends load-more, e.g. page 3 returning no records stops further
        // load-more requests.
        recyclerView.setNoMore(list == null || list.isEmpty());
        adapter.notifyDataSetChanged();
        layoutNoRecord.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getRecordsFailure(String msg) {
        // Undoes a failed load-more so the next attempt asks for the same page again, e.g. a
        // failed page 3 sets page back to 2. A failed page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        recyclerView.refreshComplete();
        // Both completes are called because the failure may come from a refresh or from a
        // load-more.
        recyclerView.loadMoreComplete();
        layoutNoRecord.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        showToast(msg);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }
}
