/*
 * Shows the identity-audit status screen. On init it shows a progress dialog and asks
 * UserIdentityInfoPresenterImpl for the user's identity info, and the success callback fills four
 * text views with the audit date and a masked name and ID number. The activity registers itself
 * with CSApplication in onCreate and removes itself in onDestroy.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.user.dto.UserIdentityInfoDto;
import com.pelronia.carsharing.user.presenter.UserIdentityInfoPresenter;
import com.pelronia.carsharing.user.presenter.UserIdentityInfoPresenterImpl;
import com.pelronia.carsharing.user.view.UserIdentityInfoView;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.StringUtils;

/**
 * 审核状态activity（显示审核时间及脱敏后的个人身份信息）
 */

public class AuditStatusActivity extends BaseActivity implements UserIdentityInfoView{
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id_card_num)
    TextView tv_id_card_num;
    @BindView(R.id.tv_complete_time)
    TextView tv_complete_time;
    /**
     * Built with this activity as its view, so presenter results come back through
     * findUserIdentityInfoSuccess or findUserIdentityInfoFailure.
     */
    private UserIdentityInfoPresenter infoPresenter = new UserIdentityInfoPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(AuditStatusActivity.class,savedInstanceState);
        CSApplication.addActivity(AuditStatusActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(AuditStatusActivity.this);
    }

    @Override
    protected void init() {
        setTitle("身份认证");
        showProgress();
        // The request starts only after the progress dialog is up; this method never hides the
        // dialog itself, that is left to hideProgress.
        infoPresenter.findIdentityInfo();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_audit_status);
    }

    //返回成功的用户个人信息
    @Override
    public void findUserIdentityInfoSuccess(UserIdentityInfoDto userIdentityInfoDto) {
        if(EmptyUtils.isNotEmpty(userIdentityInfoDto)){
            // Without an audit date only tv_time gets the fallback text, and tv_complete_time
            // keeps whatever the layout set.
            if(StringUtils.hasLength(userIdentityInfoDto.getAuditDate())){
                tv_time.setText(userIdentityInfoDto.getAuditDate());
                tv_complete_time.setText(userIdentityInfoDto.getAuditDate());
            }else{
                tv_time.setText("未知");
            }
            if(EmptyUtils.isNotEmpty(userIdentityInfoDto.getRealName())){
                // Keeps only the first character, so a three-character name is shown as its first
                // character followed by "**".
                tv_name.setText(userIdentityInfoDto.getRealName().substring(0,1)+"**");
            }
            if(EmptyUtils.isNotEmpty(userIdentityInfoDto.getIdCardNum())){
                // Keeps the first four and last four characters around ten asterisks, so an
                // 18-character number still shows as 18 characters. A value shorter than four
                // characters makes substring throw StringIndexOutOfBoundsException.
                tv_id_card_num.setText(userIdentityInfoDto.getIdCardNum().substring(0,4)+"**********"+
                                        userIdentityInfoDto.getIdCardNum().substring(userIdentityInfoDto.getIdCardNum().length() - 4,userIdentityInfoDto.getIdCardNum().length()));
            }
        }
    }

    //返回失败的用户个人信息
    @Override
    public void findUserIdentityInfoFailure(String msg) {

    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }
}
