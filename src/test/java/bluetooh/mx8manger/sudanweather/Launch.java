/*
 * One test walks the app's screens in order. Each intent is built as an activity, the main looper
 * is drained and the window's visible texts are printed depth first. The first started intent for
 * this package becomes the next screen, and the walk ends when a screen starts none.
 */
package bluetooh.mx8manger.sudanweather;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: opens the launcher activity, lets the splash run, then opens
 * each screen the app asks for until none is asked for, printing what each screen shows.
 * Run with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        boolean first = true;
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            if (first) {
                // Waits 5500 ms once, for the launcher only; that is the total of StartTest's two
                // splash waits, 3000 and 2500.
                Thread.sleep(5500);
                first = false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            intent = null;
            // Started intents are taken oldest first until one names this package; those for other
            // packages or with no component are printed, and later ones stay queued.
            for (Intent asked; intent == null && (asked = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (asked.getComponent() != null && asked.getComponent().getPackageName().equals(app.getPackageName())) {
                    intent = asked;
                } else {
                    System.out.println("   asks for " + asked);
                }
            }
        }
    }

    static void print(View view) {
        // An invisible or gone view is skipped with all its children, since they can't be seen
        // either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
