/*
 * Checks what the app posts once the device finishes booting. With the promoted package absent, it
 * posts one notification whose title, text and tap target come from the promotion page read over
 * https; with that package installed, it posts none.
 */
package booster.game.strange.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Makes https URLs read files under stubs/, so the promotion page fetched during boot
        // handling is a local file.
        TestDevice.pointHttpsAtStubs();
    }

    private List<Notification> boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper lets the broadcast reach its receiver and lets any work it posts
        // finish before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void bootPostsThePromotionOfNotificationXml() {
        List<Notification> posted = boot();

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Chess Master", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Do you like our apps? Try new one! Play chess with friends. ad by: Game Booster",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Tapping the notification opens the store's details page for the promoted package,
        // com.example.chess.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.chess"), intent.getData());
    }

    @Test
    public void bootPostsNothingWhenThePromotedAppIsInstalled() {
        // The page is the same as in the test above and only the installed chess package differs,
        // so the empty result comes from that check.
        TestDevice.installApp("com.example.chess", "Chess", 0);

        assertTrue(boot().isEmpty());
    }
}
