/*
 * Forwards a tap on a sticker cell to the ThirdActivity listener, passing the drawable id fixed
 * when the cell was bound, so recycling cannot change it afterward.
 */
package app.frames;

import android.view.View;

public final class StickerClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        holder.getAdapter().listener.onStickerSelected(this.resId);
    }

    public StickerClickListener(StickerAdapter.StickerViewHolder holder,
                                int resId) {
        super();

        this.holder = holder;

        this.resId = resId;
    }

    public final StickerAdapter.StickerViewHolder holder;
    public final int resId;
}
