/*
 * Pages through coupon records for the view's usage status and keeps an accumulated list across
 * pages. The presenter is its own model listener. pageNo says which page the next request asks
 * for, and dtoList holds every coupon loaded so far. Both the request methods and the success
 * callback read and change this shared state.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;
import com.pelronia.carsharing.personalcenter.dto.CouponsBean;
import com.pelronia.carsharing.personalcenter.model.CouponRecordModel;
import com.pelronia.carsharing.personalcenter.model.CouponRecordModelImpl;
import com.pelronia.carsharing.personalcenter.view.CouponRecordView;
import com.pelronia.carsharing.personalcenter.vo.CouponRecordVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponRecordPresenterImpl  implements CouponRecordPresenter,CouponRecordModelImpl.CouponRecordListener{
    private CouponRecordView couponRecordView;
    private CouponRecordModel couponRecordModel;
    private List<CouponRecordDto>dtoList=new ArrayList<>();
    /**
     * Advanced only after a non-empty page, so an empty or failed load leaves it unchanged and the
     * next call retries the same page.
     */
    private int pageNo=1;


    public CouponRecordPresenterImpl(CouponRecordView couponRecordView){
        this.couponRecordView=couponRecordView;
        couponRecordModel=new CouponRecordModelImpl();
    }

    @Override
    public void couponRecord() {
        couponRecordView.showProgress();
        CouponRecordVo couponRecordVo=new CouponRecordVo(couponRecordView.usageStatus(),pageNo);
        couponRecordModel.couponRecord(couponRecordVo,this);
    }

    @Override
    public void couponRecordRefresh() {
        couponRecordView.showProgress();
        // Reset before the request so that the next non-empty success clears dtoList instead of
        // appending to stale entries.
        pageNo=1;
        CouponRecordVo couponRecordVo=new CouponRecordVo(couponRecordView.usageStatus(),pageNo);
        couponRecordModel.couponRecord(couponRecordVo,this);
    }

    @Override
    public void couponRecordSuccess(CouponsBean couponsBean) {
        couponRecordView.hideProgress();
        // Trace: pageNo is 1 and ten coupons arrive, so the list is cleared, pageNo becomes 2 and
        // the view gets ten items. The next couponRecord asks for page 2. If that page is empty,
        // the no-more message is sent instead of a failure.
        if (EmptyUtils.isNotEmpty(couponsBean.getCoupons())){
            if (pageNo==1){
                dtoList.clear();
            }
            pageNo++;
            dtoList.addAll(couponsBean.getCoupons());
            // The same dtoList instance is passed every time, so the view sees a list that later
            // responses keep changing.
            couponRecordView.couponRecordSuccess(dtoList);
        }else {
            if (pageNo==1){
                couponRecordView.couponRecordFailure("未获取到相关信息，请稍后再试");
            }else {
                couponRecordView.couponRecordNoMore("没有更多加载了");
            }
        }

    }

    @Override
    public void couponRecordFailure(String msg) {
        couponRecordView.hideProgress();
        couponRecordView.couponRecordFailure(msg);
    }
}
