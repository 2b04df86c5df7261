/*
 * Binds each path in the shared PhotoStore.photoPaths list to an inflated album tile and shows the
 * file as a reduced bitmap. A tap on a tile passes its path to the listener given at construction.
 * The list is read directly on every count and bind, so a change to photoPaths shows only once the
 * adapter is notified.
 */
package app.frames;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.news.paper.photo.frames.AlbumActivity;
import com.ixritro.news.paper.photo.frames.R;

/** PhotoStore.photoPaths as a grid of small thumbnails; a tap hands the path to the listener. */
public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.PhotoHolder> {
    private final Context context;
    private final AlbumActivity.OnPhotoSelectedListener listener;

    public AlbumAdapter(Context context, AlbumActivity.OnPhotoSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the RecyclerView attaches the tile
        // itself while the layout params still come from parent.
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        String path = PhotoStore.photoPaths.get(position);
        // For a 1080-pixel screen the height set below is 1080 / 2 * 0.6 = 324; the halving is
        // integer division, so an odd width loses its half pixel first.
        ImageView thumbnail = holder.itemView.findViewById(R.id.albumPhoto);
        // Two columns: the tile fills its column (half the screen) and is 0.6 of that high; the
        // file is decoded at a quarter of each side.
        thumbnail.getLayoutParams().height = (int) (PhotoStore.screenWidth / 2 * 0.6);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel each way, so a 4000×3000 file decodes as
        // 1000×750, a sixteenth of the memory.
        options.inSampleSize = 4;
        thumbnail.setImageBitmap(BitmapFactory.decodeFile(path, options));
        // The lambda captures this bind's path, so a recycled holder reports the path of its
        // current position.
        holder.itemView.setOnClickListener(view -> listener.onPhotoSelected(path));
    }

    @Override
    public int getItemCount() {
        return PhotoStore.photoPaths.size();
    }

    public static final class PhotoHolder extends RecyclerView.ViewHolder {
        public PhotoHolder(View itemView) {
            super(itemView);
        }
    }
}
