/*
 * Loads the apps list once, in the constructor, from the JSON string that BackgroundTask keeps in
 * the app's preferences under PhotoStore.APPS. Each entry's name is shown as a tile, and a tap
 * passes that AppItem to the listener. A list fetched later appears only in an adapter built after
 * that fetch.
 */
package app.frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.news.paper.photo.frames.MainActivity;
import com.ixritro.news.paper.photo.frames.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The apps list kept in the preferences, as tiles; a tap hands the app to the listener. */
public final class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppHolder> {
    public final List<AppItem> apps = new ArrayList<>();
    public final MainActivity.AppClickListener listener;

    public AppsAdapter(Context context, MainActivity.AppClickListener listener) {
        this.listener = listener;
        try {
            // The "[]" default turns a missing list into an empty adapter instead of a parse
            // error.
            JSONArray list = new JSONArray(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(PhotoStore.APPS, "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject app = list.getJSONObject(i);
                // getString throws when an entry lacks "name" or "url"; the catch below then ends
                // the loop, and the entries parsed before it stay in the list.
                apps.add(new AppItem(app.getString("name"), app.getString("url")));
            }
        } catch (JSONException e) {
            new ErrorReportTask().execute("AppsAdapter", e.getLocalizedMessage());
        }
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        AppItem app = apps.get(position);
        ((TextView) holder.itemView.findViewById(R.id.appName)).setText(app.name);
        // Captures the item bound here, so the tap reports the app this tile shows now.
        holder.itemView.setOnClickListener(view -> listener.onAppClick(app));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static final class AppHolder extends RecyclerView.ViewHolder {
        public AppHolder(View itemView) {
            super(itemView);
        }
    }
}
