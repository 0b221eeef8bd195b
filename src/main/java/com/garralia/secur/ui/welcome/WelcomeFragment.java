/*
 * Runs the onboarding flow and commits the user's choices to the shared Prefs. onAttach injects
 * the analytics tracker, then onActivityCreated installs a new PrefsHolder.instance, seeds the VPN
 * and ad blocker settings from the switches, redraws the saved mode card and attaches
 * OnboardClickListener and SwitchToggleListener. Each forward click goes through
 * advanceOnboarding, which logs an event for the page being left, runs that page's side effects,
 * and then either flips to the next page or leaves the flow by navigating to password setup or
 * starting CalculatorActivity. The same PrefsHolder.instance is shared by all three classes.
 */
package com.garralia.secur.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garralia.secur.CalculatorActivity;
import com.garralia.secur.R;

import app.main.ResourceIds;
import app.di.ComponentProvider;
import app.di.FragmentComponent;
import app.di.FragmentComponentImpl;
import app.core.AnalyticsTracker;
import app.core.Prefs;
import app.core.PrefsHolder;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Onboarding pages live in flipper_welcome, in order constraint_welcome_1 to constraint_welcome_8.
 * The user picks browser or calculator mode, and toggles for VPN and ad blocking are saved to
 * PrefsHolder.instance.
 */
public final class WelcomeFragment extends Fragment {
    /**
     * View lookups keyed by id, created on first lookup and emptied when the view is destroyed.
     */
    public HashMap cachedViews;
    /**
     * Set in onAttach; every read throws UninitializedPropertyAccessException if it is still null,
     * so onAttach must run before any onboarding step.
     */
    public AnalyticsTracker eventsHelper;

    /**
     * forward true moves forward and false moves back; bit 1 of defaultsMask forces it true, so
     * (false, 1) moves forward. Every page check below reads the current view before showNext, so
     * it refers to the page being left.
     */
    public static void advanceOnboarding(WelcomeFragment welcomeFragment, boolean forward, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            forward = true;
        }
        if (forward) {
            ViewFlipper viewFlipper = (ViewFlipper) welcomeFragment._$_findCachedViewById(ResourceIds.flipper_welcome);
            Intrinsics.checkNotNullExpressionValue(viewFlipper, "flipper_welcome");
            View currentView = viewFlipper.getCurrentView();
            Intrinsics.checkNotNullExpressionValue(currentView, "flipper_welcome.currentView");
            // Event names follow the page being left: leaving page 1 logs "onboarding2", page 2
            // "onboarding3", page 3 "onboarding3_calc" or "onboarding3_browser" by the saved mode,
            // pages 4 to 7 their own number, and page 8 nothing.
            String page7Event = "onboarding7";
            String page6Event = "onboarding6";
            String page5Event = "onboarding5";
            String page4Event = "onboarding4";
            String page3Event = "onboarding3";
            String page2Event = "onboarding2";
            // Page 3 is a ScrollView while the others are ConstraintLayouts; the casts must match
            // the layout or lookups throw ClassCastException.
            if (Intrinsics.areEqual(currentView, (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_1))) {
                AnalyticsTracker analyticsTracker = welcomeFragment.eventsHelper;
                if (analyticsTracker != null) {
                    analyticsTracker.logEvent(page2Event);
                } else {
                    // Only reached if onAttach has not assigned the tracker; the same guard
                    // repeats in every branch below.
                    Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                    throw null;
                }
            } else if (Intrinsics.areEqual(currentView, (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_2))) {
                AnalyticsTracker analyticsTracker2 = welcomeFragment.eventsHelper;
                if (analyticsTracker2 != null) {
                    analyticsTracker2.logEvent(page3Event);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                    throw null;
                }
            } else if (Intrinsics.areEqual(currentView, (ScrollView) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_3))) {
                // PrefsHolder.instance is assigned in onActivityCreated, so a null here means the
                // flow ran before that.
                Prefs prefs = PrefsHolder.instance;
                if (prefs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (prefs.isCalcOnboarding()) {
                    AnalyticsTracker analyticsTracker3 = welcomeFragment.eventsHelper;
                    if (analyticsTracker3 != null) {
                        analyticsTracker3.logEvent("onboarding3_calc");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                        throw null;
                    }
                } else {
                    AnalyticsTracker analyticsTracker4 = welcomeFragment.eventsHelper;
                    if (analyticsTracker4 != null) {
                        analyticsTracker4.logEvent("onboarding3_browser");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                        throw null;
                    }
                }
            } else if (Intrinsics.areEqual(currentView, (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_4))) {
                AnalyticsTracker analyticsTracker5 = welcomeFragment.eventsHelper;
                if (analyticsTracker5 != null) {
                    analyticsTracker5.logEvent(page4Event);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                    throw null;
                }
            } else if (Intrinsics.areEqual(currentView, (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_5))) {
                AnalyticsTracker analyticsTracker6 = welcomeFragment.eventsHelper;
                if (analyticsTracker6 != null) {
                    analyticsTracker6.logEvent(page5Event);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                    throw null;
                }
            } else if (Intrinsics.areEqual(currentView, (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_6))) {
                AnalyticsTracker analyticsTracker7 = welcomeFragment.eventsHelper;
                if (analyticsTracker7 != null) {
                    analyticsTracker7.logEvent(page6Event);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                    throw null;
                }
            } else if (Intrinsics.areEqual(currentView, (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_7))) {
                AnalyticsTracker analyticsTracker8 = welcomeFragment.eventsHelper;
                if (analyticsTracker8 != null) {
                    analyticsTracker8.logEvent(page7Event);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                    throw null;
                }
            }
            ViewFlipper viewFlipper2 = (ViewFlipper) welcomeFragment._$_findCachedViewById(ResourceIds.flipper_welcome);
            Intrinsics.checkNotNullExpressionValue(viewFlipper2, "flipper_welcome");
            // Leaving page 1 switches the next button label to btn_next.
            if (Intrinsics.areEqual(viewFlipper2.getCurrentView(), (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_1))) {
                ((Button) welcomeFragment._$_findCachedViewById(ResourceIds.btn_welcome_next)).setText(R.string.btn_next);
            }
            ViewFlipper viewFlipper3 = (ViewFlipper) welcomeFragment._$_findCachedViewById(ResourceIds.flipper_welcome);
            Intrinsics.checkNotNullExpressionValue(viewFlipper3, "flipper_welcome");
            // Leaving page 3 fills the confirmation page with the icon and title of the chosen
            // mode and shows the back button; every other forward step hides it.
            if (Intrinsics.areEqual(viewFlipper3.getCurrentView(), (ScrollView) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_3))) {
                Prefs prefs2 = PrefsHolder.instance;
                if (prefs2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (!prefs2.isCalcOnboarding()) {
                    ((ImageView) welcomeFragment._$_findCachedViewById(ResourceIds.confirmAppIcon)).setImageResource(R.drawable.confirm_meta_browser);
                    ((TextView) welcomeFragment._$_findCachedViewById(ResourceIds.appTitle)).setText(R.string.app_name);
                } else {
                    ((ImageView) welcomeFragment._$_findCachedViewById(ResourceIds.confirmAppIcon)).setImageResource(R.drawable.confirm_meta_calc);
                    ((TextView) welcomeFragment._$_findCachedViewById(ResourceIds.appTitle)).setText(R.string.app_name_calc);
                }
                Button button = (Button) welcomeFragment._$_findCachedViewById(ResourceIds.btn_welcome_back);
                Intrinsics.checkNotNullExpressionValue(button, "btn_welcome_back");
                button.setVisibility(View.VISIBLE);
            } else {
                Button button2 = (Button) welcomeFragment._$_findCachedViewById(ResourceIds.btn_welcome_back);
                Intrinsics.checkNotNullExpressionValue(button2, "btn_welcome_back");
                button2.setVisibility(View.GONE);
            }
            ViewFlipper viewFlipper4 = (ViewFlipper) welcomeFragment._$_findCachedViewById(ResourceIds.flipper_welcome);
            Intrinsics.checkNotNullExpressionValue(viewFlipper4, "flipper_welcome");
            // Leaving page 4 commits the mode choice. Example: calculator chosen, isCalcOnboarding
            // true, gives modeMasking "default" with maskingAsCalculator true; browser gives
            // "masked" with false.
            if (Intrinsics.areEqual(viewFlipper4.getCurrentView(), (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_4))) {
                Prefs prefs3 = PrefsHolder.instance;
                if (prefs3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (prefs3.isCalcOnboarding()) {
                    Prefs prefs4 = PrefsHolder.instance;
                    if (prefs4 != null) {
                        prefs4.setModeMasking("default");
                        Prefs prefs5 = PrefsHolder.instance;
                        if (prefs5 != null) {
                            prefs5.setMaskingAsCalculator(true);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Prefs prefs6 = PrefsHolder.instance;
                    if (prefs6 != null) {
                        prefs6.setModeMasking("masked");
                        Prefs prefs7 = PrefsHolder.instance;
                        if (prefs7 != null) {
                            prefs7.setMaskingAsCalculator(false);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            ViewFlipper viewFlipper5 = (ViewFlipper) welcomeFragment._$_findCachedViewById(ResourceIds.flipper_welcome);
            Intrinsics.checkNotNullExpressionValue(viewFlipper5, "flipper_welcome");
            // Leaving page 6 with calculator masking set navigates to password setup and returns
            // without showNext, so the flipper stays on page 6 and pages 7 and 8 are never shown
            // on that path.
            if (Intrinsics.areEqual(viewFlipper5.getCurrentView(), (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_6))) {
                Prefs prefs8 = PrefsHolder.instance;
                if (prefs8 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (prefs8.isMaskingAsCalculator()) {
                    Intrinsics.checkNotNullParameter(welcomeFragment, "$this$findNavController");
                    NavHostFragment.findNavController(welcomeFragment).navigate(R.id.action_welcomeFragment_to_setPasswordFragment, null);
                    return;
                }
            }
            ViewFlipper viewFlipper6 = (ViewFlipper) welcomeFragment._$_findCachedViewById(ResourceIds.flipper_welcome);
            Intrinsics.checkNotNullExpressionValue(viewFlipper6, "flipper_welcome");
            // Leaving page 8 ends onboarding without a password: it marks the password skipped,
            // clears calculator masking, resets the mode to "default", starts CalculatorActivity
            // and finishes the host activity. The first two writes are skipped silently if Prefs
            // is null, while the third throws.
            if (Intrinsics.areEqual(viewFlipper6.getCurrentView(), (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_8))) {
                Prefs prefs9 = PrefsHolder.instance;
                if (prefs9 != null) {
                    prefs9.setSkippedPassword(true);
                }
                Prefs prefs10 = PrefsHolder.instance;
                if (prefs10 != null) {
                    prefs10.setMaskingAsCalculator(false);
                }
                Prefs prefs11 = PrefsHolder.instance;
                if (prefs11 != null) {
                    prefs11.setModeMasking("default");
                    welcomeFragment.startActivity(new Intent(welcomeFragment.requireActivity(), CalculatorActivity.class));
                    welcomeFragment.requireActivity().finish();
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            ((ViewFlipper) welcomeFragment._$_findCachedViewById(ResourceIds.flipper_welcome)).showNext();
        } else {
            ViewFlipper viewFlipper7 = (ViewFlipper) welcomeFragment._$_findCachedViewById(ResourceIds.flipper_welcome);
            Intrinsics.checkNotNullExpressionValue(viewFlipper7, "flipper_welcome");
            // ViewFlipper.showPrevious wraps from the first child to the last, so going back is a
            // no-op on page 1.
            if (!Intrinsics.areEqual(viewFlipper7.getCurrentView(), (ConstraintLayout) welcomeFragment._$_findCachedViewById(ResourceIds.constraint_welcome_1))) {
                ((ViewFlipper) welcomeFragment._$_findCachedViewById(ResourceIds.flipper_welcome)).showPrevious();
            }
        }
    }

    /**
     * Each call replaces PrefsHolder.instance with a new Prefs built on the application context. It
     * must come first, because everything below and both listener classes read it.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Context applicationContext = requireContext.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "requireContext().applicationContext");
        PrefsHolder.instance = new Prefs(applicationContext);
        ((Button) _$_findCachedViewById(ResourceIds.btn_welcome_next)).setOnClickListener(new OnboardClickListener(0, this));
        ((Button) _$_findCachedViewById(ResourceIds.btn_welcome_back)).setOnClickListener(new OnboardClickListener(1, this));
        Prefs prefs = PrefsHolder.instance;
        if (prefs == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // The switches' layout state is written before listeners are attached, so the stored
            // VPN and ad blocker values match the screen even if the user never touches them.
            Switch vpnSwitch = (Switch) _$_findCachedViewById(ResourceIds.onboard_switch_vpn);
            Intrinsics.checkNotNullExpressionValue(vpnSwitch, "onboard_switch_vpn");
            prefs.setVpnStatus(vpnSwitch.isChecked());
            Prefs prefs2 = PrefsHolder.instance;
            if (prefs2 == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Switch adblockSwitch = (Switch) _$_findCachedViewById(ResourceIds.onboard_switch_adblock);
                Intrinsics.checkNotNullExpressionValue(adblockSwitch, "onboard_switch_adblock");
                prefs2.setAdBlockerStatus(adblockSwitch.isChecked());
                ((Switch) _$_findCachedViewById(ResourceIds.onboard_switch_vpn)).setOnCheckedChangeListener(SwitchToggleListener.VPN_LISTENER);
                ((Switch) _$_findCachedViewById(ResourceIds.onboard_switch_adblock)).setOnCheckedChangeListener(SwitchToggleListener.ADBLOCK_LISTENER);
                // Redraws the cards from the saved calc flag with the same drawables as
                // OnboardClickListener modes 2 and 3, so a recreated view shows the earlier
                // choice.
                Prefs prefs3 = PrefsHolder.instance;
                if (prefs3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (prefs3.isCalcOnboarding()) {
                    ((ImageView) ((ConstraintLayout) _$_findCachedViewById(ResourceIds.changeCalculator)).getChildAt(1).findViewWithTag("myCheck")).setImageResource(R.drawable.checkbox_active);
                    ((ConstraintLayout) _$_findCachedViewById(ResourceIds.changeCalculator)).setBackgroundResource(R.drawable.onboard_meta_mode_active);
                    ((ImageView) ((ConstraintLayout) _$_findCachedViewById(ResourceIds.changeBrowser)).getChildAt(1).findViewWithTag("myCheck")).setImageResource(R.drawable.checkbox_no_active);
                    ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ResourceIds.changeBrowser);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "changeBrowser");
                    constraintLayout.setBackground(null);
                } else {
                    ((ImageView) ((ConstraintLayout) _$_findCachedViewById(ResourceIds.changeBrowser)).getChildAt(1).findViewWithTag("myCheck")).setImageResource(R.drawable.checkbox_active);
                    ((ConstraintLayout) _$_findCachedViewById(ResourceIds.changeBrowser)).setBackgroundResource(R.drawable.onboard_meta_mode_active);
                    ((ImageView) ((ConstraintLayout) _$_findCachedViewById(ResourceIds.changeCalculator)).getChildAt(1).findViewWithTag("myCheck")).setImageResource(R.drawable.checkbox_no_active);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(ResourceIds.changeCalculator);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "changeCalculator");
                    constraintLayout2.setBackground(null);
                }
                ((ConstraintLayout) _$_findCachedViewById(ResourceIds.changeBrowser)).setOnClickListener(new OnboardClickListener(2, this));
                ((ConstraintLayout) _$_findCachedViewById(ResourceIds.changeCalculator)).setOnClickListener(new OnboardClickListener(3, this));
                // Page 1 is logged here because advanceOnboarding logs only on leaving a page.
                AnalyticsTracker analyticsTracker = this.eventsHelper;
                if (analyticsTracker != null) {
                    analyticsTracker.logEvent("onboarding1");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // super.onAttach comes first so requireActivity below has an attached host.
        super.onAttach(context);
        // Assumes the host implements ComponentProvider and the factory returns a
        // FragmentComponentImpl; otherwise the casts throw ClassCastException.
        this.eventsHelper = ((FragmentComponentImpl) FragmentComponent.Injector.instance.create(((ComponentProvider) requireActivity()).getAppDependencies())).analyticsTrackerProvider.get();
    }

    @Override
    public void onDestroyView() {
        // Cached views belong to the destroyed hierarchy, so they are dropped before
        // onActivityCreated runs for a new view.
        super.onDestroyView();
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view or looks it up under getView() and caches it; returns null before
     * the view exists, and a null result is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public WelcomeFragment() {
        // Fragment inflates fragment_welcome itself, so no onCreateView override is needed.
        super(R.layout.fragment_welcome);
    }
}
