/*
 * Loads the recharge configuration entries and delivers them as a list to a listener on the
 * Android main thread. The request runs on the io scheduler, and the returned Disposable lets the
 * caller cancel it. A reply succeeds only when its code is 200 and both its data and that data's
 * allConfig list pass EmptyUtils.isNotEmpty. Other replies and all errors become failure messages.
 * The listener type is declared here and is also used by the GetRechargeConfigModel interface.
 */
package com.pelronia.carsharing.user.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.user.dto.RechargeConfigBean;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.List;

/**
 * 获取充值配置信息实现类
 */

public class GetRechargeConfigModelImpl implements GetRechargeConfigModel {


    @Override
    public Disposable getRechargeConfig(BaseVo vo, final GetRechargeConfigListener listener) {

        return ApiManager.getRechargeConfig(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<RechargeConfigBean>>() {
                    @Override
                    public void accept(BaseDto<RechargeConfigBean> rechargeConfigBeanBaseDto) throws Exception {
                      // The checks run from the outside in: first the code, then the data, then
                      // allConfig. This way getAllConfig is only called after the data has passed
                      // the emptiness check.
                      if (rechargeConfigBeanBaseDto.getCode()==200){
                          if (EmptyUtils.isNotEmpty(rechargeConfigBeanBaseDto.getData())){
                              if (EmptyUtils.isNotEmpty(rechargeConfigBeanBaseDto.getData().getAllConfig())){
                                  // The allConfig list is handed to the success callback directly.
                                  List<RechargeConfigBean.RechargeConfigDto> data = rechargeConfigBeanBaseDto.getData().getAllConfig();
                                  listener.getRechargeConfigSucccess(data);
                              }else{
                                  listener.getRechargeConfigFailure("未获取到相关数据，请稍后再试");
                              }

                          }else{
                              listener.getRechargeConfigFailure("未获取到相关数据，请稍后再试");
                          }



                      }else{
                          // A reply with a code other than 200 forwards the server's msg. That msg
                          // may differ from the fixed text used when the data is empty.
                          listener.getRechargeConfigFailure(rechargeConfigBeanBaseDto.getMsg());
                      }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout gets its own message, and any other Throwable gets a generic
                        // no-data message. The stack trace is printed in both cases.
                        if (throwable instanceof SocketTimeoutException){
                            listener.getRechargeConfigFailure("请求超时,请稍候再试");
                        }else{
                            listener.getRechargeConfigFailure("未获取到相关数据,请稍候再试");
                        }

                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Callback pair for getRechargeConfig. Each reply or error calls exactly one of these two
     * methods, on the main thread.
     */
    public interface GetRechargeConfigListener {

        //获取成功
        void getRechargeConfigSucccess(List<RechargeConfigBean.RechargeConfigDto> data);

        //获取失败
        void getRechargeConfigFailure(String msg);
    }

}
