/*
 * Keeps the create button of the password dialog in step with the input field. After every edit it
 * rechecks the text and switches the button's background, text colour and enabled state together.
 * Only afterTextChanged does any work; the other two callbacks are empty.
 */
package app.ui.password

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.garralia.secur.R
import app.main.ResourceIds

class PasswordInputWatcher(
    private val dialogView: View
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val passValue = s.toString()

        // Update button background and text color based on password input
        if (passValue.isNotEmpty() && TextUtils.isDigitsOnly(passValue) && passValue.length > 1) {
            dialogView.findViewById<Button>(ResourceIds.createPasswordBtn)
                .setBackgroundResource(R.drawable.green_btn)
            dialogView.findViewById<Button>(ResourceIds.createPasswordBtn)
                .setTextColor(Color.parseColor("#FFFFFF"))  // Set text color to white
        } else {
            dialogView.findViewById<Button>(ResourceIds.createPasswordBtn)
                .setBackgroundResource(R.drawable.my_disable_btn2)
            dialogView.findViewById<Button>(ResourceIds.createPasswordBtn)
                .setTextColor(Color.parseColor("#AFBCD6"))  // Set text color to gray
        }

        // Enable or disable the button based on password validity
        val passIsSet = passValue.isNotEmpty() && TextUtils.isDigitsOnly(passValue) && passValue.length > 1
        // Enabling uses the same test as the styling above, so the button is clickable exactly
        // when it is drawn as active.
        dialogView.findViewById<Button>(ResourceIds.createPasswordBtn).isEnabled = passIsSet
    }
}
