package booster.game.strange.prom;

import java.util.Arrays;
import java.util.List;

public class Chck {

    // apps that show the promotion notification
    static List<String> notiList = Arrays.asList("booster.game.strange.gamebooster");
    // apps that also show an interstitial with it
    static List<String> spmList = Arrays.asList("booster.game.strange.gamebooster");

    /**
     * Exact, case-sensitive match of the whole package name; null gives false.
     */
    public static boolean isNotiOnList(String packageName) {
        return notiList.contains(packageName);
    }

    public static boolean isOnSpmList(String packageName) {
        return spmList.contains(packageName);
    }
}
