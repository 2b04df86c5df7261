/*
 * Forwards a tap on a small frame tile to the SecondActivity listener, passing the drawable id
 * captured when the tile was bound rather than its position.
 */
package app.frames;

import android.view.View;

public final class Frame2ClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        holder.getAdapter().listener.onFrameSelected(this.resId);
    }

    public Frame2ClickListener(Frame2Adapter.Frame2ViewHolder holder,
                               int resId) {
        super();

        this.holder = holder;

        this.resId = resId;
    }

    public final Frame2Adapter.Frame2ViewHolder holder;
    public final int resId;
}
