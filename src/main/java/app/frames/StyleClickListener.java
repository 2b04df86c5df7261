/*
 * Forwards a tap on a style item to the DrawActivity listener as the adapter position recorded
 * when the item was bound, which is an index into StyleAdapter's styleIds.
 */
package app.frames;

import android.view.View;

public final class StyleClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        holder.getAdapter().listener.onStyleSelected(this.position);
    }

    public StyleClickListener(StyleAdapter.StyleViewHolder holder,
                              int position) {
        super();

        this.holder = holder;

        this.position = position;
    }

    public final StyleAdapter.StyleViewHolder holder;
    public final int position;
}
