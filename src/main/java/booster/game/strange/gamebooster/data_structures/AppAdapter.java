/*
 * Feeds a RecyclerView with rows built from AppData entries, each showing an app name and an icon
 * rescaled to 48 dp. onCreateViewHolder inflates the app_view layout into an AppViewHolder, which
 * looks up its text and image views once and registers itself for row clicks. onBindViewHolder
 * then fills those views from the list entry at the given position. Clicks go to the ClickListener
 * set through setClickListener, together with the row's current adapter position.
 */
package booster.game.strange.gamebooster.data_structures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import booster.game.strange.gamebooster.R;

import java.util.Collections;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    /**
     * The constructor replaces this with the list it is given, held as is and not copied, so later
     * changes to that list are what getItemCount and onBindViewHolder see.
     */
    private List<AppData> appDataList = Collections.emptyList();//przekazuje dane(nazwa i ikona aplikacji)
    private LayoutInflater inflater;// wypełniacz layoutu
    private ClickListener clickListener;//słuchacz naciśnięcia na cele RecyclerView
    /**
     * Needed for the display density and resources used when scaling icons.
     */
    private Context context;

    public AppAdapter(Context context, List<AppData> apps) {
        inflater = LayoutInflater.from(context);
        this.context  = context;
        this.appDataList = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.app_view, parent, false);
        AppViewHolder holder = new AppViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // ustawia nazwę i skaluje ikonę do danej wielkości
        AppData current = appDataList.get(position);
        holder.name.setText(current.appName);
        Drawable iconDrawable = current.icon;
        // Only a BitmapDrawable can be scaled here; any other drawable throws on the cast, the
        // error is logged, and the icon is shown at its own size.
        try {
            Bitmap bitmap = ((BitmapDrawable) iconDrawable).getBitmap();
            // 48 dp turned into pixels: at density 2.0 the bitmap becomes 96 x 96, at 1.5 it
            // becomes 72 x 72, and the int cast drops any fraction.
            float density = context.getResources().getDisplayMetrics().density;
            iconDrawable = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, (int)(48 * density), (int)(48 * density), true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.icon.setImageDrawable(iconDrawable);
    }

    @Override
    public int getItemCount() {
        return appDataList.size();
    }

    //daj adapterowi kogoś kogo wywoła jak raz dojdzie do tego z itemek
    public void setClickListener(ClickListener clickListener) {
        // Passing null clears the listener, and row clicks then do nothing.
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        public void itemClick(View view, int position);
    }




    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView name;
        ImageView icon;

        public AppViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.textView);
            icon = (ImageView) itemView.findViewById(R.id.appIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position after any data changes, and it can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (clickListener != null) clickListener.itemClick(itemView, getAdapterPosition());
        }
    }

}
