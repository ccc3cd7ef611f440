/*
 * Abstract base for activities in which onCreate runs a fixed sequence: the beforeSetContentView
 * hook, registration with AppManager, swipe-back setup, the layout from IGetContentViewResId,
 * status bar styling chosen by overridable flags, ButterKnife binding, optional toolbar wiring by
 * view id, then IFindViews, IInitData and IRequest. Subclasses change behavior through boolean and
 * color hooks instead of overriding onCreate. onDestroy undoes the registration, swipe-back and
 * ImmersionBar setup. A touch outside the focused EditText hides the soft keyboard.
 */
package com.app.baozi.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.app.baozi.R;
import com.app.baozi.utils.AppManager;
import com.app.baozi.utils.AppUtils;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;

public abstract class BaseActivity extends AppCompatActivity implements IActivityHelper {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private View toolbarClose;
    /**
     * Created lazily by getHandler.
     */
    private Handler handler;
    /**
     * Null until onCreate picks one of the three bar setups.
     */
    public ImmersionBar mImmersionBar;

    /**
     * 在setContentView 之前 进行一些操作
     * 比如 在这里 注册eventbus
     */
    public void beforeSetContentView() {}

    /**
     * 是否需要全屏 默认不需要
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 是否需要全屏，并且隐藏状态栏
     */
    public boolean isFullScreenAndHideStatusBar() {
        return false;
    }

    /**
     * 是否需要显示返回按钮
     */
    public boolean isShowBackButton() {
        return true;
    }

    /**
     * 是否支持滑动返回
     */
    public boolean isSwipeBackEnable() {
        return false;
    }

    /**
     * 设置滑动返回是否可用。默认关闭
     *
     * @param enable
     */
    public void setSwipeBackEnable(boolean enable) {
        // Exceptions from the swipe-back helper are swallowed, so a failed call just leaves the
        // setting unchanged.
        try {
            SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(enable);
        } catch (Exception e) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set and before the activity is added to AppManager.
        beforeSetContentView();
        AppManager.getAppManager().addActivity(this);
        // SwipeBackHelper.onCreate must come before getCurrentPage; onPostCreate and onDestroy
        // complete the lifecycle pairing.
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(isSwipeBackEnable())
                .setSwipeRelateEnable(true)
                .addListener(new SwipeListener() {
                    @Override
                    public void onScroll(float percent, int px) {

                    }

                    @Override
                    public void onScrollToClose() {
                        // Hides the keyboard before the back action so it does not stay open over
                        // the previous screen.
                        AppUtils.hideSoftInput(IGetActivity());
                       onBackPressed();
                    }

                    @Override
                    public void onEdgeTouch() {

                    }
                });
        // The layout must exist before ButterKnife.bind and the findViewById calls below.
        setContentView(IGetContentViewResId());

        // Checked first, so it wins when both full-screen flags are true; otherwise the activity
        // fits system windows and uses getStatusBarColorResId.
        if (isFullScreenAndHideStatusBar()){
            mImmersionBar = ImmersionBar.with(this).fullScreen(true)
                    .statusBarDarkFont(isStatusBarDarkFont()).statusBarColor(R.color.transparent_color)
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        }else if (isFullScreen()) {
            mImmersionBar = ImmersionBar.with(this).fullScreen(true).statusBarColor(R.color.transparent_color)
                    .statusBarDarkFont(isStatusBarDarkFont());
        } else {
            mImmersionBar = ImmersionBar.with(this).fitsSystemWindows(true).
                    statusBarColor(getStatusBarColorResId()).
                    statusBarDarkFont(isStatusBarDarkFont());
        }

        // Applied in all three branches; init is called last so every setting above takes effect.
        mImmersionBar.navigationBarColorInt(getNavigationBarColor());
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.init();   //所有子类都将继承这些相同的属性



        ButterKnife.bind(this);
        View toolbarView = findViewById(R.id.toolbar);
        View view_title = findViewById(R.id.toolbarTitle);
        View view_close = findViewById(R.id.toolbarClose);


        // Each toolbar part is optional, and layouts without these ids skip the matching block;
        // the title comes from the activity's own title.
        if (view_title != null) {
            toolbarTitle = (TextView) view_title;
            toolbarTitle.setText(getTitle());
        }
        if (view_close != null) {
            toolbarClose = view_close;
            // The close view finishes the activity directly instead of going through
            // onBackPressed.
            toolbarClose.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onFastClick(View view) {
                    finish();
                }
            });
        }
        if (toolbarView != null) {
            toolbar = (Toolbar) toolbarView;
            // Menu clicks are consumed and ignored.
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return true;
                }
            });
            if (isShowBackButton()) {
                setNavigation(toolbar);
            }

        }
        // Runs after the toolbar setup, so subclass hooks can already use getToolbar and
        // getToolbarTitle.
        IFindViews();
        IInitData();
        IRequest();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A null toolbar is ignored; the back arrow calls onBackPressed through the one-second click
     * throttle.
     */
    public void setNavigation(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onFastClick(View view) {
                 onBackPressed();
            }
        });
    }


    /**
     * 解决手机输入框内容及软键盘方案（包括软键盘点空白要自动隐藏）
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, and the event always reaches super afterwards, so hiding
        // the keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球上报导致）
            View v = getCurrentFocus();

            hideKeyboard(ev,v,this);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则不能隐藏
     *
     * @param event
     *            点击事件
     * @param view
     *            输入框
     * @param activity
     *            当前Activity
     */
    public static void hideKeyboard(MotionEvent event, View view,Activity activity) {
        // Compares the EditText bounds with the raw touch point; for a field at (40, 200) sized
        // 300x50, x spans 40 to 340 and y 200 to 250, so a tap at (100, 400) hides the keyboard.
        try {
            //判断当前获得焦点的view是不是EditText
            if (view != null && view instanceof EditText) {

                int[] leftTop = { 0, 0 };
                //获取输入框当前的location位置
                view.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                //在输入框外部
                if (event.getRawX() < left || event.getRawX() > right || event.getRawY() < top || event.getRawY() > bottom) {
                    IBinder token = view.getWindowToken();
                    //获取系统输入法管理器实例
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                            INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    inputManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }catch (Exception e){
            e.printStackTrace();;
        }

    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public View getToolbarClose() {
        return toolbarClose;

    }

    @Override
    public void IFindViews(View view) {

    }

    @Override
    public Context IGetContext() {
        return this;
    }

    @Override
    public void IRequest() {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy while the window still exists.
        AppUtils.hideSoftInput(this);
        super.onDestroy();
        AppManager.getAppManager().remove(this);
        SwipeBackHelper.onDestroy(this);
        if (mImmersionBar != null){
            mImmersionBar.destroy();
        }

    }

    @Override
    public View IGetContentView() {
        return null;
    }

    @Override
    public int IGetMultiSatesContentViewResId() {
        return 0;
    }


    @Override
    public Activity IGetActivity() {
        return this;
    }


    /**
     * Used only in the non-full-screen branch of onCreate.
     */
    public int getStatusBarColorResId() {
        return R.color.color_black;
    }

    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * The default keeps whatever navigation bar color the window already has.
     */
    public int getNavigationBarColor() {
        return getWindow().getNavigationBarColor();
    }

    public boolean isSwipeBackFullScreenEnable(){
        return false;
    }
    /**
     * 用来处理全局的Handler
     */
    public Handler getHandler() {
        // Bound to the main looper and kept for the life of the activity.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        return handler;
    }
}
