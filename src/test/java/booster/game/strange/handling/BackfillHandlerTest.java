/*
 * Checks BackfillHandler's fallbacks. A banner that fails to load is swapped for the other
 * network's banner in the same slot, and a failed interstitial still ends with the close listener
 * run exactly once.
 */
package booster.game.strange.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackfillHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aFailedFacebookBannerGivesWayToTheAdMobBanner() {
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(new View(context));
        View placeholder = new View(context);
        placeholder.setId(7);
        // The placeholder sits between two siblings at index 1 with id 7, so the test can tell a
        // replacement in place from an added or moved view.
        layout.addView(placeholder, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        layout.addView(new View(context));
        BackfillHandler backfillHandler = new BackfillHandler(context,
                new FacebookHandler(context, "placement", ""), new AdMobHandler(context, "unit", "banner"));

        // The Facebook view is swapped in during showBanner. Its load result arrives only when the
        // main looper runs, and the empty id passed to FacebookHandler makes that result an error.
        backfillHandler.showBanner(placeholder);
        assertTrue(layout.getChildAt(1) instanceof com.facebook.ads.AdView);
        assertEquals(7, layout.getChildAt(1).getId());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        assertEquals(7, layout.getChildAt(1).getId());
        // There are still three children, so the AdMob view replaced the Facebook one instead of
        // being added beside it.
        assertEquals(3, layout.getChildCount());
    }

    @Test
    public void aFailedInterstitialIsBackfilledAndClosedOnce() {
        final int[] closed = {0};
        BackfillHandler backfillHandler = new BackfillHandler(context,
                new AdMobHandler(context, "", "banner"), new FacebookHandler(context, "placement", "banner"));
        backfillHandler.setOnCloseInterstitialListener(new Runnable() {
            @Override
            public void run() {
                closed[0]++;
            }
        });

        backfillHandler.showInterstital();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);
    }
}
