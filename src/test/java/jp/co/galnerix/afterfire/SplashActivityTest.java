/*
 * Robolectric tests that start the app from its package launch intent and step the main-looper
 * clock to check the splash sequence. They check the five views' alphas at set times, a view
 * intent for the launch URL near 8 s, and that leaving at 1 s freezes everything. JUnit builds a
 * new instance per test, so each test gets its own start time, controller and activity. Call
 * create or setup before runTo, because runTo reads the views by id.
 */
package jp.co.galnerix.afterfire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Taken before the activity is built, so every time in runTo and in the asserts counts from
     * here.
     */
    final long start = SystemClock.uptimeMillis();
    final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("jp.co.galnerix.afterfire");
    final ActivityController<SplashActivity> controller =
            Robolectric.buildActivity(SplashActivity.class, launch);
    /**
     * The instance exists before any lifecycle call, and its views can be read only after create
     * or setup has run.
     */
    final SplashActivity activity = controller.get();

    /** Runs the main clock to ms (it jumps while animations run) and gives the views' alphas. */
    float[] runTo(long ms) {
        // Idles in 50 ms steps until the target is reached, so the clock can end past ms, and
        // runTo(0) never idles.
        while (SystemClock.uptimeMillis() - start < ms) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        int[] ids = {R.id.logo_1, R.id.logo_2, R.id.logo_3, R.id.white_layer, R.id.af_logo};
        float[] alphas = new float[ids.length];
        for (int i = 0; i < ids.length; i++) alphas[i] = activity.findViewById(ids[i]).getAlpha();
        return alphas;
    }

    @Test
    public void launchesPortraitOnBlackWithLogosHidden() {
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        controller.create();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(Color.BLACK,
                ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        // Only create has run, so this is the state after create alone: white_layer is opaque and
        // the rest are hidden.
        assertArrayEquals(new float[] {0, 0, 0, 1, 0}, runTo(0), 0);
    }

    @Test
    public void fadesTheLogosInTurn() {
        controller.setup();
        assertArrayEquals(new float[] {1, 0, 0, 1, 0}, runTo(1000), 0);
        assertArrayEquals(new float[] {0, 1, 0, 1, 0}, runTo(3000), 0);
        assertArrayEquals(new float[] {0, 0, 1, 0, 1}, runTo(5700), 0);
        assertArrayEquals(new float[] {0, 0, 0, 0, 1}, runTo(6000), 0);
        assertTrue(SystemClock.uptimeMillis() - start < 7500); // logo_3 fades for 1 s from 5.9 s
    }

    @Test
    public void opensLaunchUrlAndFinishes() {
        controller.setup();
        // Nothing has started by 7.8 s, but a start is present by the time runTo(8000) returns.
        runTo(7800);
        assertNull(shadowOf(activity).getNextStartedActivity());
        runTo(8000);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Constants.LAUNCH_URL, opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    private void leaveAt1s(Runnable leave) {
        controller.setup();
        float[] left = runTo(1000);
        leave.run();
        // Equal alphas at 10 s show the animations stopped when the activity was left, and the
        // null intent shows the URL never opened.
        assertArrayEquals(left, runTo(10000), 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backStopsTheSequence() {
        leaveAt1s(activity::onBackPressed);
    }

    @Test
    public void destroyStopsTheSequence() {
        leaveAt1s(() -> controller.pause().stop().destroy());
    }
}
