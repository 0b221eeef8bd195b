/*
 * A confirmation dialog for the calculator-masking switch on the settings screen. The layout is
 * inflated in onCreateDialog, and the buttons and logo are set up in onStart. "Continue" stores
 * the switch state in PrefsHolder, turns VelleTor off when masking is off, then closes the
 * activities. "Continue later" only dismisses. Every dismissal resets the switch from the stored
 * value.
 */
package app.masking

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import androidx.fragment.app.DialogFragment
import app.main.ResourceIds
import app.core.PrefsHolder
import com.garralia.secur.MainActivity
import com.garralia.secur.R

class MaskingDialogFragment() : DialogFragment() {

    // Kept in the arguments, so a dialog that the system re-creates shows the same logo.
    constructor(mode: String) : this() {
        arguments = Bundle().apply { putString("mode", mode) }
    }

    /**
     * A missing key gives "", so any mode except "default" shows ic_launcher; requireArguments
     * throws if the no-arg constructor was used without arguments.
     */
    val mode: String get() = requireArguments().getString("mode", "")

    /**
     * Only kind 0 and 1 are handled; any other value throws on click.
     */
    class MaskingClickListener(
        private val kind: Int,           // 0 = continue_later, 1 = continue
        private val fragment: MaskingDialogFragment
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            when (kind) {
                0 -> fragment.dialog?.dismiss()

                1 -> {
                    // The switch is looked up in the activity's views, not in the dialog.
                    val switchMask =
                        fragment.requireActivity().findViewById<Switch>(ResourceIds.switch_mask)

                    // PrefsHolder.instance must be set before the click, or !! throws.
                    val prefs = PrefsHolder.instance!!
                    prefs.isMaskingAsCalculator = switchMask.isChecked

                    // VelleTor stays enabled only while masking is on.
                    if (!prefs.isMaskingAsCalculator) {
                        prefs.isVelleTorEnabled = false
                    }

                    fragment.dialog?.dismiss()
                    (fragment.activity as MainActivity).finishAffinity()
                }

                else -> throw NullPointerException()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart because the dialog and its window exist by then; the transparent
        // background lets the layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val continueLaterBtn =
            dialog?.findViewById<Button>(ResourceIds.btn_continue_later)
        // The lookups use safe calls, so a layout without a button is skipped and does not fail.
        continueLaterBtn?.setOnClickListener(MaskingClickListener(0, this))

        val continueBtn =
            dialog?.findViewById<Button>(ResourceIds.btn_continue)
        continueBtn?.setOnClickListener(MaskingClickListener(1, this))

        val logoRes =
            if (mode == "default") R.mipmap.ic_launcher_default else R.mipmap.ic_launcher

        dialog?.findViewById<ImageView>(ResourceIds.logo)
            ?.setImageResource(logoRes)
    }

    /**
     * The switch is reset to the stored value. A "continue later" dismissal undoes any toggle;
     * after "continue" it matches the value just saved. When the settings view is already gone,
     * as when the activity is re-created, there is no switch to reset.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val switchMask =
            requireActivity().findViewById<Switch?>(ResourceIds.switch_mask)

        switchMask?.setChecked(
            PrefsHolder.instance!!.isMaskingAsCalculator
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the fragment has no activity.
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            // With a null root, the layout's root layout parameters are ignored, so the size is
            // set in onStart instead.
            builder.setView(inflater.inflate(R.layout.dialog_masking, null))
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
