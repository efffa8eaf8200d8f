/*
 * The test method runs strictly in order: set the seed property, resolve and start the launcher
 * activity, tap, follow at most one started activity, then render, save and print through
 * Screenshots and printTexts. Everything it reports comes from a single activity, either the
 * launcher or the one its taps started.
 */
package com.dev.stickermaker;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app for a person: resolves the LAUNCHER activity from the manifest, starts it under
 * Robolectric, taps the view named by -Dlaunch.tap (default btn_next) -Dlaunch.clicks times, then
 * prints the visible texts and writes a screenshot.
 *
 * <pre>
 *   mvn -q test -Dtest=LaunchApp                       # writes ./screen.png
 *   mvn -q test -Dtest=LaunchApp -Dlaunch.clicks=5 -Dlaunch.out=/tmp/shot.png
 * </pre>
 * Excluded from the normal test run (see surefire excludes in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // the Firebase stand-ins start from the catalog shipped under stubs/catalog
        System.setProperty("firebase.seed.dir", new File(Screenshots.projectDir(), "stubs/catalog").getPath());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // MATCH_ALL lists every match and the first is taken; with no launcher activity, get(0)
        // throws IndexOutOfBoundsException.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, PackageManager.MATCH_ALL);
        String activityName = found.get(0).activityInfo.name;
        Class<? extends Activity> cls = Class.forName(activityName).asSubclass(Activity.class);
        main.setClassName(RuntimeEnvironment.getApplication(), activityName);

        // try-with-resources closes the launcher's controller once all output is written.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, main).setup()) {
            Activity activity = controller.get();
            int clicks = Integer.getInteger("launch.clicks", 0);
            // getIdentifier returns 0 for an unknown id name, which skips the tap loop;
            // launch.clicks defaults to 0, so by default nothing is tapped.
            int id = activity.getResources().getIdentifier(System.getProperty("launch.tap", "btn_next"), "id",
                    activity.getPackageName());
            for (int i = 0; i < clicks && id != 0; i++) {
                // The view is looked up again each round, and the taps stop early once it is gone
                // from the layout.
                View button = activity.findViewById(id);
                if (button == null) {
                    break;
                }
                button.performClick();
                // Idling after each tap runs what the click posted before the next tap.
                shadowOf(getMainLooper()).idle();
            }
            Activity shown = activity;
            // Only the next started activity is followed, after all taps are done, and activities
            // it starts in turn are not.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("Started " + next.getComponent().getClassName());
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // Rendering runs first, so the texts are printed from the same drained looper state
            // that was drawn.
            Bitmap bitmap = Screenshots.render(shown);
            File out = new File(System.getProperty("launch.out",
                    new File(Screenshots.projectDir(), "screen.png").getPath()));
            Screenshots.save(bitmap, out);
            System.out.println("Launched " + activityName + ", showing " + shown.getClass().getName() + " ("
                    + bitmap.getWidth() + "x" + bitmap.getHeight() + ", " + Screenshots.distinctColors(bitmap) + " colours)");
            System.out.println("Screenshot: " + out.getAbsolutePath());
            // Starts at the window's decor view, the same root the screenshot is drawn from.
            printTexts(shown.getWindow().getDecorView(), "  ");
        }
    }

    private static void printTexts(View v, String indent) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited in order with the same indent, so the printed list is flat, in
            // depth-first order.
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }
}
