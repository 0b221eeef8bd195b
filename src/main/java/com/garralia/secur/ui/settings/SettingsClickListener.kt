/*
 * Routes each clickable row of the settings screen to its action through one listener class,
 * chosen by an integer flag. SettingsFragment creates one instance per row with a FLAG_ constant.
 * onClick branches on that flag to navigate, open a dialog, or flip a switch and store its state.
 * Both password-related branches first check PrefsHolder for a stored password and open the
 * create-password dialog when it is blank.
 */
package com.garralia.secur.ui.settings

import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.ui.password.CreatePasswordDialog
import app.core.PrefsHolder
import com.garralia.secur.R

/**
 * These values are passed as action, and each matches one branch in onClick. A value outside 0 to
 * 7 makes a click do nothing.
 */
internal const val FLAG_PRIVACY = 0
internal const val FLAG_FEEDBACK = 1
internal const val FLAG_PASSWORD_DIALOG = 2
internal const val FLAG_REMOVE_ADS = 3
internal const val FLAG_AUTO_BLOCK = 4
internal const val FLAG_AD_BLOCKER_SWITCH = 5
internal const val FLAG_MASKING = 6
internal const val FLAG_BACK_ARROW = 7

/**
 * Holds the fragment so its NavController, views and showMaskingDialog are looked up at click time
 * rather than at construction.
 */
class SettingsClickListener(private val action: Int, private val fragment: SettingsFragment): View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            FLAG_PRIVACY -> {
                fragment.findNavController().navigate(R.id.action_settingsFragment_to_privacyFragment)
            }
            FLAG_FEEDBACK -> {
                fragment.findNavController().navigate(R.id.action_settingsFragment_to_feedbackFragment)
            }
            FLAG_PASSWORD_DIALOG -> {
                // A blank value returned by getPassword means no password was stored. The
                // create dialog opens instead of the change screen, with a tag naming the reason.
                if (PrefsHolder.instance!!.getPassword()
                        .isBlank()
                ) {
                    CreatePasswordDialog().showCreatePasswordDialog(
                        fragment.activity as AppCompatActivity, "PASSWORD_IS_EMPTY"
                    )
                } else {
                    fragment.findNavController().navigate(R.id.action_settingsFragment_to_changePasswordFragment)
                }
            }
            FLAG_REMOVE_ADS -> {
                fragment.findNavController().navigate(R.id.action_global_paywallFragment)

            }
            FLAG_AUTO_BLOCK -> {
                fragment.findNavController().navigate(R.id.action_global_autoblock)

            }
            FLAG_AD_BLOCKER_SWITCH -> {
                // The row carries the listener, not the switch, so the click toggles the switch by
                // hand and then saves its new state. For example, off becomes on and true is
                // written.
                fragment.requireView().findViewById<Switch>(R.id.adblocker_switch_element).isChecked = !(fragment.requireView().findViewById<Switch>(R.id.adblocker_switch_element).isChecked)
                PrefsHolder.instance!!.setAdBlockerStatus(fragment.requireView().findViewById<Switch>(R.id.adblocker_switch_element).isChecked)
            }
            FLAG_MASKING -> {
                if (PrefsHolder.instance!!.getPassword()
                        .isBlank()
                ) {
                    // The switch is toggled before either dialog opens, so it shows the requested
                    // state while the dialog is open. The tag tells the dialog the request came
                    // from masking.
                    fragment.requireView().findViewById<Switch>(R.id.switch_mask).isChecked = !(fragment.requireView().findViewById<Switch>(R.id.switch_mask).isChecked)

                    CreatePasswordDialog().showCreatePasswordDialog(
                        fragment.activity as AppCompatActivity, "CHANGE_META_MODE"
                    )
                } else {
                    fragment.requireView().findViewById<Switch>(R.id.switch_mask).isChecked = !(fragment.requireView().findViewById<Switch>(R.id.switch_mask).isChecked)

                    // showMaskingDialog reads the toggled switch to choose the masking mode, so
                    // the toggle must come first.
                    fragment.showMaskingDialog()
                }
            }
            FLAG_BACK_ARROW -> {
                // Navigates by destination id instead of a settings action.
                fragment.findNavController().navigate(R.id.velleTorFragment)
            }
        }
    }
}
