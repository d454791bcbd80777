/*
 * Loads the user's invite code and invite link through the share presenter and shows them. The
 * share button sends both as plain text through the system share chooser. Loading starts only when
 * interceptorUserLogin returns true. Because the share button reads the text views back, the
 * shared text depends on whether the load has filled them yet.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.personalcenter.dto.ShareDto;
import com.pelronia.carsharing.personalcenter.presenter.GetSharePresenter;
import com.pelronia.carsharing.personalcenter.presenter.GetSharePresenterImpl;
import com.pelronia.carsharing.personalcenter.view.GetShareView;
import com.pelronia.carsharing.utils.EmptyUtils;

/**
 * 我的奖励，显示合伙人邀请信息并分享
 */

public class ShareActivity extends BaseActivity implements View.OnClickListener, GetShareView {

    @BindView(R.id.tv_invite_code)
    TextView tv_invite_code;
    @BindView(R.id.tv_invite_url)
    TextView tv_invite_url;
    @BindView(R.id.btn_share)
    Button btn_share;
    private GetSharePresenter getSharePresenter = new GetSharePresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share info is requested only for a user who passes interceptorUserLogin.
        if (interceptorUserLogin(ShareActivity.class, savedInstanceState)) {
            getSharePresenter.getShare();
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
        setTitle("我的奖励");
        btn_share.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_share);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is built from what the views currently show, for example "邀请码：" + code + " " +
        // url. Before a successful load, it carries whatever text the views already hold.
        intent.putExtra(Intent.EXTRA_TEXT, "邀请码：" + tv_invite_code.getText() + " " + tv_invite_url.getText());
        // createChooser shows the app picker every time instead of going straight to a remembered
        // default.
        startActivity(Intent.createChooser(intent, "分享"));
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
    public void getShareSuccess(ShareDto shareDto) {
        // The check on tv_invite_code skips the update once unbind has cleared the view fields,
        // and it also skips an empty result.
        if (EmptyUtils.isNotEmpty(shareDto) && tv_invite_code != null) {
            tv_invite_code.setText(shareDto.getInviteCode());
            tv_invite_url.setText(shareDto.getInviteUrl());
        }
    }

    @Override
    public void getShareFailure(String message) {
        showToast(message);
    }
}
