/*
 * Gets a photo from either the camera or the gallery into one fixed cache file,
 * cacheDir/photo.jpg, sends it to CropImage, and then opens SecondActivity. The camera writes
 * straight into that file through a FileProvider Uri. A gallery pick is copied into it in
 * onActivityResult. Both paths then call cropImage, which launches the crop screen on the same
 * file. A successful crop result starts SecondActivity with the "id" extra this activity was
 * launched with. Each new photo overwrites the previous one, because all steps share the single
 * path.
 */
package com.ixritro.news.paper.photo.frames

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.FileUtils
import android.provider.MediaStore
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ixritro.cropimage.CropImage

import app.frames.ErrorReportTask
import app.frames.PhotoStore

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class PhotoSelActivity : AppCompatActivity() {
    /**
     * The three request codes must stay distinct, because onActivityResult chooses its branch only
     * by matching them.
     */
    private var cameraRequest = 11
    private var galleryRequest = 12
    private var cropRequest = 13

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, so backing out of the camera, gallery or crop
        // screen leaves this screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                when (requestCode) {
                    galleryRequest -> {
                        try {
                            val path = "${cacheDir.absolutePath}/photo.jpg"
                            val file = File(path)
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            val contentResolver = contentResolver
                            // The picked content Uri is read through the ContentResolver.
                            // FileOutputStream truncates the existing cache file, so no bytes from
                            // an earlier photo remain.
                            val input = contentResolver.openInputStream(data!!.data as Uri) as InputStream
                            val output = FileOutputStream(file)
                            // use closes both streams, also when the copy throws.
                            input.use { output.use {
                            // android.os.FileUtils.copy exists from API 29. This branch uses it
                            // only above Q, and PhotoStore.copyStream handles the rest.
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                                FileUtils.copy(input, output)
                            } else {
                                PhotoStore().copyStream(input, output)
                            }
                            } }
                            output.close()
                            input.close()
                            cropImage()
                        } catch (e: Exception) {
                            ErrorReportTask().execute("PhotoSelActivity - onactivityresult-gallery", e.localizedMessage);
                        }
                    }
                    cameraRequest -> {
                        // The camera has already written into photo.jpg through EXTRA_OUTPUT, so
                        // the file can go straight to cropping.
                        cropImage();
                    }
                    cropRequest -> {
                        try {
                            // A null "image-path" in the crop result is treated as no output, and
                            // nothing happens.
                            if (data!!.getStringExtra("image-path") == null) {

                            } else {
                                startActivity(Intent(this, SecondActivity::class.java)
                                        .putExtra("id", intent.getIntExtra("id", R.drawable.frame_09))
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ErrorReportTask().execute("PhotoSelActivity-onactivityresut-REQUEST_CODE_CROP_IMAGE ", e.localizedMessage);
                        }
                    }
                    else -> {

                    }
                }
            } catch (e: Exception) {
                ErrorReportTask().execute("PhotoSelActivity-onActivityResult", e.localizedMessage);
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_photosel)

            findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())

            findViewById<Button>(R.id.camera).setOnClickListener { view ->
                try {
                    val path = "${cacheDir.absolutePath}/photo.jpg"
                    val file = File(path)
                    // The file is created first, so FileProvider can produce a Uri for it before
                    // the camera app writes to it.
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    val uri = FileProvider.getUriForFile(this, this.getString(R.string.file_provider_authorities), file)
                    val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // With EXTRA_OUTPUT set, the camera saves the full-size image to this Uri
                    // instead of returning a thumbnail in the result data.
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    startActivityForResult(camera, cameraRequest)

                } catch (e: Exception) {
                    ErrorReportTask().execute("PhotoSelActivity - cameraBtn click", e.localizedMessage);
                    e.printStackTrace()
                }
            }

            findViewById<Button>(R.id.gallery).setOnClickListener { view ->
                try {
                    val getPhoto = Intent(Intent.ACTION_PICK)
                    getPhoto.type = "image/*"
                    getPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(getPhoto, galleryRequest)
                } catch (e: Exception) {
                    ErrorReportTask().execute("PhotoSelActivity - galleryBtn click", e.localizedMessage);
                }
            }
        } catch (e: Exception) {
            ErrorReportTask().execute("PhotoSelActivity-onCreate", e.localizedMessage);
        }
    }

    private fun cropImage() {
        try {
            val path = "${cacheDir.absolutePath}/photo.jpg"
            val file = File(path)
            if (!file.exists()) {
                file.createNewFile()
            }

            val photoCrop = Intent(this, CropImage::class.java)
            // CropImage receives the absolute path of the shared cache file, along with scale set
            // to true and a 1:1 aspect ratio.
            photoCrop.putExtra("image-path", file.absolutePath)
            photoCrop.putExtra("scale", true)
            photoCrop.putExtra("aspectX", 1)
            photoCrop.putExtra("aspectY", 1)
            startActivityForResult(photoCrop, cropRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReportTask().execute("PhotoSelActivity-crop", e.localizedMessage);
        }
    }
}
