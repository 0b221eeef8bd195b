/*
 * Shows a static privacy text with a back arrow that pops the navigation stack. onActivityCreated
 * wires the arrow, parses the HTML string resource into spans and makes its links clickable. Views
 * are fetched through _$_findCachedViewById, whose cache is emptied in onDestroyView.
 */
package com.garralia.secur.ui.privacy;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garralia.secur.R;

import app.main.ResourceIds;
import app.di.ComponentProvider;
import app.di.FragmentComponent;
import androidx.navigation.fragment.NavHostFragment;

import java.util.HashMap;


public final class PrivacyFragment extends Fragment {
    public HashMap cachedViews;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((RelativeLayout) _$_findCachedViewById(ResourceIds.img_back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NavHostFragment.findNavController(PrivacyFragment.this).navigateUp();
            }
        });
        // The resource text is HTML markup, so it is parsed into spans rather than shown as raw
        // tags.
        String string = getString(R.string.privacy_text);
        // The two-argument Html.fromHtml exists only from API 24. Older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) _$_findCachedViewById(ResourceIds.privacyAllText)).setText(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            TextView textView = (TextView) _$_findCachedViewById(ResourceIds.privacyAllText);
            Spanned fromHtml = Html.fromHtml(string);
            textView.setText(fromHtml, TextView.BufferType.SPANNABLE);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ResourceIds.privacyAllText);
        // Without LinkMovementMethod the link spans would render but would not respond to taps.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ComponentProvider, or this cast throws
        // ClassCastException.
        FragmentComponent.Injector.instance.create(((ComponentProvider) requireActivity()).getAppDependencies());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps a later view hierarchy from being served views of the
        // destroyed one.
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for an id, or looks it up under getView() and stores it; returns
     * null before the view exists. A null lookup result is stored, but get then returns null, so
     * the next call searches again.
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

    public PrivacyFragment() {
        // Fragment inflates this layout itself, so no onCreateView override is needed.
        super(R.layout.fragment_privacy);
    }
}
