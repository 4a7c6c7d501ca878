/*
 * Plays a timed splash sequence of fading logos, then opens a fixed web address and closes itself.
 * onCreate hides the logos and starts showLogo1. Each step posts the next one on a shared Handler,
 * so the chain runs showLogo1, showLogo2, showAFTitle, then launchAF. Every step first checks
 * isDead, so the chain stops once the activity is finishing or destroyed.
 */
package jp.co.galnerix.afterfire;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class SplashActivity extends Activity {
    private Handler handler;
    private View logo1;
    private View logo2;
    private View logo3;
    private View whiteLayer;
    private View afLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ポートレートモード固定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // デフォルトの背景を黒に
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

        setContentView(R.layout.activity_splash);

        // Created on the main thread, so every posted step runs there and can touch the views.
        handler = new Handler();

        logo1 = findViewById(R.id.logo_1);
        logo2 = findViewById(R.id.logo_2);
        logo3 = findViewById(R.id.logo_3);
        whiteLayer = findViewById(R.id.white_layer);
        afLogo = findViewById(R.id.af_logo);

        // Logos start fully transparent; the white layer keeps its layout alpha until showAFTitle
        // fades it out.
        logo1.setAlpha(0f);
        logo2.setAlpha(0f);
        logo3.setAlpha(0f);
        afLogo.setAlpha(0f);

        showLogo1();
    }

    private void showLogo1() {
        if (!isDead()) {
            // Fades in over 600 ms; the next step runs 1600 ms after this call, so logo1 stays
            // fully shown for 1000 ms.
            logo1.animate().alpha(1.0f).setDuration(600);
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            showLogo2();
                        }
                    },
                    1600);
        }
    }

    private void showLogo2() {
        if (!isDead()) {
            logo1.animate().alpha(0.0f).setDuration(600);
            // logo2 waits for logo1's 600 ms fade-out, so it fades in from 600 ms to 1200 ms.
            logo2.animate().alpha(1.0f).setDuration(600).setStartDelay(600);
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            showAFTitle();
                        }
                    },
                    1600);
        }
    }

    private void showAFTitle() {
        if (!isDead()) {
            whiteLayer.animate().alpha(0.0f).setDuration(300);
            // The zero start delay clears the 600 ms delay set on logo2 in showLogo2, because a
            // view's animator keeps its earlier settings.
            logo2.animate().alpha(0.0f).setDuration(800).setStartDelay(0);
            // logo3 fades in from 800 to 2300 ms and afLogo from 1600 to 2200 ms, so both finish
            // before the 2700 ms callback.
            logo3.animate().alpha(1.0f).setDuration(1500).setStartDelay(800);
            afLogo.animate().alpha(1.0f).setDuration(600).setStartDelay(1600);
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because this runs 2700 ms later, when the activity may
                            // already be closed.
                            if (!isDead()) {
                                logo3.animate().alpha(0.0f).setDuration(1000).setStartDelay(0);
                                // The 2000 ms delay covers logo3's 1000 ms fade-out plus a further
                                // 1000 ms pause.
                                handler.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                launchAF();
                                            }
                                        },
                                        2000);
                            }
                        }
                    },
                    2700);
        }
    }

    private void launchAF() {
        if (!isDead()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Constants.LAUNCH_URL));
            startActivity(intent);
            // Finishing removes the splash, so pressing back does not replay it.
            finish();
        }
    }

    // Activity が終了済み・破棄済みかどうか
    private boolean isDead() {
        // isDestroyed exists only from API level 18, so older versions rely on isFinishing and the
        // logo1 check alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return isFinishing() || (logo1 == null) || isDestroyed();
        } else {
            return isFinishing() || (logo1 == null);
        }
    }
}
