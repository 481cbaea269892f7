/*
 * Splash screen that first adjusts the app's display density so the left area sized by
 * main_left_width keeps a target share of the window. After 2500 ms it routes to account login,
 * producer login or the main screen, based on the login state held in RamStatic.
 */
package com.fentafen;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.fentafen.common.BaseActivity;
import com.fentafen.common.D;
import com.fentafen.manager.ManagerData;
import com.fentafen.manager.RamStatic;
import com.fentafen.util.AndroidUtil;
import com.fentafen.util.SystemUtil;

public class WelcomeActivity extends BaseActivity {

    private Handler handler = new Handler();

    @Override
    protected void initData() {

        setContentView(R.layout.activity_welcome);

        setDensityDpi();

        // Waits 2500 ms, then opens the next screen and finishes, so the splash never stays in the
        // back stack. A splash closed before then opens nothing (recycle drops the wait).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                go2Next();
                finish();
            }
        }, 2500);
    }

    @Override
    protected void recycle() {
        handler.removeCallbacksAndMessages(null);
    }

    private void go2Next() {
        // Order matters: a missing or incorrect account sends the user to account login even if a
        // producer is stored. Only with a valid account does a missing producer lead to producer
        // login.
        if (RamStatic.loginAccount == null || !RamStatic.loginAccount.isCorrect()) {
            startActivity(new Intent(this, AccountLoginActivity.class));
        } else if (RamStatic.loginProducer == null) {
            startActivity(new Intent(this, ProducerLoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Candidate densities; the computed density is always replaced by one of these.
     */
    public static final int[] DEFAULT_DENSITY_DPI = new int[]{
            120, 160, 213, 240, 260, 280, 300, 320, 340, 360, 400, 420, 480, 560, 640
    };

    private void setDensityDpi() {

        int targetVersion = Build.VERSION.SDK_INT;
        // Configuration.densityDpi, written below, exists only from API 17, so older devices keep
        // their density.
        if (targetVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (targetDensityDpi != -1) { // 已经设置过了
                return;
            }

            int leftSpaceWidth = AndroidUtil.getDimen(R.dimen.main_left_width);

            Point point = SystemUtil.getWindowPar(this_);

            int rightSpaceWidth = point.x - leftSpaceWidth;
            int windowWidth = point.x;

            // ratio is how many left-area widths fit in the rest of the window. The density is
            // changed only when ratio is more than 0.3 from the target, which is 6.21, or 3.0 on
            // screens wider than 1.77:1.
            float ratio = rightSpaceWidth * 1.0f / leftSpaceWidth;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            D.out("leftSpaceWidth = " + leftSpaceWidth + ", rightSpaceWidth = " + rightSpaceWidth
                    + ", ratio = " + ratio);
            D.out("displayMetrics.densityDpi = " + displayMetrics.densityDpi);
            float defaultRatio = 6.21f;
            float aspectRatio = point.x * 1.0f / point.y;
            if (aspectRatio > 1.77f) { // 以1.77视为16：9的阈值
                defaultRatio = 3.0f;
            }
            if (Math.abs(ratio - defaultRatio) > 0.3f) {
                // Scales the current density by windowWidth / ((1 + defaultRatio) *
                // leftSpaceWidth). Example: a 1920x1080 window at density 240 with a left width of
                // 300 has aspect 1.78, which picks 3.0. Its ratio of 5.4 is off by 2.4, so 240 *
                // 1920 / (4 * 300) = 384, and the loop below settles on 400.
                int densityDpi = (int) (displayMetrics.densityDpi * windowWidth
                        / ((1.0f + defaultRatio) * leftSpaceWidth));

                D.out("requestDensityDp = " + densityDpi);

                // pick the closest predefined density; the list is ascending, so stop once the distance grows
                int lastAbs = 99999;
                for (int i : DEFAULT_DENSITY_DPI) {
                    int abs = Math.abs(densityDpi - i);
                    D.out("i = " + i + ", abs = " + abs);
                    if (abs >= lastAbs) {
                        break;
                    } else {
                        lastAbs = abs;
                        targetDensityDpi = i;
                    }
                }

                D.out("setDensityDpi densityDpi = " + targetDensityDpi);
                ManagerData.saveTargetDensityDpi(targetDensityDpi);

                // Metrics are read again so that only densityDpi differs from the display's values
                // when both are passed to updateConfiguration.
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                displayMetrics.densityDpi = targetDensityDpi;
                Configuration configuration = getResources().getConfiguration();
                configuration.densityDpi = targetDensityDpi;
                getResources().updateConfiguration(configuration, displayMetrics);
            } else {
                // Close enough: the device density is kept but still saved, so a stored value is
                // written in both branches.
                targetDensityDpi = displayMetrics.densityDpi;
                ManagerData.saveTargetDensityDpi(targetDensityDpi);
            }
        }
    }
}
