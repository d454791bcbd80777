/*
 * Fetches the list of served cities through ApiManager.getServiceCity on the IO scheduler and
 * reports a CityEntity or a message to the nested listener on the Android main thread. Checking
 * happens in two steps: the server code first, then whether the data is empty.
 */
package com.pelronia.carsharing.home.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.home.dto.CityEntity;
import com.pelronia.carsharing.home.vo.GetServeCitiesVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetServeCitiesModelImpl implements GetServeCitiesModel {
    @Override
    public Disposable getServeCities(GetServeCitiesVo vo, final GetServeCitiesListener listener) {
        // The returned Disposable cancels the request; after disposal neither listener method
        // runs.
        return ApiManager.getServiceCity(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<CityEntity>>() {
                    @Override
                    public void accept(BaseDto<CityEntity> dataBaseDto) throws Exception {
                        if(dataBaseDto.getCode()==200){
                            // Code 200 with empty data per EmptyUtils does not use the server's
                            // msg and sends the fixed no-information message instead.
                            if(EmptyUtils.isNotEmpty(dataBaseDto.getData())){
                                listener.getServeCitiesSuccess(dataBaseDto.getData());
                            }else{
                                listener.getServeCitiesFailure("未获取到相关信息,请稍候再试");
                            }
                        }else{
                            // Any code other than 200 forwards the server's msg.
                            listener.getServeCitiesFailure(dataBaseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Non-timeout errors reuse the same fixed message as the empty-data case,
                        // so the listener cannot tell those two apart by message.
                        if(throwable instanceof SocketTimeoutException){
                            listener.getServeCitiesFailure("请求超时,请稍候再试");
                        }else{
                            listener.getServeCitiesFailure("未获取到相关信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Nested here and also used by GetServeCitiesModel, so callers implement this type to receive
     * either the CityEntity or a message.
     */
    public interface GetServeCitiesListener {
        void getServeCitiesSuccess(CityEntity entity);

        void getServeCitiesFailure(String msg);
    }
}
