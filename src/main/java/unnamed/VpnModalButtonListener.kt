/*
 * One listener class serves three buttons of the VPN dialog, and the action number does not change
 * the outcome.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.password.VpnStatusView

// Actions 0 (close icon), 1 (Cancel) and 2 (OK) clear the dialog header and close the dialog; the switch has already stored the VPN flag.
class VpnModalButtonListener(
    val action: Int,
    val styler: VpnStatusView,
    val dialogView: View,
    val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0, 1, 2 -> {
                // The header is cleared on dialogView first and the dialog is dismissed after.
                VpnStatusView.clearVpnHeader(styler, dialogView)
                dialog.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
