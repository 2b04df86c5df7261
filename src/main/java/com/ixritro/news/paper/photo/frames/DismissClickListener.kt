/*
 * Closes the AlertDialog it was built with whenever the view it is attached to is clicked.
 */
package com.ixritro.news.paper.photo.frames

import android.app.AlertDialog
import android.view.View

class DismissClickListener : View.OnClickListener {
    private var dialog: AlertDialog
    constructor(dialog: AlertDialog) {
        this.dialog = dialog
    }

    override fun onClick(p0: View?) {
        dialog.dismiss()
    }
}
