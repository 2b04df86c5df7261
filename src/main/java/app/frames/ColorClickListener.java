/*
 * Each palette cell gets its own listener holding the cell's index. A tap reads that colour from
 * the adapter's list, stores it on the TextActivity that is the adapter's context, and recolours
 * the editor.
 */
package app.frames;

import android.view.View;

import com.ixritro.news.paper.photo.frames.TextActivity;

/** A tap on a palette cell: that colour becomes the text's colour. */
public final class ColorClickListener implements View.OnClickListener {
    public final TextActivity.ColorAdapter adapter;
    public final int position;

    public ColorClickListener(TextActivity.ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TextActivity activity = (TextActivity) adapter.context;
        activity.colorCode = adapter.colors.get(position);
        activity.textEditor.setTextColor(activity.colorCode);
    }
}
