package com.app.baozi.http;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Rx helpers for HttpDataSource calls. The transformers are raw on purpose: every request is an
 * Observable<String>, but callers subscribe observers typed with the parsed bean.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxUtils {

    private static final int ERROR_UNKNOWN = 1000;
    private static final int ERROR_PARSE = 1001;
    private static final int ERROR_NETWORK = 1002;
    private static final int ERROR_TIMEOUT = 1003;

    /**
     * The blocking SDK call runs on the io scheduler, results come back on the main thread.
     */
    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Every error reaches onError as a ResponseThrowable carrying a message to show.
     */
    public static ObservableTransformer exceptionTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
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
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        ResponseThrowable ex;
        if (e instanceof JSONException || e instanceof JsonParseException) {
            ex = new ResponseThrowable(e, ERROR_PARSE);
            ex.message = "解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, ERROR_TIMEOUT);
            ex.message = "连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, ERROR_NETWORK);
            ex.message = "网络连接失败";
        } else {
            ex = new ResponseThrowable(e, ERROR_UNKNOWN);
            ex.message = "网络异常";
        }
        return ex;
    }
}
