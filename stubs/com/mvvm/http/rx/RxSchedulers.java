// Stands in for the app's com.mvvm framework module (not in this repository): the transformer that
// runs a request on the io scheduler and delivers on the Android main thread, for a Flowable or an
// Observable alike.
package com.mvvm.http.rx;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> IoMain<T> ioMain() {
        return new IoMain<>();
    }

    public static <T> IoMain<T> ioToMain() {
        return new IoMain<>();
    }

    public static <T> IoMain<T> applySchedulers() {
        return new IoMain<>();
    }

    public static class IoMain<T> implements FlowableTransformer<T, T>, ObservableTransformer<T, T> {
        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
