/*
 * Fetches violation records for an IllegalVo through ApiManager and hands a VoilationLicensesDto
 * or an error message to a listener on the Android main thread. It follows the same scheduler
 * layout as the other models here: subscribe and dispose on io, observe on the main thread. The
 * success and failure branches depend on the envelope's code. Callers keep the returned Disposable
 * to drop the request, for example when the screen closes.
 */
package com.pelronia.carsharing.personalcenter.model;

import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseDto;
import com.pelronia.carsharing.personalcenter.dto.VoilationLicensesDto;
import com.pelronia.carsharing.personalcenter.vo.IllegalVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class ViolationRecordsModelImpl  implements ViolationRecordsModel{

    @Override
    public Disposable violationRecords(IllegalVo illegalVo, final ViolationRecordsListener listener) {

        // observeOn must come after the io settings so that both consumers, and therefore both
        // listener methods, run on the main thread.
        return ApiManager.violationRecord(illegalVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<VoilationLicensesDto>>() {
                    @Override
                    public void accept(BaseDto<VoilationLicensesDto> baseDto) throws Exception {

                        // Code 200 forwards getData() as is, without a null check, so the listener
                        // must accept whatever payload the server sent; any other code forwards
                        // getMsg().
                        if (baseDto.getCode() == 200){
                            listener.violationRecordsSuccess(baseDto.getData());
                        }else {
                            listener.violationRecordsFailure(baseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Timeouts get a timeout message; any other error, such as a parse
                        // failure, is reported as no data obtained, and the stack trace is then
                        // printed.
                        if (throwable instanceof SocketTimeoutException){
                            listener.violationRecordsFailure("请求超时,请稍候再试");
                        }else {
                            listener.violationRecordsFailure("未获取到相关数据,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }


    public interface ViolationRecordsListener{
        void violationRecordsSuccess(VoilationLicensesDto licensesDto);
        void violationRecordsFailure(String msg);

    }
}
