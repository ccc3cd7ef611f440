package com.app.baozi;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: prints the screen it reaches, its visible texts, and
 * writes a screenshot. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The variable is typed as a plain Activity, so this runs whichever activity the start
        // ends on.
        Activity shown = AppHost.launch();
        System.out.println("Activity shown: " + shown.getClass().getName());
        // The decor view is the window's root, so texts outside the content view are listed too.
        for (String text : AppHost.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + AppHost.screenshot(shown, "start").getAbsolutePath());
    }
}
