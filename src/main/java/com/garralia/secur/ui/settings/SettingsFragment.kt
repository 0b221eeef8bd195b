/*
 * Builds the settings screen. It syncs the switches and the theme spinner from PrefsHolder,
 * adjusts the host activity's menus, and attaches a SettingsClickListener with its own flag to
 * each row. The masking switch and the masking dialog are linked: the switch is toggled before
 * showMaskingDialog, which reads its checked state to pick the dialog's mode. An intent extra lets
 * the activity reopen this screen straight into the masking dialog. The dialog is kept in
 * maskingDialog so that onDestroyView can close it.
 */
package com.garralia.secur.ui.settings

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.di.ComponentProvider
import app.di.FragmentComponent
import app.core.PrefsHolder
import app.masking.MaskingDialogFragment
import com.garralia.secur.MainActivity
import com.garralia.secur.R

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Holds the last masking dialog that showMaskingDialog created; it is null until the first
     * call.
     */
    private var maskingDialog: DialogFragment? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The extra is cleared right after it is read, so a later run of this method against the
        // same activity intent does not reopen the dialog.
        if (requireActivity().intent.getBooleanExtra("NAVIGATE_BACK_TO_SETTINGS", false)) {
            requireActivity().intent.putExtra("NAVIGATE_BACK_TO_SETTINGS", false)
            // Toggles the switch instead of loading the stored value, matching the step the
            // masking row takes before it shows the dialog.
            requireView().findViewById<Switch>(R.id.switch_mask).isChecked = !(requireView().findViewById<Switch>(R.id.switch_mask).isChecked)

            showMaskingDialog()
        } else {
            // Without the extra, the switch simply mirrors the stored masking flag.
            requireView().findViewById<Switch>(R.id.switch_mask).isChecked = PrefsHolder.instance!!.isMaskingAsCalculator()
        }
        // Read directly by key, defaulting to off when no value is stored.
        requireView().findViewById<Switch>(R.id.adblocker_switch_element).isChecked = PrefsHolder.instance!!.preferences.getBoolean("prefs_ad_blocker_status", false)

        (requireActivity() as MainActivity).hideBottomMenu()

        // Both branches hide the full menu. Only with VelleTor enabled does the modules menu
        // appear, and the scroll view then gets a bottom margin so its last rows sit above that
        // menu.
        if (PrefsHolder.instance!!.isVelleTorEnabled()) {
            val allMenuContainer = requireActivity().findViewById<LinearLayout>(R.id.allMenuContainer)
            allMenuContainer.visibility = View.GONE

            val modulesMenuContainer = requireActivity().findViewById<LinearLayout>(R.id.modulesMenuContainer)
            modulesMenuContainer.visibility = View.VISIBLE
            val layoutParams = requireView().findViewById<ScrollView>(R.id.settingsScrollView).layoutParams as ViewGroup.MarginLayoutParams
            // The margin takes the menu's declared height in pixels. WRAP_CONTENT (-2) or
            // MATCH_PARENT (-1) would yield a negative margin instead, so the menu needs a fixed
            // height.
            layoutParams.bottomMargin = requireActivity().findViewById<LinearLayout>(R.id.modulesMenuContainer).layoutParams.height

            val menuTopShadow = requireActivity().findViewById<View>(R.id.menuTopShadow)
            menuTopShadow.visibility = View.VISIBLE
        } else {
            val allMenuContainer = requireActivity().findViewById<LinearLayout>(R.id.allMenuContainer)
            allMenuContainer.visibility = View.GONE

            val modulesMenuContainer = requireActivity().findViewById<LinearLayout>(R.id.modulesMenuContainer)
            modulesMenuContainer.visibility = View.GONE

            val menuTopShadow = requireActivity().findViewById<View>(R.id.menuTopShadow)
            menuTopShadow.visibility = View.GONE
        }

        // Spinner position 0 is the default theme and position 1 the white theme, which maps onto
        // the boolean is_white_theme.
        val adapter = ArrayAdapter.createFromResource(requireContext(), R.array.themes, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.themeSelect).adapter = adapter

        // The selection is set before the listener is attached. A Spinner still reports its
        // initial selection to the listener after layout, and the guards below turn that call into
        // a no-op when the stored theme already matches.
        requireView().findViewById<Spinner>(R.id.themeSelect).setSelection(if (PrefsHolder.instance!!.getBoolean("is_white_theme")) 1 else 0)

        requireView().findViewById<Spinner>(R.id.themeSelect).onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (position) {
                    0 -> {
                        // Saves and recreates only on a real change. Without this check, each
                        // recreation would trigger the initial callback again, and the activity
                        // would recreate endlessly.
                        if (PrefsHolder.instance!!.getBoolean("is_white_theme")) {
                            PrefsHolder.instance!!.saveBoolean("is_white_theme", false)
                            (activity as MainActivity).recreate()
                        }
                    }
                    1 -> {
                        if (!PrefsHolder.instance!!.getBoolean("is_white_theme")) {
                            PrefsHolder.instance!!.saveBoolean("is_white_theme", true)
                            (activity as MainActivity).recreate()
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }

        // ORs in the underline flag so the existing paint flags are kept.
        requireView().findViewById<TextView>(R.id.privacy).paintFlags = Paint.UNDERLINE_TEXT_FLAG or requireView().findViewById<TextView>(R.id.privacy).paintFlags
        // Each row gets its own listener instance, and its flag selects the branch that
        // SettingsClickListener.onClick runs.
        requireView().findViewById<TextView>(R.id.privacy).setOnClickListener(SettingsClickListener(FLAG_PRIVACY, this))

        requireView().findViewById<LinearLayout>(R.id.feedback).setOnClickListener(SettingsClickListener(FLAG_FEEDBACK, this))

        requireView().findViewById<LinearLayout>(R.id.txt_change).setOnClickListener(SettingsClickListener(FLAG_PASSWORD_DIALOG, this))

        requireView().findViewById<LinearLayout>(R.id.constraint_ads).setOnClickListener(SettingsClickListener(FLAG_REMOVE_ADS, this))

        requireView().findViewById<LinearLayout>(R.id.constraint_block).setOnClickListener(SettingsClickListener(FLAG_AUTO_BLOCK, this))

        requireView().findViewById<LinearLayout>(R.id.adblocker_switch).setOnClickListener(SettingsClickListener(FLAG_AD_BLOCKER_SWITCH, this))

        requireView().findViewById<LinearLayout>(R.id.constraint_masking).setOnClickListener(SettingsClickListener(FLAG_MASKING, this))

        requireView().findViewById<RelativeLayout>(R.id.img_back_arrow).setOnClickListener(SettingsClickListener(FLAG_BACK_ARROW, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireActivity succeeds here because super.onAttach has already run with the host
        // activity.
        val appDependencies = (requireActivity() as ComponentProvider).appDependencies
        val component: FragmentComponent = FragmentComponent.Injector.instance.create(appDependencies)
        val analyticsTracker = component.analyticsTrackerProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the masking dialog so it does not stay shown once this view is gone; not once the
        // state is saved, as when the activity is re-created (a language or dark-mode change):
        // the saved dialog is shown again.
        if (!isStateSaved) maskingDialog?.dismiss()
    }

    /**
     * Picks the mode from the switch, which callers have just toggled: an unchecked switch gives
     * "default" and a checked one passes an empty mode string. The dialog is kept in maskingDialog
     * and shown under the tag DIALOG_MASKING through the parent fragment manager.
     */
    fun showMaskingDialog() {
        val maskingMode: String = if (!requireView().findViewById<Switch>(R.id.switch_mask).isChecked)
            "default"
        else ""
        maskingDialog = MaskingDialogFragment(maskingMode)
        maskingDialog?.show(parentFragmentManager, "DIALOG_MASKING")
    }
}
