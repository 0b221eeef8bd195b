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

import d.f.b.u_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import r.q.b.l;
import r.q.c.g;

/**
 * Lists bookmarks for display. Edits are passed out through the three function fields, so the
 * adapter never changes a bookmark itself.
 */
public final class BookmarkAdapter extends RecyclerView.e {
    public List<Bookmark> bookmarks;
    public final l<Bookmark, r.l> deleteBookmark;
    public final l<String, r.l> loadUrl;
    public final l<Bookmark, r.l> updateBookmark;

    public final class BookmarkViewHolder extends RecyclerView.a0 {
        public final BookmarkAdapter adapter;

        public BookmarkViewHolder(BookmarkAdapter bookmarkAdapter, View view) {
            super(view);
            g.f(view, "view");
            this.adapter = bookmarkAdapter;
        }
    }

    public BookmarkAdapter(l<? super String, r.l> loadUrl, l<? super Bookmark, r.l> deleteBookmark, l<? super Bookmark, r.l> updateBookmark) {
        g.f(loadUrl, "loadUrl");
        g.f(deleteBookmark, "deleteBookmark");
        g.f(updateBookmark, "updateBookmark");
        this.loadUrl = (l<String, r.l>) loadUrl;
        this.deleteBookmark = (l<Bookmark, r.l>) deleteBookmark;
        this.updateBookmark = (l<Bookmark, r.l>) updateBookmark;
        // Starts empty, so a() reports zero rows until the list is replaced.
        this.bookmarks = new ArrayList<>();
    }

    @Override
    public int a() {
        return this.bookmarks.size();
    }

    @Override
    public void e(RecyclerView.a0 viewHolder, int i) {
        BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) viewHolder;
        g.f(bookmarkViewHolder, "holder");
        Bookmark bookmark = this.bookmarks.get(i);
        g.f(bookmark, "bookmark");
        View itemView = bookmarkViewHolder.a_5;
        // Listeners are replaced on every bind, so a recycled row always acts on the bookmark now
        // at position i.
        itemView.setOnClickListener(new BookmarkClickListener(bookmarkViewHolder, bookmark));
        String iconPath = bookmark.iconPath;
        ImageView imageView = (ImageView) itemView.findViewById(ResourceIds.img_bookmark);
        g.b(imageView, "img_bookmark");
        // The icon is loaded from the bookmark's file path. A FileNotFoundException is only
        // printed, and binding carries on to the text fields.
        try {
            // Keeps the checked catch below legal.
            if (false) {
                throw (FileNotFoundException) null;
            }
            File file = new File(iconPath);
            u_2.d().e(file).a(imageView, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        TextView textView = (TextView) itemView.findViewById(ResourceIds.txt_bookmark_url);
        g.b(textView, "txt_bookmark_url");
        String url = bookmark.url;
        g.f(url, "url");
        // Shows only the host part of the url, without a leading "www."
        if (r.v.h.p(url, new String[]{"://"}, false, 0, 6).size() != 1) {
            url = (String) r.v.h.p((CharSequence) r.v.h.p(url, new String[]{"://"}, false, 0, 6).get(1), new String[]{"/"}, false, 0, 6).get(0);
            g.e(url, "$this$removePrefix");
            g.e("www.", "prefix");
            g.e(url, "$this$startsWith");
            g.e("www.", "prefix");
            if (r.v.h.q(url, "www.", false, 2)) {
                url = url.substring(4);
                g.d(url, "(this as java.lang.String).substring(startIndex)");
            }
        }
        textView.setText(url);
        TextView textView2 = (TextView) itemView.findViewById(ResourceIds.txt_bookmark_name);
        g.b(textView2, "txt_bookmark_name");
        textView2.setText(bookmark.name);
        ((ImageView) itemView.findViewById(ResourceIds.img_bookmark_actions)).setOnClickListener(new BookmarkMenuListener(itemView, bookmarkViewHolder, bookmark));
    }

    @Override
    public RecyclerView.a0 f(ViewGroup viewGroup, int i) {
        g.f(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_bookmark_item, viewGroup, false);
        g.b(inflate, "LayoutInflater.from(pare\u2026      false\n            )");
        return new BookmarkViewHolder(this, inflate);
    }
}
