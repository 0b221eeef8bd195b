/*
 * Builds and shows the modal in which the user creates a password, then wires up its interactive
 * parts: a PasswordInputWatcher on the input field, a close button and a create button handled by
 * CreatePasswordClickListener. The action string is passed unchanged to that listener, which
 * decides what happens after saving, and it is also checked here when the user closes the dialog
 * without saving. All listeners share the same dialog, view and activity, so each of them closes
 * that one dialog.
 */
package app.ui.password

import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garralia.secur.R
import com.google.firebase.analytics.FirebaseAnalytics
import app.core.PrefsHolder
import app.main.ResourceIds

class CreatePasswordDialog {
    fun showCreatePasswordDialog(activity: AppCompatActivity, actionAfterCreatePass: String) {
        // Initialize Firebase analytics
        FirebaseAnalytics.getInstance(activity.application.applicationContext)

        // Inflate the layout for the alert dialog
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.create_password_modal, null)

        // Create the dialog builder and set the view
        val builder = AlertDialog.Builder(activity)
        builder.setView(dialogView)
        builder.setCancelable(true)

        val dialog = builder.create()

        // Request focus and show keyboard for password input field
        dialogView.findViewById<EditText>(ResourceIds.createPasswordInput).requestFocus()
        // Focusing the field before show, together with the visible soft input mode, makes the
        // keyboard appear as soon as the dialog opens. The transparent background removes the
        // default window backing, so only the inflated layout is drawn.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The watcher is attached after show, so it reacts only to typing. Until then, the create
        // button keeps whatever state the layout gives it.
        dialog.show()

        // Set up a TextWatcher for password field
        dialogView.findViewById<EditText>(ResourceIds.createPasswordInput)
            .addTextChangedListener(PasswordInputWatcher(dialogView))

        // Set up the close button for the dialog
        dialogView.findViewById<ImageView>(ResourceIds.passwordModalClose).setOnClickListener {
            // Any exception from these view updates is swallowed, so dismiss below always runs.
            try {
                // Clear background of modal header
                dialogView.findViewById<LinearLayout>(ResourceIds.passModalHeader)
                    .background = null  // Reset header background
                dialogView.findViewById<ImageView>(ResourceIds.passwordModalClose)
                    .setImageResource(0) // Remove any image if applicable
            } catch (_: Exception) {
                // Catch any possible exceptions to avoid crashing the app
            }
            // For CHANGE_META_MODE, closing without saving sets the activity's mask switch to the
            // stored isMaskingAsCalculator value. The !! throws if PrefsHolder has no instance,
            // and findViewById requires the activity to contain that switch.
            dialog.dismiss()

            // Handle the action after creating the password
            if (actionAfterCreatePass == "CHANGE_META_MODE") {
                // If the action is to change meta mode, set the switch to match preference
                activity.findViewById<Switch>(ResourceIds.switch_mask).isChecked =
                    PrefsHolder.instance!!.isMaskingAsCalculator
            }
        }

        // Set up the create password button listener
        dialogView.findViewById<Button>(ResourceIds.createPasswordBtn)
            .setOnClickListener(CreatePasswordClickListener(activity, dialogView, actionAfterCreatePass, dialog))
    }
}
