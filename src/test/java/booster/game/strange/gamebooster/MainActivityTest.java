/*
 * Drives MainActivity and AppDataCollector against three sample apps: a game already cached in
 * SharedPreferences "SP_KEY", a game known only from its https page, and a non-game. The collector
 * works on its own threads, so each test polls with TestDevice.waitFor, which also idles the main
 * looper so that runOnUiThread posts reach the activity.
 */
package booster.game.strange.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import booster.game.strange.gamebooster.data_structures.AppData;
import booster.game.strange.gamebooster.data_structures.AppDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The collector's threads that have begun a scan. */
    private final List<Thread> scans = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        TestDevice.pointHttpsAtStubs();
        // Each test thus sees Puzzle, Racing and Notes, with Puzzle already marked as a game.
        TestDevice.installSampleApps();
    }

    private static List<String> names(List<AppData> apps) {
        List<String> names = new ArrayList<>();
        for (AppData appData : apps) names.add(appData.appName);
        return names;
    }

    @Test
    public void listsTheGamesAndTheHardwareFigures() throws Exception {
        TestDevice.setOnline(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestDevice.waitForGames(activity);

        assertEquals(Arrays.asList("Puzzle", "Racing"), names(activity.getList()));
        // The first line of /proc/meminfo is MemTotal in kB. Stripping the non-digits and dividing
        // by 1024 turns 16384000 kB into 16000, so the text must then contain " of 16000 MB".
        String memTotal = new Scanner(new File("/proc/meminfo")).nextLine().replaceAll("\\D", "");
        String hardware = ((TextView) activity.findViewById(R.id.hardwareText)).getText().toString();
        assertTrue(hardware, hardware.contains(" of " + Long.parseLong(memTotal) / 1024 + " MB"));
    }

    @Test
    public void offlineToastsAndListsOnlyTheKnownGames() throws Exception {
        TestDevice.setOnline(false);
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The toast is shown through runOnUiThread from the collector's thread, so the test waits
        // until one exists instead of checking at once.
        TestDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // Offline, only the cached Puzzle is listed, because Racing can be recognised only from
        // its page.
        assertEquals(Arrays.asList("Puzzle"), names(activity.getList()));
    }

    @Test
    public void rowsShowScaledIconsAndAClickStartsThatAppOnceTheInterstitialHasClosed() throws Exception {
        TestDevice.setOnline(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestDevice.waitForGames(activity);

        // Row 1 is Racing, the second game in the list order asserted above.
        TestDevice.clickRow(activity, 1);
        ImageView icon = (ImageView) activity.findViewById(R.id.recyclerView).findViewById(R.id.appIcon);
        float density = activity.getResources().getDisplayMetrics().density;
        // Icons are 96 px but rows show them at 48 dp: a density of 1.0 gives 48 px and a density
        // of 2.0 gives 96 px.
        assertEquals((int) (48 * density), ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        // Nothing is launched yet, because the interstitial closes on the main looper after
        // showInterstital returns, and only that close starts the game.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestDevice.GAME, started.getComponent().getPackageName());
    }

    @Test
    public void getAllAppsListsTheUsersAppsButNotTheSystemOnes() throws Exception {
        // A FLAG_SYSTEM app is added on top of the three samples and must be left out.
        TestDevice.installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        final List<AppData> apps = new CopyOnWriteArrayList<>();
        AppDataCollector.getAllApps(RuntimeEnvironment.getApplication(), listOf(apps));
        TestDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three user apps are expected, and the names are compared as sets, so their order
                // does not matter.
                return apps.size() >= 3;
            }
        });

        assertEquals(new HashSet<>(Arrays.asList("Puzzle", "Racing", "Notes")), new HashSet<>(names(apps)));
    }

    @Test
    public void aPageThatCannotBeReadIsNotCachedAsNotAGame() {
        TestDevice.setOnline(true);
        Context context = RuntimeEnvironment.getApplication();
        // com.example.unlisted has no page file, so reading it fails; the false answer must not be
        // stored in SP_KEY, so that a failed read is not remembered as not a game.
        assertFalse(AppDataCollector.isItGameFromInternet(context, "com.example.unlisted"));
        assertFalse(context.getSharedPreferences("SP_KEY", Context.MODE_PRIVATE).contains("com.example.unlisted"));
    }

    @Test
    public void aSecondScanWhileOneIsRunningListsEachGameOnce() throws Exception {
        TestDevice.setOnline(true);
        List<AppData> apps = new CopyOnWriteArrayList<>();
        AppDataCollector.getGames(RuntimeEnvironment.getApplication(), listOf(apps));
        // Two scans share one list. Waiting for both threads to record themselves, then joining
        // them, ensures both have finished before the test checks that each game appears once.
        AppDataCollector.getGames(RuntimeEnvironment.getApplication(), listOf(apps));
        TestDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scans.size() == 2;
            }
        });
        for (Thread scan : scans) scan.join();

        assertEquals(Arrays.asList("Puzzle", "Racing"), names(apps));
    }

    /** An AppDataSet that adds to the list at once, on the collector's thread. */
    private AppDataSet listOf(final List<AppData> apps) {
        return new AppDataSet() {
            @Override
            public void addData(AppData appData) {
                apps.add(appData);
            }

            @Override
            public void notifyDataSetChanged() {
                // notifyDataSetChanged is how the test learns which thread each scan runs on.
                scans.add(Thread.currentThread());
            }

            @Override
            public void setList(List<AppData> list) {
            }

            @Override
            public List<AppData> getList() {
                return apps;
            }
        };
    }
}
