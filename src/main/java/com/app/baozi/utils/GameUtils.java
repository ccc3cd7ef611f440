/*
 * Drives the flow from tapping a game to either opening its detail page or downloading its APK.
 * initVpnStatus checks whether any of the game's listed processes is installed. If the game must
 * be installed first, it shows tip dialogs that lead to showShouldDownloadAlertDialog; otherwise
 * it goes to showBottomDialog. The download path runs downloadGame (storage permissions), then
 * showDownloadMaterialDialog (confirmation), then downLoadApkFile (a FileDownloader task with a
 * progress notification), which installs the APK when done. The static alertDialog field and
 * notification id 2 are the state shared across these calls.
 */
package com.app.baozi.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.baozi.R;
import com.app.baozi.base.BaseApplication;
import com.app.baozi.models.AccMethodDto;
import com.app.baozi.models.AreaListDTO;
import com.app.baozi.models.GameListBeanX;
import com.app.baozi.models.SwtichAllGameResponse;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.DialogListener;
import com.app.baozi.views.activity.FeedBackActivity;
import com.app.baozi.views.activity.GameDetailActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.dialog.BottomDialogHelper;
import com.app.baozi.views.dialog.SystemTipDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.PathConflictException;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameUtils {


    public static void initVpnStatus(BaseActivity activity, GameListBeanX.ListDTO model){
        boolean isInstall = AppUtils.isAppInstall(model.getProcessList());
        // Installation blocks acceleration only when the game's not_install_start value is "0" and
        // none of its processes is installed; any other value, or an installed app, goes straight
        // to showBottomDialog.
        if ("0".equals(model.getNot_install_start()) && !isInstall){
            // Without a download URL nothing can be offered, so this tip only tells the user to
            // download the game first, and confirming it does nothing.
            if (StringUtils.isEmpty(model.getDownUrl())){
                SystemTipDialog systemTipDialog = new SystemTipDialog(activity, new DialogListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("tip","请下载"+model.getName()+"后再加速");
                systemTipDialog.setArguments(bundle);
                systemTipDialog.show(activity.getSupportFragmentManager(),null);
                return;
            }
            // With a URL available, confirming this tip leads to the download dialog for the same
            // model.
            SystemTipDialog systemTipDialog = new SystemTipDialog(activity, new DialogListener() {
                @Override
                public void onConfirm() {
                    showShouldDownloadAlertDialog(activity,model);
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("tip","当前加速需要下载"+model.getName()+"后才能加速,是否需要添加到加速列表中?");
            systemTipDialog.setArguments(bundle);
            systemTipDialog.show(activity.getSupportFragmentManager(),null);
        }else {
            showBottomDialog(model);
        }
    }

    /**
     * Holds the dialog shown by showShouldDownloadAlertDialog so its buttons can dismiss it. Each
     * button clears it to null after dismissing, and a new call overwrites it.
     */
    private static AlertDialog alertDialog;

    public static void showShouldDownloadAlertDialog(BaseActivity activity,GameListBeanX.ListDTO listDTO){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.TransparentDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_show_dialog_download, null);
        ImageView iv_icon = view.findViewById(R.id.image);
        TextView tvTitle = view.findViewById(R.id.name);
        TextView tvBottom = view.findViewById(R.id.bottom);
        Glide.with(activity).load(listDTO.getIcon()).into(iv_icon);
        tvTitle.setText(listDTO.getName());

        SpannableString spannableString = new SpannableString("下载资源来自第三方提供。若该资源侵犯了您的合法权益或违反相关法规，请联系我们，我们会尽快与您联系并处理该问题");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AppUtils.jump(activity,FeedBackActivity.class);
            }
        };
        // Characters 34 to 37 (the end index 38 is exclusive) are the contact phrase. They get
        // both a click handler that opens FeedBackActivity and a blue colour, so changing the text
        // means recomputing these offsets.
        spannableString.setSpan(clickableSpan,34,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4B63E6")),34,38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps; without it the text
        // is coloured but inert.
        tvBottom.setMovementMethod(LinkMovementMethod.getInstance());
        tvBottom.setText(spannableString);
        builder.setView(view);
        view.findViewById(R.id.cancel).setOnClickListener(view1 -> {
            if (alertDialog!=null){
                alertDialog.dismiss();
                alertDialog = null;
            }
        });
        // Confirming closes this dialog before starting the permission and download chain with the
        // game's name, URL and process list.
        view.findViewById(R.id.sure).setOnClickListener(view1 -> {
            if (alertDialog!=null){
                alertDialog.dismiss();
                alertDialog = null;
            }
            downloadGame(activity,listDTO.getName(),listDTO.getDownUrl(),listDTO.getProcessList());
        });
        // builder.show() both creates and displays the dialog; the listeners read the field only
        // at click time, so assigning it last still works.
        alertDialog = builder.show();
    }
    /**
     * 点击游戏后进入详情页面或者弹出弹窗
     */
    public static void showBottomDialog(GameListBeanX.ListDTO model){
        try {
            Activity topActivity = ActivityUtils.getTopActivity();
            SwtichAllGameResponse.GameListDTO listDTO = new SwtichAllGameResponse.GameListDTO();
            // With no areas, no access method can be chosen, so the method returns silently.
            if (model.getArea_list().isEmpty())return;
            // The first area's acc_method is put on the source model before the property copy, so
            // the new GameListDTO starts out with it.
            model.setAcc_method(model.getArea_list().get(0).getAcc_method());
            BeanPropertiesUtil.copyProperties(model,listDTO);
            listDTO.setId(model.getId());
            ArrayList<AreaListDTO> area_list = listDTO.getArea_list();
            if (area_list.isEmpty())return;
            listDTO.setAcc_method(area_list.get(0).getAcc_method());
            List<AccMethodDto> accMethodDtos = listDTO.getAccMethodDtos();

            // The first access method and the first area are preselected as checked defaults.
            // accMethodDtos.get(0) needs a non-empty list; otherwise the exception lands in the
            // catch below.
            AccMethodDto accMethodDto = accMethodDtos.get(0);
            accMethodDto.setChecked(true);
            accMethodDtos.set(0,accMethodDto);
            listDTO.setAccMethodDtos(accMethodDtos);//加速方式

            AreaListDTO areaListDTO = listDTO.getArea_list().get(0);
            areaListDTO.setChecked(true);

            // With exactly one method and one area there is nothing to choose, so the detail page
            // opens directly with the serialized model. The top activity is finished unless it is
            // MainActivity, which therefore stays underneath.
            if (accMethodDtos.size()==1&&area_list.size()==1){
                Bundle bundle = new Bundle();
                bundle.putSerializable("model",listDTO);
                AppUtils.jump(topActivity, GameDetailActivity.class,bundle);
                if (!(topActivity instanceof MainActivity)) {
                    topActivity.finish();
                }
                return;
            }
            listDTO.setAccMethodDtos(accMethodDtos);

            listDTO.setArea_list(area_list);
            // Otherwise the bottom dialog lets the user pick. Its callback opens the detail page
            // with the chosen model, and on this path the top activity is not finished.
            BottomDialogHelper helper = new BottomDialogHelper(topActivity);
            helper.setOnChooseAreaDialog(newGameModel -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model",newGameModel);
                AppUtils.jump(topActivity, GameDetailActivity.class,bundle);
            });
            helper.showBottomWindow(listDTO,true); // 弹出区域
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void downloadGame(BaseActivity activity,String name,String downUrl,ArrayList<String> processList){
        // Asks for both storage permissions at once. RxPermissions emits a single true only when
        // every requested permission is granted; only then is the confirmation dialog shown,
        // otherwise a toast reports the refusal.
        new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted){
                showDownloadMaterialDialog(activity,name,downUrl,processList);
            }else {
                AppUtils.toastShort(BaseApplication.getContext(),"权限被拒绝");
            }
        });
    }

    private static void showDownloadMaterialDialog(BaseActivity activity,String name,String downUrl,ArrayList<String> processList) {
        // FileDownloader.setup must run before FileDownloader.getImpl() is used in
        // downLoadApkFile, which this dialog's positive button leads to.
        FileDownloader.setup(activity);
        // Reports only whether Wi-Fi is switched on, not whether a connection is active. The value
        // is informational and does not block the download.
        boolean wifiEnabled = NetworkUtils.getWifiEnabled();
        MaterialDialog materialDialog = new MaterialDialog.Builder(activity)
                .title("提示")
                .content("您还未安装" + name + "。\n当前网络wifi" + (wifiEnabled ? "可用" : "不可用") + ",是否下载" + name + "?")
                .positiveText("确定").negativeText(android.R.string.cancel)
                .onPositive((dialog, which) -> {
                    downLoadApkFile(activity,name,downUrl,processList);
                    dialog.dismiss();
                })
                .build();
        materialDialog.show();
    }


    private static void downLoadApkFile(BaseActivity activity,String name,String downUrl,ArrayList<String> processList) {
        // Clears any earlier progress notification with id 2 before a new download starts.
        cancelNotification(activity);
        // The file name comes from the first process name, so processList must be non-empty. The
        // File check rejects names containing a path separator ("a/b" gives getName() "b"), so the
        // APK can only be written directly inside Const.DOWNLOAD_FILE_URL.
        String apkFileName = processList.get(0) + ".apk";
        if (!new File(apkFileName).getName().equals(apkFileName)) {
            AppUtils.toastShort(BaseApplication.getContext(), name + "下载失败");
            return;
        }
        NotificationCompat.Builder builderProgress = new NotificationCompat.Builder(activity, com.blankj.utilcode.util.AppUtils.getAppPackageName());
        builderProgress.setContentTitle(name + "下载中");
        builderProgress.setSmallIcon(R.mipmap.icon_logo);
        builderProgress.setProgress(100, 0, false);
        // From Android O a notification must belong to an existing channel, so one is created with
        // the package name as its id, the same id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(com.blankj.utilcode.util.AppUtils.getAppPackageName(), com.blankj.utilcode.util.AppUtils.getAppName(), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManagerCompat.from(activity).createNotificationChannel(notificationChannel);
        }
        builderProgress.setChannelId(com.blankj.utilcode.util.AppUtils.getAppPackageName());
        Notification notification = builderProgress.build();
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        String apkPath = Const.DOWNLOAD_FILE_URL + File.separator + apkFileName;
        // Force re-download fetches the file again even when an APK already exists at apkPath.
        FileDownloader.getImpl().create(downUrl)
            .setPath(apkPath)
            .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A zero total size skips both the first notification and the start toast.
                        if (totalBytes == 0) return;
                        notificationManager.notify(2,notification);
                        AppUtils.toastShort(BaseApplication.getContext(), "开始下载:" + name);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.i("sofastBy=" + soFarBytes + ";total=" + totalBytes);
                        // Percent is computed in whole kilobytes with integer division: 512000 of
                        // 1024000 bytes gives 500 of 1000 KB, which is 50 percent. Totals under 1
                        // KB give totalKb 0 and are skipped to avoid dividing by zero.
                        int soFarKb = soFarBytes / 1024;
                        int totalKb = totalBytes / 1024;
                        if (totalKb ==0 )return;
                        int percent = soFarKb * 100 / totalKb;
                        // Only even percentages refresh the notification; a callback that lands on
                        // an odd value is skipped until a later callback hits an even one.
                        if (percent % 2 == 0) {
                            LogUtils.i("process inde:" + percent);
                            builderProgress.setProgress(100, percent, false);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationManagerCompat.from(activity).notify(2, builderProgress.build());
                            } else {
                                notificationManager.notify(2,builderProgress.build());
                            }
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // On completion, the APK at apkPath is handed to the system installer and
                        // the progress notification is removed.
                        com.blankj.utilcode.util.AppUtils.installApp(apkPath);
                        AppUtils.toastShort(BaseApplication.getContext(), name + "下载完成");
                        notificationManager.cancel(2);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        notificationManager.cancel(2);
                        // PathConflictException means another task is already writing the same
                        // path, so the user is told a download is in progress rather than that it
                        // failed.
                        if (e instanceof PathConflictException) {
                            AppUtils.toastShort(BaseApplication.getContext(), "当前已经在下载,请稍后");
                            return;
                        }
                        AppUtils.toastShort(BaseApplication.getContext(), name + "下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        notificationManager.cancel(2);
                        AppUtils.toastShort(BaseApplication.getContext(), name + "下载失败");
                    }
                }).start();
    }

    /**
     * Uses the same notification id 2 as the download listener, so it removes whatever progress
     * notification a previous download left behind.
     */
    private static void cancelNotification(BaseActivity activity){
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(2);
    }

}
