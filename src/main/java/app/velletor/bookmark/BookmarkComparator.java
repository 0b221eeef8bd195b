/*
 * Sorts bookmarks with the largest viewCount first by swapping the arguments passed to
 * compareValues.
 */
package app.velletor.bookmark;

import app.data.entity.Bookmark;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders bookmarks by viewCount.
 */
public final class BookmarkComparator implements Comparator<Bookmark> {
    public BookmarkComparator() {
    }

    @Override
    public final int compare(Bookmark first, Bookmark second) {
        // Example: counts 3 and 7 give compareValues(7, 3) > 0, so the bookmark with 7 sorts
        // ahead.
        return ComparisonsKt.compareValues(second.viewCount, first.viewCount);
    }
}
