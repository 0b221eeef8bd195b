/*
 * Each time its view is created, it builds a new BillingManager and points the purchase callback
 * at onBackPressed. The two price TextViews are bound to the monthly and yearly LiveData. The plan
 * buttons start the billing flow with their product id, and close navigates exactly as a completed
 * purchase does.
 */
package com.garralia.secur.ui.paywall

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.core.AnalyticsTracker
import app.core.BillingManager
import app.core.PrefsHolder
import com.garralia.secur.R

/**
 * Offers the monthly (premium_new) and yearly (premium_yr) subscriptions with the prices BillingManager
 * loaded. A purchase or the close button leaves to the browser.
 */
class PaywallFragment : Fragment(R.layout.fragment_paywall) {
    lateinit var subscriptionProvider: BillingManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // PrefsHolder.instance must already exist, or the !! throws before anything is bound.
        subscriptionProvider = BillingManager(requireContext(), AnalyticsTracker(requireActivity().application), PrefsHolder.instance!!)
        subscriptionProvider.purchaseCallback = { onBackPressed() }
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed; null
        // details leave the text empty, and so does a missing price, since optString returns an
        // empty string.
        subscriptionProvider.monthlyDetailsLiveData.observe(viewLifecycleOwner) { details ->
            view.findViewById<TextView>(R.id.priceMonthNew).text = details?.b?.optString("price")
        }
        subscriptionProvider.yearlyDetailsLiveData.observe(viewLifecycleOwner) { details ->
            view.findViewById<TextView>(R.id.priceYear).text = details?.b?.optString("price")
        }
        view.findViewById<View>(R.id.monthly).setOnClickListener { subscriptionProvider.launchPurchaseFlow(requireActivity(), "premium_new") }
        view.findViewById<View>(R.id.yearly).setOnClickListener { subscriptionProvider.launchPurchaseFlow(requireActivity(), "premium_yr") }
        view.findViewById<View>(R.id.close_paywall).setOnClickListener { onBackPressed() }
    }

    /**
     * Always navigates forward to velleTorFragment and never pops the back stack.
     */
    fun onBackPressed() {
        findNavController().navigate(R.id.velleTorFragment, null)
    }
}
