/*
 * Shows one cached image twice, as a sharp foreground photo and as a blurred background, and loads
 * an anchored adaptive banner ad. onCreate builds the screen, wires the three buttons and the blur
 * seekbar to listener objects told apart by an integer tag, and on first creation opens the
 * gallery picker. Picker results go to ResultCallback instances tagged 0 and 1. Blur is baked into
 * a bitmap below API 31 and applied as a RenderEffect from API 31. Caught exceptions are sent as
 * stack-trace strings to ErrorReportTask, labelled with the failing method.
 */
package com.ixritro.news.paper.photo.frames

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import app.frames.ErrorReportTask
import app.frames.PhotoStore
import common.ScreenSize
import common.SeekChangeListener
import o7.ClickListener
import o7.ResultCallback

class PhotoOnPhotoActivity : AppCompatActivity() {

    lateinit var photo: ImageView
    lateinit var bg: ImageView
    /**
     * Holds the undecorated decoded image; on API 31 and later it is also the background
     * drawable's source, blurred only at draw time.
     */
    lateinit var bgBitmap: Bitmap
    lateinit var savingLayout: FrameLayout
    lateinit var adContainerView: FrameLayout
    lateinit var blurLayout: LinearLayout
    lateinit var blurSeekbar: SeekBar

    /**
     * registerForActivityResult must run before the activity reaches STARTED, which property
     * initialisation guarantees.
     */
    val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 0))
    val secondaryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            setContentView(R.layout.activity_photoonphoto)

            adContainerView = findViewById(R.id.ad_view_container1)
            val adView = AdView(this)
            adContainerView.addView(adView)
            adView.adUnitId = getString(R.string.admob_banner_id)

            val displayMetrics = resources.displayMetrics

            // API 30 and later read the window's bounds, older versions the display width; either
            // pixel width becomes dp below, e.g. 1080 px at density 2.75 gives 392 dp.
            val adWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = windowManager.currentWindowMetrics
                windowMetrics.bounds.width()
            } else {
                displayMetrics.widthPixels
            }

            val density = displayMetrics.density
            val adWidthDp = (adWidth / density).toInt()

            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp)

            adView.setAdSize(adSize)

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            bg = findViewById(R.id.bg)
            photo = findViewById(R.id.photo)
            blurLayout = findViewById(R.id.blur_Layout)
            blurSeekbar = findViewById(R.id.blurseekbar)
            savingLayout = findViewById<View>(R.id.layoutforsaving) as FrameLayout

            // Integer division sets each icon's side, e.g. a 1080 px screen gives 77 px squares.
            var iconDimen = PhotoStore.screenWidth/14

            findViewById<ImageView>(R.id.bluricon).layoutParams.width=iconDimen
            findViewById<ImageView>(R.id.bluricon).layoutParams.height=iconDimen
            findViewById<ImageView>(R.id.photoicon).layoutParams.width=iconDimen
            findViewById<ImageView>(R.id.photoicon).layoutParams.height=iconDimen
            findViewById<ImageView>(R.id.nexticon).layoutParams.width=iconDimen
            findViewById<ImageView>(R.id.nexticon).layoutParams.height=iconDimen

            try{
                // Runs before the max is lowered to 25, so 20 fits the seekbar's default range of
                // 100 and becomes the first blur radius.
                blurSeekbar.progress = defaultIndex + 20
                val b1 = BitmapFactory.decodeFile(cacheDir.absolutePath + "/photo.png")
                // If the file is missing, decodeFile returns null and this non-null assignment
                // throws, so the catch below skips the rest of the image setup.
                bgBitmap = b1
                // RenderEffect exists only from API 31, so older versions get a pre-blurred copy
                // while newer ones blur on the GPU with CLAMP edges.
                if (Build.VERSION.SDK_INT<31) {
                    val b2 = ScreenSize.blurBitmap(this, bgBitmap, blurSeekbar.progress)
                    bg.background = BitmapDrawable(this.resources, b2)
                } else {
                    bg.background = BitmapDrawable(resources, bgBitmap)
                    bg.setRenderEffect(RenderEffect.createBlurEffect(
                        blurSeekbar.progress.toFloat(), blurSeekbar.progress.toFloat(), Shader.TileMode.CLAMP))

                }
                // Decodes again so processPhoto receives its own bitmap rather than bgBitmap.
                val b2 = BitmapFactory.decodeFile(cacheDir.absolutePath + "/photo.png")
                photo.setImageBitmap(ScreenSize.processPhoto(b2))

            }catch(e: Exception){

            }

            findViewById<LinearLayout>(R.id.photoBtn).setOnClickListener(ClickListener(this,0))

            findViewById<LinearLayout>(R.id.blurBtn).setOnClickListener(ClickListener(this,1))

            findViewById<LinearLayout>(R.id.nextBtn).setOnClickListener(ClickListener(this,2))

            // Range ends up 1..25, or 0..25 below API 26, where setMin is unavailable.
            blurSeekbar.max = 25
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                blurSeekbar.setMin(1)
            // Tag 3 continues the numbering after the click tags 0 to 2.
            blurSeekbar.setOnSeekBarChangeListener(SeekChangeListener(this,3))

            val colorMatrix = ColorMatrix()
            val value= 1.2f
            // Multiplies red, green and blue by 1.2 and keeps alpha, e.g. a channel of 200 becomes
            // 240 and 220 clips to 255.
            colorMatrix.setScale(value, value, value, 1f) // Adjusting RGB values
            // Apply the color matrix to the ImageView
            photo.clearColorFilter()
            photo.colorFilter = ColorMatrixColorFilter(colorMatrix)

            // Opens the picker on the first onCreate only, not on recreation after a configuration
            // change.
            if (savedInstanceState == null) {
            selectPhoto3()
            }
        }catch (e: Exception){
            // The inner try keeps a failing report from escaping onCreate.
            val m = e.stackTraceToString()
            try{
                // ErrorReportTask sends the report off the main thread; it outlives this activity.
                ErrorReportTask().execute("PhotoOnPhotoActivity-onCreate()", m)
            }catch(r: Exception){

            }
        }
    }
    companion object {
        /**
         * Offset added to 20 for the seekbar's starting blur radius.
         */
        const val defaultIndex = 0
    }
    fun selectPhoto3(){
        try{
            // The pick result arrives through pickLauncher's callback, tag 0.
            val galleryIntent = Intent(Intent.ACTION_PICK)
            galleryIntent.type = "image/*"
            galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            pickLauncher.launch(galleryIntent)
        }catch(ex: Exception){
            val m = ex.stackTraceToString()
            try{
                ErrorReportTask().execute("PhotoOnPhotoActivity-selectPhoto()", m)
            }catch(r: Exception){

            }
        }
    }
}
