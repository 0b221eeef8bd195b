/*
 * Handles a click in the feedback dialog by branching on action, while FeedbackState carries the
 * feedback text and the database handles across clicks. The host is cast differently per branch:
 * action 0 needs an AppCompatActivity and actions 1 and 2 need an AlertDialog, so any other host
 * type throws ClassCastException on click.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.ResourceIds
import app.ui.password.FeedbackState
import com.garralia.secur.R
import com.google.firebase.database.FirebaseDatabase

// Action 0 sends the feedback text and shows the success state; 1 and 2 clear the dialog view and close the dialog.
class FeedbackDialogClickListener(
    val action: Int,
    val state: FeedbackState,
    val dialogView: View,
    val host: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both branches end in a Unit call, so only the else branch yields null, and the elvis
        // turns any action other than 0, 1 or 2 into a NullPointerException.
        when (action) {
            0 -> {
                state.rootNode = FirebaseDatabase.getInstance()
                state.reference = state.rootNode.getReference("messages")

                // push makes a new child key under messages on every click, so repeated taps store
                // repeated entries; the text is trimmed of surrounding whitespace first.
                state.reference.push()
                    .setValue(state.feedbackText.trim().toString())

                dialogView.findViewById<EditText>(ResourceIds.feedback_textarea).setText("")
                val feedbackMessageContainer =
                    dialogView.findViewById<ConstraintLayout>(ResourceIds.feedbackMessageContainer)
                // The message form is hidden and the success panel takes its place.
                feedbackMessageContainer.visibility = View.GONE
                val feedbackSuccessContainer =
                    dialogView.findViewById<LinearLayout>(ResourceIds.feedbackSuccessContainer)
                feedbackSuccessContainer.visibility = View.VISIBLE
                val feedbackMessageModalTitle =
                    dialogView.findViewById<TextView>(ResourceIds.feedbackMessageModalTitle)
                feedbackMessageModalTitle.setText(
                    (host as AppCompatActivity).getString(
                        R.string.feedback_modal_success_title
                    )
                )
            }

            1, 2 -> {
                FeedbackState.clearFeedbackIcons(state, dialogView)
                (host as AlertDialog).dismiss()
            }

            else -> null
        } ?: throw NullPointerException()
    }
}
