/*
 * Shows the framed picture at "path" under a StickerView, both inside layout_saving. It offers
 * three additions: a resource sticker from the strip, a text sticker rendered from TextActivity's
 * result, and a drawing that DrawActivity writes into the same file. Save turns off the sticker
 * border and selection, then hands layout_saving to EditorActions.saveAndShow. The launchers are
 * field initialisers because result callers must be registered before the activity starts.
 */
package com.ixritro.news.paper.photo.frames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.stickerview.StickerView;

import app.frames.ErrorReportTask;
import app.frames.StickerAdapter;
import common.EditorActions;

import java.io.FileInputStream;

/**
 * Decorates the framed picture from SecondActivity (the JPEG at the "path" extra) with stickers,
 * text and drawing, and saves it with what lies over it.
 */
public final class ThirdActivity extends AppCompatActivity {
    public interface OnStickerSelectedListener {
        void onStickerSelected(int resId);
    }

    public String path;
    public ImageView photoView;
    public StickerView stickerView;
    public FrameLayout savingLayout;

    /** TextActivity's text becomes a sticker, in its font and colour. */
    private final ActivityResultLauncher<Intent> textLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            // The font is loaded from assets/fonts/ by the name that TextActivity returns; the
            // colour is 0 when the extra is absent.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + data.getStringExtra("TYPEFACE_NAME"));
            stickerView.addSticker(textBitmap(data.getStringExtra("TEXT"), typeface, data.getIntExtra("COLOR_CODE", 0)));
        }
    });

    /** DrawActivity wrote the drawing into the picture's file. */
    private final ActivityResultLauncher<Intent> drawLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // DrawActivity overwrote the file, so it is decoded again; a failed read returns null
            // and leaves the view with no picture.
            photoView.setImageBitmap(readPicture());
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        path = getIntent().getStringExtra("path");
        photoView = findViewById(R.id.photo);
        stickerView = findViewById(R.id.sticker_view);
        savingLayout = findViewById(R.id.layout_saving);
        // readPicture may return null, which leaves the photo view empty.
        photoView.setImageBitmap(readPicture());
        // The framed picture is square: layout_saving takes the largest square the space holds,
        // so that the saved picture has no band beside it.
        findViewById(R.id.saving_area).addOnLayoutChangeListener((area, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ViewGroup.LayoutParams params = savingLayout.getLayoutParams();
            // For example, a saving area 1080 wide and 1400 tall gives a 1080 square.
            int side = Math.min(right - left, bottom - top);
            // Assigning only on a change stops each layout pass from requesting another one once
            // the square fits.
            if (params.width != side || params.height != side) {
                params.width = side;
                params.height = side;
                savingLayout.setLayoutParams(params);
            }
        });
        RecyclerView stickers = findViewById(R.id.stickerRecyclerView);
        stickers.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        // The drawable behind a strip tile is decoded at its resource size, then added centred and
        // selected.
        stickers.setAdapter(new StickerAdapter(this, resId -> stickerView.addSticker(BitmapFactory.decodeResource(getResources(), resId))));
        findViewById(R.id.text_btn).setOnClickListener(v -> textLauncher.launch(new Intent(this, TextActivity.class)));
        // DrawActivity gets the same path, which is why its result is read back from that file.
        findViewById(R.id.draw_btn).setOnClickListener(v -> drawLauncher.launch(new Intent(this, DrawActivity.class).putExtra("path", path)));
        findViewById(R.id.save_btn).setOnClickListener(v -> {
            // Neither a border nor a selection belongs in the saved picture.
            stickerView.editing = false;
            stickerView.resetSelection();
            try {
                EditorActions.saveAndShow(this, savingLayout);
            } catch (Exception e) {
                new ErrorReportTask().execute("ThirdActivity-save", e.getLocalizedMessage());
            }
        });
    }

    /** The picture at path, or null when it can't be read. */
    private Bitmap readPicture() {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            new ErrorReportTask().execute("ThirdActivity-read", e.getLocalizedMessage());
            return null;
        }
    }

    /** The text, one line under another, on a transparent bitmap just big enough for it. */
    private Bitmap textBitmap(String text, Typeface typeface, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, getResources().getDisplayMetrics()));
        // A limit of -1 keeps empty lines, a trailing one included, so "a\n" gives two lines and
        // two line heights; split always yields at least one element.
        String[] lines = text.split("\n", -1);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so descent − ascent is the full height of one line.
        float lineHeight = metrics.descent - metrics.ascent;
        // Starting at 1 keeps the bitmap at least one pixel wide when every line is empty, since
        // createBitmap rejects a zero width.
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(lineHeight * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            // Line i's top is i × lineHeight, and subtracting the negative ascent moves down to
            // its baseline; with ascent −37 and descent 10, the second baseline is 47 + 37 = 84.
            canvas.drawText(lines[i], 0, i * lineHeight - metrics.ascent, paint);
        }
        return bitmap;
    }
}
