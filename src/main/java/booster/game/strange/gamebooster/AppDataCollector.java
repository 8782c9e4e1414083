/*
 * Builds a list of installed non-system packages into an AppDataSet on a background thread,
 * holding either all of them or only those judged to be games. A package's game status comes first
 * from a private SharedPreferences cache keyed by package name. For packages not yet cached, it
 * comes from the category scraped off that app's Play Store details page, and the result is
 * written back into the cache. Each new run joins the previous worker thread before clearing the
 * set, and a shared volatile flag both marks a run as active and asks the all-apps loop to stop.
 * Optional callbacks report the start and end of online lookups and give one no-connection notice
 * per run.
 */
package booster.game.strange.gamebooster;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import booster.game.strange.gamebooster.data_structures.AppData;
import booster.game.strange.gamebooster.data_structures.AppDataSet;

import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppDataCollector {

    /**
     * Name of the preferences file used as the game cache: keys are package names, and each value
     * is true for a game and false otherwise.
     */
    private static final String SP_KEY = "SP_KEY";
    private static CollectingFromInternetCallback collectingFromInternetCallback;
    private static NoInternetConnectionCallback noInternetConnectionCallback;

    /**
     * True while no run is active. Setting it to true during a run makes the all-apps loop return
     * at its next check. It is volatile so the worker sees writes made from the calling thread.
     */
    private static volatile boolean isGatheringThreadFinished = true;
    /**
     * Most recently started worker. The next run waits on it before it touches the data set.
     */
    private static Thread gatheringThread;
    /**
     * Keeps the no-internet callback to a single call until a run reaches its normal end, where
     * this is cleared.
     */
    private static boolean wasNoInternetCallbackCalled = false;
    /**
     * Set by each run before use, because addAppToDataSet loads labels and icons through it.
     */
    private static PackageManager packageManager;

    public static void getGames(final Context context, final AppDataSet appDataSet) {
        gatherAppsData(context, appDataSet, true);
    }

    public static void getAllApps(final Context context, final AppDataSet appDataSet) {
        gatherAppsData(context, appDataSet, false);
    }

    /**
     * Returns at once, and all the work happens on a new thread. The set is cleared and refilled
     * in package order, and the data set is notified as items are added.
     */
    public static void gatherAppsData(final Context context, final AppDataSet appDataSet, final boolean onlyGames) {
        // A still-running previous worker sees this and stops early, but only if it is in the
        // all-apps loop.
        if (!isGatheringThreadFinished) {
            isGatheringThreadFinished = true;
        }

        // Captured before gatheringThread is replaced, so the new worker joins exactly the thread
        // started just before it.
        final Thread previousThread = gatheringThread;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (previousThread != null) {
                        previousThread.join();
                    }
                } catch (InterruptedException e) {
                    // If interrupted while waiting, the run is abandoned before the set is
                    // cleared.
                    return;
                }

                // Set only after the join, because the previous worker sets the flag to true at
                // its end and would otherwise overwrite this run's state.
                isGatheringThreadFinished = false;
                // Emptying the set and notifying first lets the view drop the old items before new
                // ones arrive.
                appDataSet.getList().clear();
                appDataSet.notifyDataSetChanged();

                packageManager = context.getPackageManager();
                List<PackageInfo> packs = packageManager.getInstalledPackages(0);

                if (!onlyGames) {
                    for (int i = 0; i < packs.size(); i++) {
                        // Checked once per package, so a stop request takes effect after at most
                        // one more item.
                        if (isGatheringThreadFinished) {
                            return;
                        }
                        PackageInfo p = packs.get(i);
                        // Packages with no version name and system apps are skipped; the games
                        // path applies the same filter.
                        if (p.versionName == null || (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }

                        AppData appData = new AppData();
                        appData.appName = p.applicationInfo.loadLabel(packageManager).toString();
                        appData.packageName = p.packageName;
                        appData.versionName = p.versionName;
                        appData.versionCode = p.versionCode;
                        appData.icon = p.applicationInfo.loadIcon(packageManager);
                        appDataSet.addData(appData);
                    }
                } else {

                    // In the first pass, filtered and cached packages are removed through the
                    // iterator. This leaves packs holding only the packages that still need an
                    // online lookup.
                    Iterator<PackageInfo> iterator = packs.iterator();
                    while (iterator.hasNext()) {
                        PackageInfo packageInfo = iterator.next();
                        if (packageInfo.versionName == null || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            iterator.remove();

                        } else {
                            // Cached packages are settled here and removed either way. They are
                            // added only when the cache marks them as games.
                            if (isItSavedInSharedPrefs(context, packageInfo.packageName)) {
                                iterator.remove();
                                if (isItGameFromSharedPrefs(context, packageInfo.packageName)) {
                                    addAppToDataSet(packageInfo, appDataSet);
                                }
                            }
                        }
                    }

                    // The network pass, including both callbacks, is skipped when every package
                    // was filtered or cached.
                    if (packs.size() > 0) {
                        if (collectingFromInternetCallback != null && isOnline(context)) {
                            collectingFromInternetCallback.internetCollectingStarted();
                        }

                        iterator = packs.iterator();
                        while (iterator.hasNext()) {
                            PackageInfo packageInfo = iterator.next();

                            // Each check is a blocking page request. Offline checks return false
                            // and are not cached, so those packages are looked up again on a later
                            // run.
                            if (isItGameFromInternet(context, packageInfo.packageName)) {
                                addAppToDataSet(packageInfo, appDataSet);
                            }
                            // Removing each package as it is handled leaves packs empty at the
                            // end.
                            iterator.remove();
                        }

                        if (collectingFromInternetCallback != null && isOnline(context)) {
                            collectingFromInternetCallback.collectingFinished();
                        }
                    }

                }

                isGatheringThreadFinished = true;
                wasNoInternetCallbackCalled = false;
            }
        });
        gatheringThread = thread;
        thread.start();
    }

    /**
     * Fills the same fields as the all-apps loop, and relies on packageManager having been set by
     * the current run.
     */
    private static void addAppToDataSet(PackageInfo p, AppDataSet appDataSet) {
        AppData appData = new AppData();
        appData.appName = p.applicationInfo.loadLabel(packageManager).toString();
        appData.packageName = p.packageName;
        appData.versionName = p.versionName;
        appData.versionCode = p.versionCode;
        appData.icon = p.applicationInfo.loadIcon(packageManager);
        appDataSet.addData(appData);
    }

    private static boolean isItSavedInSharedPrefs(Context context, String packageName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.contains(packageName);
    }

    private static boolean isItGameFromSharedPrefs(Context context, String packageName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        // A missing key yields false through both the contains test and the default.
        return sharedPreferences.contains(packageName) && sharedPreferences.getBoolean(packageName, false);
    }

    /**
     * Returns true only when the scraped category contains "GAME", so a category of "GAME_PUZZLE"
     * gives true and "TOOLS" gives false. When offline, it returns false before any request is
     * made, fires the no-internet callback at most once, and caches nothing.
     */
    public static boolean isItGameFromInternet(Context context, String packageName) {
        KLog.d(packageName);
        String category = null;
        boolean isGame = false;
        if (!isOnline(context)) {
            if (noInternetConnectionCallback != null && !wasNoInternetCallbackCalled) {
                noInternetConnectionCallback.noInternetConnection();
                wasNoInternetCallbackCalled = true;
            }
            return false;
        }
        try {
            String url = getCorrectUrl(packageName);
            String siteSource = getUrlSource(url);
            category = getCategory(siteSource);

            assert category != null;
            isGame = category.contains("GAME");
        } catch (Exception e) {
            return false;
        } finally {
            // Runs even after the catch returns. It writes only when a category was parsed, so
            // failed or unmatched lookups stay uncached.
            if (category != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(packageName, isGame);
                editor.apply();
            }
        }
        return isGame;
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. Otherwise the network must report itself both
        // available and connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
    }

    public static void setNoInternetConnectionCallback(NoInternetConnectionCallback noInternetCallback) {
        noInternetConnectionCallback = noInternetCallback;
    }

    public static void setCollectingFromInternetCallback(CollectingFromInternetCallback collectingCallback) {
        collectingFromInternetCallback = collectingCallback;
    }

    public interface CollectingFromInternetCallback {
        void internetCollectingStarted();

        void collectingFinished();
    }

    public interface NoInternetConnectionCallback {
        void noInternetConnection();
    }

    /**
     * Returns the first non-greedy capture between the category path and the closing quote, or
     * null when there is no match. For example, ".../category/GAME_ACTION\">" gives "GAME_ACTION".
     */
    private static String getCategory(String siteSource) {
        Pattern pattern = Pattern.compile("<a class=\"document-subtitle category\" href=\"/store/apps/category/(.+?)\">");
        Matcher matcher = pattern.matcher(siteSource);
        // if an occurrence of a pattern was found in a given string...
        if (!matcher.find()) {
            return null;
        } else {
            return matcher.group(1);
        }
    }

    /**
     * Builds the details page address from the package id, with the language parameter fixed.
     */
    private static String getCorrectUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en";
    }

    /**
     * Reads the whole body as UTF-8 and joins lines with no separator. Any IOException yields an
     * empty string, which the category pattern cannot match, so the caller gets a null category.
     */
    private static String getUrlSource(String urlString) {
        String empty = "";
        try {
            URL url = new URL(urlString);
            URLConnection urlCOnnection = url.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(urlCOnnection.getInputStream(), "UTF-8"));
            String inputLine;
            StringBuilder a = new StringBuilder();

            while ((inputLine = in.readLine()) != null)
                a.append(inputLine);
            in.close();
            return a.toString();

        } catch (IOException e) {

        }
        return empty;
    }


}
