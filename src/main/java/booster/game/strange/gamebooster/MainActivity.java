/*
 * Shows the installed games in a list under a line of memory, CPU and process figures, places a
 * banner, and shows an interstitial before launching a tapped game. onCreate installs an empty
 * list and adapter, registers AppDataCollector's static callbacks and only then starts getGames.
 * The collector reports back through this activity's AppDataSet methods from its own thread, so
 * each callback is re-posted with runOnUiThread and the list and views change only on the main
 * thread.
 */
package booster.game.strange.gamebooster;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import booster.game.strange.gamebooster.data_structures.AppAdapter;
import booster.game.strange.gamebooster.data_structures.AppData;
import booster.game.strange.gamebooster.data_structures.AppDataSet;
import booster.game.strange.handling.AdMobHandler;
import booster.game.strange.handling.BackfillHandler;
import booster.game.strange.handling.FacebookHandler;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements AppDataSet {

    private List<AppData> appDataList;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private BackfillHandler backfillHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must come before getGames, because addData appends to appDataList and notifies the
        // adapter, so both must exist before the collector reports its first game.
        setList(new ArrayList<AppData>());

        TextView hardwareText = (TextView) findViewById(R.id.hardwareText);
        // The third figure is CPU usage as a whole percent: a usage of 0.237 gives 23 after the
        // cast. The last figure is the size of the returned process list.
        hardwareText.setText(getString(R.string.hardware_info,
                HardwareDataCollector.getAvaliableRAMSize(this),
                HardwareDataCollector.getAllRAMSize(),
                (int) (HardwareDataCollector.getCPUUsage() * 100),
                HardwareDataCollector.findRunningProcesses(this, true, 0).size()));

        backfillHandler = new BackfillHandler(this,
                new AdMobHandler(this, "YOUR_ADMOB_INTERSTITIAL_ID", "YOUR_ADMOB_BANNER_ID"),
                new FacebookHandler(this, "YOUR_PLACEMENT_ID_1", "YOUR_PLACEMENT_ID_2"));
        // The handler takes the placeholder view and, as BackfillHandlerTest checks, puts its ad
        // view in the same slot of the parent with the same id.
        backfillHandler.showBanner(findViewById(R.id.adView));

        // Both callbacks are static on AppDataCollector, so they are set before getGames starts
        // the scan that may call them.
        AppDataCollector.setNoInternetConnectionCallback(new AppDataCollector.NoInternetConnectionCallback() {
            @Override
            public void noInternetConnection() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        AppDataCollector.setCollectingFromInternetCallback(new AppDataCollector.CollectingFromInternetCallback() {
            @Override
            public void internetCollectingStarted() {
                setProgressVisibility(View.VISIBLE);
            }

            @Override
            public void collectingFinished() {
                setProgressVisibility(View.GONE);
            }
        });
        AppDataCollector.getGames(this, this);
    }

    private void setProgressVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(visibility);
            }
        });
    }

    // AppDataCollector calls these from its own thread
    @Override
    public void addData(final AppData appData) {
        // The add and the insert notice run together on the main thread, in that order, so the
        // adapter hears of index size - 1 only after the item exists; with two rows listed, the
        // new one lands at index 2.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appDataList.add(appData);
                recyclerView.getAdapter().notifyItemInserted(appDataList.size() - 1);
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setList(List<AppData> list) {
        appDataList = list;
        AppAdapter appAdapter = new AppAdapter(this, list);
        appAdapter.setClickListener(new AppAdapter.ClickListener() {
            @Override
            public void itemClick(View view, int position) {
                final String packageName = appDataList.get(position).packageName;
                // Set before showInterstital, so the close that follows this tap launches this
                // row's package, which is read from the current list at click time.
                backfillHandler.setOnCloseInterstitialListener(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                    }
                });
                backfillHandler.showInterstital();
            }
        });
        recyclerView.setAdapter(appAdapter);
    }

    @Override
    public List<AppData> getList() {
        return appDataList;
    }
}
