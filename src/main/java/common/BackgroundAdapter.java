/*
 * Builds a RecyclerView of square image tiles from a list of drawable ids, which the Selector
 * gives once, at construction. A tap passes the tile's id back to the same Selector. The static
 * numbered lookup is the default source: it probes resource names made from a format pattern until
 * one is missing. Each tile is a fifth of PhotoStore.screenWidth, and that field is read at every
 * bind.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.news.paper.photo.frames.R;

import app.frames.PhotoStore;

import java.util.ArrayList;
import java.util.List;

/** The editors' strip of backgrounds or frames: the selector gives them and takes the one tapped. */
public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.TileHolder> {
    public interface Selector {
        /** The drawables to show: the backgrounds bg_01, bg_02, … unless the selector gives others. */
        default List<Integer> drawables(Context context) {
            return numbered(context, "bg_%02d");
        }

        void onSelected(int resId);
    }

    /** The drawables of the name pattern, from 1 up to the first that is missing. */
    public static List<Integer> numbered(Context context, String pattern) {
        List<Integer> ids = new ArrayList<>();
        int id;
        // getIdentifier returns 0 for a missing name, which ends the loop. The list's size gives
        // the next number, so "bg_%02d" tries bg_01, bg_02 and so on. If bg_03 is missing, the
        // loop stops at two ids even when bg_04 exists.
        while ((id = context.getResources().getIdentifier(String.format(pattern, ids.size() + 1), "drawable", context.getPackageName())) != 0) {
            ids.add(id);
        }
        return ids;
    }

    public final List<Integer> drawables;
    public final Selector selector;

    public BackgroundAdapter(Context context, Selector selector) {
        // The list is read once, so later changes to what the selector would give never reach the
        // adapter.
        this.drawables = selector.drawables(context);
        this.selector = selector;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        int resId = drawables.get(position);
        ImageView tile = holder.itemView.findViewById(R.id.frame);
        // Width and height both use integer division, so a screenWidth of 1080 gives 216-pixel
        // tiles, five to a screen width.
        tile.getLayoutParams().width = PhotoStore.screenWidth / 5;
        tile.getLayoutParams().height = PhotoStore.screenWidth / 5;
        tile.setImageResource(resId);
        // The listener captures this binding's resId, so a recycled holder reports the tile it now
        // shows.
        holder.itemView.setOnClickListener(view -> selector.onSelected(resId));
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    public static final class TileHolder extends RecyclerView.ViewHolder {
        public TileHolder(View itemView) {
            super(itemView);
        }
    }
}
