/*
 * Binds a fixed list of thirty frame drawables into full-width RecyclerView items and passes the
 * tapped drawable's id to a FrameActivity listener. onCreateViewHolder inflates frame_item, and
 * onBindViewHolder sizes the item and its image to the screen width and sets the drawable. Each
 * bind attaches a FrameClickListener, which finds the listener through the holder's getAdapter.
 * Exceptions while binding are reported through ErrorReportTask rather than thrown.
 */
package app.frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.news.paper.photo.frames.FrameActivity;
import com.ixritro.news.paper.photo.frames.R;

public final class FrameAdapter
        extends RecyclerView.Adapter {
    /**
     * Indexed by adapter position, so this order is the order on screen.
     */
    public final Integer[] frameIds;
    /**
     * Called with the tapped frame's drawable id.
     */
    public final FrameActivity.OnFrameSelectedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FrameViewHolder holder = (FrameViewHolder) viewHolder;

        int resId = this.frameIds[position].intValue();

        // Height is 0.6 of the width, truncated: a screenWidth of 1080 gives 1080 by 648, and a
        // screenWidth of 0 collapses every item.
        try {
            ((RelativeLayout) holder.itemView.findViewById(R.id.frameitem)).getLayoutParams().width = PhotoStore.screenWidth;
            ((RelativeLayout) holder.itemView.findViewById(R.id.frameitem)).getLayoutParams().height = (int) ((double) PhotoStore.screenWidth * 0.6);

            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().width = PhotoStore.screenWidth;
            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().height = (int) ((double) PhotoStore.screenWidth * 0.6);

            ((ImageView) holder.itemView.findViewById(R.id.frame)).setBackgroundResource(resId);

            // Rebuilt on every bind so a recycled holder reports the frame it currently shows.
            holder.itemView.setOnClickListener(new FrameClickListener(holder, resId));
        } catch (Exception e) {

            (new ErrorReportTask()).execute(new String[]{"FrameAdapter - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);

        return new FrameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.frameIds.length;
    }

    public FrameAdapter(Context context, FrameActivity.OnFrameSelectedListener navigateToNextScreen) {
        super();

        this.listener = navigateToNextScreen;

        this.frameIds = new Integer[]{
                R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03, R.drawable.frame_04, R.drawable.frame_05, R.drawable.frame_06, R.drawable.frame_07, R.drawable.frame_08, R.drawable.frame_09, R.drawable.frame_10,
                R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20,
                R.drawable.frame_21, R.drawable.frame_22, R.drawable.frame_23, R.drawable.frame_24, R.drawable.frame_25, R.drawable.frame_26, R.drawable.frame_27, R.drawable.frame_28, R.drawable.frame_29, R.drawable.frame_30};
    }

    /**
     * Inner class, so getAdapter can return the enclosing adapter and its listener.
     */
    public final class FrameViewHolder
            extends RecyclerView.ViewHolder {
        public FrameViewHolder(View itemView) {
            super(itemView);
        }

        // The adapter that created this holder.
        FrameAdapter getAdapter() {
            return FrameAdapter.this;
        }
    }
}
