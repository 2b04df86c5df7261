/*
 * Each font cell gets its own listener with the typeface already loaded and the cell's index. A
 * tap records the font's name from the adapter's fonts array on the TextActivity and applies the
 * typeface to the editor, so the name and the typeface must refer to the same font.
 */
package app.frames;

import android.graphics.Typeface;
import android.view.View;

import com.ixritro.news.paper.photo.frames.TextActivity;

/** A tap on a font: that font becomes the text's typeface. */
public final class FontClickListener implements View.OnClickListener {
    public final TextActivity.FontAdapter adapter;
    public final Typeface typeface;
    public final int position;

    public FontClickListener(TextActivity.FontAdapter adapter, Typeface typeface, int position) {
        this.adapter = adapter;
        this.typeface = typeface;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TextActivity activity = (TextActivity) adapter.mcontext;
        activity.typefaceName = adapter.fonts[position];
        activity.textEditor.setTypeface(typeface);
    }
}
