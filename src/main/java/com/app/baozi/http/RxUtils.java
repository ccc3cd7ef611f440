package com.app.baozi.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers for HttpDataSource calls. The transformers are raw on purpose: every request is an
 * Observable<String>, but callers subscribe observers typed with the parsed bean.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxUtils {

    // This is the single code every mapped error carries, whatever its cause.
    private static final int ERROR_UNKNOWN = 1000;

    /**
     * The blocking SDK call runs on the io scheduler, results come back on the main thread.
     */
    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Operators added after this transformer run on the main thread, so apply it after
                // any step that must stay on io.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Every error reaches onError as a ResponseThrowable carrying a message to show. The SDK
     * calls only emit strings, so anything they throw is shown as a network fault.
     */
    public static ObservableTransformer exceptionTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // This replaces the upstream error with the mapped one. Values emitted before the
                // error are still delivered.
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                    @Override
                    public ObservableSource apply(Throwable throwable) {
                        return Observable.error(handleException(throwable));
                    }
                });
            }
        };
    }

    private static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex = new ResponseThrowable(e, ERROR_UNKNOWN);
        // The message is fixed, so the cause's own text never reaches the user.
        ex.message = "网络异常";
        return ex;
    }
}
