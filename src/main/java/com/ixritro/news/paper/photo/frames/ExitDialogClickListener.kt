/*
 * Handles clicks inside the exit dialog, with kind choosing the action: 0 dismisses the dialog and
 * finishes the activity, and 1 opens an external web page and then dismisses the dialog.
 */
package com.ixritro.news.paper.photo.frames

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View

class ExitDialogClickListener : View.OnClickListener {
    private var kind: Int
    private var activity: MainActivity
    private var dialog: AlertDialog

    constructor(kind: Int, activity: MainActivity, dialog: AlertDialog) {
        this.kind = kind
        this.activity = activity
        this.dialog = dialog
    }

    override fun onClick(p0: View?) {
        // Kind values other than 0 and 1 do nothing, and the dialog stays open.
        when (kind) {
            0 -> {
                dialog.dismiss()
                activity.finish()
            }
            1 -> {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/sampleapps")))
                dialog.dismiss()
            }
        }
    }
}
