package com.app.baozi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.baozi.update.dialog.UpdateDialog;
import com.app.baozi.views.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadTest {
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = new byte[300000];
            int code = ex.getRequestURI().getPath().startsWith("/download/") ? 200 : 404;
            if (code == 404) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.start();
        System.setProperty("baozi.download.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() { server.stop(0); }

    @Test
    public void update() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) AppHost.launch();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        UpdateDialog d = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (f instanceof UpdateDialog) d = (UpdateDialog) f;
        assertNotNull(d);
        View v = d.getDialog().getWindow().getDecorView();
        System.out.println(AppHost.texts(v));
        v.findViewById(R.id.tv_update).performClick();
        UpdateDialog dd = d;
        AppHost.waitFor("install", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent i = shadowOf(app).getNextStartedActivity();
        System.out.println(i + " " + i.getData() + " " + AppHost.texts(v));
    }
    @Test
    public void game() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hostDownloadService();
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900001001");
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (f instanceof UpdateDialog) ((UpdateDialog) f).dismiss();
        AppHost.idle();
        androidx.recyclerview.widget.RecyclerView rv = ((com.app.baozi.views.easyrecyclerview.EasyRecyclerView) home.getView().findViewById(R.id.recyclerView_bottom)).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 5000);
        System.out.println("rows " + rv.getChildCount());
        for (int k = 0; k < rv.getChildCount(); k++) System.out.println(k + " " + AppHost.texts(rv.getChildAt(k)));
        View row = null;
        for (int k = 0; k < rv.getChildCount(); k++) if (AppHost.texts(rv.getChildAt(k)).contains("机甲风暴")) row = rv.getChildAt(k);
        row.performClick();
        AppHost.idle();
        androidx.fragment.app.DialogFragment tip = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof com.app.baozi.views.dialog.SystemTipDialog) tip = (androidx.fragment.app.DialogFragment) f;
        View tv = tip.getDialog().getWindow().getDecorView();
        System.out.println(AppHost.texts(tv));
        tv.findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        android.app.Dialog dl = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println(dl + " " + AppHost.texts(dl.getWindow().getDecorView()));
        dl.findViewById(R.id.sure).performClick();
        AppHost.idle();
        android.app.Dialog md = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println(md + " " + AppHost.texts(md.getWindow().getDecorView()));
        ((com.afollestad.materialdialogs.MaterialDialog) md).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        for (int k = 0; k < 30; k++) { AppHost.idleFor(200); System.out.println("toast " + ShadowToast.getTextOfLatestToast()); if (shadowOf(app).peekNextStartedActivity() != null) break; }
        Intent i = shadowOf(app).getNextStartedActivity();
        System.out.println(i + " " + (i == null ? null : i.getData()));
    }

    private static void hostDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        android.os.IBinder binder = org.robolectric.Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
    }
}
