/*
 * A dialog fragment with two buttons, each sending its own result code to the target fragment
 * through onActivityResult before closing. Both codes come from the constructor and are carried in
 * the saved instance state, so a dialog the system re-creates without them still answers with the
 * same codes.
 */
package app.contacts.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.garralia.secur.R

/**
 * "Add manually / from the phone book" chooser. The chosen button's result code goes to the
 * target fragment's onActivityResult under its target request code, then the dialog closes.
 */
class AddContactSelectionDialog(
    private var manualResultCode: Int = 0,
    private var phonebookResultCode: Int = 0
) : DialogFragment() {

    // A dialog that the system re-creates (with no codes) reads them back from its saved state.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null and the constructor values stay; a key missing from
        // a bundle reads as 0, the same as the constructor default.
        savedInstanceState?.let {
            manualResultCode = it.getInt("manualResultCode")
            phonebookResultCode = it.getInt("phonebookResultCode")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("manualResultCode", manualResultCode)
        outState.putInt("phonebookResultCode", phonebookResultCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the inflated layout visible instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_add_contact_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btn_manual).setOnClickListener { answer(manualResultCode) }
        view.findViewById<Button>(R.id.btn_phonebook).setOnClickListener { answer(phonebookResultCode) }
    }

    private fun answer(resultCode: Int) {
        // The request code is the one given with the target fragment, and the activity's own
        // intent is passed as data; with no target set, the click only closes the dialog.
        targetFragment?.onActivityResult(targetRequestCode, resultCode, activity?.intent)
        dismiss()
    }
}
