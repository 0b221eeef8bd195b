/*
 * Checks both ways of sending feedback: the feedback page reached from settings, and the modal
 * that appears on start when a preference flag is set. Each test reaches the main screen through
 * AppStart.toMain. After each click it runs the main looper so navigation and dialogs settle. It
 * then reads the result back from the Firebase database's "messages" node.
 */
package com.garralia.secur.ui

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.garralia.secur.AppStart
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val prefs = AppStart.prefs

    /**
     * Runs every task queued on the main looper; clicks post navigation and dialog work there, so
     * assertions run after it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The tests treat the last value of the map read under "messages" as the message just sent.
     */
    private fun lastMessage() = (FirebaseDatabase.getInstance().getReference("messages").getValue() as Map<*, *>).values.last()

    private fun openFeedbackScreen(): MainActivity {
        val main = AppStart.toMain()
        idle()
        main.findViewById<View>(R.id.showSettings).performClick()
        idle()
        main.findViewById<View>(R.id.feedback).performClick()
        idle()
        assertEquals(R.id.feedbackFragment, AppStart.destination(main))
        return main
    }

    @Test
    fun feedbackFromSettingsIsStoredUnderMessagesAndTheScreenCloses() {
        val main = openFeedbackScreen()
        // Leading and trailing spaces are trimmed before storing: the stored message is "slow
        // tabs".
        main.findViewById<EditText>(R.id.feedback_textarea).setText("  slow tabs  ")
        assertEquals(main.getString(R.string.feedback_label, "499"), main.findViewById<TextView>(R.id.feedback_label).text.toString())
        main.findViewById<Button>(R.id.feedback_send).performClick()
        idle()
        assertEquals("slow tabs", lastMessage())
        // A successful send navigates back to the settings screen.
        assertEquals(R.id.settingsFragment, AppStart.destination(main))
    }

    @Test
    fun emptyFeedbackKeepsSendDisabled() {
        val main = openFeedbackScreen()
        val send = main.findViewById<Button>(R.id.feedback_send)
        // Send starts disabled on an empty box and follows the text: one character enables it,
        // clearing it disables it again.
        assertFalse(send.isEnabled)
        val text = main.findViewById<EditText>(R.id.feedback_textarea)
        text.setText("a")
        assertTrue(send.isEnabled)
        text.setText("")
        assertFalse(send.isEnabled)
    }

    @Test
    fun feedbackModalSendShowsItsSuccessState() {
        // With this flag stored, starting the main screen shows a dialog whose yes button opens
        // the feedback modal.
        prefs.edit().putBoolean("feedback_modal_to_show", true).apply()
        val main = AppStart.toMain()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.feedBackYes).performClick()
        idle()
        // The latest dialog is now the modal opened by the yes button, not the prompt.
        val modal = ShadowDialog.getLatestDialog()
        val send = modal.findViewById<Button>(R.id.feedback_send)
        assertFalse(send.isEnabled)
        modal.findViewById<EditText>(R.id.feedback_textarea).setText("more themes")
        send.performClick()
        // No looper idle is needed: the message is stored and the success state shown within the
        // click itself.
        assertEquals("more themes", lastMessage())
        assertEquals(View.GONE, modal.findViewById<View>(R.id.feedbackMessageContainer).visibility)
        assertEquals(View.VISIBLE, modal.findViewById<View>(R.id.feedbackSuccessContainer).visibility)
        assertEquals(main.getString(R.string.feedback_modal_success_title), modal.findViewById<TextView>(R.id.feedbackMessageModalTitle).text.toString())
        modal.findViewById<View>(R.id.feedback_send_success_btn).performClick()
        // The success button dismisses the modal.
        assertFalse(modal.isShowing)
    }
}
