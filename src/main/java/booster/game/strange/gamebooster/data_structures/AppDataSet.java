/*
 * Contract for a holder of an AppData list that can be added to, replaced, read and refreshed.
 */
package booster.game.strange.gamebooster.data_structures;

import java.util.List;

public interface AppDataSet {
        void addData(AppData appData);
        void notifyDataSetChanged();
        void setList(List<AppData> list);
        List<AppData> getList();
}
