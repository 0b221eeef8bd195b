package com.garralia.secur.ui.welcome;

import android.widget.CompoundButton;

import app.core.Prefs;
import app.core.PrefsHolder;


/**
 * Two shared instances write each switch change straight to PrefsHolder.instance. They hold no
 * per-fragment state, so one pair serves every fragment.
 */
public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final SwitchToggleListener VPN_LISTENER = new SwitchToggleListener(0);
    public static final SwitchToggleListener ADBLOCK_LISTENER = new SwitchToggleListener(1);
    // 0 stores the VPN switch state, 1 the ad blocker switch state
    public final int mode;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                // A mode other than 0 or 1 ends in a NullPointerException.
                throw null;
            }
            Prefs prefs = PrefsHolder.instance;
            prefs.setAdBlockerStatus(isChecked);
            return;
        }
        // Requires PrefsHolder.instance to have been set by WelcomeFragment.onActivityCreated.
        Prefs prefs = PrefsHolder.instance;
        prefs.setVpnStatus(isChecked);
    }

    public SwitchToggleListener(int mode) {
        this.mode = mode;
    }
}
