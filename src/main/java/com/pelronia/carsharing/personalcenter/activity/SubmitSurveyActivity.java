/*
 * Thank-you screen shown after a survey is submitted; its only action, the finish button, closes
 * it. The screen registers with CSApplication on create and removes itself on destroy.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;

/**
 * 满意度调查提交成功（感谢页）
 */

public class SubmitSurveyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_finish)
    Button btn_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        btn_finish.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_submit_survey);
    }

    @Override
    public void onClick(View v) {
        // Only btn_finish is given this listener; clicks from any other id fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
        }
    }
}
