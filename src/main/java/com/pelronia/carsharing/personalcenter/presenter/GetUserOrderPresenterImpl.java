/*
 * Pages through the user's orders filtered by the view's queryStat and accumulates them in a list.
 * The presenter acts as its own model listener. pageNo and the list are shared between the request
 * methods and the success callback. Refresh resets pageNo to 1 so that the next non-empty response
 * replaces the list instead of extending it.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.personalcenter.dto.UserOrderDto;
import com.pelronia.carsharing.personalcenter.model.GetUserOrderModel;
import com.pelronia.carsharing.personalcenter.model.GetUserOrderModelImpl;
import com.pelronia.carsharing.personalcenter.view.GetUserOrderView;
import com.pelronia.carsharing.personalcenter.vo.UserOrderVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class GetUserOrderPresenterImpl implements GetUserOrderPresenter, GetUserOrderModelImpl.GetUserOrderListener {
    private GetUserOrderView getUserOrderView;
    private GetUserOrderModel getUserOrderModel;
    /**
     * Next page to request; it grows only when a response carries orders.
     */
    private int pageNo=1;
    private List<UserOrderDto.OrderListBean>list=new ArrayList<>();

    public GetUserOrderPresenterImpl(GetUserOrderView getUserOrderView){
        this.getUserOrderView=getUserOrderView;
        getUserOrderModel=new GetUserOrderModelImpl();
    }

    @Override
    public void getUserOrder() {
        getUserOrderView.showProgress();
        UserOrderVo userOrderVo=new UserOrderVo(pageNo,getUserOrderView.queryStat());
        getUserOrderModel.getUserOrder(userOrderVo,this);
    }

    @Override
    public void getUserOrderRefresh() {
        getUserOrderView.showProgress();
        pageNo=1;
        UserOrderVo userOrderVo=new UserOrderVo(pageNo,getUserOrderView.queryStat());
        getUserOrderModel.getUserOrder(userOrderVo,this);
    }

    @Override
    public void getUserOrderSuccess(UserOrderDto userOrderDto) {
        getUserOrderView.hideProgress();
        // When the dto itself is empty, only hideProgress runs and the view receives no result or
        // message.
        if (EmptyUtils.isNotEmpty(userOrderDto)){
            if (EmptyUtils.isNotEmpty(userOrderDto.getOrderList())){
                // Trace: with pageNo 1, five orders replace the list and pageNo becomes 2. An
                // empty page 2 then sends the no-more text through getUserOrderFailure, so the
                // view tells the two cases apart only by the message.
                if (pageNo==1){
                    list.clear();
                }
                pageNo++;
                list.addAll(userOrderDto.getOrderList());
                getUserOrderView.getUserOrderSuccess(list);
            }else {
                if (pageNo==1){
                    getUserOrderView.getUserOrderFailure("未获取到相关信息，请稍后再试");
                }else {
                    getUserOrderView.getUserOrderFailure("没有更多加载了");
                }
            }

        }
    }

    @Override
    public void getUserOrderFailure(String msg) {
        getUserOrderView.hideProgress();
        getUserOrderView.getUserOrderFailure(msg);

    }
}
