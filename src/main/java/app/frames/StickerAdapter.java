/*
 * Fills a RecyclerView with a fixed list of 28 sticker drawables as square thumbnails and hands
 * the tapped sticker's drawable id to a ThirdActivity listener. onCreateViewHolder inflates
 * sticker_item. onBindViewHolder sizes the cell from PhotoStore.screenWidth, decodes the drawable
 * into a bitmap through the stored context's resources and attaches a StickerClickListener. That
 * listener reaches the activity's listener through the holder's getAdapter. Errors during a bind
 * are reported through ErrorReportTask instead of being thrown.
 */
package app.frames;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.news.paper.photo.frames.R;
import com.ixritro.news.paper.photo.frames.ThirdActivity;

public final class StickerAdapter
        extends RecyclerView.Adapter {
    /**
     * Read only to get resources for decoding; held for the adapter's lifetime.
     */
    public final Context context;
    public final Integer[] stickerIds;
    /**
     * Gets the drawable id of the tapped sticker.
     */
    public final ThirdActivity.OnStickerSelectedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        StickerViewHolder holder = (StickerViewHolder) viewHolder;

        final int resId = this.stickerIds[position].intValue();

        // A new bitmap is decoded on every bind, on the calling thread; if decoding or sizing
        // throws, the cell keeps its recycled content.
        try {
            // Dividing by 4.35 fits a little over four squares per row: a screenWidth of 1080
            // gives 248.27, truncated to 248.
            int size = (int) ((double) PhotoStore.screenWidth / 4.35);

            ((RelativeLayout) holder.itemView.findViewById(R.id.frameitem)).getLayoutParams().width = size;
            ((RelativeLayout) holder.itemView.findViewById(R.id.frameitem)).getLayoutParams().height = size;
            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().width = size;
            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().height = size;

            // Decode at half resolution for the thumbnail.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;

            ((ImageView) holder.itemView.findViewById(R.id.frame)).setImageBitmap(BitmapFactory.decodeResource(holder.getAdapter().context.getResources(), resId, options));
            // Attached per bind so a recycled holder reports its current sticker.
            holder.itemView.setOnClickListener(new StickerClickListener(holder, resId));
        } catch (Exception e) {

            (new ErrorReportTask()).execute(new String[]{"StickerAdapter - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false);

        return new StickerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.stickerIds.length;
    }

    public StickerAdapter(Context context, ThirdActivity.OnStickerSelectedListener changeImage) {
        super();

        this.context = context;

        this.listener = changeImage;

        this.stickerIds = new Integer[]{R.drawable.st1, R.drawable.st2, R.drawable.st3, R.drawable.st4, R.drawable.st5, R.drawable.st6, R.drawable.st7, R.drawable.st8, R.drawable.st9, R.drawable.st10,
                R.drawable.st11, R.drawable.st12, R.drawable.st13, R.drawable.st14, R.drawable.st15, R.drawable.st16, R.drawable.st17, R.drawable.st18, R.drawable.st19, R.drawable.st20,
                R.drawable.st21, R.drawable.st22, R.drawable.st23, R.drawable.st24, R.drawable.st25, R.drawable.st26, R.drawable.st27, R.drawable.st28};
    }

    /**
     * Inner class so getAdapter can reach the context and listener of the adapter that made it.
     */
    public final class StickerViewHolder
            extends RecyclerView.ViewHolder {
        public StickerViewHolder(View itemView) {
            super(itemView);
        }

        // The adapter that created this holder.
        StickerAdapter getAdapter() {
            return StickerAdapter.this;
        }
    }
}
