/*
 * Drives the accelerate screen for one game: it loads the game's server info, starts or stops a
 * VPN session through a remote connect request and BaoziVpnService, and animates the progress. A
 * single Runnable, progressRuning, counts perNumber up while starting and down while stopping, and
 * initVpnViewAfterAction settles the screen once it reaches 100 or 0. Status updates arrive as
 * REFRESH_VPN_STATUS events and either steer the running counter or, when it is idle, start it
 * through initVpnAccStatus. Shared preferences hold cross-screen state, notably SPEEDING_ID for
 * the game being accelerated and GLOBAL_ACC_SERVER_ID for the chosen server. Once accelerating,
 * two more Handler loops refresh the elapsed time and the delay readout.
 */
package com.app.baozi.views.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.eums.VPNStatus;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.AccMethodDto;
import com.app.baozi.models.AccTimeGameVo;
import com.app.baozi.models.AreaListDTO;
import com.app.baozi.models.SwtichAllGameResponse;
import com.app.baozi.models.YuelunConnectResponse;
import com.app.baozi.models.YuelunGetGameInfoBean;
import com.app.baozi.service.BaoziVpnService;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.GameUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.utils.TimeUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.DialogListener;
import com.app.baozi.views.dialog.BottomDialogHelper;
import com.app.baozi.views.dialog.SpeedDialog;
import com.app.baozi.views.dialog.SystemTipDialog;
import com.app.baozi.views.weight.CircleProgressView;
import com.app.baozi.views.weight.LoadImageView;
import com.baozi.ylsdk.CProxClient;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ServiceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the EventBus listener so that status events reach onSubscriberDataChanged; the
 * subscription is made in onResume and removed in onDestroy.
 */
public class GameDetailActivity extends BaseActivity implements EventBus.SubscriberChangeListener {
    @BindView(R.id.iv_game)
    LoadImageView iv_game;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.ll_change_area)
    LinearLayout ll_change_area;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.tv_stop)
    TextView tv_stop;
    @BindView(R.id.iv_pivot)
    ImageView iv_pivot;
    @BindView(R.id.ll_speed)
    LinearLayout ll_speed;
    @BindView(R.id.cv_pro)
    CircleProgressView cv_pro;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.iv_switcher)
    ImageSwitcher iv_switcher;
    @BindView(R.id.closeAd)
    ImageView closeAd;
    @BindView(R.id.toAd)
    TextView toAd;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.tv_delay)
    TextView tv_delay;

    /**
     * Request code for the VPN permission prompt, matched in onActivityResult;
     * startForegroundVpnServer also passes it directly when no prompt is needed.
     */
    private static final int VPN_REQUEST = 0;
    Animation animation;
    /**
     * The game shown, read from the "model" intent extra and replaced when the user picks another
     * area or method; it is also saved as SPEEDING_ID once acceleration succeeds.
     */
    SwtichAllGameResponse.GameListDTO model;
    /**
     * Current VPNStatus code, set by the start, stop and settle steps and overwritten by each
     * matching REFRESH_VPN_STATUS event; every Runnable reads it to choose its next step.
     */
    int vpnStatus;
    Dialog loadingDialog;
    /**
     * Session start time in epoch milliseconds, set when progress reaches 100 or restored from the
     * saved SPEEDING_ID game; hasAccRunnable shows the time elapsed since it.
     */
    long currentTime;
    /**
     * Server-side game info, null until yuelunGetGameInfoById succeeds; while it is null the
     * confirm button does nothing.
     */
    YuelunGetGameInfoBean yuelunGetGameInfoBean;


    /**
     * Nine frames cycled by the ImageSwitcher set up in IFindViews, one every 120 ms.
     */
    int[] images = new int[]{
            R.mipmap.icon_animation1, R.mipmap.icon_animation2, R.mipmap.icon_animation3,
            R.mipmap.icon_animation4, R.mipmap.icon_animation5, R.mipmap.icon_animation6,
            R.mipmap.icon_animation7, R.mipmap.icon_animation8, R.mipmap.icon_animation9
    };

    private boolean isStarting = false;

    /**
     * Created lazily by postStartAccMessage and reused for every progress tick.
     */
    Handler indicatorHandler = null;
    /**
     * Set in onDestroy; each of the three Runnables returns at once when it is true, which ends
     * its loop.
     */
    boolean isDestroy = false;
    Handler hasAccHandle;
    Handler delayShowHandle;
    /**
     * Progress percent shown on the confirm button and the circle; the loop stops when it reaches
     * 0 or maxPercent.
     */
    int perNumber = 0;
    int maxPercent = 100;
    /**
     * Tick delay thresholds used in progressRuning: a start slows above slowPercent and slows more
     * above stopPercent, while a stop slows below stopSlowPercent and again below stopStopPercent.
     */
    int slowPercent = 80;
    int stopPercent = 95;
    int stopSlowPercent = 30;
    int stopStopPercent = 10;
    /**
     * Milliseconds between two delay readings while accelerating.
     */
    int delayScduleTime = 3000;
    /**
     * True once a REFRESH_VPN_STATUS event for this game has arrived since the last settle;
     * reaching 100 while still ACC_ING with this flag false is treated as a failed start.
     */
    boolean isReceive = false;
    /**
     * True while a further progress tick is queued; while it is set, status events only update
     * vpnStatus and the running loop drives the UI.
     */
    boolean isHandlerRuning = false;


    /**
     * Set when the area is changed during acceleration, so the stop that follows reconnects at
     * once and YuelunConnectServer skips the notice dialog; cleared on the next success.
     */
    boolean isStart;

    /**
     * One tick of the progress counter, reposting itself until perNumber reaches 100 or 0. ACC_ING
     * and SUCCESS count up, STOP_WAIT, FAIL and STOP_SUCCESS count down, and any other status
     * leaves the number unchanged.
     */
    Runnable progressRuning = new Runnable() {
        @Override
        public void run() {
            if (isDestroy) return;
            // Out-of-range values end the loop without settling the screen.
            if (perNumber > maxPercent || perNumber < 0) {
                return;
            }
            if ((vpnStatus == VPNStatus.ACC_ING.getCode() || vpnStatus == VPNStatus.SUCCESS.getCode())) {
                perNumber++;
            } else if ((vpnStatus == VPNStatus.STOP_WAIT.getCode() || vpnStatus == VPNStatus.FAIL.getCode() || vpnStatus == VPNStatus.STOP_SUCCESS.getCode())) {
                perNumber--;
            }

            // step delay in ms, slowed down near the end of starting or stopping
            int speedTime = 10;
            // A start with no status change needs about 67 s: ticks 1 to 80 and 95 wait 10 ms, 81
            // to 94 wait 3010 ms and 96 to 99 wait 6010 ms. A SUCCESS event switches back to 10 ms
            // steps, so the bar then runs to 100 quickly.
            if (vpnStatus == VPNStatus.ACC_ING.getCode()) {
                if (perNumber > slowPercent && perNumber < stopPercent) {
                    speedTime = 3010;
                } else if (perNumber > stopPercent) {
                    speedTime = 6010;
                }
            } else if (vpnStatus == VPNStatus.STOP_WAIT.getCode()) {
                if (perNumber > stopStopPercent && perNumber < stopSlowPercent) {
                    speedTime = 1010;
                } else if (perNumber < stopStopPercent) {
                    speedTime = 2010;
                }
            }
            tv_confirm.setText("启动加速中（" + perNumber + "%)");
            cv_pro.setProgress(perNumber);

            // Reaching 100 stamps the session start time before settling, while reaching 0 settles
            // without it. Both paths clear isReceive, so the next run waits for a fresh event.
            if (perNumber >= maxPercent) {
                currentTime = System.currentTimeMillis();
                initVpnViewAfterAction();
                isReceive = false;
                cv_pro.setProgress(100);
            } else if (perNumber == 0) {
                initVpnViewAfterAction();
                isReceive = false;
            } else if (indicatorHandler != null) {
                isHandlerRuning = true;
                indicatorHandler.postDelayed(progressRuning, speedTime);
            }
        }
    };
    /**
     * Rewrites the stop button label each second with the time elapsed since currentTime, and
     * stops rescheduling as soon as the status leaves SUCCESS.
     */
    Runnable hasAccRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroy) return;
            tv_stop.setText("停止加速" + TimeUtils.millis2FitTimeSpan(System.currentTimeMillis() - currentTime));
            if (vpnStatus == VPNStatus.SUCCESS.getCode()) {
                hasAccHandle.postDelayed(hasAccRunnable, 1000);
            }
        }
    };

    /**
     * Reads the current delay from CProxClient on a background thread, then on the UI thread shows
     * it and schedules the next read after delayScduleTime while the status is SUCCESS; in any
     * other status it shows 0 and the loop ends.
     */
    Runnable delayShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroy) return;
            new AsyncTask<Integer, Void, Integer>() {
                @Override
                protected Integer doInBackground(Integer... integers) {
                    int delay = CProxClient.YuelunGetCurrentDelay();
                    if (delay == 0) {
                        delay = AppUtils.getNum(0, 100);
                    }
                    return delay;
                }

                @Override
                protected void onPostExecute(Integer delay) {
                    super.onPostExecute(delay);
                    if (vpnStatus == VPNStatus.SUCCESS.getCode()) {
                        tv_delay.setText(String.valueOf(delay));
                        delayShowHandle.postDelayed(delayShowRunnable, delayScduleTime);
                    } else {
                        tv_delay.setText(String.valueOf(0));
                    }

                }
            }.execute();

        }
    };

    /**
     * Wires up the views and restores state: it starts the frame cycle and the spinner, reads the
     * model from the intent, and opens directly in the accelerating state when SPEEDING_ID names
     * this same game.
     */
    @Override
    public void IFindViews() {
        iv_switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return new ImageView(IGetContext());
            }
        });
        // Each run shows one frame and reposts itself after 120 ms, wrapping from index 8 back to
        // 0; the first frame appears after 300 ms.
        iv_switcher.postDelayed(new Runnable() {
            int currentIndex = 0;

            @Override
            public void run() {
                iv_switcher.setImageResource(images[currentIndex]);
                if (currentIndex == images.length - 1) {
                    currentIndex = 0;
                } else {
                    ++currentIndex;
                }
                iv_switcher.postDelayed(this, 120);
            }
        }, 300);
        animation = AnimationUtils.loadAnimation(IGetContext(), R.anim.blv_loading_white_policy);
        animation.setInterpolator(new LinearInterpolator());
        iv_pivot.startAnimation(animation);
        // Read before the new selection is saved, so it still reflects a game left accelerating by
        // an earlier visit.
        SwtichAllGameResponse.GameListDTO speedingGame = PreferenceUtil.getObject("SPEEDING_ID", null);
        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            model = (SwtichAllGameResponse.GameListDTO) ext.getSerializable("model");
            PreferenceUtil.putObject("SELECTED_AREA", model.getSeletedAreaListDto());
            PreferenceUtil.putObject("SELECTED_ACC_METHOD", model.getSeletedAccMethoidDto());
            PreferenceUtil.putString("GLOBAL_ACC_GAME_ID", model.getId());
            // Restores the success view without a new connect: the saved start time keeps the
            // elapsed counter continuous, and the delay and elapsed loops are restarted.
            if (speedingGame != null && speedingGame.getId().equals(model.getId())) {
                vpnStatus = VPNStatus.SUCCESS.getCode();
                currentTime = speedingGame.getCurrentTime();
                perNumber = 100;
                tv_speed.setText("100");
                cv_pro.setProgress(100);
                doInitDelayHandle();
                doinitHasAccTimeHandle();
                tv_confirm.setVisibility(View.INVISIBLE);
                ll_speed.setVisibility(View.VISIBLE);
            }
        }
        // Changing the area while accelerating asks first, because the change stops and restarts
        // the session.
        ll_change_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vpnStatus == VPNStatus.SUCCESS.getCode()) {
                    SystemTipDialog dialog = new SystemTipDialog(IGetContext(), new DialogListener() {
                        @Override
                        public void onConfirm() {
                            changeAreaDialog();
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putString("tip", "切换模式区服，会导致游戏掉线，是否确定要切换");
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), null);
                } else {
                    changeAreaDialog();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isStarting is a busy flag against repeated starts. It is cleared in
                // initVpnViewAfterAction, in the connect error and kick callbacks, when the game is
                // not installed and when the VPN prompt is declined.
                if (isStarting) {
                    return;
                }
                // SPEEDING_ID is non-null while any game is accelerating, so a second game cannot
                // start.
                if (PreferenceUtil.getObject("SPEEDING_ID", null) != null) {
                    AppUtils.toastShort(IGetContext(), "不能同时加速多个游戏");
                    return;
                }
                // game info has not been loaded yet
                if (yuelunGetGameInfoBean == null) {
                    return;
                }
                ArrayList<String> process_list = yuelunGetGameInfoBean.getGame_info().getProcess_list();
                if (ObjectUtils.isEmpty(process_list)) {
                    return;
                }
                isStarting = true;
                // One server id is picked uniformly, for example nextInt(3) gives an index from 0
                // to 2 for three ids; with an empty list the saved GLOBAL_ACC_SERVER_ID is left as
                // it is.
                ArrayList<String> use_server_id = yuelunGetGameInfoBean.getGame_info().getUse_server_id();
                if (!ObjectUtils.isEmpty(use_server_id)) {
                    Random random = new Random();
                    String serverId = use_server_id.get(random.nextInt(use_server_id.size()));
                    PreferenceUtil.putString("GLOBAL_ACC_SERVER_ID", serverId);
                }

                boolean isInstall = AppUtils.isAppInstall(process_list);
                // A Not_install_start value of "1" allows a connect even when none of the listed
                // packages is installed.
                if ("1".equals(yuelunGetGameInfoBean.getGame_info().getNot_install_start())) {
                    YuelunConnectServer();
                } else if (isInstall) {
                    YuelunConnectServer();
                } else {
                    // Not installed: the game is downloaded when a download url exists, otherwise
                    // a toast is shown. In both cases the button is usable again.
                    isStarting = false;
                    if (!ObjectUtils.isEmpty(yuelunGetGameInfoBean.getGame_info().getDown_url())) {
                        if (yuelunGetGameInfoBean == null || ObjectUtils.isEmpty(yuelunGetGameInfoBean.getGame_info().getProcess_list())) {
                            return;
                        }
                        GameUtils.downloadGame(GameDetailActivity.this, model.getName(), model.getDownUrl(), model.getProcessList());
                    } else {
                        AppUtils.toastShort(IGetContext(), "您还未安装" + yuelunGetGameInfoBean.getGame_info().getName() + ",请快去应用商店下载吧");
                    }
                }


            }
        });
        // After confirmation, launches the first entry of the process list as a package; a null
        // launch intent is ignored.
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isAppInstall(model.getProcessList())) {
                    AppUtils.toastShort(IGetContext(), "您还未安装" + model.getName() + ",请安装后再启动");
                    return;
                }
                SystemTipDialog dialog = new SystemTipDialog(IGetContext(), new DialogListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent;
                        intent = getApplicationContext().getPackageManager()
                                .getLaunchIntentForPackage(model.getProcessList().get(0));
                        if (intent != null) {
                            getApplicationContext().startActivity(intent);
                        }

                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("tip", "您确定要启动" + model.getName() + "?");
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), null);
            }
        });
        // Stopping always asks first; on confirm, stopVpnServer disconnects and closes this
        // screen.
        tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemTipDialog dialog = new SystemTipDialog(IGetContext(), new DialogListener() {
                    @Override
                    public void onConfirm() {
                        stopVpnServer();
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("tip", "当前" + model.getName() + "正在加速中,是否停止加速");
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), null);
            }
        });
        // Non-cancelable loading dialog, shown while yuelunGetGameInfoById runs.
        loadingDialog = new Dialog(IGetContext(), R.style.dialog);
        View loadingView = View.inflate(IGetContext(), R.layout.dialog_loading, null);
        ((TextView) loadingView.findViewById(R.id.tv_title)).setText("请稍后...");
        loadingDialog.setContentView(loadingView);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Fills the mode, icon and area views from the model when one was passed in.
     */
    @Override
    public void IInitData() {
        if (model != null) {
            model.getName();
            tv_mode.setText(model.getSeletedAccMethoidDto().getName());
            iv_game.loadGameDetail(model.getIcon());
            tv_area.setText(model.getSeletedAreaListDto().getArea_name());
        }
    }

    /**
     * Starts loading game info only when a model was passed in the intent.
     */
    @Override
    public void IRequest() {
        if (model != null) {
            yuelunGetGameInfoById();
        }
    }


    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_game_detail;
    }


    /**
     * Entry point for connecting. It needs a login, then connects at once when the notice was
     * accepted before (NOTICE_CHECKED) or when restarting after an area change; otherwise it first
     * shows SpeedDialog, whose confirm connects.
     */
    public void YuelunConnectServer() {
        if (!UserUtils.isLogin()) {
            AppUtils.toastShort(IGetContext(), "请登录后加速！");
            return;
        }
        if (PreferenceUtil.getBoolean("NOTICE_CHECKED", false) || isStart) {
            doYueLunConnectSeverAndStartAccAction();
        } else {
            showDialog();
        }

    }

    /**
     * Asks the server to connect this game on the saved server id, and success goes on to
     * startVpnEvent. A kick response means another device holds the session, so the user is
     * offered its removal; errors only free the confirm button.
     */
    public void doYueLunConnectSeverAndStartAccAction() {
        HttpDataSource.YuelunConnectServerV2(UserUtils.getToken(), model.getId(), PreferenceUtil.getString("GLOBAL_ACC_SERVER_ID", "285"))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<YuelunConnectResponse>() {

                    @Override
                    public void onResult(YuelunConnectResponse response) {
                        startVpnEvent();
                    }

                    @Override
                    protected void onKick() {
                        super.onKick();
                        isStarting = false;
                        showKickDialog();
                    }

                    @Override
                    protected void onError(String message) {
                        super.onError(message);
                        isStarting = false;
                    }
                });
    }


    /**
     * Loads the game's server info for the selected area behind the loading dialog. On success it
     * saves the info, copies its install and free flags onto model and records the game in the
     * recent list.
     */
    public void yuelunGetGameInfoById() {
        loadingDialog.show();
        if (!UserUtils.isLogin()) {
            AppUtils.toastShort(IGetContext(), "请登录后加速！");
            loadingDialog.dismiss();
            return;
        }
        HttpDataSource.YuelunGetGameInfoById(UserUtils.getToken(),
                        model.getId(), model.getSeletedAreaListDto().getArea_id(), "")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<YuelunGetGameInfoBean>() {

                    @Override
                    public void onResult(YuelunGetGameInfoBean info) {
                        loadingDialog.dismiss();
                        yuelunGetGameInfoBean = info;
                        // Saved as GLOBAL_ACC_GAME for readers outside this screen.
                        PreferenceUtil.putObject("GLOBAL_ACC_GAME", yuelunGetGameInfoBean.getGame_info());
                        model.setNot_install_start(yuelunGetGameInfoBean.getGame_info().getNot_install_start());
                        model.setIs_free(yuelunGetGameInfoBean.getGame_info().getIs_free());
                        addLocalAndRefreshSpeedList();
                        // Loading the info starts acceleration right away through the confirm
                        // button's checks, unless this game is already accelerating.
                        if (vpnStatus != VPNStatus.SUCCESS.getCode()) {
                            tv_confirm.performClick();
                        }
                    }

                    @Override
                    protected void onError(String message) {
                        super.onError(message);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Removes the other device's session on the saved server; success goes straight on to
     * startVpnEvent, and a type error only shows a toast.
     */
    public void kickUser() {
        HttpDataSource.YuelunKickConnectUser(UserUtils.getToken(),
                        model.getId(), PreferenceUtil.getString("GLOBAL_ACC_SERVER_ID", "285"))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<YuelunConnectResponse>() {

                    @Override
                    public void onResult(YuelunConnectResponse response) {
                        AppUtils.toastShort(IGetContext(), "踢出成功");
                        startVpnEvent();
                    }

                    @Override
                    protected void onTypeError() {
                        super.onTypeError();
                        AppUtils.toastShort(IGetContext(), "踢出失败！");
                    }
                });
    }

    /**
     * Disconnects from the saved server, then returns the screen to idle and closes it. vpnStatus
     * is set to STOP_WAIT before doStopAction and initVpnViewAfterAction, so the latter takes its
     * reset branch, clears SPEEDING_ID and reconnects if isStart is set.
     */
    public void stopVpnServer() {
        HttpDataSource.YuelunDisConnectServer(UserUtils.getToken(),
                        PreferenceUtil.getString("GLOBAL_ACC_SERVER_ID", "285"))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<String>() {

                    @Override
                    public void onResult(String rs) {
                        tv_confirm.setVisibility(View.VISIBLE);
                        ll_speed.setVisibility(View.INVISIBLE);
                        PreferenceUtil.putBoolean("IS_SELF_STOP", true);
                        vpnStatus = VPNStatus.STOP_WAIT.getCode();
                        doStopAction();
                        initVpnViewAfterAction();
                        finish();
                    }
                });
    }


    /**
     * Prepares native file paths off the UI thread before starting the VPN. It makes sure the
     * cache dir exists, has AppUtils copy the ip2region.db asset when that file is absent, and
     * passes both paths to CProxClient; a return code of 2 counts as failure and ends the start
     * with a toast.
     */
    private void startVpnEvent() {
        PreferenceUtil.putBoolean("IS_SELF_STOP", true);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {

                File dir = getCacheDir();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File ipDb = new File(dir, "ip2region.db");
                if (!ipDb.exists()) {
                    AppUtils.copyAssetAndWrite(GameDetailActivity.this, "ip2region.db");
                }
                File file = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                int ret = CProxClient.YuelunSetFilePath(ipDb.getAbsolutePath(), file.getAbsolutePath());
                if (ret == 2) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            protected void onPostExecute(Boolean pathSet) {
                super.onPostExecute(pathSet);
                if (pathSet) {
                    startForegroundVpnServer();
                } else {
                    AppUtils.toastShort(IGetContext(), "数据库路径错误");
                }
            }
        }.execute();
    }

    /**
     * Sets ACC_ING before any prompt so the progress loop counts up. VpnService.prepare returns
     * null when permission is already granted, and the result handler is then called directly as
     * if the prompt had been accepted.
     */
    private void startForegroundVpnServer() {
        vpnStatus = VPNStatus.ACC_ING.getCode();
        Intent intent = VpnService.prepare(GameDetailActivity.this);
        if (intent != null) {
            startActivityForResult(intent, VPN_REQUEST);
        } else {
            onActivityResult(VPN_REQUEST, Activity.RESULT_OK, null);
            // postStartAccMessage removes any pending tick before posting, so this second call
            // leaves one tick queued rather than two.
            postStartAccMessage();
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == VPN_REQUEST && result == Activity.RESULT_OK) {
            postStartAccMessage();
            // The service is started only after permission is granted. A declined prompt returns
            // the screen to idle.
            startService(getServiceIntent().setAction("com.app.baozi.vpn.START"));
        } else if (request == VPN_REQUEST) {
            vpnStatus = VPNStatus.WAIT.getCode();
            isStarting = false;
        }
    }

    /**
     * Starts or restarts the progress loop on indicatorHandler; removing pending callbacks first
     * keeps a single chain of ticks.
     */
    public void postStartAccMessage() {
        if (indicatorHandler == null) {
            indicatorHandler = new Handler();
        }
        indicatorHandler.removeCallbacks(progressRuning);
        indicatorHandler.post(progressRuning);
    }

    /**
     * Settles the screen by status once progress ends. SUCCESS shows the accelerating panel,
     * starts the delay and elapsed loops, saves the model as SPEEDING_ID and launches the game
     * when IS_ROCKET is set. A start that reached 100 with no event, or FAIL, shows failure and
     * runs the stop countdown. STOP_SUCCESS or STOP_WAIT resets to WAIT and clears the saved
     * session.
     */
    public void initVpnViewAfterAction() {
        tv_speed.setText("0");
        LogUtils.i("initVpnViewAfterAction:%d", vpnStatus);
        isStarting = false;
        if (vpnStatus == VPNStatus.SUCCESS.getCode()) {
            isStart = false;
            perNumber = 100;
            tv_speed.setText("100");
            speedResult(true);
            doInitDelayHandle();
            doinitHasAccTimeHandle();
            tv_confirm.setVisibility(View.INVISIBLE);
            ll_speed.setVisibility(View.VISIBLE);
            // Saving the start time with the model lets a later IFindViews restore this state, and
            // the saved SPEEDING_ID blocks a second game from starting.
            model.setCurrentTime(currentTime);
            PreferenceUtil.putObject("SPEEDING_ID", model);
            EventBus.getInstance().notifyDataUpdate("REFRESH_SPEED_LIST", "");
            if (PreferenceUtil.getBoolean("IS_ROCKET", false)) {
                if (!AppUtils.isAppInstall(model.getProcessList())) {
                    AppUtils.toastShort(IGetContext(), "您还未安装" + model.getName() + ",请安装后再启动");
                    return;
                }
                Intent intent = getApplicationContext().getPackageManager()
                        .getLaunchIntentForPackage(model.getProcessList().get(0));
                if (intent != null) {
                    getApplicationContext().startActivity(intent);
                }

            }
        } else if ((vpnStatus == VPNStatus.ACC_ING.getCode() && !isReceive) || vpnStatus == VPNStatus.FAIL.getCode()) {
            // The status becomes STOP_SUCCESS, so the rerun loop counts from 100 down to 0 and
            // then returns here through the reset branch.
            speedResult(false);
            vpnStatus = VPNStatus.STOP_SUCCESS.getCode();
            PreferenceUtil.putString("GLOBAL_ACC_SERVER_ID", "");
            doStopAction();
        } else if (vpnStatus == VPNStatus.STOP_SUCCESS.getCode() || vpnStatus == VPNStatus.STOP_WAIT.getCode()) {
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText("立即加速");
            ll_speed.setVisibility(View.INVISIBLE);
            dismissResult();
            vpnStatus = VPNStatus.WAIT.getCode();
            PreferenceUtil.putObject("SPEEDING_ID", null);
            PreferenceUtil.putString("GLOBAL_ACC_SERVER_ID", null);
            EventBus.getInstance().notifyDataUpdate("REFRESH_SPEED_LIST", "");
            // After an area change, reconnect with the new selection.
            if (isStart) {
                YuelunConnectServer();
            }
        }
        isHandlerRuning = false;
    }

    /**
     * Restarts the progress loop from 100 and sends the STOP action, but only when BaoziVpnService
     * is running.
     */
    public void doStopAction() {
        perNumber = 100;
        postStartAccMessage();
        if (ServiceUtils.isServiceRunning(BaoziVpnService.class)) {
            startService(getServiceIntent().setAction("com.app.baozi.vpn.STOP"));
        }
    }

    /**
     * Starts the elapsed-time loop, creating its Handler once; removing callbacks first keeps two
     * loops from updating the label.
     */
    public void doinitHasAccTimeHandle() {
        if (hasAccHandle == null) {
            hasAccHandle = new Handler();
        }
        hasAccHandle.removeCallbacks(hasAccRunnable);
        hasAccHandle.post(hasAccRunnable);
    }

    /**
     * Same pattern as the elapsed-time loop, for the delay readout.
     */
    public void doInitDelayHandle() {
        if (delayShowHandle == null) {
            delayShowHandle = new Handler();
        }
        delayShowHandle.removeCallbacks(delayShowRunnable);
        delayShowHandle.post(delayShowRunnable);
    }

    private Intent getServiceIntent() {
        return new Intent(this, BaoziVpnService.class);
    }

    /**
     * Offers to take over from the device that is already accelerating; confirming calls kickUser.
     */
    private void showKickDialog() {
        SystemTipDialog dialog = new SystemTipDialog(IGetContext(), new DialogListener() {
            @Override
            public void onConfirm() {
                kickUser();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("tip", "当前有设备正在加速中,如若继续,则会将设备下线,是否继续?");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), null);
    }


    private void showDialog() {
        SpeedDialog dialog = new SpeedDialog(GameDetailActivity.this, new DialogListener() {
            @Override
            public void onConfirm() {
                doYueLunConnectSeverAndStartAccAction();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Maps a status that arrives while no tick is queued to a starting point. ACC_ING counts up
     * from 0 and STOP_WAIT or FAIL count down from 100. SUCCESS and STOP_SUCCESS settle at once,
     * and NETWORK_RETRY only shows a waiting label without starting the loop.
     */
    private void initVpnAccStatus(int vpnStatus) {
        if (vpnStatus == VPNStatus.SUCCESS.getCode()) {
            initVpnViewAfterAction();
        } else if (vpnStatus == VPNStatus.ACC_ING.getCode()) {
            perNumber = 0;
            postStartAccMessage();
        } else if (vpnStatus == VPNStatus.STOP_WAIT.getCode() || vpnStatus == VPNStatus.FAIL.getCode()) {
            perNumber = 100;
            postStartAccMessage();
        } else if (vpnStatus == VPNStatus.STOP_SUCCESS.getCode()) {
            perNumber = 0;
            initVpnViewAfterAction();
        } else if (vpnStatus == VPNStatus.NETWORK_RETRY.getCode()) {
            perNumber = 100;
            tv_confirm.setText("等待重连");
        }
    }

    /**
     * Keeps this game in the SPEED_LIST preference with one entry per id, moved to the end: for
     * example [A, B, C] with model B becomes [A, C, B], and a missing list becomes [model].
     */
    private void addLocalAndRefreshSpeedList() {
        ArrayList<SwtichAllGameResponse.GameListDTO> speed = PreferenceUtil.getObject("SPEED_LIST", null);
        if (speed != null) {
            int index = -1;
            for (int i = 0; i < speed.size(); i++) {
                if (speed.get(i).getId().equals(model.getId())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                speed.remove(index);
            }
            speed.add(model);
            PreferenceUtil.putObject("SPEED_LIST", speed);
        } else {
            ArrayList<SwtichAllGameResponse.GameListDTO> list = new ArrayList<>();
            list.add(model);
            PreferenceUtil.putObject("SPEED_LIST", list);
        }
        EventBus.getInstance().notifyDataUpdate("REFRESH_SPEED_LIST", "");
    }

    /**
     * Lets the user pick another method or area; with exactly one of each there is nothing to
     * choose. A pick replaces model and saves the selection; if accelerating, it also stops with
     * isStart set, so the session restarts on the new choice.
     */
    private void changeAreaDialog() {
        List<AccMethodDto> allAccMethodDtos = model.getAllAccMethodDtos();
        List<AreaListDTO> area_list = model.getArea_list();
        if (allAccMethodDtos.size() == 1 && area_list.size() == 1) {
            AppUtils.toastShort(IGetContext(), "当前游戏不支持更改");
            return;
        }
        BottomDialogHelper dialogHelper = new BottomDialogHelper(IGetActivity());
        dialogHelper.setOnChooseAreaDialog(gameDto -> {
            model = gameDto;
            tv_mode.setText(model.getSeletedAccMethoidDto().getName());
            tv_area.setText(model.getSeletedAreaListDto().getArea_name());
            PreferenceUtil.putObject("SELECTED_AREA", model.getSeletedAreaListDto());
            PreferenceUtil.putObject("SELECTED_ACC_METHOD", model.getSeletedAccMethoidDto());
            addLocalAndRefreshSpeedList();
            if (vpnStatus == VPNStatus.SUCCESS.getCode()) {
                isStart = true;
                stopVpnServer();
            }
        });
        dialogHelper.showBottomWindow(model, false);
    }

    /**
     * Shows the success or failure badge in place of the area row for 3000 ms, after which
     * dismissResult restores the row.
     */
    private void speedResult(boolean isSuccess) {
        if (isSuccess) {
            tv_result.setText("加速成功");
            iv_result.setBackground(getResources().getDrawable(R.mipmap.icon_speed_success));
        } else {
            tv_result.setText("加速失败");
            iv_result.setBackground(getResources().getDrawable(R.mipmap.icon_speed_failed));
        }
        ll_change_area.setVisibility(View.GONE);
        tv_result.setVisibility(View.VISIBLE);
        iv_result.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissResult();
            }
        }, 3000);
    }

    private void dismissResult() {
        ll_change_area.setVisibility(View.VISIBLE);
        tv_result.setVisibility(View.GONE);
        iv_result.setVisibility(View.GONE);
    }

    /**
     * Applies a service status event. An event with an empty id applies to whichever game is
     * shown, otherwise its id must match model. For accepted events the status is recorded and
     * isReceive set, and any UI work is left to the running loop if one is active.
     */
    @Override
    public void onSubscriberDataChanged(Object eventKey, Object eventValue) {
        if ("REFRESH_VPN_STATUS" == eventKey && eventValue != null) {
            AccTimeGameVo statusVo = (AccTimeGameVo) eventValue;
            if (!StringUtils.isEmpty(statusVo.getId())) {
                if (!model.getId().equals(statusVo.getId())) {
                    return;
                }
            }
            vpnStatus = statusVo.getStatus();
            isReceive = true;
            if (!isHandlerRuning) {
                initVpnAccStatus(vpnStatus);
            }
        }
    }


    /**
     * Subscribes on each resume; status events reach this screen only through this subscription.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().subscribe("REFRESH_VPN_STATUS", this);

    }

    /**
     * Setting isDestroy stops the three Runnables at their next run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        EventBus.getInstance().unSubscribe("REFRESH_VPN_STATUS", this);

    }
}
