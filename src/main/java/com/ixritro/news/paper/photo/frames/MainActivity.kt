/*
 * Runs the home screen. It lays out a four-column grid of other apps, sizes the home buttons from
 * the screen width, wires each button to a HomeButtonClickListener by kind number, and shows an
 * interstitial ad once setup ends. Tapping an app item opens its URL in the store app when
 * possible. Pressing back opens a custom exit dialog instead of closing, and only that dialog's
 * yes button finishes the activity. Exceptions raised inside the try blocks are passed to
 * ErrorReportTask with a tag naming the step.
 */
package com.ixritro.news.paper.photo.frames

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import app.frames.AppItem
import app.frames.AppsAdapter
import app.frames.ErrorReportTask
import app.frames.PhotoStore

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {
    // This listener is given to AppsAdapter. It tries the store app first and, if that app is
    // missing, falls back to any handler for the item's URL.
    private val appClickListener = object : AppClickListener {
        override fun onAppClick(app: AppItem) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(app.url)
                intent.setPackage("com.android.vending")
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.url)))
            } catch (e: Exception) {
                ErrorReportTask().execute("MainActivity - appClick", e.localizedMessage)
            }
        }
    }
    // Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
    lateinit var appsAdapter: AppsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything after super.onCreate sits in one try, so a failure skips the remaining setup
        // steps and is reported instead of crashing.
        try{
            setContentView(R.layout.activity_main)
            // Stores this app's private SharedPreferences, named after the package, in
            // PhotoStore.preferences.
            PhotoStore.preferences =
                getSharedPreferences(packageName,MODE_PRIVATE)
            appsRecyclerView.layoutManager=GridLayoutManager(this, 4)
            appsAdapter=AppsAdapter(this, appClickListener)
            appsRecyclerView.adapter=appsAdapter
            // Home buttons are sized relative to the screen width
            val mainBtnSize = (PhotoStore.screenWidth/5.5).toInt()
            // Example: a screenWidth of 1080 gives 1080/5.5 = 196.36, truncated to 196. The start
            // button is then 221 square and the gallery button 196.
            startBtnImg.layoutParams.width = mainBtnSize +25
            startBtnImg.layoutParams.height = mainBtnSize +25
            savedgalleryBtnImg.layoutParams.width = mainBtnSize
            savedgalleryBtnImg.layoutParams.height = mainBtnSize

            // This uses the same formula as mainBtnSize, so the rating and share buttons match the
            // gallery button's size.
            val smallBtnSize = (PhotoStore.screenWidth/5.5).toInt()
            ratingBtnImg.layoutParams.width = smallBtnSize
            ratingBtnImg.layoutParams.height = smallBtnSize

            shareBtnImg.layoutParams.width = smallBtnSize
            shareBtnImg.layoutParams.height = smallBtnSize

            // This is integer division, so a width of 1080 gives 98.
            likeusBtn.layoutParams.width = PhotoStore.screenWidth/11
            likeusBtn.layoutParams.height = PhotoStore.screenWidth/11
            // These kind numbers must match the branches in HomeButtonClickListener: 0 like us, 1
            // start, 2 gallery, 3 rating and 4 share.
            likeusBtn.setOnClickListener (HomeButtonClickListener(0,this))
            startBtn.setOnClickListener(HomeButtonClickListener(1,this))
            savedgalleryBtn.setOnClickListener(HomeButtonClickListener(2, this))
            ratingBtn.setOnClickListener(HomeButtonClickListener(3, this))
            shareBtn.setOnClickListener(HomeButtonClickListener(4, this))


            MyApplication.adManager.showInterstitial()
        }catch (e:Exception) {
            ErrorReportTask().execute("MainActivity-onCreate", e.localizedMessage)
        }
    }



    // super.onBackPressed is not called, so back only shows the exit dialog. The activity closes
    // through that dialog's yes button.
    override fun onBackPressed() {
        try {
            showExitDialog()
        } catch (e: Exception) {
            ErrorReportTask().execute("MainActivity-onBackPressed", e.localizedMessage)
        }
    }


    override fun onResume() {
        super.onResume()
    }

    fun showExitDialog()
    {
        try {
            val builder = AlertDialog.Builder(this)

            val inflater = this.layoutInflater

            val dialogView = inflater.inflate(R.layout.exitlayout, null)
            builder.setView(dialogView)

            // The dialog is created before the listeners are attached because each listener needs
            // this instance in order to dismiss it.
            val alertDialog = builder.create()

            // These casts throw if exitlayout lacks these ids or the views have other types. The
            // catch below then reports the error and no dialog is shown.
            val yesBtn = dialogView.findViewById(R.id.yesBtn) as Button
            val noBtn = dialogView.findViewById(R.id.noBtn) as Button
            val fblink = dialogView.findViewById(R.id.fblink) as TextView

            yesBtn.setOnClickListener(ExitDialogClickListener(0,this,alertDialog))
            noBtn.setOnClickListener(DismissClickListener(alertDialog))
            fblink.setOnClickListener(ExitDialogClickListener(1,this,alertDialog))

            alertDialog.show()
        } catch (e: Exception) {
            ErrorReportTask().execute("SecondActivity - showExitDialog", e.localizedMessage)
        }
    }

    // Callback handed to AppsAdapter for taps on an app item, implemented here by
    // appClickListener.
    interface AppClickListener {
        fun onAppClick(app:AppItem)
    }
}
