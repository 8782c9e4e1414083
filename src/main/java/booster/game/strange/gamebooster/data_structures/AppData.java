/*
 * Plain holder for one app's label, package, version and icon, passed through AppDataSet.
 */
package booster.game.strange.gamebooster.data_structures;

import android.graphics.drawable.Drawable;

public class AppData {
    public String appName;
    public String packageName;
    public String versionName;
    public int versionCode;
    public Drawable icon;
}
