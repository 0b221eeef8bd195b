/*
 * Collects free-text feedback and writes it to a Firebase Realtime Database list. Once the view
 * exists, onActivityCreated adds a text watcher. The watcher updates a remaining-characters label,
 * copies the text into feedbackText, and switches the send button between enabled and disabled
 * styling. One ClickHandler serves both the back arrow and send, dispatching by view id. Sending
 * pushes the trimmed feedbackText under "messages", clears the field, shows a toast and navigates
 * up.
 */
package com.garralia.secur.ui.feedback

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.di.ComponentProvider
import app.di.FragmentComponent
import com.garralia.secur.MainActivity
import com.garralia.secur.R
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

class FeedBackFragment : Fragment(R.layout.fragment_feedback) {

    /**
     * Both lateinit fields are assigned only when send is clicked, so reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rootNode: FirebaseDatabase
    lateinit var reference: DatabaseReference
    /**
     * Here it only feeds the label: typing 20 characters shows 492 remaining.
     */
    val maxLength = 512
    /**
     * Mirrors the field after every edit; send reads this copy rather than the EditText.
     */
    var feedbackText: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.feedback_title).apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }

        requireView().findViewById<RelativeLayout>(R.id.img_back_arrow).setOnClickListener(ClickHandler(this))
        // Stays disabled until afterTextChanged sees at least one character.
        requireView().findViewById<Button>(R.id.feedback_send).isEnabled = false

        val label = requireView().findViewById<TextView>(R.id.feedback_label)
        label.text = resources.getString(
            R.string.feedback_label, maxLength.toString()
        )

        requireView().findViewById<EditText>(R.id.feedback_textarea)
            .addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val label = requireView().findViewById<TextView>(R.id.feedback_label)
                    label.text = resources.getString(
                        R.string.feedback_label, (maxLength - s.toString().length).toString()
                    )
                    feedbackText = s.toString()

                    // Any character, spaces included, enables sending; trimming happens only at
                    // send time.
                    if(s.toString().count() > 0){
                        requireView().findViewById<Button>(R.id.feedback_send)
                            .isEnabled = true
                        requireView().findViewById<Button>(R.id.feedback_send)
                            .setBackgroundResource(R.drawable.green_btn)
                        requireView().findViewById<Button>(R.id.feedback_send)
                            .setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    else{
                        requireView().findViewById<Button>(R.id.feedback_send)
                            .isEnabled = false
                        requireView().findViewById<Button>(R.id.feedback_send)
                            .setBackgroundResource(R.drawable.my_disable_btn)
                        // Requires the host to be MainActivity; the resolved theme attribute
                        // yields a color resource id for ContextCompat.getColor.
                        val mainActivity = activity as MainActivity
                        val colorRes = mainActivity.resolveThemeAttr(requireActivity(), R.attr.disableBtnTextColor)
                        requireView().findViewById<Button>(R.id.feedback_send)
                            .setTextColor(ContextCompat.getColor(requireActivity(), colorRes))
                    }
                }

            })

        requireView().findViewById<Button>(R.id.feedback_send)
            .setOnClickListener(ClickHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Casting requires the activity to implement ComponentProvider, otherwise ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentComponent.Injector.instance.create(
            (requireActivity() as ComponentProvider).getAppDependencies()
        )
    }

    /**
     * Ids other than the back arrow and send button fall through the when and do nothing.
     */
    class ClickHandler(private val fragment: FeedBackFragment): View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {
                R.id.img_back_arrow -> {
                    fragment.findNavController().navigateUp()
                }
                R.id.feedback_send -> {
                    fragment.rootNode = FirebaseDatabase.getInstance()
                    fragment.reference = fragment.rootNode.getReference("messages")

                    // push() creates a child under a newly generated key, so each send adds an
                    // entry instead of overwriting earlier ones.
                    val ref = fragment.reference.push()
                    ref.setValue(fragment.feedbackText.trim())

                    // Clearing the field fires afterTextChanged, which disables the button and
                    // resets the label to 512 before navigating away.
                    fragment.requireView().findViewById<EditText>(R.id.feedback_textarea).setText("")
                    val toast = Toast.makeText(fragment.context, fragment.getString(R.string.send_message_success), Toast.LENGTH_LONG)
                    // The yOffset of 50 lifts the toast that many pixels above the bottom edge.
                    toast.setGravity(Gravity.BOTTOM,0,50)
                    toast.show()

                    fragment.findNavController().navigateUp()
                }
            }
        }
    }
}
