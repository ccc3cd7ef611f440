package com.app.baozi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.baozi.adapter.MainBottomListAdapter;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.views.activity.LoginPhoneActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.activity.WebActivity;
import com.app.baozi.views.activity.WelcomeActivity;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the host under Robolectric: starts the launcher activity, creates each activity that the
 * app starts from the recorded intent, and waits for the app's background work.
 */
public final class AppHost {

    /**
     * Only static helpers; there is no instance.
     */
    private AppHost() {
    }

    /** Starts the app from its launcher activity and follows it to the screen it settles on. */
    public static Activity launch() {
        // A start is a new process: the app-wide EventBus holds no screen of an earlier test, and
        // FileProvider no app directories of one.
        try {
            Field bus = EventBus.class.getDeclaredField("INSTANCE");
            bus.setAccessible(true);
            bus.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of letting state from an earlier test
            // carry over.
            throw new AssertionError(e);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // The first pass creates whatever WelcomeActivity starts straight away, before its timer
        // runs.
        activity = follow(activity);
        // The splash screen moves on when its own timer ends.
        idleFor(2000);
        // The second pass picks up the start made when the timer ran; callers cast the result to
        // MainActivity.
        return follow(activity);
    }

    /** Creates every activity that was started since the last call; returns the newest one. */
    public static Activity follow(Activity current) {
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each start is created once.
        // Starts made by activities created inside the loop are found by later passes, and the
        // loop ends only when none are left.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                // The intent must name an explicit component; its class name is what gets built.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // Lets the new screen's background work post, which may start yet another activity for
            // the next pass.
            idle();
        }
        return current;
    }

    /** Runs the main looper until the background work the app started has posted its results. */
    public static void idle() {
        // Twenty rounds of 10 ms give other threads about 200 ms of real time to post. The final
        // idle runs what they posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // This moves the looper clock forward, so delayed posts due within the given time run. The
        // following idle then waits for the work they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /** Idles the main looper until the condition holds, failing after five seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall time, not looper time. The condition is tested before any idling,
        // so one that already holds returns at once.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    /** Logs in through LoginPhoneActivity with the SMS code the backend logs; returns the code. */
    public static String loginByPhone(String phone) {
        Activity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        String code = smsCode(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.tv_login).performClick();
        waitFor("login", () -> !PreferenceUtil.getString("TOKEN", "").isEmpty());
        return code;
    }

    /** The last SMS code the backend logged for the phone number. */
    public static String smsCode(String phone) {
        waitFor("sms code", () -> lastCode(phone) != null);
        // The log is read again here, so a code logged after the wait ended is the one returned.
        return lastCode(phone);
    }

    private static String lastCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CProxClient")) {
            // The prefix contains the whole number, so codes for other phones never match. Later
            // entries overwrite earlier ones, and the code is the text after the last space: "SMS
            // code for 139…: 123456" gives "123456".
            if (item.msg.startsWith("SMS code for " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** The text of the latest toast. */
    public static String toast() {
        // Idles first so that a toast posted by pending work counts as the latest.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of all shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown is also false under a hidden ancestor, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so list indexes count only non-empty TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The view of a MainActivity tab's page: 0 home, 1 speed list, 2 mine. */
    public static View tab(MainActivity main, int index) {
        // This relies on the three tab fragments being the first ones in the activity's manager.
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Taps the named game in the home tab's list of all games. */
    public static void tapGame(MainActivity main, String name) {
        RecyclerView games = ((EasyRecyclerView) tab(main, 0).findViewById(R.id.recyclerView_bottom)).getRecyclerView();
        MainBottomListAdapter adapter = (MainBottomListAdapter) games.getAdapter();
        waitFor("game list", () -> adapter.getItemCount() > 0);
        int position = 0;
        // The name must be in the list; the loop has no other stop.
        while (!name.equals(adapter.getItem(position).getName())) {
            position++;
        }
        // Scrolling and then idling lays the row out. Without that,
        // findViewHolderForAdapterPosition has no holder to return.
        games.scrollToPosition(position);
        idle();
        games.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The WebView that WebActivity builds in its ll_web container. */
    public static WebView webView(WebActivity web) {
        return (WebView) ((ViewGroup) web.findViewById(R.id.ll_web)).getChildAt(0);
    }

    /** Lays the window out at 720x1280 and writes it to target/screenshots/name.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720x1280 px is the tests' 360x640 dp at xhdpi, which is 2 px per dp.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return draw(root, name);
    }

    /** A dialog's own window, 720 px wide and as high as it measures, to target/screenshots/name.png. */
    public static File screenshot(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        return draw(root, name);
    }

    private static File draw(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(720, root.getHeight(), Bitmap.Config.ARGB_8888);
        // An opaque grey shows through wherever the window draws nothing.
        bitmap.eraseColor(0xFF444444);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // The path is relative to the working directory, and the folder is made if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers can still see it; only the wait ends early.
            Thread.currentThread().interrupt();
        }
    }
}
