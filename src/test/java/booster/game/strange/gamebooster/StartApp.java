/*
 * Runs the whole app once on Robolectric and prints what a user would see, without asserting
 * anything: the hardware line, the listed games, the activity started by tapping the first game,
 * and the notifications posted after a boot broadcast. The device is prepared first with https
 * pages read from local files, the sample apps, a Wi-Fi connection and a fixed memory figure.
 */
package booster.game.strange.gamebooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import booster.game.strange.gamebooster.data_structures.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start: `mvn -q test -Dtest=StartApp`. Not a test: the device's part, then what the app shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestDevice.pointHttpsAtStubs();
        TestDevice.installSampleApps();
        TestDevice.setOnline(true);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 1536 MB in bytes: 1536 × 1048576 = 1610612736.
        memoryInfo.availMem = 1536L * 1048576L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Built with the launcher intent, so the activity starts as if opened from the home
        // screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        TestDevice.waitForGames(activity);
        System.out.println(((TextView) activity.findViewById(R.id.hardwareText)).getText());
        for (AppData appData : activity.getList()) {
            System.out.println("game: " + appData.appName + " (" + appData.packageName + ")");
        }
        TestDevice.clickRow(activity, 0);
        // The game starts only when the interstitial's close runs on the main looper, so the
        // looper is idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("started: " + shadowOf(activity).getNextStartedActivity());

        // Reuses the same device state, so the promotion notification reflects the sample apps
        // installed above.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
