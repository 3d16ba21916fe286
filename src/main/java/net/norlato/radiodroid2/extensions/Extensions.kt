/*
 * Shows an error message to the user in a dialog with one button; a missing context shows nothing.
 */
package net.norlato.radiodroid2.extensions

import android.content.Context
import androidx.appcompat.app.AlertDialog

fun buildError(context: Context?, message: String) {
    if (context == null) return
    AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
