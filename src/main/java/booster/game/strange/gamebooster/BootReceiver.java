/*
 * On every broadcast it receives, creates a SerAler and calls prepare with the receiving context,
 * and does nothing else.
 */
package booster.game.strange.gamebooster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import booster.game.strange.prom.SerAler;

public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        SerAler adalarm = new SerAler();
        adalarm.prepare(context);
    }
}
