/*
 * Feeds a RecyclerView with a fixed list of frame drawables as small tiles and turns a tap into a
 * call to the activity's listener with that drawable's id. onCreateViewHolder inflates frame_item,
 * and onBindViewHolder sizes the tile and sets the drawable. Each bind attaches a fresh
 * Frame2ClickListener, which reaches the listener back through the holder's getAdapter. Failures
 * while binding are sent off through ErrorReportTask instead of being thrown.
 */
package app.frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.news.paper.photo.frames.R;
import com.ixritro.news.paper.photo.frames.SecondActivity;

/**
 * Same 30 frames in the same order as FrameAdapter, but as small tiles a quarter of
 * PhotoStore.screenWidth wide.
 */
public final class Frame2Adapter
        extends RecyclerView.Adapter {
    /**
     * Adapter position indexes this array, so the list order is the on-screen order.
     */
    public final Integer[] frameIds;
    /**
     * Receives the drawable resource id of the tapped tile, not its position.
     */
    public final SecondActivity.OnFrameSelectedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Frame2ViewHolder holder = (Frame2ViewHolder) viewHolder;

        int resId = frameIds[position].intValue();

        // If anything below throws, the item keeps whatever its recycled view last showed.
        try {
            // Integer division, then a 0.6 ratio: a screenWidth of 1080 gives tiles 270 wide and
            // 162 high, and a screenWidth of 0 gives zero-size tiles.
            int size = PhotoStore.screenWidth / 4;

            ((RelativeLayout) holder.itemView.findViewById(R.id.frameitem)).getLayoutParams().width = size;
            ((RelativeLayout) holder.itemView.findViewById(R.id.frameitem)).getLayoutParams().height = (int) ((double) size * 0.6);
            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().width = size;
            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().height = (int) ((double) size * 0.6);
            ((ImageView) holder.itemView.findViewById(R.id.frame)).setBackgroundResource(resId);
            // A new listener per bind, so a recycled holder always reports the id it now shows.
            holder.itemView.setOnClickListener(new Frame2ClickListener(holder, resId));
        } catch (Exception e) {

            (new ErrorReportTask()).execute(new String[]{"FrameAdapter2 - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);

        return new Frame2ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.frameIds.length;
    }

    public Frame2Adapter(Context context, SecondActivity.OnFrameSelectedListener navigateToNextScreen) {
        super();

        this.listener = navigateToNextScreen;

        this.frameIds = new Integer[]{
                R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03, R.drawable.frame_04, R.drawable.frame_05, R.drawable.frame_06, R.drawable.frame_07, R.drawable.frame_08, R.drawable.frame_09, R.drawable.frame_10,
                R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20,
                R.drawable.frame_21, R.drawable.frame_22, R.drawable.frame_23, R.drawable.frame_24, R.drawable.frame_25, R.drawable.frame_26, R.drawable.frame_27, R.drawable.frame_28, R.drawable.frame_29, R.drawable.frame_30};
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter that created it.
     */
    public final class Frame2ViewHolder
            extends RecyclerView.ViewHolder {
        public Frame2ViewHolder(View itemView) {
            super(itemView);
        }

        // The adapter that created this holder.
        Frame2Adapter getAdapter() {
            return Frame2Adapter.this;
        }
    }
}
