/*
 * Shows a finished photo whose file path arrives in the "path" extra, with an ad banner, an
 * interstitial ad, and buttons to go home, share, or delete the photo. onCreate sizes the photo
 * and the five buttons from PhotoStore.screenWidth, then attaches one click listener to each
 * button. Every share button gets a content Uri through getPhotoUri, so they all depend on the
 * "path" extra naming a file that still exists. The delete button returns that path to the caller
 * as the result and closes the screen. Failures in setup or in the listeners are sent to
 * ErrorReportTask instead of propagating.
 */
package com.ixritro.news.paper.photo.frames

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import app.frames.ErrorReportTask
import app.frames.PhotoStore
import app.frames.RetryRunnable

import java.io.File

class PhotoActivity : AppCompatActivity() {
    companion object {
        const val defaultIndex = 0
        /**
         * Returns null when the file is missing. Above API 22 it returns a FileProvider content
         * Uri, using the authority from the file_provider_authorities string, which the receiving
         * app can read once it has the read grant. On older devices it returns a plain file Uri.
         */
        internal fun getPhotoUri(activity: PhotoActivity): Uri? {
            var uri: Uri? = null

            val file = File(activity.intent.getStringExtra("path"))
            if (file.exists()) {
                uri = if (android.os.Build.VERSION.SDK_INT > 22) {
                    FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities), file)
                } else {
                    Uri.fromFile(file)
                }
            }
            return uri
        }

        /**
         * The toast is centred, then shifted by 100 px on each axis. A RetryRunnable for this
         * activity is posted to run 3500 ms after the toast is shown.
         */
        @JvmStatic fun showLongClickHint(activity: PhotoActivity) {
            val toast: Toast = Toast.makeText(activity, "\"Long click on Say something about this photo and click on paste.\"", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 100, 100)
            toast.show()

            // Handler() with no argument binds to the calling thread's Looper, so this must be
            // called from a thread that has one, such as the main thread.
            Handler().postDelayed(RetryRunnable(activity), 3500)
        }
    }

    /**
     * Set to 1 just before the Facebook hint is shown.
     */
    @JvmField var hintShown = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_photo)

            findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())

            // The stored bitmap is used as the background, so it stretches to the size set below
            // rather than being scaled by the ImageView.
            findViewById<ImageView>(R.id.photo).background = BitmapDrawable(resources, intent.getStringExtra("path"));
            // Example: a screenWidth of 1080 gives a width of 1080 / 1.05 = 1028 after truncation
            // and a height of 1028 * 0.6 = 616.
            val width: Int = ((PhotoStore.screenWidth / 1.05).toInt());
            findViewById<ImageView>(R.id.photo).layoutParams.width = width
            findViewById<ImageView>(R.id.photo).layoutParams.height = ((width) * 0.6).toInt()
            // When the "home" extra is absent it defaults to true, so the home button shows.
            if (intent.getBooleanExtra("home", true)) {
                findViewById<ImageView>(R.id.homeBtn).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.homeBtn).visibility = View.GONE
            }
            // This is integer division, so 1080 gives 135 px. All five buttons are square at this
            // size.
            val btnWidth: Int = (PhotoStore.screenWidth / 8)
            findViewById<ImageView>(R.id.homeBtn).layoutParams.width = btnWidth
            findViewById<ImageView>(R.id.homeBtn).layoutParams.height = btnWidth

            findViewById<ImageView>(R.id.whatsappBtn).layoutParams.width = btnWidth
            findViewById<ImageView>(R.id.whatsappBtn).layoutParams.height = btnWidth

            findViewById<ImageView>(R.id.fbBtn).layoutParams.width = btnWidth
            findViewById<ImageView>(R.id.fbBtn).layoutParams.height = btnWidth

            findViewById<ImageView>(R.id.shareBtn).layoutParams.width = btnWidth
            findViewById<ImageView>(R.id.shareBtn).layoutParams.height = btnWidth

            findViewById<ImageView>(R.id.deleteBtn).layoutParams.width = btnWidth
            findViewById<ImageView>(R.id.deleteBtn).layoutParams.height = btnWidth

            findViewById<ImageView>(R.id.homeBtn).setOnClickListener { view ->
                try {
                    val home = Intent(applicationContext, MainActivity::class.java)
                    // CLEAR_TOP finishes any activities above an existing MainActivity in the
                    // task, instead of stacking a new copy on top.
                    home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(home)
                } catch (e: Exception) {
                    e.printStackTrace();
                    ErrorReportTask().execute("PhotoActivity - homeClick", e.message.toString())
                }
            }

            findViewById<ImageView>(R.id.whatsappBtn).setOnClickListener { view ->
                var appInstalled: Boolean
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed. That exception is the only signal used to decide whether to share
                    // or show the toast.
                    packageManager.getPackageInfo("com.whatsapp", 0)
                    appInstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                    appInstalled = false
                }

                if (appInstalled) {
                    try {
                        val share = Intent(Intent.ACTION_SEND)
                        share.setPackage("com.whatsapp")
                        share.putExtra(Intent.EXTRA_STREAM, getPhotoUri(this))
                        share.type = "image/png"
                        share.putExtra(Intent.EXTRA_TEXT, "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + packageName + "\n\n")
                        // The read grant lets the target app open the FileProvider content Uri.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        ErrorReportTask().execute("PhotoActivity - Whatsappshare", e.message.toString())
                    }
                } else {
                    Toast.makeText(this, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show()
                }
            }

            findViewById<ImageView>(R.id.fbBtn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    var appInstalled: Boolean
                    try {
                        packageManager.getPackageInfo("com.facebook.katana", 0)
                        appInstalled = true
                    } catch (e: PackageManager.NameNotFoundException) {
                        appInstalled = false
                    }

                    if (appInstalled) {
                        try {
                            // The hint is posted before the share starts, so it fires 3500 ms
                            // later, while the other app is in front. The hint then posts its own
                            // RetryRunnable after a further 3500 ms.
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    hintShown = 1
                                    showLongClickHint(this@PhotoActivity)
                                }
                            }, 3500)

                            // the message is also put on the clipboard so the user can paste it into the post
                            val text = "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + packageName + "\n #framestudio";
                            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText("label", text)
                            clipboard.setPrimaryClip(clip)

                            val share = Intent(Intent.ACTION_SEND)
                            share.putExtra(Intent.EXTRA_STREAM, getPhotoUri(this@PhotoActivity))
                            share.type = "image/png"
                            share.setPackage("com.facebook.katana")
                            share.putExtra(Intent.EXTRA_TEXT, text)
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(share);
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ErrorReportTask().execute("PhotoActivity - FBShare", e.message.toString())
                        }
                    } else {
                        Toast.makeText(this@PhotoActivity, "Facebook is not installed in your mobile.", Toast.LENGTH_SHORT).show()
                    }
                }
            })

            findViewById<ImageView>(R.id.shareBtn).setOnClickListener { view ->
                try {
                    // No target package is set, so the chooser lists every app that handles
                    // ACTION_SEND for image/png.
                    val share = Intent()
                    share.action = Intent.ACTION_SEND
                    share.putExtra(Intent.EXTRA_STREAM, getPhotoUri(this))
                    share.putExtra(Intent.EXTRA_TEXT, "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + packageName + "\n\n")
                    share.setType("image/png")
                    startActivity(Intent.createChooser(share, "Send to..."))
                } catch (e: Exception) {
                    ErrorReportTask().execute("PhotoActivity - moreshare", e.message.toString())
                }
            }

            findViewById<ImageView>(R.id.deleteBtn).setOnClickListener { view ->
                val path = intent.getStringExtra("path")
                val file = File(path)
                if (file.exists()) {
                    // deleteRecursively also removes directory contents if the path is a
                    // directory. A missing file is skipped.
                    file.deleteRecursively()
                }
                // The result reuses the launching intent, so the caller receives the same "path"
                // it passed in, which now names a deleted file.
                val start = intent
                start.putExtra("path", intent.getStringExtra("path"))
                setResult(Activity.RESULT_OK, start)
                finish()
            }

            // This runs only if all the setup above finished without throwing.
            MyApplication.adManager.showInterstitial()
        } catch (e: Exception) {
            // Any exception in setup is reported here. The screen is left in whatever state it
            // reached.
            ErrorReportTask().execute("PhotoActivity-onCreate", e.localizedMessage)
        }
    }
}
