/*
 * Shows the auto-block settings screen: a back arrow, six delay rows each with a check-mark image,
 * and an auto-close switch. onViewCreated draws the stored state and binds each row to an
 * AutoBlockClickListener with its action number. refreshSignIcons hides every mark, then shows the
 * one matching the saved delay. Views come from findCachedView. Its id-to-view map is emptied in
 * onDestroyView, so a recreated view does not get views from the old one.
 */
package com.garralia.secur.ui.autoblock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.main.ResourceIds;
import app.core.Prefs;
import app.core.PrefsHolder;

import com.garralia.secur.R;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AutoBlockFragment extends Fragment {

    public AutoBlockFragment() {
        // Passing the layout id lets Fragment inflate fragment_auto_block itself.
        super(R.layout.fragment_auto_block);
    }

    /**
     * Hiding all six marks first leaves at most one visible after a change. For example, 300000 ms
     * shows img_sign_5. A delay outside the six values, such as 120000, returns after hiding and
     * leaves no mark shown.
     */
    public final void refreshSignIcons() {
        ImageView img_sign = (ImageView) findCachedView(ResourceIds.img_sign);
        ImageView img_sign_1 = (ImageView) findCachedView(ResourceIds.img_sign_1);
        ImageView img_sign_3 = (ImageView) findCachedView(ResourceIds.img_sign_3);
        ImageView img_sign_5 = (ImageView) findCachedView(ResourceIds.img_sign_5);
        ImageView img_sign_15 = (ImageView) findCachedView(ResourceIds.img_sign_15);
        ImageView img_sign_30 = (ImageView) findCachedView(ResourceIds.img_sign_30);

        for (Object view : CollectionsKt.listOf(new ImageView[]{img_sign, img_sign_1, img_sign_3, img_sign_5, img_sign_15, img_sign_30})) {
            ((ImageView) view).setVisibility(View.INVISIBLE);
        }
        ImageView selectedSign;
        Prefs prefs = PrefsHolder.instance;
        if (prefs == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Defaults to 0, so an unset delay marks the immediate row.
        long blockDelay = prefs.preferences.getLong("prefs_delay_block", 0L);
        if (blockDelay == 0) {
            selectedSign = (ImageView) findCachedView(ResourceIds.img_sign);
        } else if (blockDelay == 180000) {
            selectedSign = (ImageView) findCachedView(ResourceIds.img_sign_3);
        } else if (blockDelay == 300000) {
            selectedSign = (ImageView) findCachedView(ResourceIds.img_sign_5);
        } else if (blockDelay == 30000) {
            selectedSign = (ImageView) findCachedView(ResourceIds.img_sign_30);
        } else if (blockDelay == 900000) {
            selectedSign = (ImageView) findCachedView(ResourceIds.img_sign_15);
        } else if (blockDelay != 60000) {
            return;
        } else {
            selectedSign = (ImageView) findCachedView(ResourceIds.img_sign_1);
        }
        selectedSign.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. Clearing the map makes
        // findCachedView look ids up again in the next view.
        HashMap<Integer, View> hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        ((RelativeLayout) findCachedView(ResourceIds.img_back_arrow)).setOnClickListener(new AutoBlockClickListener(0, this));
        // The stored delay and switch state are drawn before the rows get listeners.
        refreshSignIcons();
        Switch switchView = (Switch) findCachedView(ResourceIds.switch_auto);
        Prefs prefs = PrefsHolder.instance;
        if (prefs == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Throws through Intrinsics if PrefsHolder.instance is unset, before any row is wired.
        switchView.setChecked(prefs.isAutoCloseEnabled());
        ((ConstraintLayout) findCachedView(ResourceIds.constraint_immediately)).setOnClickListener(new AutoBlockClickListener(1, this));
        ((ConstraintLayout) findCachedView(ResourceIds.constraint_30_sec)).setOnClickListener(new AutoBlockClickListener(2, this));
        ((ConstraintLayout) findCachedView(ResourceIds.constraint_1_min)).setOnClickListener(new AutoBlockClickListener(3, this));
        ((ConstraintLayout) findCachedView(ResourceIds.constraint_5_min)).setOnClickListener(new AutoBlockClickListener(4, this));
        ((ConstraintLayout) findCachedView(ResourceIds.constraint_15_min)).setOnClickListener(new AutoBlockClickListener(5, this));
        ((ConstraintLayout) findCachedView(ResourceIds.constraint_3_min)).setOnClickListener(new AutoBlockClickListener(6, this));
        ((ConstraintLayout) findCachedView(ResourceIds.constraint_auto_close)).setOnClickListener(new AutoBlockClickListener(7, this));
    }

    /**
     * Maps view id to View. It is null until findCachedView first runs and is cleared when the
     * view is destroyed.
     */
    public HashMap viewCache;

    /**
     * Caches findViewById results by id. Returns null without caching when getView() is null. A null
     * lookup result is stored, but get then returns null, so that id is looked up again next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        Object obj = this.viewCache.get(i);
        if (obj != null) {
            return (View) obj;
        }
        View view = getView();
        if (view == null) {
            return null;
        }
        // Searches only this fragment's own view tree.
        Object findViewById = view.findViewById(i);
        this.viewCache.put(i, findViewById);
        return (View) findViewById;
    }

}
