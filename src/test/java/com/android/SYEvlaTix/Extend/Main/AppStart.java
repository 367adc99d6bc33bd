package com.android.SYEvlaTix.Extend.Main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import server.StandInServer;

/**
 * The start of tools/start (README "Start the app"), not a test: run alone with
 * -Dtest=AppStart. It starts the stand-in server (stubs/server) on the data folder -Dstart.data and
 * points the proxy setting at it, then does the host's part: the app is created through the
 * manifest, the launcher activity (or the one named by -Dstart.activity) is launched, and each
 * activity that the shown one starts is brought to the front as the system would; the main looper
 * runs, then the window is saved as a PNG (-Dstart.png) and the texts on screen are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static StandInServer server;

    /** Before the app is created, so that its first requests reach the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Paths.get(System.getProperty("start.data", "target/start-data"));
        Files.createDirectories(data);
        server = new StandInServer(data);
        int port = server.start(0);
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.out.println("stand-in server on 127.0.0.1:" + port + ", data " + data.toAbsolutePath());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        String png = System.getProperty("start.png", "target/start.png");
        long seconds = Long.parseLong(System.getProperty("start.seconds", "5"));
        Intent intent = name.isEmpty() ? launcher() : new Intent().setClassName(
                RuntimeEnvironment.getApplication(), activityNamed(name));
        ActivityController<? extends Activity> shown = launch(intent);
        // the main looper runs; an activity that the shown one starts comes to the front
        for (long s = 0; s < seconds; s++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(shown.get()).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() == null) {
                    // another app's screen (settings, browser): there is none here
                    System.out.println("not shown: " + next);
                } else {
                    shown.pause().stop();
                    shown = launch(next);
                }
                next = Shadows.shadowOf(shown.get()).getNextStartedActivity();
            }
        }
        ShadowLooper.idleMainLooper();
        Activity activity = shown.get();
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved to " + png);
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        System.out.println("launch: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        return intent.setClassName(info.packageName, info.name);
    }

    /** The manifest's activity whose class is name, or ends in "." + name. */
    private static String activityNamed(String name) throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
