/*
 * Shows a fixed result screen with a title and no other logic; both methods are hooks overridden
 * from BaseActivity.
 */
package com.pelronia.carsharing.user.activity;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;

/**
 * 押金退还申请已提交的提示页，按钮与返回键都回到钱包（钱包在onResume时刷新状态）
 */
public class ResultHintActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_result_hint);
    }

    @Override
    protected void init() {
        setTitle("退还违章保障金");
    }
}
