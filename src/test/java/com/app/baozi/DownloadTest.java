/*
 * Exercises the app's two download paths end to end against a real HTTP server bound to a free
 * loopback port, whose address is published through a system property before each test. The server
 * records every requested path and serves a fixed 400 KiB byte pattern, and shared fields steer
 * its replies: paths in the failing set get a 500, a latch pauses the body halfway, and a flag
 * switches to chunked transfer. Tests drive the UI through dialogs and buttons, wait while
 * advancing the Robolectric clock, and then check progress views, toasts, notifications, the saved
 * file's bytes and the install intent. The game download needs hostDownloadService called first,
 * before the UI starts it.
 */
package com.app.baozi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.baozi.update.dialog.UpdateDialog;
import com.app.baozi.utils.Const;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.dialog.SystemTipDialog;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Downloads: the app update offered by the config and a not-installed game's APK, both fetched
 * from a loopback server that the backend stand-in's download base points at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadTest {

    private static final String UPDATE_PATH = "/download/baozi-1.1.0.apk";
    private static final String GAME_PATH = "/download/game/103.apk";
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Body served for every download; its bytes are compared with the saved file, so any
     * reordering, loss or padding fails the test.
     */
    private final byte[] apk = new byte[400 * 1024];
    /**
     * Copy-on-write because the server's worker threads append while the test thread reads; it
     * holds every path asked for, in arrival order.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    /**
     * Paths answered with a server error; synchronized because the handler threads read it while a
     * test fills it.
     */
    private final Set<String> failing = Collections.synchronizedSet(new HashSet<>());
    /** While set, downloads send half the file and wait for it before sending the rest. */
    private volatile CountDownLatch gate;
    /** While set, downloads are sent chunked, without a Content-Length. */
    private volatile boolean unknownLength;
    private HttpServer server;
    private Application app;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            // Values cycle 0..250, so a byte taken from the wrong offset would usually differ from
            // the expected one.
            apk[i] = (byte) (i % 251);
        }
        // Port 0 lets the system pick a free port, read back when the download base is published;
        // backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool keeps one request parked on the gate from blocking the handling of
        // another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Recorded before any check, so non-download and failing requests are logged too;
            // downloads() filters them later.
            requested.add(path);
            if (!path.startsWith("/download/") || failing.contains(path)) {
                // A length of -1 sends headers only, with no body; failing download paths get 500
                // and anything outside the download prefix gets 404.
                exchange.sendResponseHeaders(path.startsWith("/download/") ? 500 : 404, -1);
                exchange.close();
                return;
            }
            // In this server API a length of 0 means a chunked reply with no Content-Length;
            // otherwise the exact size, 409600 bytes, is declared.
            exchange.sendResponseHeaders(200, unknownLength ? 0 : apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // The volatile field is read once, so the split and the wait use the same latch
                // even if a test swaps it mid-reply.
                CountDownLatch g = gate;
                // With no gate the first write sends the whole file and the second writes zero
                // bytes; with a gate it is 204800 bytes, then the remaining 204800.
                int half = g == null ? apk.length : apk.length / 2;
                out.write(apk, 0, half);
                // Flushing pushes the first half to the client before the handler blocks, so the
                // app can report progress while it waits.
                out.flush();
                if (g != null) {
                    // The timeout keeps a handler thread from waiting forever if a test never
                    // counts down; after it expires the rest is sent anyway.
                    g.await(20, TimeUnit.SECONDS);
                }
                out.write(apk, half, apk.length - half);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so the pool thread still sees
                // it.
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        // Points the download base at this server's chosen port; it must be set before the app is
        // launched in a test.
        System.setProperty("baozi.download.base", "http://127.0.0.1:" + server.getAddress().getPort());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Unbinding lets each test bind FileDownloader's service afresh instead of reusing the
        // previous test's binding.
        FileDownloader.getImpl().unBindService();
        server.stop(0);
        // Cleared so a later test class does not inherit a base pointing at a stopped server.
        System.clearProperty("baozi.download.base");
    }

    @Test
    public void updateFromConfigIsDownloadedWithProgressAndHandedToInstaller() throws Exception {
        // Granting storage up front means no permission request interrupts the download.
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = (MainActivity) AppHost.launch();
        UpdateDialog update = updateDialog(main);
        View view = update.getDialog().getWindow().getDecorView();
        assertEquals("[发现新版本, v1.1.0, 1. 加速更稳定\n2. 修复已知问题, 立即更新]",
                AppHost.texts(view).toString());
        // Takes the screenshot before the click, so the image shows the offer, not the progress
        // state.
        screenshot(update.getDialog(), "update");

        // Set before the click, so the very first response already pauses halfway.
        gate = new CountDownLatch(1);
        view.findViewById(R.id.tv_update).performClick();
        TextView percent = view.findViewById(R.id.tv_pro);
        ProgressBar bar = view.findViewById(R.id.pro_update);
        // The bar's max becomes the file size once the total length is known; waiting on it lets
        // the progress checks run while the server is held at the half.
        waitLong("progress", () -> bar.getMax() == apk.length);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_pro).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_update).getVisibility());
        // While held, at most half the body has arrived, so progress lies in (0, 204800].
        assertTrue(bar.getProgress() > 0 && bar.getProgress() <= apk.length / 2);
        // The label is the truncated integer percentage: 204800 received gives 204800*100/409600 =
        // 50, shown as "50%"; the long keeps the product from overflowing.
        assertEquals(bar.getProgress() * 100L / apk.length + "%", percent.getText().toString());
        // Releases the server thread to send the second half.
        gate.countDown();

        // The install intent starting is what marks the end of the download.
        Intent install = waitForStartedActivity();
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals("100%", percent.getText().toString());
        // Exactly one request, to the update path: no retry and no second download.
        assertEquals(Collections.singletonList(UPDATE_PATH), downloads());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = install.getData();
        assertEquals("content://com.app.baozi.fileProvider/update/v1.1.0.apk", uri.toString());
        // The file is named after the offered version and lands in the external cache directory
        // that the provider URI's update path maps onto.
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalCacheDir(), "v1.1.0.apk").toPath()));
    }

    @Test
    public void anUpdateOfUnknownSizeIsInstalledWithoutProgressFigures() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // The server then replies chunked, so the app never learns the total size.
        unknownLength = true;
        View view = updateDialog((MainActivity) AppHost.launch()).getDialog().getWindow().getDecorView();
        view.findViewById(R.id.tv_update).performClick();
        waitForStartedActivity();
        // With no total to divide by, the label stays at its starting value even though the
        // install already began.
        assertEquals("0%", ((TextView) view.findViewById(R.id.tv_pro)).getText().toString());
    }

    @Test
    public void notInstalledGameIsDownloadedToItsFileAndInstallStarts() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Must come before the tap: the game download goes through FileDownloader's service, which
        // has to be reachable in this process.
        hostDownloadService();
        MainActivity main = homeLoggedIn("13900001001");
        AppHost.tapGame(main, "机甲风暴");
        // Confirming this tip leads to the offer dialog read on the next line.
        confirmTip(main, "当前加速需要下载机甲风暴后才能加速,是否需要添加到加速列表中?");

        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("机甲风暴", ((TextView) offer.findViewById(R.id.name)).getText().toString());
        screenshot(offer, "download_offer");
        offer.findViewById(R.id.sure).performClick();
        AppHost.idle();

        // The install question is a MaterialDialog, shown after the offer's confirm button and
        // idling.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(ask.getContentView().getText().toString().startsWith("您还未安装机甲风暴。"));
        screenshot(ask, "download_ask");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(ask.isShowing());

        Intent install = waitForStartedActivity();
        assertEquals("机甲风暴下载完成", AppHost.toast());
        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 2 is absent once the download has completed.
        assertNull(shadowOf(notifications).getNotification(2));
        // Compared as a set, so repeated requests for the game path would still pass, as long as
        // nothing else was downloaded.
        assertEquals(Collections.singleton(GAME_PATH), new HashSet<>(downloads()));
        // The game is saved under the download folder with a package-style name, not the URL's
        // numeric name.
        File saved = new File(Const.DOWNLOAD_FILE_URL, "com.example.jiajia.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A different provider authority from the update's install URI.
        assertEquals("com.app.baozi.utilcode.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/Download/com.example.jiajia.apk"));
    }

    @Test
    public void serverErrorsToastAndInstallNothing() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        hostDownloadService();
        // Both paths fail, so this test sees one failed update and one failed game download in
        // turn.
        failing.add(UPDATE_PATH);
        failing.add(GAME_PATH);
        MainActivity main = (MainActivity) AppHost.launch();
        View view = updateDialog(main).getDialog().getWindow().getDecorView();
        view.findViewById(R.id.tv_update).performClick();
        // Only the toast marks the failed update, so the test waits for it.
        waitLong("update error", () -> "更新报错".equals(AppHost.toast()));
        // The update button is shown again after the failure, so a retry is possible.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_update).getVisibility());
        // A failed download leaves no file behind.
        assertFalse(new File(app.getExternalCacheDir(), "v1.1.0.apk").exists());

        AppHost.loginByPhone("13900001002");
        // Tapping the background closes the update offer, as in homeLoggedIn, before the game is
        // tapped.
        view.findViewById(R.id.ll_bg).performClick();
        AppHost.idleFor(500);
        AppHost.tapGame(main, "机甲风暴");
        confirmTip(main, "当前加速需要下载机甲风暴后才能加速,是否需要添加到加速列表中?");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        AppHost.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitLong("game error", () -> "机甲风暴下载失败".equals(AppHost.toast()));

        // Exact order and count: one update request, then one game request, with no retries.
        assertEquals(java.util.Arrays.asList(UPDATE_PATH, GAME_PATH), downloads());
        // No install was started after either failure.
        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void refusedStoragePermissionStopsBothDownloads() throws Exception {
        // No storage permission is granted, so each download first asks for it.
        MainActivity main = (MainActivity) AppHost.launch();
        UpdateDialog update = updateDialog(main);
        update.getDialog().findViewById(R.id.tv_update).performClick();
        refuseStorage(main);
        assertEquals("权限被拒绝", AppHost.toast());
        AppHost.idleFor(500);
        // After the refusal the update dialog is removed once the 500 ms have run.
        assertFalse(update.isAdded());

        AppHost.loginByPhone("13900001003");
        AppHost.tapGame(main, "机甲风暴");
        confirmTip(main, "当前加速需要下载机甲风暴后才能加速,是否需要添加到加速列表中?");
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.sure).performClick();
        refuseStorage(main);
        assertEquals("权限被拒绝", AppHost.toast());
        // The offer stays the latest dialog: the install question never opened.
        assertTrue(ShadowDialog.getLatestDialog() == offer);
        // Neither refusal let any request reach the server.
        assertTrue(downloads().isEmpty());
    }

    @Test
    public void gameWithoutDownloadUrlOnlyAsksToInstallIt() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = homeLoggedIn("13900001004");
        // This game has no download URL, so only a tip is shown.
        AppHost.tapGame(main, "荒野求生记");
        Dialog tip = ShadowDialog.getLatestDialog();
        confirmTip(main, "请下载荒野求生记后再加速");
        AppHost.idleFor(500);
        // No dialog followed the tip, which closed on confirm.
        assertTrue(ShadowDialog.getLatestDialog() == tip);
        assertFalse(tip.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No request was made, confirming nothing was downloaded.
        assertTrue(downloads().isEmpty());
    }

    /** Launches, closes the update offer (it is not forced) and logs in. */
    private MainActivity homeLoggedIn(String phone) {
        MainActivity main = (MainActivity) AppHost.launch();
        UpdateDialog update = updateDialog(main);
        update.getDialog().findViewById(R.id.ll_bg).performClick();
        AppHost.idleFor(500);
        assertFalse(update.isAdded());
        AppHost.loginByPhone(phone);
        return main;
    }

    private static UpdateDialog updateDialog(MainActivity main) {
        // The update offer is a child of the first fragment of the activity, not of the activity
        // itself.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof UpdateDialog) {
                return (UpdateDialog) f;
            }
        }
        // Fails the test when no UpdateDialog child is present.
        throw new AssertionError("no update offered");
    }

    private static void confirmTip(MainActivity main, String tip) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a showing tip counts, so an earlier tip already closed is skipped.
            if (f instanceof SystemTipDialog && ((DialogFragment) f).getDialog().isShowing()) {
                Dialog dialog = ((DialogFragment) f).getDialog();
                assertEquals(tip, ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
                // Confirms, then idles, so whatever the confirm posts has run before the caller
                // looks for the next dialog.
                dialog.findViewById(R.id.tv_confirm).performClick();
                AppHost.idle();
                return;
            }
        }
        // Fails the test when no showing tip is found.
        throw new AssertionError("no tip shown");
    }

    /** Answers Android's permission dialog with "deny" for the storage permissions asked. */
    private static void refuseStorage(Activity activity) {
        // Idling first lets the permission request be issued before it is read back.
        AppHost.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        // Both storage permissions, in this order, were asked for; the result array below has one
        // entry for each.
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppHost.idle();
    }

    /**
     * Plays Android's part in binding FileDownloader's service: its separate-process service from
     * the manifest runs here in the test's process. Unlike two processes, the service and the app
     * then share FileDownloader's message flow, which must still end at the app's gate (each new
     * service points it at itself, and the app sets its gate only once per JVM).
     */
    private void hostDownloadService() {
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Creates the service here and takes the binder it returns, which bindService will hand to
        // the app.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind)
                .create().get().onBind(bind);
        // Must follow create(): creating the service redirects the message flow, and this line
        // points it back at a gate for the app.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Registers the binder so the app's bindService to this component gets it.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
    }

    private Intent waitForStartedActivity() {
        // Peeking leaves the intent queued so the next line can take it.
        waitLong("install", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Like AppHost.waitFor, with time for a loaded machine's downloads, and letting the clock run:
     * FileDownloader hands its messages to the main thread with delays.
     */
    private static void waitLong(String what, java.util.function.BooleanSupplier condition) {
        // A 30 s deadline on wall-clock time, since the download itself runs on real threads.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; last toast: "
                        + ShadowToast.getTextOfLatestToast());
            }
            // Each pass advances the scheduler clock by 50 ms so delayed main-thread messages are
            // delivered.
            AppHost.idleFor(50);
        }
    }

    /**
     * Keeps only download paths, in request order, dropping 404 probes of other paths.
     */
    private List<String> downloads() {
        List<String> out = new java.util.ArrayList<>();
        for (String path : requested) {
            if (path.startsWith("/download/")) {
                out.add(path);
            }
        }
        return out;
    }

    /** Draws the dialog's window at 720x1280 into target/screenshots/name.png. */
    private static void screenshot(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        // A zero-height bitmap cannot be created, so the height is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(720, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // The grey fill shows through transparent parts of the window.
        bitmap.eraseColor(0xFF808080);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates the screenshot folder on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
