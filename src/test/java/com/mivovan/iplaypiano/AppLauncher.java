/*
 * Resolves the app's launcher activity through the package manager and builds it under
 * Robolectric. It lets the main looper run so that a timed hand-over can fire, then follows at
 * most one started activity. Finally it walks the reached screen's view tree to print visible
 * text, and renders the decor view into a bitmap saved as PNG.
 */
package com.mivovan.iplaypiano;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: the manifest's launcher activity, then whatever it hands over to. Prints the screen
 * reached and its labels, and saves a picture of it. Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        final android.content.Context app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own launcher entry.
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        final ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started: " + screen.getClass().getName());
        // Two seconds of simulated time lets delayed posts run, such as the splash timer, which
        // fires by 1500 ms.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        final Intent next = shadowOf(screen).getNextStartedActivity();
        // Only one hand-over is followed; anything the second screen starts is not built.
        if (next != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        final View root = screen.getWindow().getDecorView();
        printLabels(root);
        // The size comes from the decor view after setup; createBitmap throws if the width or
        // height is zero.
        final Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // A relative path, so the file lands under the working directory of the test run.
        final File file = new File("target/app-start.png");
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printLabels(final View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text inside gone or
        // invisible containers is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text is not printed; labels come out depth-first in child index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  label: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printLabels(group.getChildAt(i));
            }
        }
    }
}
