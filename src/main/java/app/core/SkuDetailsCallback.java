/*
 * Handles the details response for the subscription query and keeps the first entry matching
 * "premium_new" and the first matching "premium_yr". It writes them into BillingManager's detail
 * fields first and then into its two LiveData holders, so code reading either source sees the same
 * values.
 */
package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SkuDetailsCallback implements d.c.a.a.k_2 {
    public final BillingManager manager;

    @Override
    public final void a(d.c.a.a.g p0, List<d.c.a.a.j> p1) {
        d.c.a.a.j monthly;
        d.c.a.a.j yearly;
        Log.i("SUBSCIPTIONTEST", "onSkuDetailsResponse");
        Log.i("SUBSCIPTIONTEST", String.valueOf(p0));
        Log.i("SUBSCIPTIONTEST", String.valueOf(p1));
        BillingManager billingManager = this.manager;
        // A null list, which setupFinished passes on failure, sets both details to null and erases
        // earlier ones.
        if (p1 != null) {
              ArrayList destination = new ArrayList();
              Iterator iterator = p1.iterator();
              while (iterator.hasNext()) {
                Object element = iterator.next();
                d.c.a.a.j skuDetails = (d.c.a.a.j) element;
                // When the list holds duplicates, firstOrNull keeps the first match, and it gives
                // null when nothing matches.
                if ("premium_new".equals(skuDetails.c())) {
                    destination.add(element);
                }
            }
            monthly = (d.c.a.a.j) CollectionsKt.firstOrNull(destination);
        } else {
            monthly = null;
        }
        billingManager.monthlyDetails = monthly;
        BillingManager billingManager2 = this.manager;
        if (p1 != null) {
            ArrayList arrayList2 = new ArrayList();
            Iterator iterator2 = p1.iterator();
            while (iterator2.hasNext()) {
                Object element2 = iterator2.next();
                d.c.a.a.j skuDetails2 = (d.c.a.a.j) element2;
                if ("premium_yr".equals(skuDetails2.c())) {
                    arrayList2.add(element2);
                }
            }
            yearly = (d.c.a.a.j) CollectionsKt.firstOrNull(arrayList2);
        } else {
            yearly = null;
        }
        billingManager2.yearlyDetails = yearly;

        // MutableLiveData.setValue must run on the main thread, so this callback may only be
        // invoked there.
        this.manager.monthlyDetailsLiveData.setValue(this.manager.monthlyDetails);
        this.manager.yearlyDetailsLiveData.setValue(this.manager.yearlyDetails);
    }

    public SkuDetailsCallback(BillingManager billingManager) {
        this.manager = billingManager;
    }
}
