package jp.co.galnerix.afterfire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and prints what changes on screen until it hands off. */
@RunWith(RobolectricTestRunner.class)
public class SplashRun {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        long start = SystemClock.uptimeMillis();
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        int[] ids = {R.id.logo_1, R.id.logo_2, R.id.logo_3, R.id.white_layer, R.id.af_logo};
        float[] shown = {-1, -1, -1, -1, -1};
        while (!activity.isFinishing()) {
            for (int i = 0; i < ids.length; i++) {
                float alpha = activity.findViewById(ids[i]).getAlpha();
                if (alpha != shown[i]) {
                    shown[i] = alpha;
                    System.out.printf("%5d ms %s alpha %.1f%n", SystemClock.uptimeMillis() - start,
                            context.getResources().getResourceEntryName(ids[i]), alpha);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.printf("%5d ms opened %s %s; splash finishing%n",
                SystemClock.uptimeMillis() - start, opened.getAction(), opened.getData());
    }
}
