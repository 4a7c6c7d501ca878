/*
 * Prints the splash timeline by sampling every 50 ms until the activity is finishing, then prints
 * the intent it started. Extending the test reuses its fields and runTo, and also runs the
 * inherited tests.
 */
package jp.co.galnerix.afterfire;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import java.util.Arrays;
import org.junit.Test;

/** Starts the app from its launch intent and prints the views' alphas whenever one changes. */
public class SplashRun extends SplashActivityTest {
    @Test
    public void run() {
        controller.setup();
        System.out.println("alphas of logo_1, logo_2, logo_3, white_layer, af_logo");
        String shown = "";
        // After a clock jump, runTo returns at once until the growing target catches up.
        for (long ms = 0; !activity.isFinishing(); ms += 50) {
            String now = Arrays.toString(runTo(ms));
            if (!now.equals(shown)) {
                System.out.println((SystemClock.uptimeMillis() - start) + " ms: " + (shown = now));
            }
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.println((SystemClock.uptimeMillis() - start) + " ms: opened "
                + opened.getAction() + " " + opened.getData() + ", splash finishing");
    }
}
