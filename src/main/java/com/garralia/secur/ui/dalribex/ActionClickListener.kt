/*
 * Runs one of three actions for DalriBexFragment, chosen by the integer code fixed when the
 * listener is built. Codes 1 and 2 drive the delete confirmation panel that sits in the activity's
 * layout. Both codes hide that panel and show the bottom navigation again, and code 2 first
 * deletes the current selection. Code 3 opens a multi-select system picker whose result returns to
 * the fragment's onActivityResult.
 */
package com.garralia.secur.ui.dalribex

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.PrefsHolder
import app.main.ResourceIds
import com.garralia.secur.R

/**
 * Codes: 1 cancels the delete confirmation, 2 confirms it, 3 opens the file picker. target must be
 * a DalriBexFragment. Any other code throws when clicked.
 */
class ActionClickListener(private val action: Int, private val target: DalriBexFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            1 -> {
                // Cancelling leaves the adapter's selection untouched, so the same files stay
                // selected after the panel closes.
                target.requireActivity().findViewById<ConstraintLayout>(
                    ResourceIds.deleteСonfirm).setVisibility(View.GONE)
                target.requireActivity().findViewById<ConstraintLayout>(
                    ResourceIds.myBottomNavigation).setVisibility(View.VISIBLE)
            }
            2 ->
            {
                target.requireActivity().findViewById<ConstraintLayout>(
                    ResourceIds.deleteСonfirm).setVisibility(View.GONE)
                // deleteSelectedFiles also clears the selection and refreshes the placeholder
                // before the navigation bar reappears.
                DalriBexFragment.deleteSelectedFiles(target)
                target.requireActivity().findViewById<ConstraintLayout>(
                    ResourceIds.myBottomNavigation).setVisibility(View.VISIBLE)
            }

            3 ->{
                // When checkPermissions returns false, this click does nothing further here.
                if (target.permissionHelper.checkPermissions(target)) {
                    val intent = Intent().apply {
                        type = "*/*"
                        action = Intent.ACTION_GET_CONTENT
                        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
                            "application/*",
                            "audio/*",
                            "font/*",
                            "message/*",
                            "model/*",
                            "video/*",
                            "multipart/*",
                            "text/*"
                        ))
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    }
                    // PrefsHolder.instance must already be set, or the !! throws before the
                    // chooser opens.
                    PrefsHolder.instance!!.setAnotherActivity(true)
                    // Request code 1 must match the check in DalriBexFragment.onActivityResult.
                    target.startActivityForResult(Intent.createChooser(intent,
                        target.getString(R.string.choose_file)),
                        1)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
