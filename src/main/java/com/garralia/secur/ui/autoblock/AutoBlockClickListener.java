/*
 * Handles clicks on the auto-block settings screen, with the action fixed when AutoBlockFragment
 * attaches the listener. Action 0 navigates up. Actions 1 to 6 store a delay in milliseconds
 * through Prefs, then have the fragment move its check mark. Action 7 flips the auto-close setting
 * and updates the switch. Every preference action reads the shared Prefs from PrefsHolder and
 * throws if it is unset.
 */
package com.garralia.secur.ui.autoblock;

import android.view.View;
import android.widget.Switch;

import app.main.ResourceIds;
import app.core.Prefs;
import app.core.PrefsHolder;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves every row of AutoBlockFragment, selected by action.
 */
public final class AutoBlockClickListener implements View.OnClickListener {

    /**
     * Any value outside 0 to 7 makes onClick throw a NullPointerException.
     */
    public final int action;
    /**
     * Used to navigate from and to refresh views after a change.
     */
    public final AutoBlockFragment fragment;

    public AutoBlockClickListener(int action, AutoBlockFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Leaves the screen through the fragment's NavController.
                NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
            }
            case 1: {
                // Intrinsics.throwNpe throws, so the following throw null is never reached; a
                // missing Prefs stops the click here.
                Prefs prefs = PrefsHolder.instance;
                if (prefs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Action 1 stores 0 ms. refreshSignIcons then rereads the saved delay, so the mark
                // shown follows what was stored.
                prefs.setBlockDelay(0L);
                this.fragment.refreshSignIcons();
                return;
            }
            case 2: {
                Prefs prefs = PrefsHolder.instance;
                if (prefs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Values by action: 2 is 30000 (30 s), 3 is 60000 (1 min), 4 is 300000 (5 min) and
                // 5 is 900000 (15 min).
                prefs.setBlockDelay(30000L);
                this.fragment.refreshSignIcons();
                return;
            }
            case 3: {
                Prefs prefs = PrefsHolder.instance;
                if (prefs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                prefs.setBlockDelay(60000L);
                this.fragment.refreshSignIcons();
                return;
            }
            case 4: {
                Prefs prefs = PrefsHolder.instance;
                if (prefs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                prefs.setBlockDelay(300000L);
                this.fragment.refreshSignIcons();
                return;
            }
            case 5: {
                Prefs prefs = PrefsHolder.instance;
                if (prefs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                prefs.setBlockDelay(900000L);
                this.fragment.refreshSignIcons();
                return;
            }
            case 6: {
                Prefs prefs = PrefsHolder.instance;
                if (prefs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Action 6 stores 180000 (3 min), even though it comes after 15 min in the
                // numbering. The fragment binds it to the 3-minute row.
                prefs.setBlockDelay(180000L);
                this.fragment.refreshSignIcons();
                return;
            }
            case 7: {
                Prefs prefs = PrefsHolder.instance;
                if (prefs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Toggle the auto-close setting and reflect it in the switch.
                boolean autoClose = !prefs.isAutoCloseEnabled();
                // apply writes to disk asynchronously but updates the in-memory value at once, so
                // the read below already sees the new value.
                prefs.preferences.edit().putBoolean("prefs_auto_close", autoClose).apply();
                // The switch is set from a fresh read of Prefs rather than from autoClose.
                Switch switchView = (Switch) this.fragment.findCachedView(ResourceIds.switch_auto);
                Prefs current = PrefsHolder.instance;
                if (current == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                switchView.setChecked(current.isAutoCloseEnabled());
                return;
            }
            default:
                // throw null raises a NullPointerException for an unknown action.
                throw null;
        }
    }
}
