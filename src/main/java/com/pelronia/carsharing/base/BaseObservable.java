/*
 * Holds one shared Observable set by setObservable; subscribe then runs it on the io scheduler,
 * delivers results on the main thread and returns the Disposable, or null when nothing was set. A
 * later setObservable replaces the shared one, and subscribe does not clear it.
 */
package com.pelronia.carsharing.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BaseObservable {
    private static Observable observable;

    public static void setObservable(Observable observable) {
        BaseObservable.observable = observable;
    }

    public static Disposable subscribe(Consumer onNext, Consumer onError) {
        if (observable != null) {
            return observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        }
        return null;
    }
}
