/*
 * Shows an app update prompt whose title, version, notes, download url and force flag come from
 * the fragment arguments. A tap on the update text swaps it for a progress row and asks for
 * storage permissions through RxPermissions. Once they are granted, HttpDownManager downloads the
 * APK into the external cache directory, progress is shown, and the finished file is handed to the
 * system package installer. A failed download brings the update button back.
 */
package com.app.baozi.update.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.app.baozi.R;
import com.app.baozi.update.DownInfo;
import com.app.baozi.update.DownState;
import com.app.baozi.update.HttpDownManager;
import com.app.baozi.update.HttpProgressOnNextListener;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class UpdateDialog extends BaseDialogFragment {

    /**
     * Set only by the one-argument constructor; after recreation initView fills it from the
     * hosting activity.
     */
    Context context;
    public UpdateDialog(Context context) {
        this.context = context;
    }

    /** The system makes the dialog again with this one (rotation, process restore). */
    public UpdateDialog() {
    }

    LinearLayout  ll_bg,ll_pro;
    TextView tv_title,tv_version,tv_content,tv_pro,tv_update;
    ProgressBar pro_update;

    @Override
    public int contentViewResId() {
        return R.layout.dialog_update;
    }

    String title,version,content,url,force;

    @Override
    public void initView(View view, final Dialog dialog) {
        ll_bg = view.findViewById(R.id.ll_bg);
        tv_title = view.findViewById(R.id.tv_title);
        tv_version = view.findViewById(R.id.tv_version);
        tv_content = view.findViewById(R.id.tv_content);
        ll_pro = view.findViewById(R.id.ll_pro);
        pro_update = view.findViewById(R.id.pro_update);
        tv_pro = view.findViewById(R.id.tv_pro);
        tv_update = view.findViewById(R.id.tv_update);
        if (context == null) context = getActivity();

        // Arguments are read without a null check, so they must be set before the dialog is shown.
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        version = bundle.getString("version");
        content = bundle.getString("content");
        url = bundle.getString("url");
        force = bundle.getString("force");

        if (!StringUtils.isEmpty(title))
            tv_title.setText(title);

        if (!StringUtils.isEmpty(version))
        tv_version.setText("v"+version);

        if (!StringUtils.isEmpty(content))
        tv_content.setText(content);

        // Only the exact string "1" makes the update forced; null or any other value keeps
        // dismissal on a background tap.
        if (!"1".equals(force)){
            ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are swapped at once, so the button stays hidden while the permission
                // request and the download run.
                ll_pro.setVisibility(View.VISIBLE);
                tv_update.setVisibility(View.GONE);

                update();

            }
        });
    }

    private void update() {
        // The request emits true only when both permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        DownInfo downInfo = new DownInfo(url);
                        // getName keeps only the last path segment, so "1.2.3" gives "v1.2.3.apk"
                        // and a version such as "2/x" would give "x.apk".
                        String filename = new File("v" + version + ".apk").getName();
                        downInfo.setSavePath(new File(context.getExternalCacheDir(),filename).getAbsolutePath());
                        downInfo.setState(DownState.START);
                        // 下载监听
                        HttpProgressOnNextListener<DownInfo> listener = new HttpProgressOnNextListener<DownInfo>() {

                            @Override
                            public void onNext(DownInfo info) {
                                // onNext receives the finished download, and its saved path goes
                                // straight to the installer.
                                install(info.getSavePath(),context);
                            }

                            @Override
                            public void updateProgress(long readLength, long countLength) {
                                pro_update.setMax((int) countLength);
                                pro_update.setProgress((int) readLength);
                                // The percentage comes from integer division of long values, for
                                // example 3,000,000 of 12,000,000 bytes gives 25%.
                                tv_pro.setText(readLength*100/countLength+"%");
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppUtils.toastShort(context, "更新报错");
                                // The button comes back, so a forced update can be tried again.
                                ll_pro.setVisibility(View.GONE);
                                tv_update.setVisibility(View.VISIBLE);
                            }
                        };
                        HttpDownManager.getInstance().startDown(downInfo,listener);

                    } else {
                        // A denied permission closes the dialog, even when the update is forced.
                        AppUtils.toastShort(context, "权限被拒绝");
                        dismiss();
                    }
                });
    }


    /**
     * 安装app
     * @param savePath
     * @param context
     */
    public void install(String savePath, Context context){
        // The ACTION_VIEW intent is typed as an APK so the system installer handles it.
        // FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an activity.
        File file = new File(savePath);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority must match a FileProvider the app declares, and the read grant lets the
        // installer open the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上需要通过FileProvider来访问
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(context, "com.app.baozi.fileProvider", file);
            install.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }

}
