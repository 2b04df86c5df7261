/*
 * Shows eight button-style drawables in a RecyclerView and reports the tapped item's position, not
 * its drawable, to a DrawActivity listener. Each bind sizes the styles image from
 * PhotoStore.screenWidth, sets the drawable and attaches a StyleClickListener. That listener
 * reaches the activity's listener through the holder's getAdapter. Bind failures go to
 * ErrorReportTask.
 */
package app.frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.news.paper.photo.frames.DrawActivity;
import com.ixritro.news.paper.photo.frames.R;

public final class StyleAdapter
        extends RecyclerView.Adapter {
    /**
     * Listener positions index this array, so reordering it changes which style each position
     * means.
     */
    public final Integer[] styleIds;
    public final DrawActivity.OnStyleSelectedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        StyleViewHolder holder = (StyleViewHolder) viewHolder;

        int resId = this.styleIds[position].intValue();

        try {
            ViewGroup.LayoutParams params = ((ImageView) holder.itemView.findViewById(R.id.styles)).getLayoutParams();
            // Width and height use different divisors, giving a wide tile: a screenWidth of 1080
            // yields 337 wide (337.5 truncated) and 207 high (207.69 truncated).
            int size = (int) ((double) PhotoStore.screenWidth / 3.2);

            params.width = size;

            params = ((ImageView) holder.itemView.findViewById(R.id.styles)).getLayoutParams();
            size = (int) ((double) PhotoStore.screenWidth / 5.2);

            params.height = size;

            ((ImageView) holder.itemView.findViewById(R.id.styles)).setImageResource(resId);
            // Passes the position fixed at bind time rather than the resource id.
            holder.itemView.setOnClickListener(new StyleClickListener(holder, position));
        } catch (Exception e) {

            (new ErrorReportTask()).execute(new String[]{"ChangeStyle - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; the RecyclerView adds the inflated view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.styles_adapter, parent, false);

        return new StyleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.styleIds.length;
    }

    public StyleAdapter(Context context, DrawActivity.OnStyleSelectedListener changeStyle) {
        super();

        this.listener = changeStyle;

        this.styleIds = new Integer[]{R.drawable.button_1, R.drawable.button_2, R.drawable.button_3, R.drawable.button_4, R.drawable.button_5, R.drawable.button_6, R.drawable.button_7, R.drawable.button_8};
    }

    public final class StyleViewHolder
            extends RecyclerView.ViewHolder {
        public StyleViewHolder(View itemView) {
            super(itemView);
        }

        // The adapter that created this holder.
        StyleAdapter getAdapter() {
            return StyleAdapter.this;
        }
    }
}
