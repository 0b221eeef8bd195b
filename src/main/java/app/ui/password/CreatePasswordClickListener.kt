/*
 * Handles the confirm tap in the create-password dialog. It hides the keyboard, stores the typed
 * password in PrefsHolder, clears the skipped-password flag and then acts on the action string
 * handed over by the dialog. For the two mode-change actions it closes the dialog and starts
 * CalculatorActivity with flags and the password as extras. For PASSWORD_IS_EMPTY it only closes
 * the dialog.
 */
package app.ui.password

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garralia.secur.CalculatorActivity
import app.core.PrefsHolder
import app.main.ResourceIds

/**
 * CreatePasswordClickListener is responsible for handling the logic when the
 * "Create" button is clicked in the password dialog.
 */
class CreatePasswordClickListener(
    private val activity: AppCompatActivity,
    private val dialogView: View,
    private val actionAfterCreatePass: String,
    private val dialog: AlertDialog
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Hide keyboard
        val inputMethodManager = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // If nothing has focus, a throwaway View is used so that a window token is still passed
        // and no null is dereferenced.
        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)

        // Save the entered password
        PrefsHolder.instance?.let {
            it.password = dialogView.findViewById<EditText>(ResourceIds.createPasswordInput).text.toString()
        }

        // Saving and clearing the flag happen before the action check, so the password is stored
        // for every action string, including an unmatched one, which leaves the dialog open.
        PrefsHolder.instance?.setSkippedPassword(false)

        // Check requested action (create meta mode, browser mode, etc.)
        when (actionAfterCreatePass) {
            "CHANGE_BROWSER_MODE" -> {
                Intent(activity, CalculatorActivity::class.java).apply {
                    putExtra("CHANGE_BROWSER_MODE", true)
                    putExtra("FIRST_CREATE_PASSWORD", true)
                    // The field is read again here rather than reused, but it holds the same text
                    // that was just saved, so FIRST_PASSWORD matches the stored password.
                    putExtra("FIRST_PASSWORD", dialogView.findViewById<EditText>(ResourceIds.createPasswordInput).text.toString())
                }.also { intent ->
                    dialog.dismiss()
                    // The dialog is dismissed first and the activity is started afterwards, in
                    // both mode-change branches.
                    activity.startActivity(intent)
                }
            }
            "CHANGE_META_MODE" -> {
                Intent(activity, CalculatorActivity::class.java).apply {
                    putExtra("CHANGE_META_MODE", true)
                    putExtra("FIRST_CREATE_PASSWORD", true)
                    putExtra("FIRST_PASSWORD", dialogView.findViewById<EditText>(ResourceIds.createPasswordInput).text.toString())
                }.also { intent ->
                    dialog.dismiss()
                    activity.startActivity(intent)
                }
            }
            "PASSWORD_IS_EMPTY" -> {
                dialog.dismiss()
            }
        }
    }
}
