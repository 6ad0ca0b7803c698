/*
 * Runs the app's launch as a single JUnit test from its own main, so AppRunner and the screen
 * qualifiers on the class apply. main starts the server first. launch then polls the main looper
 * for the splash's next intent, builds MainActivity from it and lets queued work settle before
 * reading the view tree. The exit code reports whether launch passed.
 */
package com.ixrovia.tokrev.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovia.tokrev.wallpaper.view.main.MainActivity;
import com.ixrovia.tokrev.wallpaper.view.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * The app's start here, with Robolectric as its host: starts the API server stand-in, launches
 * SplashActivity, lets the main looper run until MainActivity is on screen, prints that screen's
 * visible texts and writes a PNG of it (target/screens/main.png).
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Each failure's trace is printed, then System.exit ends this JVM with 0 or 1, which also ends
     * the server child's input so it stops.
     */
    public static void main(String[] args) throws Exception {
        ApiServer.startProcess();
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure f : result.getFailures()) System.out.println("FAILED: " + f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 1500 rounds of idle plus a 20 ms sleep, about 30 seconds of waiting, stopping as
        // soon as the splash has started something.
        for (int i = 0; i < 1500 && next == null; i++) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("splash opened: " + next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A further 100 rounds, about 2 seconds of sleep, let pending loads and dialogs land
        // before the screen is read.
        for (int i = 0; i < 100; i++) idle();
        View root = main.getWindow().getDecorView();
        System.out.println("== MainActivity ==");
        printTexts(root);
        // A dialog shown over the screen lives in its own window, so its texts are printed from
        // its own decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog ==");
            printTexts(dialog.getWindow().getDecorView());
        }
        // 720 by 1280 pixels is the qualifiers' 360 by 640 dp at xhdpi's factor of two; measuring
        // and laying out at exactly that size gives the draw real bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Under native graphics mode this draw produces real pixels.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/main.png");
        // Creates target/screens if it is missing, since FileOutputStream does not create folders.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("wrote " + out.getAbsolutePath());
    }

    /**
     * Runs every task queued on the main looper, then sleeps briefly so background threads can
     * post more work for the next round.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /**
     * Walks the tree depth first and skips any view that is not visible, together with its
     * children. It prints each non-empty text, including buttons, since they are TextViews.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
