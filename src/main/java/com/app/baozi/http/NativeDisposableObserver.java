/*
 * An RxJava observer that turns a raw string response into a typed result for its subclass. onNext
 * first checks two marker strings. Otherwise it parses the JSON into BaseResponse<T> using the
 * subclass's type argument. On the "ok" status it reads the data's "type" field to choose logout
 * handling, onKick, onTypeError or onResult; any other status shows the message and calls
 * onError(String). Transport errors come to onError(Throwable), and onStart calls onComplete when
 * the network is unavailable.
 */
package com.app.baozi.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.app.baozi.base.BaseApplication;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.NetworkUtil;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.activity.LoginActivity;
import com.blankj.utilcode.util.ReflectUtils;

import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Subclasses must give a concrete type argument, because onNext reads it from the generic
 * superclass.
 */
public abstract class NativeDisposableObserver<T> extends DisposableObserver<T> {



    /**
     * Does nothing by default; onStart also calls it when there is no network.
     */
    @Override
    public void onComplete() {


    }

    /**
     * Only a ResponseThrowable shows its own message field; every other throwable shows the fixed
     * network-error text.
     */
    @Override
    public void onError(Throwable e) {


        e.printStackTrace();
        if (e instanceof ResponseThrowable) {
            ResponseThrowable throwable = (ResponseThrowable) e;
            AppUtils.toastShort(BaseApplication.getContext(), throwable.message);
        } else {
            AppUtils.toastShort(BaseApplication.getContext(), "网络异常");
        }

    }

    @Override
    public void onStart() {
        // The check runs when the subscription starts, before any value arrives.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {//无网络
            Log.e("Http请求:", "无网络，读取缓存数据");
            onComplete();
        }
    }

    /**
     * Takes Object rather than T because the stream carries the raw response string; a non-string
     * value fails the cast below and ends in the outer catch.
     */
    @Override
    public void onNext(Object value) {

        try {
            // The marker strings are compared before parsing because they are not JSON.
            if ("decrypt_error".equals(value)) {
                AppUtils.toastShort(BaseApplication.getContext(), "解码错误");
            } else if ("curl_error".equals(value)) {
                AppUtils.toastShort(BaseApplication.getContext(), "请求错误");
                // Only the request-error marker calls a hook; the decrypt marker only shows a
                // toast.
                onRequestError();
            } else {
                // This only works when the runtime class directly extends this class with a
                // concrete type argument, which may itself be generic (a list of items). A raw
                // subclass fails the cast, and the outer catch then shows the exception message as
                // a toast.
                Type type = getClass().getGenericSuperclass();
                Type cls = ((ParameterizedType) type).getActualTypeArguments()[0];
                // Passing cls lets fastjson fill T with the subclass's real type argument instead
                // of leaving it unresolved.
                TypeReference<BaseResponse<T>> typeReference = new TypeReference<BaseResponse<T>>(cls) {
                };

                BaseResponse<T> response = JSON.parseObject((String) value, typeReference);
                // The status is a string, so a missing status makes the switch throw a
                // NullPointerException, which the outer catch shows as a toast.
                switch (response.getStatus()) {
                    case CodeRule.CODE_OK:

                        try {
                            // The data's "type" field is read by reflection. When the data has no
                            // such field, the ReflectException branch passes the data straight to
                            // onResult; a field that is not a string matches no type below.
                            Object dataType = ReflectUtils.reflect(response.getData())
                                    .field("type").get();
                            if ("logout".equals(dataType)) {

                                // If "type" is "logout" but the data has no "msg" field, the
                                // ReflectException branch passes the data to onResult instead.
                                String msg = ReflectUtils.reflect(response.getData())
                                        .field("msg").get();
                                AppUtils.toastShort(BaseApplication.getContext(), msg);
                                // Clears the saved login object, token and user id, so the app no
                                // longer counts as signed in.
                                PreferenceUtil.putObject("LOGIN_BEAN", null);
                                PreferenceUtil.putString("TOKEN", "");
                                PreferenceUtil.putString("USER_ID", "");

                                AppUtils.disconnectVpnServer(BaseApplication.getContext());

                                // Asks listeners of "REFRESH_MINE" to reload after the logout.
                                EventBus. getInstance().notifyDataUpdate("REFRESH_MINE","");

                                AppUtils.jump(BaseApplication.getContext(), LoginActivity.class);
                            } else if ("kick".equals(dataType)) {
                                onKick();
                            } else if ("error".equals(dataType)) {
                                onTypeError();
                            } else {
                                onResult(response.getData());
                            }
                        } catch (ReflectUtils.ReflectException e) {
                            e.printStackTrace();
                            onResult(response.getData());
                        }
                        break;
                    default:
                        AppUtils.toastShort(BaseApplication.getContext(), response.getMsg());
                        // Calls the String overload with the status, not onError(Throwable).
                        onError(response.getStatus());
                        break;
                }
            }
        } catch (Exception e) {
            // Parse failures and hook exceptions all end here and show only the exception message.
            e.printStackTrace();
            AppUtils.toastShort(BaseApplication.getContext(), e.getMessage());
        }
    }
    /**
     * Hook for the request-error marker; empty by default.
     */
    protected void  onRequestError() {

    }

    /**
     * Hook for any status other than "ok"; it runs after the message toast.
     */
    protected void  onError(String status) {

    }

    /**
     * Gets the data only for an "ok" status whose data type is not logout, kick or error, or whose
     * data has no "type" field.
     */
    public abstract void onResult(T data);



    /**
     * Hook for a "kick" data type; empty by default.
     */
    protected void  onKick() {

    }

    /**
     * Hook for an "error" data type; empty by default.
     */
    protected void  onTypeError() {

    }


    /*
     * Http请求的状态码，"ok" 表示成功
     **/
    public static final class CodeRule {
        /**
         * The success status is the string "ok".
         */
        static final String CODE_OK = "ok";

    }

}
