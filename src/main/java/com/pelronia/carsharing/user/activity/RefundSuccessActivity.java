/*
 * Shows the state of one withdrawal. onCreate reads the withdrawal id from the intent, shows a
 * progress dialog, and fetches the record through ApiManager.findWithdraw. The success consumer
 * picks a title, icon and message from the record's status, then fills in the application time and
 * both amounts. The error consumer and non-200 replies only show a toast. The subscription is kept
 * in disposable and disposed in onDestroy, which also undoes the CSApplication registration made
 * in onCreate.
 */
package com.pelronia.carsharing.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.user.dto.FindWithdrawEntity;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RefundSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_refund_success_title)
    TextView tv_refund_success_title;
    @BindView(R.id.tv_refund_success_complete_time)
    TextView tv_refund_success_complete_time;
    @BindView(R.id.iv_refund_success)
    ImageView iv_refund_success;
    @BindView(R.id.tv_refund_success_content)
    TextView tv_refund_success_content;
    @BindView(R.id.tv_refund_success_apply_time)
    TextView tv_refund_success_apply_time;
    @BindView(R.id.tv_refund_success_apply_amount)
    TextView tv_refund_success_apply_amount;
    @BindView(R.id.tv_refund_success_can_refund_amount)
    TextView tv_refund_success_can_refund_amount;

    /**
     * Boxed so that an intent with no usable id can be passed to findWithdraw as null.
     */
    private Long withdrawId;
    private Disposable disposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
        // -1 is the default when the "id" extra is missing, and the next line turns it into null,
        // so a stored id of -1 would be treated the same way.
        withdrawId = getIntent().getLongExtra("id", -1L);
        withdrawId = withdrawId == -1L ? null : withdrawId;
        // Both consumers below dismiss this dialog, so it closes on a 200 reply, on another code,
        // and on a request error alike.
        showProgressDialog("");

        // The request runs on the io scheduler, and results are delivered on the main thread so
        // the consumers can touch views. onDestroy disposes it.
        disposable = ApiManager.findWithdraw(withdrawId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<FindWithdrawEntity>>() {
                    @Override
                    public void accept(BaseDto<FindWithdrawEntity> findWithdrawEntityBaseDto) throws Exception {
                        dismissProgressDialog();
                        // Only a code of 200 reads data. Any other code shows the server's msg and
                        // leaves the views as laid out.
                        if (findWithdrawEntityBaseDto.getCode() == 200) {
                            final FindWithdrawEntity data = findWithdrawEntityBaseDto.getData();
                            // NEW and any unlisted status render the same in-progress view, with
                            // the completion time hidden. In every branch a non-empty remark
                            // replaces the default message.
                            switch (data.getStatus()) {
                                case "NEW":
                                    tv_refund_success_title.setText("退款中");
                                    iv_refund_success.setImageResource(R.drawable.img_exchange_success);
                                    tv_refund_success_complete_time.setVisibility(View.GONE);
                                    tv_refund_success_content.setText(EmptyUtils.isNotEmpty(data.getRemark()) ? data.getRemark() : "我们会在七天内退还您的钱包余额到原充值账户中，并且以短信的形式通知您。");
                                    break;
                                case "SUCCESS":
                                    tv_refund_success_title.setText("提现成功");
                                    iv_refund_success.setImageResource(R.drawable.img_exchange_success);
                                    tv_refund_success_complete_time.setVisibility(View.VISIBLE);
                                    // Uses the finish date when it is non-empty, and otherwise
                                    // falls back to the modify date.
                                    tv_refund_success_complete_time.setText("完成时间：" + (EmptyUtils.isNotEmpty(data.getFinishDate()) ? data.getFinishDate() : data.getModifyDate()));
                                    tv_refund_success_content.setText(EmptyUtils.isNotEmpty(data.getRemark()) ? data.getRemark() : "钱包余额已转入您的账户");
                                    break;
                                case "FAILD":
                                    tv_refund_success_title.setText("提现失败");
                                    iv_refund_success.setImageResource(R.mipmap.ic_upload_fail);
                                    tv_refund_success_content.setText(EmptyUtils.isNotEmpty(data.getRemark()) ? data.getRemark() : "退款失败");
                                    break;
                                default:
                                    tv_refund_success_title.setText("退款中");
                                    tv_refund_success_complete_time.setVisibility(View.GONE);
                                    iv_refund_success.setImageResource(R.drawable.img_exchange_success);
                                    tv_refund_success_content.setText(EmptyUtils.isNotEmpty(data.getRemark()) ? data.getRemark() : "我们会在七天内退还您的钱包余额到原充值账户中，并且以短信的形式通知您。");
                                    break;
                            }
                            // An empty create date leaves just the label.
                            tv_refund_success_apply_time.setText("申请时间：" + (EmptyUtils.isNotEmpty(data.getCreateDate()) ? data.getCreateDate() : ""));
                            // Both amounts are divided by 100.0 for display, so an applyAmount of
                            // 1050 shows as "10.5" and 1000 shows as "10.0".
                            tv_refund_success_apply_amount.setText(data.getApplyAmount() / 100.0 + "");
                            tv_refund_success_can_refund_amount.setText(data.getReturnalbeAmount() / 100.0 + "");
                        } else {
                            showToast(findWithdrawEntityBaseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // Any error from the request ends here: the dialog closes, a generic toast
                        // is shown, and the stack trace is printed.
                        showToast("查询失败");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
        // Disposing stops a late reply from reaching the consumers, which would otherwise write to
        // the views of a destroyed activity.
        disposable.dispose();
    }

    @Override
    protected void init() {
        // The screen title comes from the "TITLE" extra of the launching intent.
        this.setTitle(getIntent().getStringExtra("TITLE"));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_refund_success);
    }
}
