package com.app.baozi.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * @desc Activity 基类的扩展帮助类
 */


public interface IActivityHelper {

    /**
     * 绑定layout 资源id
     */

    int IGetContentViewResId();
    View IGetContentView();

    Context IGetContext();
    /**
     * 如果有多状态显示，则可以使用多状态显示的layout布局
     */
    int IGetMultiSatesContentViewResId();

    /**
     * 主要用来初始化View，findView 等.子类必须实现
     */
    void IFindViews();

    /**
     * 主要用来View设置，setText 等，子类版本
     * @param view 这个其实就是子类的 button textview 等
     */
    void IFindViews(View view);

    void IInitData();


    /**
     * 发送请求
     */
    public void IRequest();


    /**
     * 获取当前Activity
     */
    public Activity IGetActivity();


}
