/*
 * A two-argument callback that renames a bookmark. It launches updateBookmarkNameCoroutine in the
 * view model's scope with the bookmark captured at construction and the new name. Its shape
 * matches AddBookmarkDialog.onSaveClicked, which supplies the name and then the url; the url
 * argument is not passed on.
 */
package app.ui.bookmarks;

import app.data.entity.Bookmark;

import com.garralia.secur.ui.bookmarks.BookmarksFragment;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RenameBookmarkAction extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final BookmarksFragment fragment;
    public final Bookmark bookmark;

    public RenameBookmarkAction(BookmarksFragment bookmarksFragment, Bookmark bookmark) {
        super(2);
        this.fragment = bookmarksFragment;
        this.bookmark = bookmark;
    }

    @Override
    public Unit invoke(String name, String url) {
        BookmarksViewModel viewModel = this.fragment.bookmarksViewModel;
        // With no view model assigned, the uninitialized-property exception is thrown and no
        // coroutine starts.
        if (viewModel != null) {
            Bookmark bookmark = this.bookmark;
            // launch returns at once, so invoke returns before the new name is stored.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> UpdateBookmarkNameCoroutineKt.updateBookmarkNameCoroutine(viewModel, bookmark, name, continuation));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bookmarksViewModel");
        throw null;
    }
}
