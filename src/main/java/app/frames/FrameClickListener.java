/*
 * Forwards a tap on a full-width frame item to the FrameActivity listener, passing the drawable id
 * captured when the item was bound.
 */
package app.frames;

import android.view.View;

public final class FrameClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        holder.getAdapter().listener.onFrameSelected(this.resId);
    }

    public FrameClickListener(FrameAdapter.FrameViewHolder holder,
                              int resId) {
        super();

        this.holder = holder;

        this.resId = resId;
    }

    public final FrameAdapter.FrameViewHolder holder;
    public final int resId;
}
