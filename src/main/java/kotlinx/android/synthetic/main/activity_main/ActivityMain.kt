// The views of activity_main that MainActivity reads by id, as the Kotlin Android Extensions
// compiler plugin would give them; no Maven build runs that plugin, so each is a findViewById.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixritro.news.paper.photo.frames.R

/**
 * Each of these getters runs findViewById again on every read, in whatever layout the receiving
 * activity has set. Nothing is cached, so a read only works after setContentView.
 */
val Activity.appsRecyclerView: RecyclerView get() = findViewById(R.id.appsRecyclerView)
val Activity.likeusBtn: ImageView get() = findViewById(R.id.likeusBtn)
/**
 * The button containers are plain Views and their icons are ImageViews. The declared type gives
 * findViewById its type argument.
 */
val Activity.startBtn: View get() = findViewById(R.id.startBtn)
val Activity.startBtnImg: ImageView get() = findViewById(R.id.startBtnImg)
val Activity.savedgalleryBtn: View get() = findViewById(R.id.savedgalleryBtn)
val Activity.savedgalleryBtnImg: ImageView get() = findViewById(R.id.savedgalleryBtnImg)
val Activity.ratingBtn: View get() = findViewById(R.id.ratingBtn)
val Activity.ratingBtnImg: ImageView get() = findViewById(R.id.ratingBtnImg)
val Activity.shareBtn: View get() = findViewById(R.id.shareBtn)
val Activity.shareBtnImg: ImageView get() = findViewById(R.id.shareBtnImg)
