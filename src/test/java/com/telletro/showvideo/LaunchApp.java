/*
 * Runs as a JUnit test under Robolectric. It starts the local test server, can sign in a seed
 * user, and starts the chosen or launcher activity with string extras. It then repeatedly waits
 * for requests to finish, drains the main looper and draws frames, and afterwards prints the
 * visible texts and saves the last frame as a PNG. The window size of 1080 by 1920 appears in
 * three places: the config qualifiers, the measure specs and the bitmap.
 */
package com.telletro.showvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric as Android would (not run by the test command):
 * mvn -q test -Dtest=LaunchApp [-Dscreen=<activity class>] [-Dextras=key=value,...] [-Duser=<id>]
 * The server stand-in starts beside the app; -Duser begins as that seed user, signed in earlier.
 * Prints the visible texts of the screen with their view ids and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // the 1080×1920 window it draws
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("== server stand-in at " + TestServer.start().url());
        // An empty or missing user property skips the sign-in.
        if (!System.getProperty("user", "").isEmpty()) {
            TestServer.signIn(System.getProperty("user"));
        }
        String screen = System.getProperty("screen", "");
        // Without a screen property the package's launcher intent is used; otherwise the property
        // must be a full activity class name.
        Intent intent = screen.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, screen);
        // Pairs split at commas and then at the first '=', so "a=b=c" gives key a and value "b=c".
        // Pieces without '=' are skipped, including the single empty piece from a missing
        // property, and every value is put as a String.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        // The activity class comes from the intent's component, so launcher and named screens are
        // handled alike.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Each of the thirty rounds sleeps 100 ms of wall time, waits for request threads and
        // advances the main looper by 100 ms, so replies and animations started during setup have
        // time to finish.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            TestServer.settle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.draw(new Canvas(bitmap)); // a frame, as a phone draws one, so cross-fades run
        }
        System.out.println("== " + type.getName());
        print(root);
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id print as "-".
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
