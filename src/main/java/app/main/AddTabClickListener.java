/*
 * Forwards each click on the add-tab button to onAddTab of the adapter's listener. The listener is
 * read at click time, so a replaced listener takes effect.
 */
package app.main;

import android.view.View;

public final class AddTabClickListener implements View.OnClickListener {
    public final BrowserTabsAdapter adapter;

    public AddTabClickListener(BrowserTabsAdapter browserTabsAdapter) {
        this.adapter = browserTabsAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onAddTab();
    }
}
