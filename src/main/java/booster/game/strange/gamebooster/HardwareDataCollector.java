/*
 * Static helpers that read device load. Available RAM comes from ActivityManager, total RAM from
 * the first line of /proc/meminfo, and CPU usage from two samples of the aggregate line of
 * /proc/stat taken 360 ms apart. A further helper returns the running app process list. RAM sizes
 * are in megabytes.
 */
package booster.game.strange.gamebooster;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.socks.library.KLog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class HardwareDataCollector {

    public static long getAvaliableRAMSize(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // 1048576 is 1024 × 1024, so integer division gives whole megabytes: 3,221,225,472 bytes
        // gives 3072.
        long availableMegs = mi.availMem / 1048576L;
        return availableMegs;
    }

    public static long getAllRAMSize() {
        long memorySize = 0L;
        RandomAccessFile reader = null;
        String load = null;

        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // A line such as "MemTotal:  3809876 kB" splits on single spaces into some empty tokens,
        // which fail the number pattern. The first numeric token is in kB, so dividing by 1024
        // gives megabytes: 3809876 gives 3720. If the read failed, load is null, the split throws,
        // and 0 is returned.
        try {
            String[] arr = load.split(" ");
            for (String string : arr) {
                if (string.matches("-?\\d+(\\.\\d+)?")) {
                    memorySize = Long.parseLong(string) / 1024;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("GettingRAMInfoException", load);
        }

        return memorySize;
    }

    public static float getCPUUsage() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            // The line starts "cpu" followed by two spaces, so index 1 is empty. Indexes 2 to 8
            // are then user, nice, system, idle, iowait, irq and softirq, and busy time is every
            // field except idle.
            String[] toks = load.split(" ");
            long idle1 = Long.parseLong(toks[5]);
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            try {
                Thread.sleep(360);
            } catch (Exception e) {
            }

            // Seeking back and reading again fetches fresh counters for the second sample.
            reader.seek(0);
            load = reader.readLine();
            reader.close();
            toks = load.split(" ");
            long idle2 = Long.parseLong(toks[5]);
            long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            // Returns a fraction, not a percentage. If busy time rises by 30 ticks and idle time
            // by 70, the result is 30 / 100 = 0.3.
            return (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the list exactly as ActivityManager provides it, after logging its size.
     */
    public static List<ActivityManager.RunningAppProcessInfo> findRunningProcesses(Context context, boolean withMyself, int findMode) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        KLog.e(processes.size());
        return processes;
    }

}
