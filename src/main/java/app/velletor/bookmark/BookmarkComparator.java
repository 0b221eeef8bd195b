package app.velletor.bookmark;

import app.data.entity.Bookmark;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders bookmarks by viewCount. T is cast to Bookmark, so any other type throws
 * ClassCastException.
 */
public final class BookmarkComparator<T> implements Comparator<T> {
    public BookmarkComparator() {
    }

    @Override
    public final int compare(T first, T second) {
        // Passes second's viewCount before first's, the reverse of argument order.
        return ComparisonsKt.compareValues(((Bookmark) second).viewCount, ((Bookmark) first).viewCount);
    }
}
