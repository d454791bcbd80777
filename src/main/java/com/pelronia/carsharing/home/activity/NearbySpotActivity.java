/*
 * Shows service stations near the location in Constant.GEO, with keyword search, pull-to-refresh
 * and load-more, and returns the tapped station to the caller. The activity acts as the View of a
 * GetServiceStationInfoContract presenter: it starts each load, and the presenter reads the
 * keyword and city code back through getKeyWord and getCityCode. The presenter then answers
 * through one of three callbacks that update the spinner, the more label and the adapter.
 */
package com.pelronia.carsharing.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.home.adapter.SpotAdapter;
import com.pelronia.carsharing.home.contract.GetServiceStationInfoContract;
import com.pelronia.carsharing.home.dto.ServiceStationEntity;
import com.pelronia.carsharing.home.presenter.GetServiceStationInfoPresenterImpl;

import java.util.List;

/**
 * 附近网点列表（搜索、刷新、加载更多）；点击网点返回 TITLE、spotId
 */
public class NearbySpotActivity extends BaseActivity implements GetServiceStationInfoContract.View {
    private EditText etKeyword;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvMore;
    private SpotAdapter adapter = new SpotAdapter();
    private GetServiceStationInfoContract.Presenter presenter = new GetServiceStationInfoPresenterImpl(this);

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_nearby_spot);
    }

    @Override
    protected void init() {
        // The title depends on the isSatisfactionSurvey extra, which defaults to false.
        setTitle(getIntent().getBooleanExtra("isSatisfactionSurvey", false) ? "选择网点" : "附近网点");
        etKeyword = (EditText) findViewById(R.id.et_spot_keyword);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_spot);
        tvMore = (TextView) findViewById(R.id.tv_spot_more);
        ListView listView = (ListView) findViewById(R.id.lv_spot);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceStationEntity entity = adapter.getItem(position);
                Intent data = new Intent();
                data.putExtra("TITLE", entity.getName());
                data.putExtra("spotId", entity.getId());
                // The result code is 0, the same value as Activity.RESULT_CANCELED, so the caller
                // has to accept that code to read TITLE and spotId.
                setResult(0, data);
                finish();
            }
        });
        findViewById(R.id.btn_spot_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The box is cleared first because the presenter reads the keyword back through
                // getKeyWord, so a refresh is not narrowed by an old search.
                etKeyword.setText("");
                presenter.refreshServiceStationInfoWithPage();
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label stays on 加载中... until a callback replaces it.
                tvMore.setText("加载中...");
                presenter.getServiceStationInfoWithPageNo();
            }
        });
        // Loads the first list as soon as the screen opens.
        search();
    }

    private void search() {
        // The spinner is turned off by the success and failure callbacks, but not by
        // getServiceStationNoMore.
        refreshLayout.setRefreshing(true);
        presenter.getServiceStationInfo(Constant.GEO[0], Constant.GEO[1]);
    }

    @Override
    public String getKeyWord() {
        return etKeyword.getText().toString().trim();
    }

    @Override
    public String getCityCode() {
        // Returns null if Constant.CITY_CODE has never been assigned.
        return Constant.CITY_CODE;
    }

    @Override
    public void getServiceStationSuccess(List<ServiceStationEntity> list) {
        refreshLayout.setRefreshing(false);
        tvMore.setText("加载更多");
        // The given list replaces what the adapter shows.
        adapter.setData(list);
    }

    @Override
    public void getServiceStationFailure(String msg) {
        refreshLayout.setRefreshing(false);
        tvMore.setText("加载更多");
        // A failure empties the list before showing the message.
        adapter.setData(null);
        showToast(msg);
    }

    @Override
    public void getServiceStationNoMore(String msg) {
        // Only the label and a toast change here; the list and the spinner stay as they are.
        tvMore.setText(msg);
        showToast(msg);
    }
}
