/*
 * A single-offer variant of the paywall that builds a new BillingManager for each created view.
 * Its purchase callback and its close button both navigate to velleTorFragment. The freePrice text
 * follows the monthly details.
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
 * The paywall shown in Russian and Ukrainian: one offer, the monthly subscription (premium_new) with its
 * price. A purchase or the close button leaves to the browser.
 */
class PaywallFragmentFree : Fragment(R.layout.fragment_paywall_free) {
    lateinit var subscriptionProvider: BillingManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscriptionProvider = BillingManager(requireContext(), AnalyticsTracker(requireActivity().application), PrefsHolder.instance!!)
        subscriptionProvider.purchaseCallback = { onBackPressed() }
        // Null details, or details without a price, show empty text, and the observer ends with
        // the view's lifecycle.
        subscriptionProvider.monthlyDetailsLiveData.observe(viewLifecycleOwner) { details ->
            view.findViewById<TextView>(R.id.freePrice).text = details?.b?.optString("price")
        }
        // Both the purchase and the price shown refer to premium_new; yearly details are never
        // read here.
        view.findViewById<View>(R.id.btn_paywall_free).setOnClickListener { subscriptionProvider.launchPurchaseFlow(requireActivity(), "premium_new") }
        view.findViewById<View>(R.id.close_paywall).setOnClickListener { onBackPressed() }
    }

    fun onBackPressed() {
        findNavController().navigate(R.id.velleTorFragment, null)
    }
}
