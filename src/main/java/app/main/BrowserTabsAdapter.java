/*
 * Adapts the tab list for a RecyclerView. Position 0 renders as the add-tab button and each later
 * position as a tab card with title, preview and close button. Clicks go to the TabActionListener:
 * directly for adding, and through TabClickListener instances for closing and selecting. The item
 * count is the list size, so position 0 consumes an entry of browserTabsList whose data is never
 * displayed. For example, a list of three entries shows the add button plus two tabs taken from
 * indices 1 and 2.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralia.secur.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.builder.StringConcat;
import unnamed.TabClickListener;

public final class BrowserTabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; whoever changes it must notify the adapter for the
     * RecyclerView to refresh.
     */
    public ArrayList<BrowserTabItem> browserTabsList;
    public TabActionListener listener;
    /**
     * Always 1, while view type 0 is reserved for the add button. These two are the only types the
     * create and bind methods accept.
     */
    public final int tabViewType;

    public static final class AddTabViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout addButton;

        public AddTabViewHolder(View itemView) {
            super(itemView);
            View addView = itemView.findViewById(R.id.addNewTab);
            this.addButton = (LinearLayout) addView;
        }
    }

    public static final class TabViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout tabContainer;
        public final ImageView closeButton;
        public final TextView titleView;
        public final ImageView screenView;

        public TabViewHolder(View itemView) {
            super(itemView);
            View containerView = itemView.findViewById(R.id.tabItem);
            this.tabContainer = (LinearLayout) containerView;
            View closeView = itemView.findViewById(R.id.tabClose);
            this.closeButton = (ImageView) closeView;
            View titleTextView = itemView.findViewById(R.id.tabTitle);
            this.titleView = (TextView) titleTextView;
            View screenImageView = itemView.findViewById(R.id.tabScreen);
            this.screenView = (ImageView) screenImageView;
        }
    }

    public interface TabActionListener {
        void onTabClose(int position);

        void onTabSelect(int position);

        void onAddTab();
    }

    public BrowserTabsAdapter(Context context, ArrayList<BrowserTabItem> browserTabsList, TabActionListener tabsListener) {
        this.browserTabsList = browserTabsList;
        this.listener = tabsListener;
        this.tabViewType = 1;
    }

    @Override
    public int getItemCount() {
        return this.browserTabsList.size();
    }

    // The first position holds the "add tab" button, every other one a tab
    @Override
    public int getItemViewType(int position) {
        return position != 0 ? this.tabViewType : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type decides the branch. It matches getItemViewType because
        // RecyclerView created the holder for that position's type.
        int viewType = holder.getItemViewType();
        if (viewType != 0) {
            if (viewType == this.tabViewType) {
                BrowserTabItem tabItem = this.browserTabsList.get(position);
                TabViewHolder tabViewHolder = (TabViewHolder) holder;
                tabViewHolder.titleView.setText(tabItem.title);
                tabViewHolder.screenView.setImageDrawable(tabItem.screen);
                tabViewHolder.screenView.setTag(tabItem.screenName);
                // A new pair of listeners replaces the old ones on every bind, with 0 passed for
                // the close button and 1 for the tab body. Both receive the holder instead of the
                // bound position.
                tabViewHolder.closeButton.setOnClickListener(new TabClickListener(0, this, holder));
                tabViewHolder.tabContainer.setOnClickListener(new TabClickListener(1, this, holder));
                return;
            }
            throw new IllegalArgumentException(StringConcat.concat("position: ", position));
        }
        // The add button gets a fresh AddTabClickListener on every bind.
        BrowserTabItem addItem = this.browserTabsList.get(position);
        ((AddTabViewHolder) holder).addButton.setOnClickListener(new AddTabClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            Context context = parent.getContext();
            if (context != null) {
                // Inflated against the parent without attaching, so the row takes the parent's
                // layout params while RecyclerView does the attaching itself.
                View view = LayoutInflater.from(context).inflate(R.layout.tab_item_add, parent, false);
                return new AddTabViewHolder(view);
            }
            // A parent without a context throws a NullPointerException here, and the following
            // throw is never reached.
            Intrinsics.throwNpe();
            throw null;
        } else if (viewType == this.tabViewType) {
            Context tabContext = parent.getContext();
            if (tabContext != null) {
                View tabView = LayoutInflater.from(tabContext).inflate(R.layout.tab_item, parent, false);
                return new TabViewHolder(tabView);
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            // Any view type other than 0 and tabViewType is rejected, with the type in the
            // message.
            throw new IllegalArgumentException(StringConcat.concat("viewType: ", viewType));
        }
    }
}
