/*
 * Collects a new numeric password twice and hands it to the calculator screen, showing a checkmark
 * as each entry qualifies. Two text watchers, one per field, recompute the shared passwordsMatch
 * flag after every edit and use it to enable or disable the continue button. The button therefore
 * follows whichever field changed last. A password qualifies when it is at least two characters
 * long, all of them digits, and both fields hold the same text. A click hides the keyboard, stores
 * the second field's text through PrefsHolder, starts CalculatorActivity with onboarding extras
 * and finishes the host activity.
 */
package com.garralia.secur.ui.setpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.di.ComponentProvider
import app.di.FragmentComponent
import app.di.FragmentComponentImpl
import app.core.PrefsHolder
import com.garralia.secur.CalculatorActivity
import com.garralia.secur.R

class SetPasswordFragment : Fragment(R.layout.fragment_set_password) {
    /**
     * Both watchers write this flag and read it straight back to enable the button. Until the
     * first edit, the button keeps whatever enabled state the layout gives it.
     */
    private var passwordsMatch = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appDependencies = (requireActivity() as ComponentProvider).appDependencies
        // Builds a fragment-level component from the activity's app dependencies. The cast throws
        // ClassCastException if the injector returns a different implementation.
        val component = FragmentComponent.Injector.instance.create(appDependencies) as FragmentComponentImpl
        val analyticsTracker = component.analyticsTrackerProvider.get()
    }

    /**
     * The wiring happens here rather than in onAttach because requireView throws until the
     * fragment's view has been created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val editPassword: EditText = requireView().findViewById(R.id.edit_password)
        editPassword.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Checkmark 1 reflects only this field: "12" shows it, while "1" or "1a" hides it.
                // INVISIBLE keeps the icon's space, so the row does not shift.
                val imgCheckmark1: ImageView? = requireView().findViewById(R.id.img_checkmark_1)
                val str = s.toString()
                if (imgCheckmark1 != null) {
                    if (str.isNotEmpty() && TextUtils.isDigitsOnly(str) && str.length > 1) {
                        imgCheckmark1.visibility = View.VISIBLE
                    } else {
                        imgCheckmark1.visibility = View.INVISIBLE
                    }
                }

                // Checkmark 2 and the flag need both fields to be equal and to qualify. For
                // example, "123" in both matches, while "123" against "124", or "1" in both, does
                // not.
                if (str == requireView().findViewById<EditText>(R.id.edit_password_again).text.toString()
                    && str.isNotEmpty() && TextUtils.isDigitsOnly(str) && str.length > 1
                ) {
                    requireView().findViewById<ImageView>(R.id.img_checkmark_2)?.let { imgCheckmark2 ->
                        imgCheckmark2.visibility = View.VISIBLE
                    }
                    passwordsMatch = true
                } else {
                    requireView().findViewById<ImageView>(R.id.img_checkmark_2)?.let { imgCheckmark2 ->
                        imgCheckmark2.visibility = View.INVISIBLE
                    }
                    passwordsMatch = false
                }

                val btnPhonebook: Button = requireView().findViewById(R.id.btn_phonebook)
                // This runs on every edit of this field, so changing the first field after a match
                // disables the button again.
                btnPhonebook.isEnabled = passwordsMatch
            }
        })

        val editPasswordAgain: EditText = requireView().findViewById(R.id.edit_password_again)
        editPasswordAgain.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Applies the same match test from the second field's side. It leaves checkmark 1
            // alone, since that icon depends only on the first field.
            override fun afterTextChanged(s: Editable) {
                if (s.toString() == requireView().findViewById<EditText>(R.id.edit_password).text.toString()
                    && s.toString().isNotEmpty() && TextUtils.isDigitsOnly(s.toString()) && s.length > 1
                ) {
                    requireView().findViewById<ImageView>(R.id.img_checkmark_2)?.let { imgCheckmark2 ->
                        imgCheckmark2.visibility = View.VISIBLE
                    }
                    passwordsMatch = true
                } else {
                    requireView().findViewById<ImageView>(R.id.img_checkmark_2)?.let { imgCheckmark2 ->
                        imgCheckmark2.visibility = View.INVISIBLE
                    }
                    passwordsMatch = false
                }

                val btnPhonebook: Button = requireView().findViewById(R.id.btn_phonebook)
                btnPhonebook.isEnabled = passwordsMatch
            }
        })

        val btnPhonebook: Button = requireView().findViewById(R.id.btn_phonebook)
        // The button is enabled only while passwordsMatch holds, once either watcher has run.
        btnPhonebook.setOnClickListener { saveAndOpenCalculator(this) }
    }

    /**
     * Hides the keyboard, saves the password, then replaces the host activity with the calculator.
     * It reads the second field, which equals the first whenever a watcher has enabled the button.
     */
    private fun saveAndOpenCalculator(fragment: SetPasswordFragment) {
        val activity = fragment.requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        if (view == null) {
            // Gives view a non-null value so windowToken can be read. A View that is not attached
            // to a window returns a null token.
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        // instance is nullable. When it is null, both writes are skipped, but the calculator still
        // opens.
        PrefsHolder.instance?.setPassword(fragment.requireView().findViewById<EditText>(R.id.edit_password_again).text.toString())
        PrefsHolder.instance?.setSkippedPassword(false)

        val calculatorIntent = Intent(fragment.requireActivity(), CalculatorActivity::class.java)
        // These extras tell CalculatorActivity that this is onboarding password creation and carry
        // the password text itself.
        calculatorIntent.putExtra("CREATE_PASSWORD", true)
        calculatorIntent.putExtra("ONBOARD_CREATE_PASSWORD", true)
        calculatorIntent.putExtra("ONBOARD_PASSWORD", fragment.requireView().findViewById<EditText>(R.id.edit_password_again).text.toString())
        fragment.startActivity(calculatorIntent)
        // Finishing the host activity means Back from the calculator does not return to it.
        fragment.requireActivity().finish()
    }
}
