/*
 * Follows the app's start chain the way a launcher would, one screen at a time. The launcher
 * intent comes from the package manager. Each screen is built by class name with the intent that
 * named it, and every intent the current screen starts replaces that screen, until one starts
 * nothing. The last screen's window is then drawn into a bitmap at Robolectric's layout size.
 */
package com.ixritro.news.paper.photo.frames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as Android would do it: launches the manifest's launcher activity, lets it run until
 * it opens the next screen, opens that one, prints its name and saves a picture of it as
 * target/start-screen.png. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName and asSubclass turn the component name into an Activity class; the intent
        // goes along so its extras reach the screen.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Runs the work already due on the main looper; a start delayed past the current time
        // would not run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // The loop ends only when a screen starts nothing after its idle.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in target/ under the working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
