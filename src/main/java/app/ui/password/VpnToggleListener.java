/*
 * Forwards each checked change of a compound button to VpnStatusView.updateVpnStatus, passing the
 * held dialog view and status icon, so the VPN display and the saved preference follow the switch.
 */
package app.ui.password;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;


public final class VpnToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final View dialogView;

    public final ImageView statusIcon;

    public final VpnStatusView styler;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.styler.updateVpnStatus(this.dialogView, this.statusIcon, isChecked);
    }

    public VpnToggleListener(VpnStatusView vpnStatusView, View view, ImageView imageView) {
        this.styler = vpnStatusView;
        this.dialogView = view;
        this.statusIcon = imageView;
    }
}
