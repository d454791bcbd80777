/*
 * Shows a partner page after the login check in onCreate, with its title set in init. The activity
 * is kept in CSApplication's list from create to destroy. Clicks on the continue button reach
 * onClick, which branches on the view id.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;

public class PartnerActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.btn_pay_continue)
	Button btn_pay_continue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interceptorUserLogin(PartnerActivity.class, savedInstanceState);
		// Added here and removed in onDestroy, so CSApplication tracks only live instances.
		CSApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CSApplication.removeActivity(this);
	}

	@Override
	protected void init() {
		setTitle("示例出行合伙人");
		btn_pay_continue.setOnClickListener(this);
		}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_partner);
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		switch (viewId) {
			case R.id.btn_pay_continue:

				break;

			default:
				break;
		}
	}



}
