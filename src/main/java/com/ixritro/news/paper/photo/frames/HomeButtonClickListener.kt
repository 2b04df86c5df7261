/*
 * Routes clicks on the home screen buttons to their actions, chosen by kind: 0 opens an external
 * web page, 1 starts FrameActivity, 2 starts AlbumActivity, 3 opens this app's store listing and 4
 * shares a recommendation text. Branches 0, 1, 3 and 4 catch exceptions and pass them to
 * ErrorReportTask with a tag naming the button. Kind values outside 0 to 4 do nothing.
 */
package com.ixritro.news.paper.photo.frames

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

import app.frames.ErrorReportTask

// kind selects which home screen button this listener serves
class HomeButtonClickListener : View.OnClickListener {
    private var kind: Int
    private var activity: MainActivity
    constructor(kind: Int, activity: MainActivity) {
        this.kind = kind
        this.activity = activity
    }
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                try{
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/sampleapps"))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    ErrorReportTask().execute("MainActivity-likeusBtn_click", e.localizedMessage)
                }
            }
            1 -> {
                try {
                    activity.startActivity(Intent(activity, FrameActivity::class.java))
                } catch (e: java.lang.Exception) {
                    ErrorReportTask().execute("MainActivity-startBtn_Click", e.localizedMessage)
                }
            }
            2 -> activity.startActivity(Intent(activity, AlbumActivity::class.java))
            3 -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + activity.packageName
                    )
                    // Restricting the intent to the store app's package opens the listing there.
                    // If that package is absent, startActivity throws ActivityNotFoundException,
                    // which is caught below.
                    intent.setPackage("com.android.vending")
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // The fallback builds the same listing URL without a package, so any app that
                    // handles web links can open it.
                    val uri = Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + activity.packageName
                    )
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: java.lang.Exception) {
                    ErrorReportTask().execute("MainActivity-rateitBtnClick", e.localizedMessage)
                }
            }
            4 -> {
                try {
                    val share = Intent()
                    share.setAction(Intent.ACTION_SEND)
                    // The shared text ends with a store link built from packageName, so it points
                    // at whichever package this build runs as.
                    share.putExtra(
                        Intent.EXTRA_TEXT,
                        "Hi Friends,\n I recommend you this application to decorate your photos more attractive.\n" + "https://play.google.com/store/apps/details?id=" + activity.packageName
                    )
                    share.setType("text/plain")
                    // Wrapping the intent in a chooser shows the app picker on each share instead
                    // of reusing a remembered default.
                    activity.startActivity(Intent.createChooser(share, "Send to..."))
                } catch (e: java.lang.Exception) {
                    ErrorReportTask().execute(
                        "MainActivity-shareitBtnClick",
                        e.localizedMessage
                    )
                }
            }
        }
    }
}
