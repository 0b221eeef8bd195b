/*
 * Renders and saves the VPN state on a status view. updateVpnStatus sets the status text, icon and
 * text colour for on or off, then stores the same flag in the shared Prefs instance, so the saved
 * value follows what the toggle last showed. clearVpnHeader strips the header background and the
 * close image from a modal view.
 */
package app.ui.password;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralia.secur.R;

import app.core.Prefs;
import app.core.PrefsHolder;
import app.main.ResourceIds;


public final class VpnStatusView {
    public static final void clearVpnHeader(VpnStatusView vpnStatusView, View view) {
        if (vpnStatusView != null) {
            // Exceptions are ignored, so a missing header view also leaves the close image in
            // place.
            try {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(ResourceIds.vpnModalHeader);
                linearLayout.setBackground(null);
                ((ImageView) view.findViewById(ResourceIds.vpnModalClose)).setImageResource(0);
            } catch (Exception unused) {
            }
        } else {
            throw null;
        }
    }

    public final void updateVpnStatus(View view, ImageView imageView, boolean enabled) {
        if (enabled) {
            ((TextView) view.findViewById(ResourceIds.status_vpn)).setText(R.string.vpn_on);
            imageView.setImageResource(R.drawable.plashka);
            ((TextView) view.findViewById(ResourceIds.status_vpn)).setTextColor(Color.parseColor("#149A66"));
        } else {
            ((TextView) view.findViewById(ResourceIds.status_vpn)).setText(R.string.vpn_off);
            imageView.setImageResource(R.drawable.plashka_disabled);
            ((TextView) view.findViewById(ResourceIds.status_vpn)).setTextColor(Color.parseColor("#BCBCBC"));
        }
        // The flag is saved after the view is updated, on every call, even when the value has not
        // changed.
        Prefs prefs = PrefsHolder.instance;
        prefs.setVpnStatus(enabled);
    }
}
