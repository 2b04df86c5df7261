/*
 * Screen for entering a piece of text and choosing its colour and font, which it returns to the
 * caller as a result. onCreate builds a nine-column colour grid from generated HSV colours and a
 * two-column grid of asset fonts. A click on a cell goes to ColorClickListener or
 * FontClickListener along with the adapter and position. The two toggle buttons show one picker at
 * a time. Done refuses empty text; otherwise it finishes with RESULT_OK and the TYPEFACE_NAME,
 * COLOR_CODE and TEXT extras taken from typefaceName, colorCode and the editor. Back finishes with
 * no result set.
 */
package com.ixritro.news.paper.photo.frames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.frames.ColorClickListener;
import app.frames.FontClickListener;

import java.util.ArrayList;

public class TextActivity extends AppCompatActivity {
    /**
     * Colour resource ids; in this class only the first entry is read, to seed colorCode.
     */
    public int[] colorValues = {R.color.red10, R.color.red20, R.color.red30, R.color.red40, R.color.red50, R.color.red60, R.color.red70, R.color.red80, R.color.red90, R.color.pink10, R.color.pink20, R.color.pink30, R.color.pink40, R.color.pink50, R.color.pink60, R.color.pink70, R.color.pink80, R.color.pink90, R.color.purple10, R.color.purple20, R.color.purple30, R.color.purple40, R.color.purple50, R.color.purple60, R.color.purple70, R.color.purple80, R.color.purple90, R.color.deepPurple10, R.color.deepPurple20, R.color.deepPurple30, R.color.deepPurple40, R.color.deepPurple50, R.color.deepPurple60, R.color.deepPurple70, R.color.deepPurple80, R.color.deepPurple90, R.color.teal10, R.color.teal20, R.color.teal30, R.color.teal40, R.color.teal50, R.color.teal60, R.color.teal70, R.color.teal80, R.color.teal90, R.color.green10, R.color.green20, R.color.green30, R.color.green40, R.color.green50, R.color.green60, R.color.green70, R.color.green80, R.color.green90, R.color.orange10, R.color.orange20, R.color.orange30, R.color.orange40, R.color.orange50, R.color.orange60, R.color.orange70, R.color.orange80, R.color.orange90};
    /**
     * After onCreate this is an ARGB int, and Done sends whatever value it holds as COLOR_CODE.
     */
    public int colorCode = this.colorValues[0];
    public ImageButton backButton;
    public LinearLayout colorsToggle;
    public RecyclerView colorsRecyclerView;
    public LinearLayout doneButton;
    /**
     * File names under the assets fonts/ folder; FontAdapter loads each one as "fonts/" plus the
     * name.
     */
    public String[] fontNames = {"Courgette-Regular.ttf", "GreatVibes-Regular.ttf", "LilitaOne-Regular.ttf", "Margarine-Regular.ttf", "Monoton-Regular.ttf", "MontserratAlternates-Black.ttf", "Orbitron-Black.ttf", "Pacifico-Regular.ttf", "PermanentMarker-Regular.ttf", "Poppins-Black.ttf", "PressStart2P-Regular.ttf", "ShadowsIntoLight.ttf", "Srisakdi-Regular.ttf"};
    public RecyclerView fontsRecyclerView;
    public LinearLayout fontsToggle;
    public EditText textEditor;
    /**
     * Defaults to the first font and is sent as TYPEFACE_NAME by Done.
     */
    public String typefaceName = this.fontNames[0];

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // hide the action bar
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar.isShowing()) {
                actionBar.hide();
            }
        }
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both value and mask so the
        // status bar is hidden.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_text);
        this.textEditor = (EditText) findViewById(R.id.edittextForText);
        this.colorsRecyclerView = (RecyclerView) findViewById(R.id.colorsRecyclerview);
        this.fontsRecyclerView = (RecyclerView) findViewById(R.id.fontsRecyclerview);
        this.doneButton = (LinearLayout) findViewById(R.id.done);
        this.colorsToggle = (LinearLayout) findViewById(R.id.colors);
        this.fontsToggle = (LinearLayout) findViewById(R.id.fonts);
        this.backButton = (ImageButton) findViewById(R.id.backButton);
        // colorCode starts as the resource id of the first palette colour: resolved to its colour here.
        this.colorCode = ContextCompat.getColor(this, this.colorCode);
        this.textEditor.setTextColor(Integer.valueOf(this.colorCode).intValue());
        // Nine swatches per row.
        this.colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 9));
        // palette: full hues, lighter tints, darker shades and a grey ramp
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Hue runs 0, 20, ..., 360, giving 19 steps. 360 is the same hue as 0, so pure red appears
        // at both ends of these 19 full colours.
        for (int i2 = 0; i2 <= 360; i2 += 20) {
            arrayList.add(Integer.valueOf(toHsvColor(i2, 1.0f, 1.0f)));
        }
        // Lighter tints: each hue at saturation 0.25, 0.5 and 0.75, giving 57 colours. They are
        // added hue by hue, so the three tints of one hue sit next to each other.
        for (int i3 = 0; i3 <= 360; i3 += 20) {
            float f2 = i3;
            arrayList.add(Integer.valueOf(toHsvColor(f2, 0.25f, 1.0f)));
            arrayList.add(Integer.valueOf(toHsvColor(f2, 0.5f, 1.0f)));
            arrayList.add(Integer.valueOf(toHsvColor(f2, 0.75f, 1.0f)));
        }
        // Darker shades: each hue at value 0.5 and 0.75, giving 38 colours.
        for (int i4 = 0; i4 <= 360; i4 += 20) {
            float f3 = i4;
            arrayList.add(Integer.valueOf(toHsvColor(f3, 1.0f, 0.5f)));
            arrayList.add(Integer.valueOf(toHsvColor(f3, 1.0f, 0.75f)));
        }
        // Greys from black upward in value steps of 0.1; rounding in the running float sum decides
        // whether the last step lands on 1.0 and adds white.
        for (float f4 = 0.0f; f4 <= 1.0f; f4 += 0.1f) {
            arrayList.add(Integer.valueOf(toHsvColor(0.0f, 0.0f, f4)));
        }
        // The adapter keeps this list as is, so grid position i is the i-th colour added above.
        this.colorsRecyclerView.setAdapter(new ColorAdapter(this, arrayList));
        this.fontsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.fontsRecyclerView.setAdapter(new FontAdapter(this, this.fontNames));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextActivity.this.finish();
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected; text made of spaces passes.
                if (TextActivity.this.textEditor.getText().toString().isEmpty()) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(TextActivity.this, "Please enter text", 0).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("TYPEFACE_NAME", TextActivity.this.typefaceName);
                intent.putExtra("COLOR_CODE", TextActivity.this.colorCode);
                intent.putExtra("TEXT", TextActivity.this.textEditor.getText().toString());
                // -1 is RESULT_OK.
                TextActivity.this.setResult(-1, intent);
                TextActivity.this.finish();
            }
        });
        this.colorsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 is VISIBLE and 8 is GONE; the font grid is hidden first so only one picker
                // shows.
                if (TextActivity.this.fontsRecyclerView.getVisibility() == 0) {
                    TextActivity.this.fontsRecyclerView.setVisibility(8);
                }
                // Any state other than GONE, including INVISIBLE, is switched to GONE.
                if (TextActivity.this.colorsRecyclerView.getVisibility() == 8) {
                    TextActivity.this.colorsRecyclerView.setVisibility(0);
                } else {
                    TextActivity.this.colorsRecyclerView.setVisibility(8);
                }
            }
        });
        this.fontsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextActivity.this.colorsRecyclerView.getVisibility() == 0) {
                    TextActivity.this.colorsRecyclerView.setVisibility(8);
                }
                // Mirror of the colour toggle, but here only VISIBLE counts as shown; any other
                // state becomes VISIBLE.
                if (TextActivity.this.fontsRecyclerView.getVisibility() == 0) {
                    TextActivity.this.fontsRecyclerView.setVisibility(8);
                } else {
                    TextActivity.this.fontsRecyclerView.setVisibility(0);
                }
            }
        });
    }

    /**
     * Binds each ARGB int in colors to a swatch view; the list is kept by reference, not copied.
     */
    public class ColorAdapter extends RecyclerView.Adapter {
        public final ArrayList<Integer> colors;
        public final Context context;

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView colorImage;

            public ColorViewHolder(View view) {
                super(view);
                this.colorImage = (ImageView) view.findViewById(R.id.color_item_imgv);
            }
        }

        public ColorAdapter(Context context, ArrayList<Integer> arrayList) {
            this.context = context;
            this.colors = arrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ColorViewHolder(LayoutInflater.from(this.context).inflate(R.layout.textcolor_adapter_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.colors.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
            // The stored value is already a colour int, not a resource id, so it is used directly.
            colorViewHolder.colorImage.setBackgroundColor(this.colors.get(i2).intValue());
            System.out.println("CCCCCCCCCCCCCCCC   " + this.colors.get(i2).intValue());
            // Each bind creates a new listener that carries this adapter and the current position.
            colorViewHolder.itemView.setOnClickListener(new ColorClickListener(this, i2));
        }
    }

    /**
     * Hue is in degrees, and saturation and value run from 0 to 1. HSVToColor returns an opaque
     * ARGB int; for example, (0, 1, 1) gives 0xFFFF0000.
     */
    public static int toHsvColor(float f2, float f3, float f4) {
        return Color.HSVToColor(new float[]{f2, f3, f4});
    }

    /**
     * Binds each entry of fonts to a row whose text view is drawn in that font.
     */
    public class FontAdapter extends RecyclerView.Adapter {
        public final String[] fonts;
        public final Context mcontext;

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontText;

            public FontViewHolder(View view) {
                super(view);
                this.fontText = (TextView) view.findViewById(R.id.fontsItemTextv);
            }
        }

        public FontAdapter(Context context, String[] strArr) {
            this.mcontext = context;
            this.fonts = strArr;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new FontViewHolder(LayoutInflater.from(this.mcontext).inflate(R.layout.fonts_adapter_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.fonts.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
            FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
            // Loads the typeface from assets on every bind; createFromAsset throws if fonts/ lacks
            // the named file.
            Typeface createFromAsset = Typeface.createFromAsset(TextActivity.this.getAssets(), "fonts/" + this.fonts[i2]);
            fontViewHolder.fontText.setTypeface(createFromAsset);
            // The listener gets this adapter, the loaded typeface and the position.
            fontViewHolder.itemView.setOnClickListener(new FontClickListener(this, createFromAsset, i2));
        }
    }
}
