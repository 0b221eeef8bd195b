/*
 * Handles the onboarding buttons and mode cards of a WelcomeFragment, branching on an int mode
 * fixed at construction. Next delegates to WelcomeFragment.advanceOnboarding, back flips the page
 * directly, and the two card modes redraw both cards and persist the choice in
 * PrefsHolder.instance. It reaches views only through the fragment's _$_findCachedViewById, so it
 * must only fire while that fragment has a view.
 */
package com.garralia.secur.ui.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garralia.secur.R;

import app.main.ResourceIds;
import app.core.Prefs;
import app.core.PrefsHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class covers four onboarding clicks of WelcomeFragment, chosen by mode.
 */
public final class OnboardClickListener implements View.OnClickListener {
    // 0 = next, 1 = back, 2 = choose browser mode, 3 = choose calculator mode
    public final int mode;
    /**
     * Source of the views and the target of advanceOnboarding; held strongly for the listener's
     * lifetime.
     */
    public final WelcomeFragment fragment;

    @Override
    public final void onClick(View view) {
        // Nested checks act as a switch: the innermost block handles mode 3, the block after it
        // mode 2, then mode 1, and the final call mode 0.
        if (this.mode != 0) {
            if (this.mode != 1) {
                if (this.mode != 2) {
                    if (this.mode != 3) {
                        // Any mode outside 0 to 3 throws a NullPointerException on the first
                        // click, not at construction.
                        throw null;
                    }
                    ((ImageView) ((ConstraintLayout) fragment._$_findCachedViewById(ResourceIds.changeCalculator)).getChildAt(1).findViewWithTag("myCheck")).setImageResource(R.drawable.checkbox_active);
                    ((ConstraintLayout) fragment._$_findCachedViewById(ResourceIds.changeCalculator)).setBackgroundResource(R.drawable.onboard_meta_mode_active);
                    ((ImageView) ((ConstraintLayout) fragment._$_findCachedViewById(ResourceIds.changeBrowser)).getChildAt(1).findViewWithTag("myCheck")).setImageResource(R.drawable.checkbox_no_active);
                    ConstraintLayout constraintLayout = (ConstraintLayout) fragment._$_findCachedViewById(ResourceIds.changeBrowser);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "changeBrowser");
                    // The unselected card loses its highlight background entirely, so only one
                    // card ever shows onboard_meta_mode_active after a click.
                    constraintLayout.setBackground(null);
                    Prefs prefs = PrefsHolder.instance;
                    if (prefs == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // apply() writes asynchronously; the in-memory preference value changes at
                    // once, so advanceOnboarding reads the new choice on the next step.
                    prefs.preferences.edit().putBoolean("is_calc_onboarding", true).apply();
                    return;
                }
                ((ImageView) ((ConstraintLayout) fragment._$_findCachedViewById(ResourceIds.changeBrowser)).getChildAt(1).findViewWithTag("myCheck")).setImageResource(R.drawable.checkbox_active);
                ((ConstraintLayout) fragment._$_findCachedViewById(ResourceIds.changeBrowser)).setBackgroundResource(R.drawable.onboard_meta_mode_active);
                ((ImageView) ((ConstraintLayout) fragment._$_findCachedViewById(ResourceIds.changeCalculator)).getChildAt(1).findViewWithTag("myCheck")).setImageResource(R.drawable.checkbox_no_active);
                ConstraintLayout constraintLayout = (ConstraintLayout) fragment._$_findCachedViewById(ResourceIds.changeCalculator);
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "changeCalculator");
                constraintLayout.setBackground(null);
                Prefs prefs = PrefsHolder.instance;
                if (prefs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                prefs.preferences.edit().putBoolean("is_calc_onboarding", false).apply();
                return;
            }
            ViewFlipper viewFlipper = (ViewFlipper) fragment._$_findCachedViewById(ResourceIds.flipper_welcome);
            Intrinsics.checkNotNullExpressionValue(viewFlipper, "flipper_welcome");
            // The back button stays visible only when stepping back from page 3; from any other
            // page it is hidden before flipping.
            if (!Intrinsics.areEqual(viewFlipper.getCurrentView(), (ScrollView) fragment._$_findCachedViewById(ResourceIds.constraint_welcome_3))) {
                Button button = (Button) fragment._$_findCachedViewById(ResourceIds.btn_welcome_back);
                Intrinsics.checkNotNullExpressionValue(button, "btn_welcome_back");
                button.setVisibility(View.GONE);
            }
            ((ViewFlipper) fragment._$_findCachedViewById(ResourceIds.flipper_welcome)).showPrevious();
            return;
        }
        // Passing false with mask 1 still moves forward, because bit 1 forces the direction to
        // true.
        WelcomeFragment.advanceOnboarding(this.fragment, false, 1);
    }

    /**
     * mode selects the branch in onClick; see the field comment for the values.
     */
    public OnboardClickListener(int mode, WelcomeFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
