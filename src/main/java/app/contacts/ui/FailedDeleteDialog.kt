/*
 * A DialogFragment built around one result code given to its constructor: Continue reports that
 * code to the target fragment under targetRequestCode and closes, while Later closes without
 * reporting anything.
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
 * Tells that a picked contact is stored but is still in the phone book. Continue sends resultCode
 * to the target fragment, which opens the system contacts app; Later only closes.
 */
class FailedDeleteDialog(
    private val resultCode: Int
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_failed_delete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btn_continue).setOnClickListener {
            // The activity's own intent is passed as data; with no target fragment set, the click
            // only closes the dialog.
            targetFragment?.onActivityResult(targetRequestCode, resultCode, activity?.intent)
            dismiss()
        }
        view.findViewById<Button>(R.id.btn_continue_later).setOnClickListener { dismiss() }
    }
}
