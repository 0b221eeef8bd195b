/*
 * Lets the user replace the stored numeric password. onActivityCreated shows the current password
 * as a hint, checks each edit and records the result in isPasswordValid. The confirm button acts
 * only when that flag is true. It shows a success dialog whose callback hides the keyboard, saves
 * the new password, clears the skipped-password setting and goes back. onDestroyView dismisses
 * that dialog, and onAttach builds the injection component from the activity's dependencies.
 */
package com.garralia.secur.ui.changepassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.main.ResourceIds
import app.di.ComponentProvider
import app.di.FragmentComponent
import app.core.PrefsHolder
import password.dialogs.PasswordSuccessDialog
import com.garralia.secur.R

class ChangePasswordFragment : Fragment(R.layout.fragment_change_password) {


    /**
     * Updated by the text watcher on every edit. It starts false, so the button does nothing until
     * a valid entry has been typed.
     */
    private var isPasswordValid: Boolean = false
    private var successDialog: PasswordSuccessDialog? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        val oldPassword = PrefsHolder.instance!!.password
        // The old password is shown as the field's hint, not as its text.
        requireView().findViewById<TextView>(ResourceIds.txt_old_password).hint = oldPassword

        requireView().findViewById<EditText>(ResourceIds.edit_password).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // For example, "7" is too short, "12" passes, and "1a" fails the digit test.
                val passwordValue: String = s.toString()
                // A valid password consists of at least two digits
                if (passwordValue.isNotEmpty() && TextUtils.isDigitsOnly(passwordValue) && passwordValue.length > 1) {
                    view?.findViewById<ImageView>(ResourceIds.img_checkmark_1)?.visibility = View.VISIBLE
                    isPasswordValid = true
                } else {
                    view?.findViewById<ImageView>(ResourceIds.img_checkmark_1)?.visibility = View.INVISIBLE
                    isPasswordValid = false
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        requireView().findViewById<Button>(ResourceIds.btn_phonebook).setOnClickListener {
            if (isPasswordValid) {

                successDialog = PasswordSuccessDialog {

                    // Hide the soft keyboard
                    val currentActivity = requireActivity()
                    val inputMethodManager =
                        currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Falls back to a new View when nothing has focus, so the call never receives
                    // a null view.
                    val focusedView = currentActivity.currentFocus ?: View(currentActivity)
                    inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)

                    // The field is read when the dialog callback runs, not when the button was
                    // pressed, so it saves whatever the field holds at that moment.
                    PrefsHolder.instance!!.password = requireView().findViewById<EditText>(ResourceIds.edit_password)!!.text.toString()
                    PrefsHolder.instance!!.setSkippedPassword(false)


                    // Return to the previous screen
                    findNavController().navigateUp()

                }
                successDialog?.show(parentFragmentManager, "password success")

            }
        }

        requireView().findViewById<RelativeLayout>(ResourceIds.img_back_arrow).setOnClickListener {
            // Return to the previous screen
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismiss the dialog if it exists
        successDialog?.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Requires the host activity to implement ComponentProvider; otherwise the cast throws.
        FragmentComponent.Injector.instance.create((requireActivity() as ComponentProvider).appDependencies)

    }
}
