/*
 * Runs a subscription flow for two products, "premium_new" and "premium_yr". The constructor
 * builds the client and binds the "com.android.vending" service, and once setup reports code 0 it
 * checks owned purchases and then queries product details. Owned or newly bought purchases write
 * the "hasSubscription" preference, which isSubscribed and shouldShowPaywall read, and any
 * purchase not yet acknowledged is passed to acknowledgePurchase. SkuDetailsCallback fills
 * monthlyDetails and yearlyDetails, and launchPurchaseFlow does nothing until it has. New
 * purchases come back through purchaseListener, which also logs trial events through
 * appEventsLogger.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import d.c.a.a.b0;
import d.c.a.a.c0;
import d.c.a.a.o_2;
import d.c.a.a.s_2;
import d.c.a.a.t_2;
import d.c.a.a.v_2;
import d.c.a.a.w_2;
import d.c.a.a.x;
import d.c.a.a.y;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class BillingManager {
    public final AnalyticsTracker eventsLogger;
    /**
     * Handed to the client at construction, so it has to be built before the client is created.
     */
    public final d.c.a.a.i purchaseListener;
    public d.c.a.a.c billingClient;
    /**
     * Filled by SkuDetailsCallback after setupFinished, and null until then or when the query
     * returns no match; launchPurchaseFlow and the trial log both depend on it.
     */
    public d.c.a.a.j monthlyDetails;
    public d.c.a.a.j yearlyDetails;
    /**
     * Published copies of the two details fields, set right after them so observers and direct
     * readers see the same values.
     */
    public MutableLiveData<d.c.a.a.j> monthlyDetailsLiveData;
    public MutableLiveData<d.c.a.a.j> yearlyDetailsLiveData;
    public final Prefs prefs;
    /**
     * Optional hook that runs after a new purchase writes the flag and before it is acknowledged;
     * it stays null unless a caller sets it.
     */
    public Function0<Unit> purchaseCallback;
    /**
     * Assigned at the end of the constructor on both the bound and the unbound path; logStartTrial
     * reads it without a null check.
     */
    public d.d.g0.h appEventsLogger;

    public BillingManager(Context context, AnalyticsTracker eventsHelper, Prefs prefs) {
        this.eventsLogger = eventsHelper;
        this.prefs = prefs;
        this.monthlyDetailsLiveData = new MutableLiveData<>();
        this.yearlyDetailsLiveData = new MutableLiveData<>();
        purchaseListener = new d.c.a.a.i() {

            @Override
            public final void a(d.c.a.a.g p0, List<d.c.a.a.h> p1) {
                // Only the first purchase of a response with code 0 counts, and only when its a()
                // returns 1; a null or empty list does nothing.
                if (p0.a == 0 && p1 != null && !p1.isEmpty() && p1.get(0).a() == 1) {
                    setHasSubscription(true);
                    Function0<Unit> callback = purchaseCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                    if (p1 != null && !p1.isEmpty()) {
                        acknowledgePurchase(p1.get(0));
                        String sku = p1.get(0).b();
                        int hashCode = sku.hashCode();
                        // The string hash is compared first and equals then confirms the match;
                        // any other product is still acknowledged but logs no event.
                        if (hashCode != 575238657) {
                            if (hashCode == 652518328 && sku.equals("premium_new")) {
                                eventsLogger.logEvent("trial_month");
                                // The value from b() is divided by one million, so 4990000 becomes
                                // 4.99; with no details loaded the currency is null and the amount
                                // is 0.
                                logStartTrial(BillingManager.this, p1.get(0).c.optString("orderId"), monthlyDetails != null ? monthlyDetails.b.optString("price_currency_code") : null, monthlyDetails != null ? (double) monthlyDetails.b() / 1_000_000f : 0);
                            }
                        } else if (sku.equals("premium_yr")) {
                            eventsLogger.logEvent("trial_year");
                            logStartTrial(BillingManager.this, p1.get(0).c.optString("orderId"), yearlyDetails != null ? yearlyDetails.b.optString("price_currency_code") : null, yearlyDetails != null ? (double) yearlyDetails.b() / 1_000_000f : 0);

                        }
                    }
                }
            }
        };

        Log.i("SUBSCIPTIONTEST", "init");

        d.c.a.a.i listener = purchaseListener;
        if (listener == null) {
            throw new IllegalArgumentException(
                "Please provide a valid listener for purchases updates."
            );
        }

        d.c.a.a.d_2 build = new d.c.a.a.d_2(
            null,
            context,
            listener
        );

        this.billingClient = build;
        // Startup continues here: on code 0 it checks owned purchases first and only then starts
        // the details query, so the stored flag is refreshed before prices are requested.
        d.c.a.a.e setupListener = new d.c.a.a.e() {

            @Override
            public void a(d.c.a.a.g p0) {
                Log.i("SUBSCIPTIONTEST", "onBillingSetupFinished");
                if (p0.a == 0) {
                    Log.i("SUBSCIPTIONTEST", "responseOK");
                    checkExistInAppPurchase();
                    setupFinished();
                }
            }

            @Override
            public void b() {
                Log.i("SUBSCIPTIONTEST", "onBillingServiceDisconnected");
            }
        };

        // Connect to the billing service
        d.c.a.a.g connectionResult;
        // Three outcomes skip binding: a client whose b() is true, state 1 and state 3; each
        // passes its own result to setupListener at the end.
        if (build.b()) {
            d.e.a.d.g.g.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            connectionResult = t_2.k;
        } else {
            int state = build.a_5;
            if (state == 1) {
                d.e.a.d.g.g.a.b("BillingClient",
                        "Client is already in the process of connecting to billing service.");
                connectionResult = t_2.d;
            } else if (state == 3) {
                d.e.a.d.g.g.a.b("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                connectionResult = t_2.l;
            } else {
                // State is set to 1 before binding, so another attempt made during the bind takes
                // the state-1 branch; every failure below resets it to 0.
                build.a_5 = 1;
                x broadcastManager = build.d_5;
                w_2 receiver = broadcastManager.b;
                Context receiverContext = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // receiver.b guards registration, so the receiver is registered at most once per
                // client.
                if (!receiver.b) {
                    receiverContext.registerReceiver(receiver.c.b, filter);
                    receiver.b = true;
                }
                d.e.a.d.g.g.a.a("BillingClient", "Starting in-app billing setup.");
                build.h = new s_2(build, setupListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is used, and it must come from
                // "com.android.vending" and have a class name; otherwise control falls through to
                // the unavailable path.
                List<ResolveInfo> services = build.f.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent explicitIntent = new Intent(intent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", build.b);
                            // After a successful bind the constructor returns without calling
                            // setupListener; setupListener is then reachable only through build.h,
                            // which was created with it.
                            if (build.f.bindService(explicitIntent, build.h, 1)) {
                                d.e.a.d.g.g.a.a("BillingClient", "Service was bonded successfully.");
                                // Assigned here as well because the early return skips the
                                // assignment at the end.
                                this.appEventsLogger = d.d.g0.h.f(context);
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        d.e.a.d.g.g.a.b("BillingClient", message);
                    }
                }
                // Reached when no service resolves, the package or class check fails, or
                // bindService returns false.
                build.a_5 = 0;
                d.e.a.d.g.g.a.a("BillingClient", "Billing service unavailable on device.");
                connectionResult = t_2.c;
            }
        }
        // Every outcome that did not bind reports straight to setupListener, which goes further
        // only when the result's a is 0.
        setupListener.a(connectionResult);
        // Assigned after setupListener.a returns; nothing in this class that is reached from that
        // call reads it.
        this.appEventsLogger = d.d.g0.h.f(context);
    }

    /**
     * Asks for details of both products as type "subs"; the answer always reaches
     * SkuDetailsCallback, either through the submitted task or directly with a null list.
     */
    private final void setupFinished() {
        Log.i("SUBSCIPTIONTEST", "setupFinished");
        ArrayList<String> skuIds = new ArrayList<>();
        skuIds.add("premium_new");
        skuIds.add("premium_yr");
        ArrayList<String> params = new ArrayList<>(skuIds);

        SkuDetailsCallback skuDetailsCallback = new SkuDetailsCallback(this);
        d.c.a.a.d_2 client = (d.c.a.a.d_2) billingClient;
        d.c.a.a.g result;
        // Query the subscription details asynchronously
        if (!client.b()) {
            // A client whose b() is false gets t_2.l and a null list, which clears both details
            // fields.
            result = t_2.l;
        } else if (TextUtils.isEmpty("subs")) {
            d.e.a.d.g.g.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = t_2.f;
        } else {
            ArrayList<v_2> skuList = new ArrayList<>();
            for (String sku : params) {
                // An empty id throws instead of reporting a result; the two fixed ids here never
                // reach it.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuList.add(new v_2(sku));
            }
            // A non-null return ends the method and leaves the callback to the task, which has a
            // 30000 ms limit; null falls through to client.c(), reported with a null list.
            if (client.e(new o_2(client, "subs", skuList, skuDetailsCallback), 30000L, new y(skuDetailsCallback)) != null) {
                return;
            }
            result = client.c();
        }
        skuDetailsCallback.a(result, null);
    }

    /**
     * Rebuilds the subscription flag from the owned "subs" purchases and blocks the calling thread
     * for up to 5000 ms.
     */
    private final void checkExistInAppPurchase() {
        Log.i("SUBSCIPTIONTEST", "checkExistInAppPurchase");
        d.c.a.a.d_2 client = (d.c.a.a.d_2) billingClient;
        d.c.a.a.h.a purchasesResult;
        // Query the owned subscriptions, waiting at most five seconds
        if (!client.b()) {
            purchasesResult = new d.c.a.a.h.a(t_2.l, null);
        } else if (TextUtils.isEmpty("subs")) {
            d.e.a.d.g.g.a.b("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new d.c.a.a.h.a(t_2.f, null);
        } else {
            // A null future makes get throw NullPointerException, which the generic catch turns
            // into t_2.j.
            Future future = client.e(new d.c.a.a.m_2(client, "subs"), 5000L, null);
            try {
                purchasesResult = (d.c.a.a.h.a) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchasesResult = new d.c.a.a.h.a(t_2.m, null);
            } catch (Exception e) {
                purchasesResult = new d.c.a.a.h.a(t_2.j, null);
            }
        }
        Object foundMonthly;
        Iterable purchases = purchasesResult.a;
        // Linear search for the first purchase whose b() is "premium_new"; later duplicates are
        // ignored.
        if (purchases != null) {
              Iterator iterator = purchases.iterator();
              for (;;) {
                if (!iterator.hasNext()) {
                        foundMonthly = null;
                        break;
                }
                foundMonthly = iterator.next();
                d.c.a.a.h purchase = (d.c.a.a.h) foundMonthly;
                if ("premium_new".equals(purchase.b())) break;
            }
        } else {
            foundMonthly = null;
        }
        d.c.a.a.h monthlyPurchase = (d.c.a.a.h) foundMonthly;

        // Same search over the same list, this time for "premium_yr".
        Object foundYearly;
        Iterable purchases2 = purchasesResult.a;
        if (purchases2 != null) {
              Iterator iterator2 = purchases2.iterator();
              for (;;) {
                if (!iterator2.hasNext()) {
                        foundYearly = null;
                        break;
                }
                foundYearly = iterator2.next();
                d.c.a.a.h purchase = (d.c.a.a.h) foundYearly;
                if ("premium_yr".equals(purchase.b())) break;
            }
        } else {
            foundYearly = null;
        }
        d.c.a.a.h yearlyPurchase = (d.c.a.a.h) foundYearly;

        // Either product with a() equal to 1 makes the user subscribed. For example, a yearly
        // purchase with a() 1 gives true, and a monthly one with a() 2 is still passed on, but
        // acknowledgePurchase skips it.
        if (monthlyPurchase != null && monthlyPurchase.a() == 1 || yearlyPurchase != null && yearlyPurchase.a() == 1) {
            setHasSubscription(true);
            if (monthlyPurchase != null && !monthlyPurchase.c()) {
                acknowledgePurchase(monthlyPurchase);
            }
            if (yearlyPurchase != null && !yearlyPurchase.c()) {
                acknowledgePurchase(yearlyPurchase);
            }
        } else {
            // Any other outcome, including a failed query, writes false over an earlier true.
            setHasSubscription(false);
        }
    }

    /**
     * Returns true when Prefs.getInt(prefs, "paywall", 0, 2) gives 0 or less, when
     * "hasSubscription" is true, or when the default language is ru or uk. For example, a result
     * of 3 with no subscription and an en locale returns false.
     */
    public final boolean shouldShowPaywall() {
        if (Prefs.getInt(prefs, "paywall", 0, 2) <= 0 || prefs.preferences.getBoolean("hasSubscription", false)) {
            return true;
        }
        Locale locale = Locale.getDefault();
        if ("ru".equals(locale.getLanguage())) {
            return true;
        }
        Locale locale2 = Locale.getDefault();
        if ("uk".equals(locale2.getLanguage())) {
            return true;
        }
        return false;
    }

    /**
     * Acts only when a() is 1 and c() is false; a purchase that fails either test is ignored.
     */
    public final void acknowledgePurchase(d.c.a.a.h purchase) {
        if (purchase.a() == 1 && !purchase.c()) {
            JSONObject json = purchase.c;
            // "token" is read first, with "purchaseToken" as the fallback; when both are missing
            // the value is empty, and the empty-token branch below reports t_2.i.
            String optString = json.optString("token", json.optString("purchaseToken"));
            if (optString == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            d.c.a.a.a specification = new d.c.a.a.a();
            specification.a = optString;
            d.c.a.a.c cVar = billingClient;
            NoopAcknowledgeListener listener = NoopAcknowledgeListener.INSTANCE;
            d.c.a.a.d_2 client = (d.c.a.a.d_2) cVar;
            d.c.a.a.g result;
            // Acknowledge the purchase asynchronously
            if (!client.b()) {
                result = t_2.l;
            } else if (TextUtils.isEmpty(specification.a)) {
                d.e.a.d.g.g.a.b("BillingClient", "Please provide a valid purchase token.");
                result = t_2.i;
            } else if (!client.m) {
                result = t_2.b;
            } else {
                // Same pattern as setupFinished: a non-null return leaves reporting to the task
                // and its 30000 ms limit; otherwise client.c() is reported.
                if (client.e(new b0(client, specification, listener), 30000L, new c0(listener)) != null) {
                    return;
                }
                result = client.c();
            }
            // The listener is NoopAcknowledgeListener, so every outcome here, errors included, is
            // dropped and never retried.
            listener.a(result);
        }
    }

    /**
     * Reads the preference that setHasSubscription writes, and gives false before any check has
     * run.
     */
    public final boolean isSubscribed() {
        return prefs.preferences.getBoolean("hasSubscription", false);
    }

    /**
     * Every path in this class that changes the subscription flag goes through here.
     */
    public final void setHasSubscription(boolean hasSubscription) {
        prefs.preferences.edit().putBoolean("hasSubscription", hasSubscription).apply();
    }

    /**
     * Opens the purchase flow for "premium_new" or "premium_yr" using the details loaded by
     * SkuDetailsCallback. An unknown id or details that are still null do nothing, and a null id
     * throws on hashCode.
     */
    public final void launchPurchaseFlow(Activity activity, String id) {
        Log.i("SUBSCIPTIONTEST", String.valueOf(monthlyDetails));
        Log.i("SUBSCIPTIONTEST", String.valueOf(yearlyDetails));
        d.c.a.a.f flowParams;
        d.c.a.a.c cVar;


        // Uses the same hash-then-equals dispatch as purchaseListener.
        int hashCode = id.hashCode();
        if (hashCode != 575238657) {
            if (hashCode == 652518328 && id.equals("premium_new")) {
                if (monthlyDetails != null) {
                    d.c.a.a.f.a newBuilder = new d.c.a.a.f.a();
                    d.c.a.a.j monthly = monthlyDetails;
                    ArrayList<d.c.a.a.j> skuList = new ArrayList<>();
                    skuList.add(monthly);
                    // The builder gets a one-element list that holds only the chosen product's
                    // details.
                    newBuilder.b = skuList;
                    flowParams = newBuilder.a();
                    cVar = billingClient;
                    cVar.a(activity, flowParams);

                }

            }

        } else if (id.equals("premium_yr") && yearlyDetails != null) {
            d.c.a.a.f.a newBuilder3 = new d.c.a.a.f.a();
            d.c.a.a.j skuDetails = yearlyDetails;
            ArrayList<d.c.a.a.j> skuList;
            skuList = new ArrayList<>();
            skuList.add(skuDetails);
            newBuilder3.b = skuList;
            flowParams = newBuilder3.a();
            cVar = billingClient;
            cVar.a(activity, flowParams);

        }
    }

    /**
     * Sends a "StartTrial" event carrying the amount plus a bundle of order id and currency. A
     * null currency from purchaseListener is stored as null, and appEventsLogger has to be
     * assigned already because it is used without a check.
     */
    public static final void logStartTrial(BillingManager billingManager, String orderId, String currency, double purchase) {
          Bundle params = new Bundle();
          d.d.g0.h hVar = billingManager.appEventsLogger;
          params.putString("fb_order_id", orderId);
          params.putString("fb_currency", currency);
          hVar.a.i("StartTrial", purchase, params);
    }
}
