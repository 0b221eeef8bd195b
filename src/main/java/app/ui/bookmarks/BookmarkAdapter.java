/*
 * Feeds a RecyclerView with bookmark rows: onCreateViewHolder inflates the item layout for each
 * holder, and onBindViewHolder fills it with the icon file, a shortened url and the name. The
 * adapter keeps three callbacks supplied by its creator. Row listeners reach them through the
 * holder's adapter field, so a row tap goes to loadUrl and the action menu goes to updateBookmark
 * or deleteBookmark. The bookmarks list starts empty and is replaced from outside.
 */
package app.ui.bookmarks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.ResourceIds;
import app.data.entity.Bookmark;

import com.garralia.secur.R;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in getItemCount and onBindViewHolder, so its current size bounds every
     * position the RecyclerView binds.
     */
    public List<Bookmark> bookmarks;
    public final Function1<Bookmark, Unit> deleteBookmark;
    public final Function1<String, Unit> loadUrl;
    public final Function1<Bookmark, Unit> updateBookmark;

    /**
     * Holds only a back reference to the adapter, so the listeners built for each row can reach
     * the three callbacks.
     */
    public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public final BookmarkAdapter adapter;

        public BookmarkViewHolder(BookmarkAdapter bookmarkAdapter, View view) {
            super(view);
            this.adapter = bookmarkAdapter;
        }
    }

    /**
     * The casts narrow the wildcard types so callers may pass functions that accept supertypes;
     * with the list empty at first, no rows appear until one is assigned.
     */
    public BookmarkAdapter(Function1<? super String, Unit> loadUrl, Function1<? super Bookmark, Unit> deleteBookmark, Function1<? super Bookmark, Unit> updateBookmark) {
        this.loadUrl = (Function1<String, Unit>) loadUrl;
        this.deleteBookmark = (Function1<Bookmark, Unit>) deleteBookmark;
        this.updateBookmark = (Function1<Bookmark, Unit>) updateBookmark;
        this.bookmarks = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.bookmarks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) viewHolder;
        Bookmark bookmark = this.bookmarks.get(i);
        View itemView = bookmarkViewHolder.itemView;
        // Holders are recycled, so a fresh listener capturing this position's bookmark is set on
        // every bind; a reused row never opens the url of the bookmark it showed before.
        itemView.setOnClickListener(new BookmarkClickListener(bookmarkViewHolder, bookmark));
        String iconPath = bookmark.iconPath;
        ImageView imageView = (ImageView) itemView.findViewById(ResourceIds.img_bookmark);
        try {
            // Keeps the checked catch below legal.
            if (false) {
                throw (FileNotFoundException) null;
            }
            File file = new File(iconPath);
            // Picasso loads the icon file asynchronously into the ImageView, with no completion
            // callback.
            Picasso.get().load(file).into(imageView, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        TextView textView = (TextView) itemView.findViewById(ResourceIds.txt_bookmark_url);
        String url = bookmark.url;
        // Shows only the host part of the url, without a leading "www."
        if (StringsKt.split(url, new String[]{"://"}, false, 0).size() != 1) {
            url = (String) StringsKt.split((CharSequence) StringsKt.split(url, new String[]{"://"}, false, 0).get(1), new String[]{"/"}, false, 0).get(0);
            if (StringsKt.startsWith(url, "www.", false)) {
                url = url.substring(4);
            }
        }
        textView.setText(url);
        TextView textView2 = (TextView) itemView.findViewById(ResourceIds.txt_bookmark_name);
        textView2.setText(bookmark.name);
        ((ImageView) itemView.findViewById(ResourceIds.img_bookmark_actions)).setOnClickListener(new BookmarkMenuListener(itemView, bookmarkViewHolder, bookmark));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_bookmark_item, viewGroup, false);
        return new BookmarkViewHolder(this, inflate);
    }
}
