package booster.game.strange.gamebooster;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.concurrent.Callable;

/** The device's part, for the tests and StartApp: the network, the installed apps, the user's touch. */
public class TestDevice {

    static final String CACHED_GAME = "com.example.puzzle";
    static final String GAME = "com.example.racing";
    static final String NOT_GAME = "com.example.notes";

    /** https://HOST/PATH?QUERY reads the file stubs/HOST/PATH?QUERY: a missing file fails as an unreachable page. */
    static void pointHttpsAtStubs() {
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    // Other protocols get null, the default handler; that keeps the file: URL
                    // below from coming back here.
                    return !"https".equals(protocol) ? null : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            return new File("stubs/" + url.getHost() + url.getFile()).toURI().toURL().openConnection();
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // the factory can be set once per JVM: an earlier test did it
        }
    }

    /** A user's app with a versionName, a 96 px icon of one colour (its hue from the package name) and a launcher activity. */
    static void installApp(String packageName, String label, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = "1.0";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.flags = flags;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(packageInfo);
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // hashCode % 360 lies in -359..359, so the hue is 0..359.
        icon.eraseColor(Color.HSVToColor(new float[] {Math.abs(packageName.hashCode() % 360), 0.7f, 0.8f}));
        packageManager.setUnbadgedApplicationIcon(packageName,
                new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon));
        // A launcher activity lets getLaunchIntentForPackage find an intent for the package, which
        // a row tap needs.
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    /** One game already known to SharedPreferences "SP_KEY", one game and one other app known by their stub pages. */
    static void installSampleApps() {
        installApp(CACHED_GAME, "Puzzle", 0);
        installApp(GAME, "Racing", 0);
        installApp(NOT_GAME, "Notes", 0);
        // commit writes at once, before any scan reads SP_KEY.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_KEY", Context.MODE_PRIVATE)
                .edit().putBoolean(CACHED_GAME, true).commit();
    }

    /** Online: a connected Wi-Fi network; offline: no network at all. */
    static void setOnline(boolean online) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(!online ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds: AppDataCollector works on its own thread. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 10 s, polling every 20 ms; idling the main looper runs what the collector posted
        // through runOnUiThread.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Until both games are listed and the other app has been asked about. */
    static void waitForGames(final MainActivity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both games may be listed before Notes is asked; its SP_KEY entry marks that it
                // was.
                return activity.getList().size() >= 2
                        && activity.getSharedPreferences("SP_KEY", Context.MODE_PRIVATE).contains(NOT_GAME);
            }
        });
    }

    static void clickRow(MainActivity activity, int position) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Lays the list out at 480×800 px so its rows exist as child views; a child index equals
        // the row position only while no row is scrolled off.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        recyclerView.getChildAt(position).performClick();
    }
}
