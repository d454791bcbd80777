/*
 * Shows a satisfaction survey fetched from a presenter, lets the user mark answers and pick a
 * spot, then submits them. init attaches the shared list to a RecyclerView and asks
 * GetUserSurveyPresenterImpl for the survey; getUserSurveySuccess refills that same list and
 * refreshes the adapter. A submit click first checks that every item has a chosen answer, then
 * turns the chosen choices into a JSONArray kept in itemArray before calling the submit presenter.
 * The activity hands the spot, the choices and the advice back out through the
 * SubmitUserSurveyView getters, so itemArray and spotId must be set before submitUserSurvey()
 * runs.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.home.activity.NearbySpotActivity;
import com.pelronia.carsharing.personalcenter.adapter.SatisfactionSurveyAdapter;
import com.pelronia.carsharing.personalcenter.dto.SurveyItemsBean;
import com.pelronia.carsharing.personalcenter.presenter.GetUserSurveyPresenter;
import com.pelronia.carsharing.personalcenter.presenter.GetUserSurveyPresenterImpl;
import com.pelronia.carsharing.personalcenter.presenter.SubmitUserSurveyPresenter;
import com.pelronia.carsharing.personalcenter.presenter.SubmitUserSurveyPresenterImpl;
import com.pelronia.carsharing.personalcenter.view.GetUserSurveyView;
import com.pelronia.carsharing.personalcenter.view.SubmitUserSurveyView;
import com.pelronia.carsharing.utils.StringUtils;
import com.pelronia.carsharing.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 满意度调查
 */

public class SatisfactionSurveyActivity extends BaseActivity implements View.OnClickListener,
        GetUserSurveyView, SubmitUserSurveyView {

    @BindView(R.id.sv_survey)
    NestedScrollView mScrollView;
    @BindView(R.id.rl_select_node)
    RelativeLayout rl_select_node;
    @BindView(R.id.tv_node)
    TextView tv_node;
    @BindView(R.id.rv_satisfaction)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private LinearLayoutManager layoutManager;
    private SatisfactionSurveyAdapter adapter;
    /**
     * The same instance is given to the adapter in init, so it is changed in place (clear and
     * addAll) and never replaced, or the adapter would keep showing the old list.
     */
    private List<SurveyItemsBean.SurveyItemsDto> list;

    /**
     * Both presenters are built at field initialisation with this activity as their view, so their
     * callbacks land on the methods below.
     */
    private GetUserSurveyPresenter getUserSurveyPresenter = new GetUserSurveyPresenterImpl(this);
    private SubmitUserSurveyPresenter submitUserSurveyPresenter = new SubmitUserSurveyPresenterImpl(this);

    /**
     * Starts empty and is replaced only when a submit passes the all-answered check; choiceItems()
     * returns whatever it holds.
     */
    private JSONArray itemArray = new JSONArray();

    /**
     * Reset to true at the start of every submit click, so an earlier failed check cannot block a
     * later one.
     */
    private boolean isSelectAll = true;
    /**
     * Stays null until a spot comes back from the picker; afterwards it holds the spot id as a
     * decimal string, or "-1" when the result carried no id.
     */
    private String spotId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(SatisfactionSurveyActivity.class, savedInstanceState);

        // Registered with the application here and removed again in onDestroy, so the two calls
        // must stay paired.
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("满意度调查");

        btn_submit.setOnClickListener(this);
        rl_select_node.setOnClickListener(this);

        list = new ArrayList<>();
        adapter = new SatisfactionSurveyAdapter(this, list);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off and auto-measure on, the RecyclerView lays out all its rows
        // and the enclosing NestedScrollView does the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        // The request goes out only after the adapter is attached, so getUserSurveySuccess always
        // has an adapter to notify.
        getUserSurveyPresenter.getUserSurvey();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_satisfaction_survey);
    }

    /**
     * An item counts as answered as soon as any of its choices has type 1; an item with no
     * choices, or none of type 1, returns false and blocks the submit.
     */
    private boolean isAnswered(SurveyItemsBean.SurveyItemsDto surveyItemsDto) {
        int size = surveyItemsDto.getChoices().size();
        for (int i = 0; i < size; i++) {
            if (surveyItemsDto.getChoices().get(i).getType() == 1) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                isSelectAll = true;

                for (int i = 0; i < list.size(); i++) {
                    if (!isAnswered(list.get(i))) {
                        isSelectAll = false;
                        break;
                    }
                }

                if (isSelectAll) {
                    // For example, item 7 with choices 11 (type 1), 12 (type 0) and 13 (type 1)
                    // becomes {"itemId":7,"choiceIds":[11,13]} at index i of this array.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        for (int j = 0; j < list.get(i).getChoices().size(); j++) {
                            if (list.get(i).getChoices().get(j).getType() == 1) {
                                jsonArray.put(list.get(i).getChoices().get(j).getChoiceId());
                            }
                        }

                        try {
                            jsonObject.put("itemId", list.get(i).getItemId());
                            jsonObject.put("choiceIds", jsonArray);

                            array.put(i, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Assigned before the submit call so choiceItems() already returns the new
                    // answers when the presenter asks for them.
                    itemArray = array;
                    submitUserSurveyPresenter.submitUserSurvey();
                } else {
                    ToastUtils.showToast("请填写完整");
                }

                break;
            case R.id.rl_select_node:
                // Request code 0 is the one onActivityResult checks for; the boolean extra tells
                // the picker it was opened from this survey.
                Intent intent = new Intent(this, NearbySpotActivity.class);
                intent.putExtra("isSatisfactionSurvey", true);
                startActivityForResult(intent, 0);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String title;
        // Only request 0 with result code 0 is handled; the title is shown only when it is
        // non-empty, but spotId is overwritten whenever data is present.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                title = data.getStringExtra("TITLE");
                if (StringUtils.hasLength(title)) {
                    tv_node.setText(title);
                }
                spotId = data.getLongExtra("spotId", -1) + "";
            }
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
    public void getUserSurveySuccess(SurveyItemsBean surveyItemsBean) {
        // The scroll view is made visible only once the survey has arrived.
        mScrollView.setVisibility(View.VISIBLE);
        // Cleared in place instead of reassigned, so the adapter keeps pointing at the list it
        // displays.
        if (list != null) {
            list.clear();
        }
        list.addAll(surveyItemsBean.getSurveyItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUserSurveyFailure(String failure) {
        ToastUtils.showToast(failure);
    }

    @Override
    public void submitUserSurveySuccess(String success) {
        // Finishing after starting the next screen keeps the user from going back to the submitted
        // survey.
        startActivity(new Intent(this, SubmitSurveyActivity.class));
        finish();

        //友盟
        MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point59");
    }

    @Override
    public void submitUserSurveyFailure(String failure) {
        ToastUtils.showToast(failure);

        //友盟
        MobclickAgent.onEvent(CSApplication.getInstance(), "app_um_data_point60");
    }

    @Override
    public String spotId() {
        return spotId;
    }

    @Override
    public JSONArray choiceItems() {
        return itemArray;
    }

    @Override
    public String advice() {
        // Returns null; this screen collects no advice text.
        return null;
    }
}
