/*
 * Screen for typing a new contact's name and description and saving it through the contact view
 * model. The view model factory is built in onAttach and must exist before the lazily created view
 * model is first used. In onActivityCreated the toolbar, the add button and one text watcher per
 * field are wired up. Each watcher records whether its field is acceptable and then recomputes the
 * add button's enabled state and look from both flags. Saving and the toolbar's up arrow both hide
 * the keyboard and then leave the screen with navigateUp.
 */
package com.garralia.secur.ui.secretcontacts

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import app.contacts.ui.ContactViewModel
import app.di.ComponentProvider
import app.di.FragmentComponent
import app.di.FragmentComponentImpl
import app.main.ResourceIds

import com.garralia.secur.MainActivity
import com.garralia.secur.R

import java.util.regex.Pattern

class ManualAddContactFragment : Fragment(R.layout.fragment_manual_add_contact) {
    /**
     * Both flags start false and change only in the text watchers, so the button's look is
     * recomputed only after one of the fields changes.
     */
    private var nameValid: Boolean = false
    private var descriptionValid: Boolean = false
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access from viewModelFactory; touching it before onAttach has run would
     * throw, because the lateinit factory is still unset.
     */
    private val viewModel: ContactViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ComponentProvider, or this cast throws.
        viewModelFactory = (FragmentComponent.Injector.instance.create(
            (requireActivity() as ComponentProvider).getAppDependencies()
        ) as FragmentComponent).getViewModelFactory()
    }

    /**
     * The button is enabled only when both flags are true: white text on green_btn. Otherwise it
     * is disabled, with the text color taken from the theme attribute disableBtnTextColor
     * (resolved through MainActivity) on my_disable_btn.
     */
    private fun updateAddButtonState(fragment: ManualAddContactFragment) {
        if (fragment.nameValid && fragment.descriptionValid) {
            fragment.requireView().findViewById<Button>(ResourceIds.btn_add).apply {
                this.isEnabled = true
                this.setTextColor(Color.parseColor("#FFFFFF"))
                this.setBackgroundResource(R.drawable.green_btn)
            }
        } else {
            fragment.requireView().findViewById<Button>(ResourceIds.btn_add).apply {
                this.isEnabled = false
                this.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireActivity(),
                        (fragment.activity as MainActivity).resolveThemeAttr(
                            fragment.requireActivity(),
                            R.attr.disableBtnTextColor
                        )
                    )
                )
                this.setBackgroundResource(R.drawable.my_disable_btn)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needed so this fragment receives the toolbar's up-arrow selection in
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
        (requireActivity() as MainActivity).apply {
            setupToolbar(requireView().findViewById<Toolbar>(ResourceIds.toolbar), true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.back_arr)
        }
        // Both fields are read when the button is clicked, not when they were validated.
        requireView().findViewById<Button>(ResourceIds.btn_add).setOnClickListener {
            viewModel.addContact(
                requireView().findViewById<EditText>(ResourceIds.edit_name).text.toString(),
                requireView().findViewById<EditText>(ResourceIds.edit_description).text.toString()
            )
            val activity = requireActivity()
            val imm: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                (activity.currentFocus ?: View(activity)).windowToken,
                0
            )
            NavHostFragment.findNavController(this).navigateUp()
        }
        requireView().findViewById<EditText>(ResourceIds.edit_name)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any non-empty text counts, including text made only of spaces: " " makes
                    // nameValid true.
                    nameValid = !s.isNullOrEmpty()
                    updateAddButtonState(this@ManualAddContactFragment)

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        requireView().findViewById<EditText>(ResourceIds.edit_description)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val str = s.toString()
                    // Text made only of letters is refused
                    if (!Pattern.matches("[a-zA-Z]+", str)) {
                        // The letters-only pattern needs at least one character, so empty text
                        // reaches this branch and fails isNotEmpty. Examples: "abc1" gives true (4
                        // chars), "abcdefghijklm1" gives false (14 chars), and "abc" is refused
                        // above.
                        descriptionValid = str.isNotEmpty() && str.length <= 13
                    } else descriptionValid = false
                    updateAddButtonState(this@ManualAddContactFragment)
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is handled and returns true. Every other item returns false without
        // calling super.
        return if (item.itemId == android.R.id.home) {
            val activity = requireActivity()
            val imm: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                (activity.currentFocus ?: View(activity)).windowToken,
                0
            )
            NavHostFragment.findNavController(this).navigateUp()
            true
        } else false
    }

}
